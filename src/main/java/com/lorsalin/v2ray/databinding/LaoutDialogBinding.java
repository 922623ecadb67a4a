/*
 * Wraps a layout whose root is a LinearLayout holding one TextView, and gives typed access to
 * both. Each inflate path inflates the layout unattached, adds it to the parent when asked, then
 * hands the root to bind. bind looks up the child by ID and builds the binding, so every returned
 * instance holds a non-null text view.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.v2ray.R;

public final class LaoutDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView infoDetailText;

    private LaoutDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView infoDetailText) {
        this.rootView = rootView;
        this.infoDetailText = infoDetailText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LaoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LaoutDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToParent false lets it supply layout parameters; the view
        // is added by hand just below, so it is never attached twice.
        View root = inflater.inflate(R.layout.laout_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LaoutDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // If the lookup returns null, control leaves the labeled block with id still holding
            // this ID, so the exception below can name it.
            id = R.id.infoDetailText;
            TextView infoDetailText = ViewBindings.findChildViewById(rootView, id);
            if (infoDetailText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with a ClassCastException.
            return new LaoutDialogBinding((LinearLayout) rootView, infoDetailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

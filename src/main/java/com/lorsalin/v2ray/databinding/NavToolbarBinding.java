/*
 * Wraps a layout whose root is an AppBarLayout holding a Toolbar that is looked up by ID. Both
 * inflate overloads funnel into bind. bind throws a NullPointerException naming the ID when the
 * toolbar is absent, so a returned binding always holds both views.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lorsalin.v2ray.R;

public final class NavToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private NavToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so it can supply layout parameters; attaching, if asked for,
        // happens on the next lines.
        View root = inflater.inflate(R.layout.nav_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavToolbarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.toolbar;
            // A null result means no view under the root has this ID, which sends control out of
            // the labeled block to the exception below.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // A root that is not an AppBarLayout fails here with a ClassCastException.
            return new NavToolbarBinding((AppBarLayout) rootView, toolbar);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message says
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a layout whose root is a LinearLayout and exposes only that root, so there are no child
 * views to look up. inflate creates the view and adds it to the parent when asked, and bind only
 * checks and casts the root.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorsalin.v2ray.R;

public final class NavHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private NavHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderBinding bind(@NonNull View rootView) {
        // Casting null would succeed and leave getRoot returning null, so the null argument is
        // rejected here instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new NavHeaderBinding((LinearLayout) rootView);
    }
}

/*
 * Wraps a layout whose root is itself a NavigationView. bind exposes that one view twice, as the
 * root and as navView, so both fields always refer to the same object and no child lookup is made.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.lorsalin.v2ray.R;

public final class NavViewBinding implements ViewBinding {
    @NonNull
    private final NavigationView rootView;

    @NonNull
    public final NavigationView navView;

    private NavViewBinding(@NonNull NavigationView rootView, @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.navView = navView;
    }

    @Override
    @NonNull
    public NavigationView getRoot() {
        return rootView;
    }

    @NonNull
    public static NavViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavViewBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass both casts and produce a binding whose fields
        // are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // navView is the root itself, not a child, so no ID lookup is needed; a root of another
        // type fails this cast with a ClassCastException.
        NavigationView navView = (NavigationView) rootView;

        return new NavViewBinding((NavigationView) rootView, navView);
    }
}

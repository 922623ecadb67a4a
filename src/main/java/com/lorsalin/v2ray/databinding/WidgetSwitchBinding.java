/*
 * Wraps a layout whose root LinearLayout is also exposed as layoutSwitch, so both fields hold the
 * same view. inflate builds the view, adds it to the parent when asked, and passes it to bind,
 * which only checks for null and casts.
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

public final class WidgetSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutSwitch;

    private WidgetSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSwitch) {
        this.rootView = rootView;
        this.layoutSwitch = layoutSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetSwitchBinding bind(@NonNull View rootView) {
        // A null root would slip through both casts, so it is rejected before the binding is
        // built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // layoutSwitch is the root itself rather than a child, so no ID lookup is made; a root of
        // another type fails this cast with a ClassCastException.
        LinearLayout layoutSwitch = (LinearLayout) rootView;

        return new WidgetSwitchBinding((LinearLayout) rootView, layoutSwitch);
    }
}

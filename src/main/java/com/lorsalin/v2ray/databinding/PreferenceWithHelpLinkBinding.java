/*
 * Wraps a layout made of a single Button and exposes it only through getRoot. inflate builds the
 * view unattached and adds it to the parent when asked. bind checks the root for null and casts
 * it.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorsalin.v2ray.R;

public final class PreferenceWithHelpLinkBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    private PreferenceWithHelpLinkBinding(@NonNull Button rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceWithHelpLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceWithHelpLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.preference_with_help_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceWithHelpLinkBinding bind(@NonNull View rootView) {
        // A null root would pass the cast unchanged, so it is rejected here before a binding is
        // built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Button fails here with a ClassCastException.
        return new PreferenceWithHelpLinkBinding((Button) rootView);
    }
}

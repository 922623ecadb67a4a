/*
 * Passes the context straight to MaterialAlertDialogBuilder, so its dialogs take their theme from
 * that context.
 */
package com.lorsalin.v2ray.model;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The dialogs' builder.
 */
public class MyMaterialAlertDialogBuilder extends MaterialAlertDialogBuilder {

    public MyMaterialAlertDialogBuilder(Context context) {
        super(context);
    }
}

/*
 * Binds item_recycler_bypass_list, one row of an app list with a checkbox, icon, name and
 * package-name text under a LinearLayout root. inflate builds the row, optionally attaches it,
 * then calls bind. bind resolves the four children in order and builds the binding only when all
 * are found; otherwise it throws, naming the first missing ID.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.v2ray.R;

/**
 * Bypass 列表项的 ViewBinding
 *
 * @see R.layout.item_recycler_bypass_list
 */
public final class ItemRecyclerBypassListBinding implements ViewBinding {
  /**
   * 列表项根视图
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 选择复选框
   */
  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * 应用图标
   */
  @NonNull
  public final AppCompatImageView icon;

  /**
   * 应用名称
   */
  @NonNull
  public final AppCompatTextView name;

  /**
   * 应用包名
   */
  @NonNull
  public final AppCompatTextView packageName;

  /**
   * Only bind invokes this, with all four children already verified non-null.
   */
  private ItemRecyclerBypassListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView packageName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.icon = icon;
    this.name = name;
    this.packageName = packageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerBypassListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no layout params from a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerBypassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root; when a parent is given, it still supplies layout
    // params for the row.
    View root = inflater.inflate(R.layout.item_recycler_bypass_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerBypassListBinding bind(@NonNull View rootView) {
    int id;
    // The order here decides which ID is reported when several are missing: with icon and name
    // both absent, the message names icon, because its break comes first.
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.package_name;
      AppCompatTextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      // The root cast happens last, after every child lookup has passed.
      return new ItemRecyclerBypassListBinding((LinearLayout) rootView, checkBox, icon, name,
          packageName);
    }
    // Reached only by break; converts the failing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

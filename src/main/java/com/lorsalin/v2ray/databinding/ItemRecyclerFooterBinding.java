/*
 * Binds item_recycler_footer, whose LinearLayout root contains an edit area, layout_edit. bind
 * resolves that one child, then builds the binding with the root stored twice, as rootView and as
 * itemBg. A missing layout_edit ends in an exception that names it.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.v2ray.R;

/**
 * RecyclerView 列表底部项的 ViewBinding
 *
 * <p>包含：
 * <ul>
 *   <li>编辑布局按钮区域</li>
 * </ul>
 *
 * @see R.layout.item_recycler_footer
 */
public final class ItemRecyclerFooterBinding implements ViewBinding {
  /**
   * 底部项根视图
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 底部背景容器（与 rootView 为同一视图）
   */
  @NonNull
  public final LinearLayout itemBg;

  /**
   * 编辑布局入口按钮区域
   */
  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * rootView and itemBg receive the same object from bind, so changes made through either affect
   * one view.
   */
  private ItemRecyclerFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemBg, @NonNull LinearLayout layoutEdit) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.layoutEdit = layoutEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the footer root itself; addView below attaches it only when requested.
    View root = inflater.inflate(R.layout.item_recycler_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing-child check.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as itemBg.
      return new ItemRecyclerFooterBinding((LinearLayout) rootView, rootView_, layoutEdit);
    }
    // Reached only when layout_edit was not found; the resource name makes the message identify
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

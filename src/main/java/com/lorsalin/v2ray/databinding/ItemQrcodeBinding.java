/*
 * Binds item_qrcode, a LinearLayout root holding one ImageView for the QR image. inflate builds
 * and optionally attaches the tree, then bind finds the image view. bind returns a binding or
 * throws naming the missing ID.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.v2ray.R;

/**
 * 二维码展示项的 ViewBinding
 *
 * <p>包含一个 ImageView 用于显示二维码图片。</p>
 *
 * @see R.layout.item_qrcode
 */
public final class ItemQrcodeBinding implements ViewBinding {
  /**
   * 二维码容器根视图
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 二维码图片展示区域
   */
  @NonNull
  public final ImageView ivQcode;

  private ItemQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQcode) {
    this.rootView = rootView;
    this.ivQcode = ivQcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set, sharing the single throw below.
    missingId: {
      id = R.id.iv_qcode;
      ImageView ivQcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQcode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once the image view is found, so a missing image is
      // reported before a wrong root type.
      return new ItemQrcodeBinding((LinearLayout) rootView, ivQcode);
    }
    // getResourceName turns the numeric id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

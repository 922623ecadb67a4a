/*
 * Binds fragment_routing_settings and exposes its root FrameLayout and the EditText for routing
 * content. inflate creates the tree unattached, adds it to the parent when asked, then calls bind.
 * bind looks up the one required child and throws, naming its resource, if it is absent.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.v2ray.R;

/**
 * Routing 设置 Fragment 的 ViewBinding
 *
 * <p>对应布局文件 {@code R.layout.fragment_routing_settings}，
 * 包含路由规则内容的编辑框。</p>
 *
 * @see R.layout.fragment_routing_settings
 */
public final class FragmentRoutingSettingsBinding implements ViewBinding {
  /**
   * 布局根视图，即 FrameLayout
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 路由规则内容编辑文本框
   */
  @NonNull
  public final EditText etRoutingContent;

  private FragmentRoutingSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etRoutingContent) {
    this.rootView = rootView;
    this.etRoutingContent = etRoutingContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the parent, if given, only supplies
    // layout params until addView attaches it.
    View root = inflater.inflate(R.layout.fragment_routing_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutingSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The block exits by break when the lookup fails, leaving id holding the missing ID for the
    // message below.
    missingId: {
      id = R.id.et_routing_content;
      EditText etRoutingContent = ViewBindings.findChildViewById(rootView, id);
      if (etRoutingContent == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing editor is reported before a
      // wrong root type would be.
      return new FragmentRoutingSettingsBinding((FrameLayout) rootView, etRoutingContent);
    }
    // Converts the numeric id into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

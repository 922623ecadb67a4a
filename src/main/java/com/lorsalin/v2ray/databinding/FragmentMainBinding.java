/*
 * Gives typed access to the root FrameLayout of fragment_main. No child views are bound, so
 * inflating and binding reduce to producing and casting the root.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorsalin.v2ray.R;

/**
 * 主界面 Fragment 的 ViewBinding
 *
 * <p>对应布局文件 {@code R.layout.fragment_main}，
 * 只绑定根视图。</p>
 *
 * @see R.layout.fragment_main
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * 布局根视图，即 FrameLayout
   */
  @NonNull
  private final FrameLayout rootView;

  private FragmentMainBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is what rejects null. Without it, the cast
    // below would accept null and build a binding whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMainBinding((FrameLayout) rootView);
  }
}

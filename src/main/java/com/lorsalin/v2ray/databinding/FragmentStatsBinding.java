/*
 * Binds fragment_stats and exposes eight text views in direct/proxy and down/up pairs, each a
 * value view plus a unit view, inside a NestedScrollView root. inflate builds the tree and hands
 * the root to bind. bind resolves the eight views in a fixed order and constructs the binding only
 * when all are present. Otherwise it throws, naming the first missing ID.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.v2ray.R;

/**
 * 流量统计 Fragment 的 ViewBinding
 *
 * <p>对应布局文件 {@code R.layout.fragment_stats}，
 * 显示网络速度，包括：</p>
 * <ul>
 *   <li>代理模式上下行速度</li>
 *   <li>直连模式上下行速度</li>
 * </ul>
 *
 * @see R.layout.fragment_stats
 */
public final class FragmentStatsBinding implements ViewBinding {
  /**
   * 布局根视图，即 NestedScrollView
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * 直连下载速度数值
   */
  @NonNull
  public final AppCompatTextView downSpeedDirect;

  /**
   * 直连下载速度单位
   */
  @NonNull
  public final AppCompatTextView downSpeedDirectUnit;

  /**
   * 代理下载速度数值
   */
  @NonNull
  public final AppCompatTextView downSpeedProxy;

  /**
   * 代理下载速度单位
   */
  @NonNull
  public final AppCompatTextView downSpeedProxyUnit;

  /**
   * 直连上传速度数值
   */
  @NonNull
  public final AppCompatTextView upSpeedDirect;

  /**
   * 直连上传速度单位
   */
  @NonNull
  public final AppCompatTextView upSpeedDirectUnit;

  /**
   * 代理上传速度数值
   */
  @NonNull
  public final AppCompatTextView upSpeedProxy;

  /**
   * 代理上传速度单位
   */
  @NonNull
  public final AppCompatTextView upSpeedProxyUnit;

  /**
   * Reached only from bind with every argument already checked non-null; arguments arrive in the
   * same order as the lookups in bind.
   */
  private FragmentStatsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView downSpeedDirect,
      @NonNull AppCompatTextView downSpeedDirectUnit,
      @NonNull AppCompatTextView downSpeedProxy,
      @NonNull AppCompatTextView downSpeedProxyUnit,
      @NonNull AppCompatTextView upSpeedDirect,
      @NonNull AppCompatTextView upSpeedDirectUnit,
      @NonNull AppCompatTextView upSpeedProxy,
      @NonNull AppCompatTextView upSpeedProxyUnit) {
    this.rootView = rootView;
    this.downSpeedDirect = downSpeedDirect;
    this.downSpeedDirectUnit = downSpeedDirectUnit;
    this.downSpeedProxy = downSpeedProxy;
    this.downSpeedProxyUnit = downSpeedProxyUnit;
    this.upSpeedDirect = upSpeedDirect;
    this.upSpeedDirectUnit = upSpeedDirectUnit;
    this.upSpeedProxy = upSpeedProxy;
    this.upSpeedProxyUnit = upSpeedProxyUnit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The scroll view is the outermost view of the layout; callers attach or set this as the
    // fragment's content.
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the scroll view itself is returned; attaching, when requested,
    // happens by addView on the next step.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and only the first missing view is reported. If
    // down_speed_proxy and up_speed_proxy are both absent, for example, the message names
    // down_speed_proxy because the break happens there.
    missingId: {
      id = R.id.down_speed_direct;
      AppCompatTextView downSpeedDirect = ViewBindings.findChildViewById(rootView, id);
      if (downSpeedDirect == null) {
        break missingId;
      }

      id = R.id.down_speed_direct_unit;
      AppCompatTextView downSpeedDirectUnit = ViewBindings.findChildViewById(rootView, id);
      if (downSpeedDirectUnit == null) {
        break missingId;
      }

      id = R.id.down_speed_proxy;
      AppCompatTextView downSpeedProxy = ViewBindings.findChildViewById(rootView, id);
      if (downSpeedProxy == null) {
        break missingId;
      }

      id = R.id.down_speed_proxy_unit;
      AppCompatTextView downSpeedProxyUnit = ViewBindings.findChildViewById(rootView, id);
      if (downSpeedProxyUnit == null) {
        break missingId;
      }

      id = R.id.up_speed_direct;
      AppCompatTextView upSpeedDirect = ViewBindings.findChildViewById(rootView, id);
      if (upSpeedDirect == null) {
        break missingId;
      }

      id = R.id.up_speed_direct_unit;
      AppCompatTextView upSpeedDirectUnit = ViewBindings.findChildViewById(rootView, id);
      if (upSpeedDirectUnit == null) {
        break missingId;
      }

      id = R.id.up_speed_proxy;
      AppCompatTextView upSpeedProxy = ViewBindings.findChildViewById(rootView, id);
      if (upSpeedProxy == null) {
        break missingId;
      }

      id = R.id.up_speed_proxy_unit;
      AppCompatTextView upSpeedProxyUnit = ViewBindings.findChildViewById(rootView, id);
      if (upSpeedProxyUnit == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all eight children are found, so a wrong
      // root type surfaces only when the layout is otherwise complete.
      return new FragmentStatsBinding((NestedScrollView) rootView, downSpeedDirect,
          downSpeedDirectUnit, downSpeedProxy, downSpeedProxyUnit, upSpeedDirect, upSpeedDirectUnit,
          upSpeedProxy, upSpeedProxyUnit);
    }
    // Reached only through a break; id holds the ID whose lookup returned null, and
    // getResourceName converts it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

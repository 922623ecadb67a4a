/*
 * Binds item_recycler_main, one server row with a radio button, an info container, edit, remove
 * and share areas, and five text views. inflate builds the row, optionally attaches it, then calls
 * bind. bind resolves ten children in a fixed order, casting the root partway through. It builds
 * the binding only if every lookup succeeds, and otherwise throws naming the first missing ID. The
 * root is stored both as rootView and as itemBg.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.v2ray.R;

/**
 * RecyclerView 服务器列表项的 ViewBinding
 *
 * <p>展示服务器信息以及编辑、删除、分享等操作入口。</p>
 *
 * @see R.layout.item_recycler_main
 */
public final class ItemRecyclerMainBinding implements ViewBinding {
  /**
   * 列表项根视图
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 服务器选择单选按钮
   */
  @NonNull
  public final AppCompatRadioButton btnRadio;

  /**
   * 服务器信息容器
   */
  @NonNull
  public final LinearLayout infoContainer;

  /**
   * 列表项背景容器（与 rootView 为同一视图）
   */
  @NonNull
  public final LinearLayout itemBg;

  /**
   * 编辑操作入口
   */
  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * 删除操作入口
   */
  @NonNull
  public final LinearLayout layoutRemove;

  /**
   * 分享操作入口
   */
  @NonNull
  public final LinearLayout layoutShare;

  /**
   * 服务器名称显示
   */
  @NonNull
  public final TextView tvName;

  /**
   * 统计数据
   */
  @NonNull
  public final TextView tvStatistics;

  /**
   * 订阅信息
   */
  @NonNull
  public final TextView tvSubscription;

  /**
   * 测试结果
   */
  @NonNull
  public final TextView tvTestResult;

  /**
   * 类型标识
   */
  @NonNull
  public final TextView tvType;

  /**
   * Parameters follow the lookup order in bind; itemBg receives the same object as rootView.
   */
  private ItemRecyclerMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton btnRadio, @NonNull LinearLayout infoContainer,
      @NonNull LinearLayout itemBg, @NonNull LinearLayout layoutEdit,
      @NonNull LinearLayout layoutRemove, @NonNull LinearLayout layoutShare,
      @NonNull TextView tvName, @NonNull TextView tvStatistics,
      @NonNull TextView tvSubscription, @NonNull TextView tvTestResult,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnRadio = btnRadio;
    this.infoContainer = infoContainer;
    this.itemBg = itemBg;
    this.layoutEdit = layoutEdit;
    this.layoutRemove = layoutRemove;
    this.layoutShare = layoutShare;
    this.tvName = tvName;
    this.tvStatistics = tvStatistics;
    this.tvSubscription = tvSubscription;
    this.tvTestResult = tvTestResult;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is unattached and lacks list layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root itself; attaching, when requested, is done by
    // addView below.
    View root = inflater.inflate(R.layout.item_recycler_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still naming that view, so a single throw path serves
    // all ten checks.
    missingId: {
      id = R.id.btn_radio;
      AppCompatRadioButton btnRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // The cast sits after btn_radio and info_container are found, so a missing one of those is
      // reported before a wrong root type would be; a non-LinearLayout root fails here before the
      // later lookups run.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layout_remove;
      LinearLayout layoutRemove = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemove == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      // The text views are checked last. If only tv_name and tv_type are missing, for example, the
      // message names tv_name.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_statistics;
      TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_test_result;
      TextView tvTestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTestResult == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView_ is the same object as rootView, so itemBg and getRoot() refer to one view.
      return new ItemRecyclerMainBinding((LinearLayout) rootView, btnRadio, infoContainer, rootView_,
          layoutEdit, layoutRemove, layoutShare, tvName, tvStatistics, tvSubscription, tvTestResult, tvType);
    }
    // Reached only through a break; getResourceName converts the missing id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of fragment_main_2: the floating button and its progress
 * circle, the test-state card and its text, the coordinator content and the server list. The
 * inflate methods build the view tree and pass its root to bind. bind looks up each child by ID in
 * a fixed order and stops at the first one it cannot find. The private constructor runs only after
 * all six lookups succeed. The root is cast to FrameLayout and stored in both rootView and
 * drawerLayout.
 */
package com.lorsalin.v2ray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorsalin.v2ray.R;

/**
 * Main 2 布局的 ViewBinding
 *
 * <p>绑定 fragment_main_2.xml 布局，包含：
 * <ul>
 *   <li>服务器列表</li>
 *   <li>浮动按钮（带进度环）</li>
 *   <li>测试状态卡片</li>
 * </ul>
 *
 * @see R.layout.fragment_main_2
 */
public final class FragmentMain2Binding implements ViewBinding {
  /**
   * Main 2 布局根视图
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 根布局 FrameLayout（与 rootView 为同一视图）
   */
  @NonNull
  public final FrameLayout drawerLayout;

  /**
   * 浮动按钮
   */
  @NonNull
  public final FloatingActionButton fab;

  /**
   * 浮动按钮外圈的进度环
   */
  @NonNull
  public final FABProgressCircle fabProgressCircle;

  /**
   * 测试状态卡片
   */
  @NonNull
  public final CardView layoutTest;

  /**
   * 主内容 CoordinatorLayout
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * 服务器列表 RecyclerView
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * 测试状态文本
   */
  @NonNull
  public final TextView tvTestState;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the final fields
   * can hold null.
   */
  private FragmentMain2Binding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout drawerLayout,
      @NonNull FloatingActionButton fab,
      @NonNull FABProgressCircle fabProgressCircle,
      @NonNull CardView layoutTest,
      @NonNull CoordinatorLayout mainContent,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTestState) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.fabProgressCircle = fabProgressCircle;
    this.layoutTest = layoutTest;
    this.mainContent = mainContent;
    this.recyclerView = recyclerView;
    this.tvTestState = tvTestState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout's own root; with true, inflate would
    // return the parent instead. Attaching is done separately by addView, so bind always receives
    // the real root.
    View root = inflater.inflate(R.layout.fragment_main_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMain2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as a shared error exit. Each failed lookup breaks out with id still
    // set to the ID that was missing, so one throw path covers all six lookups.
    missingId: {
      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException before any child is checked.
      FrameLayout drawerLayout = (FrameLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabProgressCircle;
      FABProgressCircle fabProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (fabProgressCircle == null) {
        break missingId;
      }

      id = R.id.layout_test;
      CardView layoutTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutTest == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_test_state;
      TextView tvTestState = ViewBindings.findChildViewById(rootView, id);
      if (tvTestState == null) {
        break missingId;
      }

      // The same drawerLayout view is passed for both the root and the drawerLayout field, so
      // getRoot() and drawerLayout refer to one view.
      return new FragmentMain2Binding(drawerLayout, drawerLayout, fab,
          fabProgressCircle, layoutTest, mainContent, recyclerView, tvTestState);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // resource name for the message; a missing fab, for example, reports the name of R.id.fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

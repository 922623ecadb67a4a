package com.lorsalin.v2ray.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.v2ray.R;

/**
 * Binding for the subscription-setting list item. It holds the root and six views, each looked up
 * once in bind so callers never repeat findViewById.
 */
public final class ItemRecyclerSubSettingBinding implements ViewBinding {
    private final LinearLayout rootView;   // R.layout.item_recycler_sub_setting

    public final LinearLayout infoContainer ;    // findViewById(R.id.info_container)
    /**
     * This is the same object as the root view, not a separate child, so changing its background
     * or padding changes the whole item.
     */
    public final LinearLayout itemBg;            // the root view itself
    public final CardView itemCardview;          // findViewById(R.id.item_cardview)
    public final LinearLayout layoutEdit;        // findViewById(R.id.layout_edit)
    public final LinearLayout layoutShare;       // findViewById(R.id.layout_share)
    public final TextView tvName;                // findViewById(R.id.tv_name)
    public final TextView tvUrl;                 // findViewById(R.id.tv_url)

    private ItemRecyclerSubSettingBinding(
            @NonNull final LinearLayout rootView,
            final LinearLayout infoContainer,
            final LinearLayout itemBg,
            final CardView itemCardview,
            final LinearLayout layoutEdit,
            final LinearLayout layoutShare,
            final TextView tvName,
            final TextView tvUrl) {
        this.rootView = rootView;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.itemCardview = itemCardview;
        this.layoutEdit = layoutEdit;
        this.layoutShare = layoutShare;
        this.tvName = tvName;
        this.tvUrl = tvUrl;
    }

    /**
     * @return The root view of this {@code ViewBinding}, a {@code LinearLayout}.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static ItemRecyclerSubSettingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and, if {@code attachToParent} is set, adds it to {@code parent}.
     */
    @NonNull
    public static ItemRecyclerSubSettingBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup parent,
                                                        boolean attachToParent) {
        @SuppressLint("InflateParams")
        final View root = inflater.inflate(R.layout.item_recycler_sub_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);  //  The inflated view is inserted into the {@code parent}.
        }
        return bind(root);
    }  // ItemRecyclerSubSettingBinding inflate(inflater, parent, attachToParent)

    @NonNull
    public static ItemRecyclerSubSettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its ID in id before searching. The first null breaks out with id
        // still naming that view, so the lookup order decides which ID the error reports.
        missingId:
        {
            id = R.id.info_container;
            final LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer != null) {
                // No lookup is done for this field: the root is cast directly. A root that is not
                // a LinearLayout throws ClassCastException rather than the missing-view error.
                final LinearLayout itemBg = (LinearLayout) rootView;  //  the root view serves as item background

                id = R.id.item_cardview;
                final CardView itemCardview = ViewBindings.findChildViewById(rootView, id);
                if (itemCardview != null) {
                    id = R.id.layout_edit;
                    final LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
                    if (layoutEdit != null) {
                        id = R.id.layout_share;
                        final LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
                        if (layoutShare != null) {
                            id = R.id.tv_name;
                            final TextView tvName = ViewBindings.findChildViewById(rootView, id);
                            if (tvName != null) {
                                id = R.id.tv_url;
                                final TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
                                if (tvUrl != null) {
                                    return new ItemRecyclerSubSettingBinding(
                                            (LinearLayout) rootView,
                                            infoContainer, itemBg, itemCardview, layoutEdit, layoutShare, tvName, tvUrl);
                                }
                            }
                        }
                    }
                }
            }  // infoContainer != null
            // Reached only when one of the checks above found null, because a full match returns
            // early.
            break missingId;
        }  //  missingId
        // Turns the numeric ID into its resource name, such as "com.lorsalin.v2ray:id/tv_url", so the
        // message names the missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }  // ItemRecyclerSubSettingBinding bind(@NonNull View rootView)
}

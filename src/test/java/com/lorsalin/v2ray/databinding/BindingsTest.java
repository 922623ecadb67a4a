/*
 * Checks the generated view binding classes by calling each one's static inflate through
 * reflection. It checks that the binding's root was attached to the given parent. It also checks
 * that every public field of the binding holds a non-null view lying inside that root. A helper
 * walks parent links upward to decide whether a view lies inside the root. A second test binds an
 * empty FrameLayout and expects a NullPointerException whose message names the missing view by its
 * full resource name.
 */
package com.lorsalin.v2ray.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorsalin.v2ray.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * The inflater's context carries R.style.AppTheme, so layouts that resolve theme attributes
     * can inflate.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingInflatesItsLayoutWithItsViewsUnderItsRoot() throws Exception {
        Class<?>[] bindings = {FragmentMain2Binding.class, FragmentMainBinding.class,
                FragmentRoutingSettingsBinding.class, FragmentStatsBinding.class, ItemQrcodeBinding.class,
                ItemRecyclerBypassListBinding.class, ItemRecyclerFooterBinding.class, ItemRecyclerMainBinding.class,
                ItemRecyclerSubSettingBinding.class, LaoutDialogBinding.class, NavHeaderBinding.class,
                NavToolbarBinding.class, NavViewBinding.class, PreferenceWithHelpLinkBinding.class,
                WidgetSwitchBinding.class};
        for (Class<?> type : bindings) {
            FrameLayout parent = new FrameLayout(inflater.getContext());
            // Every listed class has a static inflate(LayoutInflater, ViewGroup, boolean). Passing
            // true attaches the root to parent, which the next assertion relies on.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                    boolean.class).invoke(null, inflater, parent, true);
            View root = binding.getRoot();
            assertSame(type.getSimpleName(), parent, root.getParent());
            // getFields lists only public fields, which on these classes are the bound views. A
            // null field, or one outside the root, fails with the message ClassName.fieldName.
            for (Field field : type.getFields()) {
                View view = (View) field.get(binding);
                assertNotNull(type.getSimpleName() + "." + field.getName(), view);
                assertTrue(type.getSimpleName() + "." + field.getName(), within(root, view));
            }
        }
    }

    private static boolean within(View root, View view) {
        // Climbs from the view through getParent while the parent is itself a View. The walk ends
        // at null or at the first parent that is not a View. For example, a TextView inside a
        // LinearLayout that is the root matches on the second step.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == root) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bindNamesTheRequiredViewThatIsMissing() {
        try {
            FragmentRoutingSettingsBinding.bind(new FrameLayout(inflater.getContext()));
            fail();
        } catch (NullPointerException e) {
            // The message gives the resource name in package:id/name form for the id that bind
            // could not find.
            assertEquals("Missing required view with ID: com.lorsalin.v2ray:id/et_routing_content", e.getMessage());
        }
    }
}

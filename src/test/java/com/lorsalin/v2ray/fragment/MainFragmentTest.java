/*
 * Checks that MainFragment.newInstance keeps its two arguments and that the attached fragment
 * inflates a FrameLayout. Checks that MainFragmentObserver hands every changed value, null
 * included, to the Kotlin function it wraps. Also checks that two observers are equal, with equal
 * hash codes, exactly when they wrap the same function object.
 */
package com.lorsalin.v2ray.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void newInstanceKeepsItsArgumentsAndShowsFragmentMain() {
        MainFragment fragment = MainFragment.newInstance("a", "b");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the arguments and the view can be read on the
        // lines that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // newInstance stores its first argument under param1 and its second under param2.
        assertEquals("a", fragment.getArguments().getString("param1"));
        assertEquals("b", fragment.getArguments().getString("param2"));
        assertTrue(fragment.getView() instanceof FrameLayout);
    }

    @Test
    public void observersPassValuesOnAndEqualByTheirFunction() {
        List<Object> seen = new ArrayList<>();
        // The function records every value it is given and returns Unit, so the list shows what
        // onChanged passed on.
        Function1<Object, Unit> function = value -> {
            seen.add(value);
            return Unit.INSTANCE;
        };
        MainFragmentObserver observer = new MainFragmentObserver(function);
        observer.onChanged("x");
        observer.onChanged(null);
        assertEquals(java.util.Arrays.asList("x", null), seen);

        MainFragmentObserver same = new MainFragmentObserver(function);
        // Both observers wrap the same lambda instance, so they must be equal. A separately
        // written lambda gives an unequal observer.
        assertEquals(observer, same);
        assertEquals(observer.hashCode(), same.hashCode());
        assertNotEquals(observer, new MainFragmentObserver(value -> Unit.INSTANCE));
    }
}

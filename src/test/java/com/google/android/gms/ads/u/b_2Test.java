/*
 * Checks how b_2 sizes itself and places its child under Robolectric. Measuring with no limits
 * should take the child's size, and layout should centre that child in a larger box. With no child
 * it should measure zero, and once its only child is GONE it should take the set AdSize, scaled by
 * screen density.
 */
package com.google.android.gms.ads.u;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An UNSPECIFIED spec sets no limit, so the measured size is whatever the view asks for
     * itself.
     */
    private final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    @Test
    public void measuresFromItsChildAndCentresIt() {
        b_2 adView = new b_2(context);
        View child = new View(context);
        adView.addView(child, new ViewGroup.LayoutParams(320, 50));

        adView.measure(unspecified, unspecified);
        assertEquals(320, adView.getMeasuredWidth());
        assertEquals(50, adView.getMeasuredHeight());

        adView.layout(0, 0, 400, 100);
        // Centred in 400 by 100, the left edge is (400 - 320) / 2 = 40, the top is (100 - 50) / 2
        // = 25, and the right edge is 40 + 320 = 360.
        assertEquals(40, child.getLeft());
        assertEquals(25, child.getTop());
        assertEquals(360, child.getRight());
    }

    @Test
    public void measuresFromTheAdSizeWithoutAVisibleChild() {
        b_2 adView = new b_2(context);
        adView.measure(unspecified, unspecified);
        // With no child and no AdSize set, there is nothing to take a size from, so both sides
        // measure 0.
        assertEquals(0, adView.getMeasuredWidth());
        assertEquals(0, adView.getMeasuredHeight());

        View child = new View(context);
        child.setVisibility(View.GONE);
        adView.addView(child, new ViewGroup.LayoutParams(10, 10));
        adView.setAdSize(new AdSize(300, 250));
        adView.measure(unspecified, unspecified);
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(300 * density), adView.getMeasuredWidth());
        assertEquals(Math.round(250 * density), adView.getMeasuredHeight());
    }
}

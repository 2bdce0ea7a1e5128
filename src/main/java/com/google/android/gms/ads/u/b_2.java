/*
 * A view group that sizes itself to its first child and centres that child within its bounds. The
 * ad listener, size and unit id are read and written through one state object made in the
 * constructor. When the first child is missing or GONE, measuring falls back to the stored ad
 * size, or to zero when none can be read.
 */
package com.google.android.gms.ads.u;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.t6;

public final class b_2 extends ViewGroup {
    private na adState;

    public final AdListener getAdListener() {
        return this.adState.b();
    }

    public final AdSize getAdSize() {
        return this.adState.c();
    }

    public final String getAdUnitId() {
        return this.adState.e();
    }

    @Override // android.view.ViewGroup
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        // A child that is absent or GONE is not laid out.
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Centres the child within the group: a 300-pixel-wide group with a 200-pixel child
            // gives childLeft (300 - 200) / 2 = 50, and a child larger than the group gets a
            // negative offset.
            int childLeft = ((right - left) - measuredWidth) / 2;
            int childTop = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        View childAt = getChildAt(0);
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            AdSize adSize = null;
            // getAdSize dereferences adState. A NullPointerException there is logged and treated as
            // having no ad size.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                t6.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                height = 0;
                width = 0;
            }
        } else {
            // measureChild passes the parent's specs, less padding, to the child, and the child's
            // measured size becomes this group's content size.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // The larger of content and suggested minimum is resolved against each spec: an EXACTLY
        // spec wins outright, and content of 320 under AT_MOST 300 becomes 300.
        setMeasuredDimension(View.resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        this.adState.a(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        this.adState.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.adState.a(adUnitId);
    }

    protected b_2(Context context) {
        super(context);
        this.adState = new na();
    }
}

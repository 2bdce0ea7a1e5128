package com.google.android.gms.ads.u;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.t6;

/**
 * Shows at most one child, the one at index 0, centred in its own bounds.
 */
public final class b_2 extends ViewGroup {
    private na a;

    public final AdListener getAdListener() {
        return this.a.b();
    }

    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    @Override // android.view.ViewGroup
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        View childAt = getChildAt(0);
        // A child that is absent or GONE (8) is not laid out.
        if (childAt != null && childAt.getVisibility() != 8) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // The free space is split evenly on both sides. For example, a width of 400 and a
            // child of 320 give a left edge of 40.
            int i5 = ((i3 - i) - measuredWidth) / 2;
            int i6 = ((i4 - i2) - measuredHeight) / 2;
            childAt.layout(i5, i6, measuredWidth + i5, measuredHeight + i6);
        }
    }

    /**
     * With a visible child, the size comes from measuring that child. Otherwise it comes from
     * getAdSize, and it is 0x0 when no size is available.
     */
    @Override // android.view.View
    protected final void onMeasure(int i, int i2) {
        int i3;
        int i4;
        int i5;
        View childAt = getChildAt(0);
        if (childAt == null || childAt.getVisibility() == 8) {
            AdSize adSize = null;
            // getAdSize dereferences a. A NullPointerException there is logged and treated as
            // having no ad size.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                t6.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                i5 = adSize.b(context);
                i4 = adSize.a(context);
            } else {
                i4 = 0;
                i5 = 0;
            }
            i3 = i5;
        } else {
            measureChild(childAt, i, i2);
            i3 = childAt.getMeasuredWidth();
            i4 = childAt.getMeasuredHeight();
        }
        // The result is never below the suggested minimums, and resolveSize then fits it to the
        // parent's measure specs.
        setMeasuredDimension(View.resolveSize(Math.max(i3, getSuggestedMinimumWidth()), i), View.resolveSize(Math.max(i4, getSuggestedMinimumHeight()), i2));
    }

    public final void setAdListener(AdListener adListener) {
        this.a.a(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        // A single size is wrapped in a one-element array before being passed on.
        this.a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String str) {
        this.a.a(str);
    }

    protected b_2(Context context) {
        super(context);
        this.a = new na();
    }
}

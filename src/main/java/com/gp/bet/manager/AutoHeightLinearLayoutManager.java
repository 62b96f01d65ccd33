package com.gp.bet.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoHeightLinearLayoutManager extends LinearLayoutManager {

    public AutoHeightLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final void b0(RecyclerView.t_2 recycler, int widthSpec, int heightSpec) {
        int mode = View.MeasureSpec.getMode(widthSpec);
        int mode2 = View.MeasureSpec.getMode(heightSpec);
        int size = View.MeasureSpec.getSize(widthSpec);
        int size2 = View.MeasureSpec.getSize(heightSpec);
        // The first item's measured size, or 0 when there is none or it can't be measured.
        int itemWidth = 0;
        int itemHeight = 0;
        if (z() > 0) {
            // Mode 0 is UNSPECIFIED, so getChildMeasureSpec gives the item its own fixed or wrap
            // size instead of a parent bound.
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
            try {
                // Measure the first item with unspecified specs.
                View view = recycler.i(0, Long.MAX_VALUE).a;
                if (view != null) {
                    // The cast expects RecyclerView layout params; any other type throws
                    // ClassCastException, which the surrounding catch absorbs, and the sizes stay 0.
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.n_2) view.getLayoutParams();
                    view.measure(ViewGroup.getChildMeasureSpec(makeMeasureSpec, C() + D(), layoutParams.width),
                            ViewGroup.getChildMeasureSpec(makeMeasureSpec2, E() + B(), layoutParams.height));
                    itemWidth = view.getMeasuredWidth() + C() + D();
                    itemHeight = view.getMeasuredHeight() + E() + B();
                }
            } catch (Exception e) {
            }
            int current = this.p;
        }
        int i4;
        // 1073741824 is MeasureSpec.EXACTLY, so AT_MOST and UNSPECIFIED widths both collapse; an
        // AT_MOST width of 720 still becomes the item's width.
        if (mode != 1073741824) {
            // No definite width so use the first item's as a replacement.
            size = itemWidth;
        }
        if (mode2 != 1073741824) {
            // No definite height so use the first item's as a replacement.
            i4 = itemHeight;
        } else {
            i4 = size2;
        }
        RecyclerView.e(b, size, i4);
    }
}

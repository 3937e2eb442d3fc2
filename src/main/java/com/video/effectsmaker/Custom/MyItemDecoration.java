/*
 * Adds the same bottom gap under every row of a RecyclerView, and no space on the other sides.
 */
package com.video.effectsmaker.Custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A small gap below each row of a list.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public MyItemDecoration(Context context) {
        // 4 dp becomes pixels by screen density, e.g. 8 px at density 2.0, and the cast drops any
        // fraction.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gap);
    }
}

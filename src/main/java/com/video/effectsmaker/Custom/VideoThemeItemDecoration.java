package com.video.effectsmaker.Custom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.effectsmaker.utils.Utils;

/**
 * Even spacing around the cells of a grid: half the gap on every side of each cell.
 */
public class VideoThemeItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfGap;

    public VideoThemeItemDecoration(Activity activity, int gapDp) {
        halfGap = Utils.dpToPx(activity, gapDp) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}

/*
 * GridLayoutManager whose smoothScrollToPosition replaces the default animation with a fixed-speed
 * LinearSmoothScroller. The direction it moves comes from scroll_direction, which callers set
 * through setScrollDirection before scrolling. setNomalSmoothScroll(true) lets exactly one call
 * keep the default scroller.
 */
package com.renmeren.roseqobuz.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSmoothScrollGridManager extends GridLayoutManager {

    public int scroll_direction;
    public static int SCROLL_DIRECTION_UP = 1;
    public static int SCROLL_DIRECTION_DOWN = 2;

    /**
     * One-shot flag: smoothScrollToPosition clears it on the call that honours it.
     */
    private boolean isNomalSmoothScroll;

    private Context mContext;

    private static final float SPEED_INCH = 200f;

    public CustomSmoothScrollGridManager(Context context, int spanCount) {
        super(context, spanCount);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The superclass starts its default scroller first; unless the flag is set,
        // startSmoothScroll below replaces it with the custom one.
        super.smoothScrollToPosition(recyclerView, state, position);
        if(isNomalSmoothScroll){
            isNomalSmoothScroll = false;
            return;
        }
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            private final float SPEED = SPEED_INCH;

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The y component is always 0 and only UP gives -1, so any other value, including
                // the unset default 0, moves toward +x.
                if (scroll_direction == SCROLL_DIRECTION_UP)
                    return new PointF(-1, 0);
                else
                    return new PointF(1, 0);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 320 dpi, 200 / 320 = 0.625 ms/px, so 1000 px takes
                // about 625 ms; a larger SPEED_INCH means a slower scroll.
                return SPEED / (float) displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setScrollDirection(int scroll_direction){
        this.scroll_direction = scroll_direction;
    }

    public void setNomalSmoothScroll(boolean flag){
        isNomalSmoothScroll = flag;
    }
}

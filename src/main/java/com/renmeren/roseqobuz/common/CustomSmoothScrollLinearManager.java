/*
 * LinearLayoutManager whose smoothScrollToPosition swaps the default animation for a fixed-speed
 * LinearSmoothScroller pointed by scroll_direction. CustomMainRecyclerView sets LEFT or RIGHT here
 * before it snaps to an item. setNomalSmoothScroll(true) keeps the default scroller for just the
 * next call.
 */
package com.renmeren.roseqobuz.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSmoothScrollLinearManager extends LinearLayoutManager {

    /**
     * Read by the scroller when it computes its vector, so it must be set before
     * smoothScrollToPosition; the starting value 0 behaves like RIGHT.
     */
    public int scroll_direction;
    public static int SCROLL_DIRECTION_LEFT = 1;
    public static int SCROLL_DIRECTION_RIGHT = 2;

    private boolean isNomalSmoothScroll;

    private Context mContext;

    private static final float SPEED_INCH = 150f;

    public CustomSmoothScrollLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The default scroller started by super is stopped when startSmoothScroll runs the custom
        // one, unless the one-shot flag makes this call return first.
        super.smoothScrollToPosition(recyclerView, state, position);
        if(isNomalSmoothScroll){
            isNomalSmoothScroll = false;
            return;
        }
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            private final float SPEED = SPEED_INCH;

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // A vector of (-1, 0) for LEFT and (1, 0) for anything else; the scroller moves
                // only along x toward the target position.
                if (scroll_direction == SCROLL_DIRECTION_LEFT)
                    return new PointF(-1, 0);
                else
                    return new PointF(1, 0);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 320 dpi, 150 / 320 ≈ 0.47 ms per pixel, so this list scrolls faster than the
                // grid manager, which uses 200.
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

/*
 * RecyclerView that scales fling speeds and snaps to an item once scrolling stops. When the scroll
 * goes idle, it checks how far the first visible item has moved off the left edge. It then picks
 * the first or last visible position, tells the custom layout manager which way to move, and calls
 * smoothScrollToPosition. That call reaches the manager's override, which runs its own fixed-speed
 * scroller.
 */
package com.renmeren.roseqobuz.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/* 메인 홈 리사이클러뷰 커스텀 설정 */
public class CustomMainRecyclerView extends RecyclerView {
    /**
     * Applied to velocityX in fling and set by setVerticalFlingValue, while
     * FLING_HORIZONTAL_FACTOR scales velocityY and is set by setHorizonTalFlingValue.
     */
    private float FLING_SCALE_DOWN_FACTOR = 0.7f;
    private float FLING_HORIZONTAL_FACTOR = 1.0f;

    /**
     * When false, onScrollStateChanged does no snapping, so a fling simply ends wherever it stops.
     */
    private boolean isScrollMove = true;

    /** 생성자 */
    public CustomMainRecyclerView(Context context) {
        super(context);
    }
    public CustomMainRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomMainRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** flying 스피드 컨트롤 */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The compound assignment truncates back to int: 1000 * 0.7 gives 700, and 1001 * 0.7 =
        // 700.7 also gives 700.
        velocityX *= FLING_SCALE_DOWN_FACTOR;
        velocityY *= FLING_HORIZONTAL_FACTOR;
        return super.fling(velocityX, velocityY);
    }

    public void setVerticalFlingValue(float flingValue){
        FLING_SCALE_DOWN_FACTOR = flingValue;
    }

    public void setHorizonTalFlingValue(float flingValue){
        FLING_HORIZONTAL_FACTOR = flingValue;
    }

    public void setFlingScrollMove(boolean flag){
        isScrollMove = flag;
    }

    /**
     * Returns false for any other layout manager, so no snap scroll starts. The grid manager is
     * always given SCROLL_DIRECTION_DOWN, whatever direction is passed in.
     */
    private boolean setScrolled(int direction) {
        if (getLayoutManager() instanceof  CustomSmoothScrollLinearManager) {
            CustomSmoothScrollLinearManager linearLayoutManager = (CustomSmoothScrollLinearManager) getLayoutManager();
            linearLayoutManager.setScrollDirection(direction);
        }else if (getLayoutManager() instanceof  CustomSmoothScrollGridManager) {
            CustomSmoothScrollGridManager gridLayoutManager = (CustomSmoothScrollGridManager) getLayoutManager();
            gridLayoutManager.setScrollDirection(CustomSmoothScrollGridManager.SCROLL_DIRECTION_DOWN);
        }else{
            return false;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);
        if(!isScrollMove){
            return;
        }
        // The cast accepts both custom managers because GridLayoutManager extends
        // LinearLayoutManager. When the first visible view is not found, no snap happens.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int last;
            int first;
            LinearLayoutManager layoutManager;
            layoutManager = (LinearLayoutManager) getLayoutManager();
            first = layoutManager.findFirstVisibleItemPosition();     //현재 재생할 리스트가 보여지는 맨 처음 리스트의 인덱스
            last = layoutManager.findLastVisibleItemPosition();  //현재 재생할 리스트가 보여지는 맨 마지막 리스트의 인덱스
            View firstView = layoutManager.findViewByPosition(first); // 현재 재생할 화면의 뷰
            if (firstView != null) {
                // Example: an item 400 px wide with left at -250 is past half (250 > 200), so the
                // list moves on to the last visible item; at -150 it scrolls back to the first.
                if (Math.abs(firstView.getLeft()) > firstView.getMeasuredWidth() / 2) {             // 현재 재생할 리스트의 뷰가 전체 화면을 넘어서 한칸 다음으로 넘어갈껀지
                    if (setScrolled(CustomSmoothScrollLinearManager.SCROLL_DIRECTION_LEFT))
                        smoothScrollToPosition(last);
                } else {
                    if (setScrolled(CustomSmoothScrollLinearManager.SCROLL_DIRECTION_RIGHT))
                        smoothScrollToPosition(first);
                }
            }
        }
    }
}

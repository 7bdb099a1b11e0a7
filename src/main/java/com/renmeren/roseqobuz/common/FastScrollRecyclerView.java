/*
 * Subclasses RecyclerView and adds only a stored fling-scroll-move flag, which callers set through
 * setFlingScrollMove.
 */
package com.renmeren.roseqobuz.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the popup and list layouts. It scrolls like a plain RecyclerView; the
 * fling-scroll-move flag is kept for the callers, which all turn it off.
 */
public class FastScrollRecyclerView extends RecyclerView {
    private boolean mFlingScrollMove = true;

    public FastScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    /**
     * The three constructors pass their arguments unchanged to RecyclerView, so attributes and
     * styles apply as they do for the base class. The two-argument one is the constructor the
     * layout inflater calls for an XML tag.
     */
    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFlingScrollMove(boolean flag) {
        mFlingScrollMove = flag;
    }
}

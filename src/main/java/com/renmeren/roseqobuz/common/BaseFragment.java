/*
 * Gives every tab fragment one inflated view that is kept across view recreation, plus the
 * attached context and a resumed flag. Subclasses supply the layout id and init(), and the base
 * calls them from onCreateView. The host calls onChangeFragment on the next tab fragment before it
 * is shown.
 */
package com.renmeren.roseqobuz.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of every fragment. The view is inflated and init() run once per instance; when the same
 * instance is shown again (tabs reuse their fragments), the kept view is returned, taken off its old
 * parent first.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mView;
    /**
     * True between onResume and onPause.
     */
    protected boolean mIsResume = false;

    protected abstract int getInflateResourceId();

    /**
     * Runs once, right after mView is inflated and before onViewCreated.
     */
    protected abstract void init();

    /**
     * Called by the host on the next tab fragment before it is shown.
     */
    public abstract void onChangeFragment();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here so that subclasses have a context in init(), which runs later, inside
        // onCreateView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A null mView means this is the first creation, so the layout is inflated without
        // attaching and init() runs. On later calls the kept view is first taken off its old
        // parent, because a view that still has a parent cannot be added again and addView would
        // throw IllegalStateException.
        if (mView == null) {
            mView = inflater.inflate(getInflateResourceId(), container, false);
            init();
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
    }
}

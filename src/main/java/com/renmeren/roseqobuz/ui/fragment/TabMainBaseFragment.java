/*
 * Holds state shared by tab fragments: the mode and genre lists and the selected index, which
 * hosts can read or set. Layout id 0 and the empty init are defaults that subclasses replace.
 */
package com.renmeren.roseqobuz.ui.fragment;

import com.renmeren.roseqobuz.common.BaseFragment;
import com.renmeren.roseqobuz.data.ModeItem;
import com.renmeren.roseqobuz.data.QobuzGenre;

import java.util.ArrayList;

public abstract class TabMainBaseFragment extends BaseFragment {
    protected ArrayList<ModeItem> mModeArr = new ArrayList<>();
    protected ArrayList<QobuzGenre> mGenreArr = new ArrayList<>();
    protected int mCurrentPosition = 0;

    /**
     * No range check: the index is stored even if mModeArr has no element there.
     */
    public void setCurrentPosition(int curPos) {
        mCurrentPosition = curPos;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public ArrayList<ModeItem> getModeArr() {
        return mModeArr;
    }

    @Override
    protected int getInflateResourceId() {
        return 0;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onChangeFragment() {
    }
}

/*
 * Abstract tab screen that lists the modes of a tab and loads the selected one. init takes the
 * host as an OnChangeListener when it is one, finds the views, then calls initMenu and
 * requestTabMode in that order. A subclass calls onRequestStart when a mode is chosen, which moves
 * the selection and notifies the host. It wraps loading in setRequestListView, setCompleteListView
 * or setEmptyView. A reset from the top menu goes through onRefresh.
 */
package com.renmeren.roseqobuz.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.data.ModeItem;
import com.renmeren.roseqobuz.ui.listener.OnChangeListener;
import com.renmeren.roseqobuz.ui.view.TopMenuView;

import java.util.ArrayList;

public abstract class TabBaseFragment extends TabMainBaseFragment {
    private String TAG = TabBaseFragment.class.getSimpleName();
    protected RecyclerView mRv;
    protected TopMenuView mTopMenuView;
    protected LinearLayout mLlSubTitle;
    protected TextView mTvTitle, mTvSubTitle;
    protected ImageView mIvIcon;
    protected TextView mEmpty;
    protected ProgressBar mPbLoading;
    protected boolean mNetworkRequesting;

    protected OnChangeListener changeListener;

    @Override
    protected int getInflateResourceId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void init() {
        // changeListener stays null when the context is not an OnChangeListener, and
        // onRequestStart then skips the notification.
        if (mContext instanceof OnChangeListener) {
            changeListener = (OnChangeListener) mContext;
        }

        mRv = mView.findViewById(R.id.rv_list);
        // mRv, mEmpty and mPbLoading are null-checked wherever they are used, so the layout may
        // omit them. The top menu, subtitle row and subtitle text are used unchecked and must
        // exist.
        if (mRv != null) mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mPbLoading = mView.findViewById(R.id.pb_loading);
        mLlSubTitle = mView.findViewById(R.id.ll_sub_header);
        mTopMenuView = mView.findViewById(R.id.cus_top_menu);
        mTopMenuView.setListener(topMenuListener);

        mTvTitle = mView.findViewById(R.id.tv_header);
        mTvSubTitle = mView.findViewById(R.id.tv_sub_header);
        mEmpty = mView.findViewById(R.id.tv_empty);
        mIvIcon = mView.findViewById(R.id.iv_icon);
        // The empty text shows from the start and is hidden by the first onRequestStart or
        // setRequestListView.
        if (mEmpty != null) mEmpty.setVisibility(View.VISIBLE);

        initMenu();
        requestTabMode();
    }
    // 모드를 가져옴
    public abstract void requestTabMode();
    // 모드를 가져온 이후 결과 처리
    public abstract void onModeResponse(ModeItem item, int pos);
    // 모드 클릭
    public abstract void onModeClickResponse(ModeItem item, int pos);
    // 메뉴 리스너
    public abstract void initMenu();

    @Override
    public ArrayList<ModeItem> getModeArr() {
        return mModeArr;
    }

    // 모드 시작시 사용
    protected void onRequestStart(ModeItem item, int pos) {
        // mModeArr must already hold an element at mCurrentPosition, or get throws. Example: with
        // position 0 and a click on mode 2, mode 0 is unselected, mode 2 is selected and
        // mCurrentPosition becomes 2.
        if (mModeArr.get(mCurrentPosition) != null) mModeArr.get(mCurrentPosition).setSelected(false);
        if (item != null) item.setSelected(true);
        // A null item or name keeps the previous subtitle, and the row's visibility below follows
        // whatever text remains.
        if (item != null && item.getName() != null) mTvSubTitle.setText(item.getName());
        mCurrentPosition = pos;

        if (mEmpty != null) mEmpty.setVisibility(View.GONE);
        if (mPbLoading != null) mPbLoading.setVisibility(View.VISIBLE);
        if (mTvSubTitle.getText().length() == 0) {
            mLlSubTitle.setVisibility(View.GONE);
        } else {
            mLlSubTitle.setVisibility(View.VISIBLE);
        }
        if (changeListener != null) changeListener.onModeChangeFg(TabBaseFragment.this);
    }

    protected void setRequestListView() {
        mNetworkRequesting = true;
        if (mEmpty != null) mEmpty.setVisibility(View.GONE);
        if (mPbLoading != null) mPbLoading.setVisibility(View.VISIBLE);
    }

    protected void setCompleteListView() {
        mNetworkRequesting = false;
        if (mEmpty != null) mEmpty.setVisibility(View.GONE);
        if (mPbLoading != null) mPbLoading.setVisibility(View.GONE);
    }

    protected void setEmptyView() {
        mNetworkRequesting = false;
        if (mEmpty != null) mEmpty.setVisibility(View.VISIBLE);
        if (mPbLoading != null) mPbLoading.setVisibility(View.GONE);
    }

    protected void onRefresh() {
        // With no modes loaded the modes are requested again. Otherwise the current mode is
        // reloaded, but only once the list has an adapter.
        if (mModeArr.size() == 0) {
            requestTabMode();
        } else {
            if (mRv != null) {
                if (mRv.getAdapter() != null) {
                    onModeResponse(mModeArr.get(mCurrentPosition), mCurrentPosition);
                }
            }
        }
    }

    TopMenuView.onTopMenuListener topMenuListener = new TopMenuView.onTopMenuListener() {
        @Override
        public void onShow(boolean show, int type) {
        }

        @Override
        public void onKeyboardFocus(boolean isFocus) {
        }

        // Only a reset from the top menu does anything; show and focus events are ignored.
        @Override
        public void onReset() {
            onRefresh();
        }
    };

    @Override
    public void onChangeFragment() {
    }
}

/*
 * Abstract base for a list screen with a header: init finds the header, spinner, empty text and
 * list views and routes the back, home, more, play-all and shuffle clicks to onClick. Subclasses
 * wrap each network load in setRequestListView and setCompleteListView, or call setEmptyView when
 * nothing came back. A scroll listener calls their pagingMore when the last row is visible and no
 * load shows its spinner. init must run before any other method, since every view field is filled
 * there.
 */
package com.renmeren.roseqobuz.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseFragment;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;
import com.renmeren.roseqobuz.data.QobuzModeItem;
import com.renmeren.roseqobuz.ui.view.ThumbnailView;

public abstract class GroupFragment extends BaseFragment implements View.OnClickListener {
    protected boolean mNetworkRequesting;
    protected RecyclerView mRv;
    protected TextView mTvEmpty;
    protected ProgressBar mPbLoading;

    // header
    protected RelativeLayout mRlMore;
    protected TextView mTitle;
    protected ImageView mIvBg, mIvAllPlay, mIvShufflePlay;
    protected ThumbnailView mIvThumbnail;

    @Override
    protected int getInflateResourceId() {
        return R.layout.fragment_player;
    }

    @Override
    protected void init() {
        mRlMore = mView.findViewById(R.id.rl_more);
        mTitle = mView.findViewById(R.id.tv_header);
        mIvAllPlay = mView.findViewById(R.id.iv_play);
        mIvShufflePlay = mView.findViewById(R.id.iv_play_shuffle);
        mIvThumbnail = mView.findViewById(R.id.cus_thumbnail);
        mIvThumbnail.setIsTop(false);
        mPbLoading = mView.findViewById(R.id.pb_loading);
        mTvEmpty = mView.findViewById(R.id.tv_empty);

        // List View
        mRv = mView.findViewById(R.id.rv_list);
        ((FastScrollRecyclerView) mRv).setFlingScrollMove(false);
        mRv.addOnScrollListener(onScrollListener);

        mView.findViewById(R.id.ll_back).setOnClickListener(this);
        mView.findViewById(R.id.iv_home).setOnClickListener(this);
        mRlMore.setOnClickListener(this);
        mIvAllPlay.setOnClickListener(this);
        mIvShufflePlay.setOnClickListener(this);
    }

    protected void setFavInfo(QobuzModeItem item) {
        mIvThumbnail.setFavInfo(item);
    }

    protected void setRequestListView() {
        mNetworkRequesting = true;
        mTvEmpty.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);
    }

    protected void setEmptyView() {
        mTvEmpty.setText(R.string.list_empty);
        mTvEmpty.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
    }

    protected void setCompleteListView() {
        mNetworkRequesting = false;
        mTvEmpty.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.GONE);
    }

    protected void setGroupMore() {
        mRlMore.setVisibility(View.VISIBLE);
        mIvAllPlay.setVisibility(View.VISIBLE);
        mIvShufflePlay.setVisibility(View.VISIBLE);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                    newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                // 아답터의 마지막 끝에 도달하면
                LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();
                // Example: an adapter with 20 rows gives lastPosition 19, so paging starts only
                // when row 19 is the last visible one and the spinner is hidden. A list of zero or
                // one row never pages.
                int lastPosition = recyclerView.getAdapter().getItemCount() - 1;

                // The spinner check stops a second pagingMore while a load begun with
                // setRequestListView is still showing it.
                if (lastPosition > 0 && (lastPosition == llm.findLastVisibleItemPosition()) && mPbLoading.getVisibility() != View.VISIBLE) {
                    // 더보기 동작 수행
                    pagingMore();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
                // Only back and home are handled here. Clicks on the more, play and shuffle views
                // also land here but do nothing unless a subclass overrides onClick.
                if (view.getId() == R.id.ll_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.iv_home) {
            // Home is sent as a broadcast whose BR_KEY extra names the command event to run.
            Intent i = new Intent("com.renmeren.common.ACTION_ROSE_SERVICE");
            i.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT");
            getActivity().sendBroadcast(i);
        }
    }

    @Override
    public void onChangeFragment() {
    }

    public abstract void pagingMore();
}

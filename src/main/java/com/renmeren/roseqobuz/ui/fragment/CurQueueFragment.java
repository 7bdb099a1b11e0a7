/*
 * Lists the play queue held by the playback service and lets the user start a track or delete a
 * selection of tracks. The list is read through ControlPlayView's service binder in init. A
 * broadcast receiver registered in onCreate and unregistered in onDestroy keeps the list current:
 * it redraws on play start and reloads on list updates. Tapping a row broadcasts its position.
 * Deleting writes the selected items to a file and hands the file name to the binder. The close
 * button broadcasts the action that CurrentPlayFragment handles to leave queue mode.
 */
package com.renmeren.roseqobuz.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseFragment;
import com.renmeren.roseqobuz.data.QueueDeleteItem;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;
import com.renmeren.roseqobuz.ui.adapter.TrackAdapter;
import com.renmeren.roseqobuz.ui.view.ControlPlayView;
import com.renmeren.roseqobuz.utils.Utils;

import java.util.ArrayList;

public class CurQueueFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRvList;
    private TrackAdapter mAdapter;
    private BroadcastReceiver mIntentReceiver;
    private TextView mTvTitle;
    private TextView mTvDelete;
    private LinearLayout mLlDelete;
    private LinearLayout mLlAllSelect;

    @Override
    protected int getInflateResourceId() {
        return R.layout.fragment_cur_queue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mIntentReceiver);
    }

    @Override
    public void onChangeFragment() { }

    @Override
    protected void init() {
        mLlAllSelect = mView.findViewById(R.id.ll_all_select);
        mLlDelete = mView.findViewById(R.id.ll_delete);
        mTvTitle = mView.findViewById(R.id.music_top_sub);
        mTvDelete = mView.findViewById(R.id.tv_delete);
        mRvList = mView.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        mAdapter = new TrackAdapter(mContext,false);
        mAdapter.setListener(listener);
        mRvList.setAdapter(mAdapter);
        // The service comes from the static field on ControlPlayView, so that view must already be
        // bound before this fragment initializes.
        QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub)ControlPlayView.mService.getBinder();
        mAdapter.setData((ArrayList)(binder.getPlayList()));
        // For example, a queue of 12 tracks shows "12 " followed by the localized song label.
        mTvTitle.setText(mAdapter.getItemCount() +" "+mContext.getString(R.string.song));
        mTvDelete.setOnClickListener(this);
        mLlAllSelect.setOnClickListener(this);
        mView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    TrackAdapter.onItemClickListener listener = new TrackAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // Carries only the tapped row index under "play_position"; whatever receives
            // queue_play is responsible for starting that track.
            Intent intent = new Intent("com.renmeren.roseqobuz.item.queue_play");
            intent.putExtra("play_position", pos);
            mContext.sendBroadcast(intent);
        }
    };

    /**
     * The null check builds the receiver only once, so calling this again re-registers the same
     * object with both actions.
     */
    public void registerIntent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renmeren.roseqobuz.state.play");
        filter.addAction("com.renmeren.roseqobuz.list.update");
        if(mIntentReceiver == null){
            mIntentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        String action = intent.getAction();
                        switch (action) {
                            case "com.renmeren.roseqobuz.state.play":
                                String state = intent.getStringExtra("state");
                                // Only the "play.start" state triggers a redraw; every other state
                                // value is ignored.
                                if (state.equals("play.start")) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            case "com.renmeren.roseqobuz.list.update":
                                // Reloads the whole list from the binder and recomputes the count
                                // in the title; if the binder is null, the current list is kept.
                                QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub)ControlPlayView.mService.getBinder();
                                if (binder != null) {
                                    ArrayList playList = (ArrayList) (binder.getPlayList());
                                    mAdapter.setData(playList);
                                    mTvTitle.setText(mAdapter.getItemCount() +" "+mContext.getString(R.string.song));
                                }
                                break;
                        }
                    }
                }
            };
        }
        mContext.registerReceiver(mIntentReceiver, filter);
    }

    /**
     * isMode true swaps the Delete button for the confirm/cancel bar and puts the adapter in
     * delete mode; false reverses this. Both directions clear the all-select mark.
     */
    private void setSubMenu(boolean isMode) {
        mTvDelete.setVisibility(isMode?View.GONE:View.VISIBLE);
        mLlDelete.setVisibility(isMode?View.VISIBLE:View.GONE);
        mLlAllSelect.setSelected(false);
        mAdapter.setDeleteMode(isMode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                setSubMenu(true);
                break;
            case R.id.tv_cancel:
                setSubMenu(false);
                break;
            case R.id.tv_confirm:
                // With nothing selected, confirm only leaves delete mode.
                if (mAdapter.getSelectArr().size() > 0) {
                    QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub) ControlPlayView.mService.getBinder();
                    QueueDeleteItem deleteItem = mAdapter.deleteSet();
                    if (deleteItem != null) {
                        // The file is named after the current time in milliseconds, which gives
                        // each delete request its own file.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        Utils.makeFileCheck(fileName);
                        // The binder is given only the file name, and only after the write
                        // succeeds, so the service reads the deletion set from that file.
                        if (Utils.writeMusicDataFile(fileName, deleteItem)) {
                            binder.deletePlayItem(fileName);
                        }
                    }
                }
                // Delete mode is left whether or not anything was deleted.
                setSubMenu(false);
                break;
            case R.id.ll_all_select:
                // Acts as a toggle: the first tap selects every row, and the next tap clears them,
                // with the view's selected state tracking which case applies.
                boolean isAllSelect = !mLlAllSelect.isSelected();
                mAdapter.setAllSelect(isAllSelect);
                mLlAllSelect.setSelected(isAllSelect);
                break;
            case R.id.iv_close:
                // CurrentPlayFragment's receiver maps this action to PLAY mode, which removes this
                // fragment from the right container.
                mContext.sendBroadcast(new Intent().setAction("com.renmeren.roseqobuz.current.play.view"));
                break;
        }
    }
}

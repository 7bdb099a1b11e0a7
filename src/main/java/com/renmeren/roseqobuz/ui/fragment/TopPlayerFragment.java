/*
 * Shows the player's track queue as a list and keeps it in step with the play service, which it
 * reaches through the embedded ControlPlayView. onCreate registers a broadcast receiver and
 * onDestroy unregisters it; init wires the views, and the control view's attach callback fills the
 * list from the service's play list. Broadcasts then refresh the rows when playback starts or the
 * queue changes. Row taps are sent to the service as broadcasts. Deletion is a two-step mode:
 * enter it, select rows, then confirm, which writes the selection to a file and asks the service
 * to delete from it.
 */
package com.renmeren.roseqobuz.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseFragment;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.data.QueueDeleteItem;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;
import com.renmeren.roseqobuz.ui.adapter.TrackAdapter;
import com.renmeren.roseqobuz.ui.listener.onControlPlayAttachFinish;
import com.renmeren.roseqobuz.ui.view.ControlPlayView;
import com.renmeren.roseqobuz.ui.view.ThumbnailView;
import com.renmeren.roseqobuz.utils.LogUtil;
import com.renmeren.roseqobuz.utils.Utils;

import java.util.ArrayList;

public class TopPlayerFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = TopPlayerFragment.class.getSimpleName();

    private ThumbnailView mIvThumbnail;
    private FastScrollRecyclerView mRv;
    private ProgressBar mPbLoading;

    private TrackAdapter mAdapter;
    private TextView mTvDelete;
    private LinearLayout mLlDelete;
    private ControlPlayView mControlPlayView;

    private boolean mDeleteMode;
    /**
     * Built at most once by registerIntent and shared by the registration in onCreate and the
     * unregistration in onDestroy.
     */
    private BroadcastReceiver mIntentReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        mContext.unregisterReceiver(mIntentReceiver);
    }

    @Override
    protected void init() {
        mIvThumbnail = mView.findViewById(R.id.cus_thumbnail);
        mIvThumbnail.setIsTop(true);
        mPbLoading = mView.findViewById(R.id.pb_loading);
        mRv = mView.findViewById(R.id.rv_list);
        mAdapter = new TrackAdapter(getActivity(), true);
        mAdapter.setListener(listener);
        mRv.setFlingScrollMove(false);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(mAdapter);

        TextView tvTitle = mView.findViewById(R.id.tv_header);
        tvTitle.setText("Queue");

        mControlPlayView = mView.findViewById(R.id.cus_control);
        mControlPlayView.setListener(controlFinishListener);
        mControlPlayView.setQueueControlView(true);

        mLlDelete = mView.findViewById(R.id.ll_delete);
        mTvDelete = mView.findViewById(R.id.tv_delete);
        // Starts in normal mode: delete button visible, confirm/cancel row hidden and the adapter
        // out of delete mode.
        setSubMenu(false);

        mTvDelete.setOnClickListener(this);
        mView.findViewById(R.id.ll_back).setOnClickListener(this);
        mView.findViewById(R.id.iv_home).setOnClickListener(this);
        mView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * true enters selection mode by hiding the delete button, showing the confirm/cancel row and
     * switching the adapter to delete mode; false reverses all three, so the two controls are
     * never visible together.
     */
    private void setSubMenu(boolean isLock) {
        mTvDelete.setVisibility(isLock ? View.GONE : View.VISIBLE);
        mLlDelete.setVisibility(isLock ? View.VISIBLE : View.GONE);
        mAdapter.setDeleteMode(isLock);
    }

    public void registerIntent() {
        LogUtil.logD(TAG, "registerIntent");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renmeren.roseqobuz.state.play");
        intentFilter.addAction("com.renmeren.roseqobuz.list.update");
        // Creating the receiver only when it is null means repeated calls reuse the same instance.
        if (mIntentReceiver == null) {
            mIntentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        switch (intent.getAction()) {
                            case "com.renmeren.roseqobuz.state.play":
                                // Only the "play.start" state redraws the rows; every other state
                                // value is ignored.
                                String action = intent.getStringExtra("state");

                                if (action.equals("play.start")) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            case "com.renmeren.roseqobuz.list.update":
                                // Reloads the whole play list from the service's binder. If the
                                // control view has no service yet, the list is left as it is.
                                QobuzMediaPlayService service = mControlPlayView.getService();
                                if(service != null){
                                    QobuzMediaPlayService.ServiceStub serviceStub = (QobuzMediaPlayService.ServiceStub) service.getBinder();
                                    ArrayList<QobuzTrack> playList = (ArrayList<QobuzTrack>) serviceStub.getPlayList();
                                    mAdapter.setData(playList);
                                }
                                break;
                        }
                    }
                }
            };
        }
        // Register intent filters.
        mContext.registerReceiver(mIntentReceiver, intentFilter);
    }

    /**
     * A row tap only broadcasts the tapped position with the queue_play action; this fragment does
     * not change playback itself.
     */
    TrackAdapter.onItemClickListener listener = new TrackAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent broadCastIntent = new Intent("com.renmeren.roseqobuz.item.queue_play");
            broadCastIntent.putExtra("play_position", position);
            mContext.sendBroadcast(broadCastIntent);
        }
    };

    /**
     * Runs when the control view has finished attaching. A non-null track hides the spinner, shows
     * the controls, loads the play list and shows the track's thumbnail. A null track only clears
     * the thumbnail, so the spinner stays as it was.
     */
    onControlPlayAttachFinish controlFinishListener = new onControlPlayAttachFinish() {
        @Override
        public void onFinish(QobuzTrack currentTrack) {
            if(currentTrack != null) {
                mPbLoading.setVisibility(View.GONE);
                mView.findViewById(R.id.cus_control).setVisibility(View.VISIBLE);

                QobuzMediaPlayService service = mControlPlayView.getService();
                if (service != null) {
                    QobuzMediaPlayService.ServiceStub serviceStub = (QobuzMediaPlayService.ServiceStub) service.getBinder();
                    ArrayList<QobuzTrack> playList = (ArrayList<QobuzTrack>) serviceStub.getPlayList();
                    mAdapter.setData(playList);
                }
                mIvThumbnail.updateView(currentTrack);
            }else{
                mIvThumbnail.updateView(null);
            }
        }
    };

    @Override
    protected int getInflateResourceId() {
        return R.layout.fragment_queue_player;
    }

    @Override
    public void onChangeFragment() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: {
                // Back closes the hosting activity rather than popping this fragment.
                getActivity().finish();
            }
            break;

            case R.id.iv_home: {
                // Home is requested through a shared service broadcast whose BR_KEY extra names
                // the home command.
                Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_SERVICE");
                intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT");

                getActivity().sendBroadcast(intent);
            }
            break;

            case R.id.tv_delete: {
                setSubMenu(true);
            }
            break;

            case R.id.tv_cancel: {
                setSubMenu(false);
            }
            break;

            case R.id.tv_confirm: {
                // Nothing is sent when no row is selected; both paths still leave delete mode at
                // the end.
                if (mAdapter.getSelectArr().size() > 0) {

                    // Takes the binder from ControlPlayView's static mService field, not from this
                    // view's getService as the receiver and attach callback do.
                    QobuzMediaPlayService.ServiceStub serviceStub = (QobuzMediaPlayService.ServiceStub) ControlPlayView.mService.getBinder();
                    QueueDeleteItem queueDeleteItem = mAdapter.deleteSet();
                    if (queueDeleteItem != null) {
                        // Pass the selected items to the service through a data file.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        // The name is the current time in milliseconds, such as "1712345678901".
                        // The service is asked to delete only when writing the selection to that
                        // file reports success.
                        Utils.makeFileCheck(fileName);
                        if (Utils.writeMusicDataFile(fileName, queueDeleteItem))
                            serviceStub.deletePlayItem(fileName);
                    }
                }

                // The view returns to normal mode whether or not anything was deleted.
                setSubMenu(false);
            }
            break;
        }
    }
}

/*
 * Shows the now-playing screen. ControlPlayView handles playback and reports the current track
 * through two callbacks, and these redraw the thumbnail and the album-art background. The queue
 * tab toggles CurQueueFragment in a right-side container while the controls are hidden. Broadcasts
 * return the screen to play mode, close the activity when a non-Qobuz source takes over, or clear
 * the art when the playlist empties. A broadcast receiver and the event bus are registered in
 * onCreate and released in onDestroy, and ControlPlayView updates its UI only between onResume and
 * onPause. The back button hides itself three seconds after it is shown.
 */
package com.renmeren.roseqobuz.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.remotecontrol.define.ControlConst;
import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseFragment;
import com.renmeren.roseqobuz.common.ClickTimeCheckManager;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.eventbus.BusProvider;
import com.renmeren.roseqobuz.eventbus.UpdateEvent;
import com.renmeren.roseqobuz.ui.listener.onControlPlayAttachFinish;
import com.renmeren.roseqobuz.ui.view.ControlPlayView;
import com.renmeren.roseqobuz.ui.view.ThumbnailView;
import com.renmeren.roseqobuz.utils.KtUtils;
import com.renmeren.roseqobuz.utils.LogUtil;
import com.renmeren.roseqobuz.utils.Utils;
import com.squareup.otto.Subscribe;

public class CurrentPlayFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Throttles addFragment to one accepted open per 500 ms window.
     */
    protected ClickTimeCheckManager mClickTimeCheck;
    private ControlPlayView mControlPlayView;
    private TextView mTvQueue;
    private ImageView mIvBg;
    private ImageView mIvEqualizer;
    /**
     * Schedules the back button auto-hide. It is set to null in onDestroy after its pending
     * callback is removed.
     */
    private Handler mBackKeyHideHandler = new Handler();
    private ImageView mIvBack;
    private String TAG = CurrentPlayFragment.class.getSimpleName();
    private ThumbnailView mIvThumbnail;
    /**
     * Holds the URL of the background currently loaded, or "" when there is none, so that the same
     * art is not fetched again.
     */
    private String mAlbumArtUrl = "";

    /**
     * Only QUEUE has its own branch in setMode; every other value takes the default branch, which
     * restores the plain play view.
     */
    public enum PLAY_VIEW_TYPE
    {
        LYRICS,
        ALBUM,
        QUEUE,
        PLAY
    }

    @Override
    protected int getInflateResourceId() {
        return R.layout.fragment_current_player;
    }

    @Override
    public void onChangeFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerIntent();
        BusProvider.getInstance().register(this);
    }

    public void registerIntent() {
        LogUtil.logD(TAG, "registerIntent");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE");
        filter.addAction("com.renmeren.roseqobuz.current.play.view");
        filter.addAction("com.renmeren.roseqobuz.action.qubuz.playlist.empty");
        // mIntentReceiver is a field initializer, so it already exists when onCreate calls this.
        mContext.registerReceiver(mIntentReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending hide so the runnable cannot touch mIvBack after destruction.
        if(mBackKeyHideHandler != null){
            mBackKeyHideHandler.removeCallbacks(backKeyHideRunable);
            mBackKeyHideHandler = null;
        }
        mContext.unregisterReceiver(mIntentReceiver);
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mControlPlayView.setUiUpdate(true);
        // Re-read on every resume, so a change made in the equalizer screen shows up on return.
        mIvEqualizer.setSelected(Utils.isEqualizerEnable());
    }

    @Override
    public void onPause() {
        super.onPause();
        mControlPlayView.setUiUpdate(false);
    }

    @Subscribe
    public void onReceiverEvent(UpdateEvent updateEvent) {
        updateEvent.getState();
        updateEvent.getType();
    }

    @Override
    protected void init() {
        // This fragment requires arguments. CurrentPlayActivity always supplies an empty bundle,
        // and without it the activity closes here.
        if(getArguments() == null){
            getActivity().finish();
            return;
        }
        mClickTimeCheck = new ClickTimeCheckManager(500L);
        mIvBg = mView.findViewById(R.id.iv_background_bg);
        mIvEqualizer = mView.findViewById(R.id.iv_equalizer);
        // The equalizer icon is shown only when KtUtils reports that the EQ should be visible.
        mIvEqualizer.setVisibility(KtUtils.Companion.isEqVisibleCheck()?View.VISIBLE:View.GONE);
        mIvThumbnail = mView.findViewById(R.id.cus_thumbnail);
        mIvThumbnail.setIsTop(true);
        mControlPlayView = mView.findViewById(R.id.cus_control);
        mControlPlayView.setListener(controlFinishListener);
        mControlPlayView.setChangeListener(onChangeListener);
        mControlPlayView.setQueueControlView(true);
        mIvBack = mView.findViewById(R.id.iv_back);
        // Clearing before posting leaves at most one hide pending, so the back button disappears
        // 3000 ms after the screen opens.
        mBackKeyHideHandler.removeCallbacks(backKeyHideRunable);
        mBackKeyHideHandler.postDelayed(backKeyHideRunable, 3000);
        mTvQueue = mView.findViewById(R.id.tv_queue);
        mTvQueue.setOnClickListener(this);
        mIvEqualizer.setOnClickListener(this);
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
        mView.findViewById(R.id.iv_home).setOnClickListener(this);
        mView.findViewById(R.id.iv_vu_meter).setOnClickListener(this);
        mView.findViewById(R.id.iv_queue).setOnClickListener(this);
        ((RelativeLayout) mView.findViewById(R.id.rl_panel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel toggles the back button. Showing it restarts the three-second
                // hide timer, while hiding it leaves any pending hide to run as a no-op.
                if(mIvBack.getVisibility() == View.VISIBLE){
                    mIvBack.setVisibility(View.GONE);
                }else{
                    mIvBack.setVisibility(View.VISIBLE);
                    mBackKeyHideHandler.removeCallbacks(backKeyHideRunable);
                    mBackKeyHideHandler.postDelayed(backKeyHideRunable, 3000);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The thumbnail is always updated. The background is cleared to fragment_bg when the item, its
     * album or the album image is missing; it is left as is when the small-image URL equals
     * mAlbumArtUrl; and it is loaded otherwise. For example, two onChange calls for the same track
     * load the art only once.
     */
    private void initThumbnail(QobuzTrack item) {
        mIvThumbnail.updateView(item);
        String albumArtUrlFromJson = null;
        if (item != null) {
            if (item.getAlbum() != null && item.getAlbum().getImage() != null)
                albumArtUrlFromJson = item.getAlbum().getImage().getSmall();
        }
        if (albumArtUrlFromJson == null) {
            mAlbumArtUrl = "";
            mIvBg.setImageResource(R.color.fragment_bg);
        } else {
            if (!mAlbumArtUrl.equals(albumArtUrlFromJson)) {
                mAlbumArtUrl = albumArtUrlFromJson;
                if (albumArtUrlFromJson != null) {
                    Glide.with(mContext).load(albumArtUrlFromJson).placeholder(R.color.fragment_bg)
                            .thumbnail(0.2f).into(mIvBg);
                }
            }
        }
    }

    onControlPlayAttachFinish controlFinishListener = new onControlPlayAttachFinish() {
        @Override
        public void onFinish(QobuzTrack item) {
            LogUtil.logD(TAG, "ControlPay AttachView");
            // The track passed here may be null; initThumbnail handles that by clearing the
            // background.
            initThumbnail(item);
        }
    };

    ControlPlayView.onChangeListener onChangeListener = new ControlPlayView.onChangeListener() {
        @Override
        public void onChange(QobuzTrack item) {
            // Null tracks are skipped here, so the art stays up; the playlist-empty broadcast is
            // what clears it.
            if(item != null){
                initThumbnail(item);
            }
        }
    };

    /**
     * When isAddFragment is true, the controls are hidden and the fragment goes into
     * right_container. When it is false, the fragment argument is ignored, the controls are shown
     * again and whatever is in the container is removed.
     */
    private void setShowFragment(BaseFragment fragment, boolean isAddFragment) {
        if (isAddFragment) {
            mControlPlayView.setVisibility(View.GONE);
            addFragment(fragment, false);
        } else {
            mControlPlayView.setVisibility(View.VISIBLE);
            clearAddFrament();
        }
    }

    private void clearAddFrament() {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BaseFragment removeFragment = (BaseFragment) fragmentManager
                .findFragmentById(R.id.right_container);
        // If the container is empty, nothing is committed, so calling this in play mode has no
        // effect.
        if (removeFragment == null) {
            return;
        }
        fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.right_out);
        fragmentTransaction.remove(removeFragment);
        fragmentTransaction.commit();
    }

    private void addFragment(BaseFragment fragment, boolean isBackStack) {
        // A true result from checkTime drops this request, which throttles repeated opens. The
        // queue tab and the controls then stay as they were before the tap.
        if(mClickTimeCheck.checkTime()){
            mTvQueue.setSelected(false);
            mControlPlayView.setVisibility(View.VISIBLE);
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.right_out);
        // setShowFragment passes false, so the queue panel replaces any earlier panel and is never
        // put on the back stack.
        if (!isBackStack) {
            fragmentTransaction.replace(R.id.right_container, fragment);
        } else {
            fragmentTransaction.add(R.id.right_container, fragment);
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // action.play.view resets to play mode, a play-type change may close the activity, and
            // an empty playlist clears the art.
            switch (action) {
                case "com.renmeren.roseqobuz.current.play.view":
                    setMode(PLAY_VIEW_TYPE.PLAY);
                    break;
                case "com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE":
                    if (intent.getExtras() != null) {
                        Bundle args = intent.getExtras();
                        // The parcelable under "currentState" carries the play type reported by
                        // the remote-control side.
                        CurrentStateItem currentStateItem = (CurrentStateItem) args.getParcelable("currentState");
                        // Close the player when another source (not Qobuz) takes over playback
                        if (currentStateItem != null
                                && !currentStateItem.getPlayType().equals(ControlConst.PLAY_TYPE.NONE.toString())
                                && !currentStateItem.getPlayType().equals(ControlConst.PLAY_TYPE.QOBUZ.toString())) {
                            getActivity().finish();
                        }
                    }
                    break;
                case "com.renmeren.roseqobuz.action.qubuz.playlist.empty":
                    // Passing null resets mAlbumArtUrl and puts the plain background back, in
                    // addition to updating the thumbnail with no track.
                    initThumbnail(null);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_queue:
                // The tab toggles the in-screen queue panel, while iv_queue below broadcasts a
                // request for the total queue screen instead.
                setMode(PLAY_VIEW_TYPE.QUEUE);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_vu_meter:
                Utils.goVuMeter(mContext,false);
                break;
            case R.id.iv_equalizer:
                Utils.goEqualizer(mContext);
                break;
            case R.id.iv_home:
                // The home request goes through a single service action, and the BR_KEY extra
                // names the command to run.
                Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_SERVICE");
                intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.iv_queue:
                mContext.sendBroadcast(new Intent().setAction("com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_QUEUE"));
                break;
        }
    }

    private Runnable backKeyHideRunable = new Runnable() {
        @Override
        public void run() {
            // Only hides the button. Showing it again is left to the panel tap handler.
            if(mIvBack.getVisibility() == View.VISIBLE){
                mIvBack.setVisibility(View.GONE);
            }
        }
    };

    /**
     * QUEUE flips the tab. Selecting it opens a new CurQueueFragment, and deselecting it removes
     * the panel. If the throttle rejects an open, addFragment deselects the tab and shows the
     * controls again. Every other type deselects the tab, shows the controls and removes the
     * panel.
     */
    public void setMode(PLAY_VIEW_TYPE type){
        switch (type) {
            default:
                mControlPlayView.setVisibility(View.VISIBLE);
                mTvQueue.setSelected(false);
                // A null fragment is fine here because the false branch of setShowFragment never
                // uses it.
                setShowFragment(null, false);
                break;
            case QUEUE:
                mTvQueue.setSelected(!mTvQueue.isSelected());
                setShowFragment(new CurQueueFragment(), mTvQueue.isSelected());
                break;
        }
    }
}

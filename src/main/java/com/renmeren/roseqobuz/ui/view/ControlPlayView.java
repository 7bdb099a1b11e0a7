/*
 * Shows the track that a shared QobuzMediaPlayService is playing and forwards the user's playback
 * commands to it through the service's ServiceStub binder. When the view is attached it registers
 * a broadcast receiver, and each playback broadcast either redraws the whole view through
 * setCurrentPlay or updates one part of it. A Handler message repeats every 500 ms while the play
 * button is selected, refreshing the elapsed time and the seek bar. Clicks and seek-bar releases
 * call binder methods directly. Every path returns early until setService has supplied a service
 * with a binder.
 */
package com.renmeren.roseqobuz.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.ClickTimeCheckManager;
import com.renmeren.roseqobuz.common.RoseWareSharedProvider;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;
import com.renmeren.roseqobuz.ui.activity.MusicTrackInfoActivity;
import com.renmeren.roseqobuz.ui.listener.onControlPlayAttachFinish;
import com.renmeren.roseqobuz.utils.KtUtils;
import com.renmeren.roseqobuz.utils.LogUtil;
import com.renmeren.roseqobuz.utils.Utils;

import java.util.ArrayList;

import mbanje.kurt.fabbutton.FabButton;

public class ControlPlayView extends RelativeLayout implements View.OnClickListener {
    /**
     * Static, so every ControlPlayView instance reads the same service; setService replaces it for
     * all of them at once.
     */
    public static QobuzMediaPlayService mService = null;
    private String TAG = ControlPlayView.class.getSimpleName();
    private ImageView mIvQobuzIco;
    private TextView mTvCurrentTitle;
    private TextView mTvAudioQuality;
    private TextView mTvAudioQualityOrg;
    private TextView mTvAtristName;
    private SeekBar mSeekBar;
    private TextView mTvPlayingTime;
    private TextView mTvTotalTime;
    private ImageView mIvFavorite;
    private ImageView mIvShuffle;
    private ImageView mIvRepeat;
    private FabButton mPlayBtn;
    /**
     * Seek target in the same milliseconds scale as binder.position(); it is reset to 0 when a
     * touch starts, updated by each progress change, and passed to binder.seek when the touch
     * ends.
     */
    private int mPosOverride = 0;
    private BroadcastReceiver mIntentReceiver;
    private Context mContext;
    private ClickTimeCheckManager mClickTimeCheck;
    /**
     * Set only inside the runnable that showLoading posts, so it changes after the current message
     * finishes; while it is true, clicks on the play button are ignored.
     */
    private boolean mIsLoading = false;
    /**
     * Delay in milliseconds between progress refreshes posted by startCheckTimer.
     */
    private final int CHECK_PERION = 500;
    /**
     * Taken from the "isCache" value of the service's current state item and shown as the selected
     * state of the app icon.
     */
    private boolean mIsCache;
    private onChangeListener mChangeListener;
    private boolean isQueueControlView;
    onControlPlayAttachFinish listener;

    /**
     * Values that the first ThumbStyle attribute can take; only LARGE changes the layout choice in
     * init, and SMALL is used when the attribute is absent.
     */
    private static int DEFAULT = 1;
    private static int LARGE = 2;


    private static int SMALL = 0;
    private ImageView mIvAudioQuality;
    /**
     * initAttrs must run before init because init chooses the layout from this value; the
     * one-argument constructor never sets it, so it stays SMALL.
     */
    private int mFrameType = 0;
    /**
     * Looked up only for LARGE layouts and otherwise stays null, which is why setCurrentPlay
     * checks it before use.
     */
    private ImageView mIvHires;

    // Periodically refreshes the play time and progress while playing
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 0 is the only message this handler receives; it is posted by startCheckTimer
            // and setUiUpdate.
            if (mService == null) return;
            QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub) mService.getBinder();
            if (binder == null) return;

            // Position and duration are in milliseconds and are divided by 1000 for secToTime,
            // e.g. a position of 65432 ms becomes 65 seconds.
            int playingTime = (int) binder.position();
            if (playingTime >= 0) {
                mTvPlayingTime.setText(Utils.secToTime(playingTime / 1000));
                mTvTotalTime.setText(Utils.secToTime(binder.duration() / 1000));

                // The max is set here only while it is 0, which is the state after initData;
                // setCurrentPlay otherwise sets it on every redraw.
                if (mSeekBar.getMax() == 0) {
                    mSeekBar.setMax((int) binder.duration());
                }
                // Secondary progress is the position plus getBuf() times 1000, e.g. 30000 + 5 *
                // 1000 = 35000.
                mSeekBar.setSecondaryProgress(playingTime + (binder.getBuf() * 1000));
                mSeekBar.setProgress(playingTime);
            }

            // The loop reschedules itself only while the button shows pause and the view is
            // attached, so pausing or detaching ends it without any explicit removal.
            if (mPlayBtn.isSelected() && isAttachedToWindow()) {
                startCheckTimer();
            }
        }
    };

    public static void setService(QobuzMediaPlayService service) {
        mService = service;
    }

    public QobuzMediaPlayService getService() {
        return mService;
    }

    public void setChangeListener(onChangeListener listener) {
        this.mChangeListener = listener;
    }

    public void setListener(onControlPlayAttachFinish listener) {
        this.listener = listener;
    }

    public ControlPlayView(Context context) {
        super(context);
        init(context);
    }

    public ControlPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init(context);
    }

    public ControlPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }

    /**
     * Reads index 0 of ThumbStyle, defaulting to SMALL, and recycles the TypedArray once the value
     * has been copied out.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ThumbStyle, 0, 0);

        mFrameType = a.getInteger(0, SMALL);
        a.recycle();
    }

    private void init(Context context) {
        LogUtil.logD(TAG, "init");
        mContext = context;
        // A LARGE frame chooses among three layouts by the saved play-info mode: 1 gives default,
        // 2 gives big, and any other value gives cus_play_view. Each layout needs the ids looked
        // up below, because most of those views are used without null checks.
        if (mFrameType == LARGE) {
            int fWork = RoseWareSharedProvider.getPlayInfoMode(context);
            switch (fWork) {
                case 1:
                    LayoutInflater.from(mContext).inflate(R.layout.cus_play_default_view, this, true);
                    break;
                case 2:
                    LayoutInflater.from(mContext).inflate(R.layout.cus_play_big_view, this, true);
                    break;
                default:
                    LayoutInflater.from(mContext).inflate(R.layout.cus_play_view, this, true);
                    break;
            }

            mIvHires = findViewById(R.id.iv_hires);

        } else {
            // Only the small layout wires iv_expan, whose click asks for the full player.
            LayoutInflater.from(context).inflate(R.layout.custom_control_play, this, true);
            this.findViewById(R.id.iv_expan).setOnClickListener(this);
        }

        mIvQobuzIco = findViewById(R.id.app_icon);
        mTvCurrentTitle = findViewById(R.id.tv_current_title);
        mTvAudioQuality = findViewById(R.id.tv_audioQuality);
        mTvAudioQualityOrg = findViewById(R.id.tv_audioQuality_org);
        mTvAtristName = findViewById(R.id.tv_current_artistnm);
        mTvPlayingTime = findViewById(R.id.tv_play_time);
        mTvTotalTime = findViewById(R.id.tv_duration_time);

        mIvShuffle = findViewById(R.id.iv_shuffle);
        mIvRepeat = findViewById(R.id.iv_repeat);
        mIvShuffle.setOnClickListener(this);
        mIvRepeat.setOnClickListener(this);

        mTvCurrentTitle.setSelected(true);
        mSeekBar = findViewById(R.id.sb_play_progress);
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        mIvFavorite = findViewById(R.id.iv_favorite);
        mIvAudioQuality = findViewById(R.id.iv_audio_quality);

        mPlayBtn = findViewById(R.id.play_btn);
        mPlayBtn.setOnClickListener(this);

        // One state-list drawable serves as both FabButton icons, so the selected state alone
        // decides whether pause or play is drawn; the rest of the class treats
        // mPlayBtn.isSelected() as meaning that playback is running.
        Drawable drawable = setImageSelector();
        mPlayBtn.setIcon(drawable, drawable);
        mPlayBtn.setColor(getResources().getColor(R.color.transparent));
        // Shuffle and repeat clicks act only when checkTime() returns false.
        mClickTimeCheck = new ClickTimeCheckManager(300);

        mIvFavorite.setOnClickListener(this);
        findViewById(R.id.iv_prev).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_playlist).setOnClickListener(this);
        findViewById(R.id.iv_queue).setOnClickListener(this);
        findViewById(R.id.iv_info).setOnClickListener(this);
    }

    public void setQueueControlView(boolean isQueueControlView) {
        this.isQueueControlView = isQueueControlView;
    }

    private Drawable setImageSelector() {
        Bitmap pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.music_ico_pause);
        Bitmap playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.music_ico_play);
        BitmapDrawable pauseDrawable = new BitmapDrawable(getResources(), pauseBitmap);
        BitmapDrawable playDrawable = new BitmapDrawable(getResources(), playBitmap);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, and the empty state set matches
        // everything, so it has to be added last or the pause image would never appear.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pauseDrawable);//selected
        stateListDrawable.addState(new int[]{}, playDrawable);  //default

        return stateListDrawable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerIntent();
        setCurrentPlay();

        if (mService != null) {
            QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub) mService.getBinder();

            if (listener != null && binder != null) {
                listener.onFinish(binder.getCurrentPlay());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting the field to null makes registerIntent build a fresh receiver on the next
        // attach.
        if (mIntentReceiver != null) {
            mContext.unregisterReceiver(mIntentReceiver);
            mIntentReceiver = null;
        }
    }

    /**
     * true posts an immediate refresh, which keeps repeating only while the play button is
     * selected; false cancels any pending refresh.
     */
    public void setUiUpdate(boolean isUpdate) {
        if (isUpdate) {
            mHandler.sendEmptyMessageDelayed(0, 0);
        } else {
            mHandler.removeMessages(0);
        }
    }

    public void registerIntent() {
        LogUtil.logD(TAG, "registerIntent");
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.renmeren.roseqobuz.state.play");
        iFilter.addAction("com.renmeren.roseqobuz.state.play.ready");
        iFilter.addAction("com.renmeren.roseqobuz.action.qubuz.playlist.empty");
        iFilter.addAction("queue.shuffle.change");
        iFilter.addAction("queue.cycle.change");
        iFilter.addAction("com.renmeren.common.ACTION_ROSE_QUEUE_LAST_SONG_PLAY_STOP");
        // The receiver is created once and then reused, and only the filter is rebuilt on each
        // call.
        if (mIntentReceiver == null) mIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;

                switch (intent.getAction()) {
                    // Starts the play button's progress ring; a later state broadcast turns it
                    // off.
                    case "com.renmeren.roseqobuz.state.play.ready":
                        showLoading(true);
                        break;
                    case "com.renmeren.roseqobuz.state.play":
                        // The "state" extra selects what to update; apart from the early return
                        // when the binder is null, every state ends with a full setCurrentPlay
                        // redraw.
                        String playState = intent.getStringExtra("state");
                        showLoading(false);
                        QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub) mService.getBinder();

                        if (binder == null) return;

                        switch (playState) {
                            case "play.start":
                                showLoading(false);
                                break;
                            case "buffer":
                                showLoading(true);
                                break;
                            // Play and pause are treated the same: the button state comes from
                            // binder.isPlaying(), not from the extra, which also corrects the
                            // guess made in onClick.
                            case "play":
                            case "pause":
                                showLoading(false);
                                if (binder.isPlaying()) {
                                    mPlayBtn.setSelected(true);
                                    startCheckTimer();
                                } else {
                                    mPlayBtn.setSelected(false);
                                }

                                if (listener != null && binder != null) {
                                    listener.onFinish(binder.getCurrentPlay());
                                }
                                break;
                            case "completion":

                                break;
                            case "shuffle_change":
                            case "toggle_change":
                                setRepeatShuffle();
                                break;
                            case "fav_change":
                                updateFavorite();
                                break;
                        }
                        setCurrentPlay();
                        break;
                    case "queue.shuffle.change":
                    case "queue.cycle.change":
                        setRepeatShuffle();
                        break;
                    case "com.renmeren.common.ACTION_ROSE_QUEUE_LAST_SONG_PLAY_STOP":
                        setCurrentPlay();
                        break;
                    // An emptied playlist resets every field through initData instead of asking
                    // the service.
                    case "com.renmeren.roseqobuz.action.qubuz.playlist.empty":
                        initData();
                        break;
                }
            }
        };

        mContext.registerReceiver(mIntentReceiver, iFilter);
    }

    /**
     * Leaves the seek bar max at 0 so that the next handler tick takes the duration again.
     */
    private void initData() {
        mTvCurrentTitle.setText(mContext.getResources().getString(R.string.emptyplaylist));
        mIvAudioQuality.setVisibility(View.GONE);
        mIvQobuzIco.setBackgroundResource(0);
        mTvAudioQuality.setText("");
        mTvAudioQualityOrg.setText("");
        mTvAtristName.setText("");
        mTvPlayingTime.setText(Utils.secToTime(0));
        mTvTotalTime.setText(Utils.secToTime(0));
        mSeekBar.setMax(0);
        mSeekBar.setProgress(0);
        mPlayBtn.setSelected(false);
    }

    /**
     * Shuffle is shown as selected only for mode 1; repeat modes 0, 1 and 2 choose
     * music_ico_all_2, _1 and _3, and any other value keeps the icon already shown.
     */
    private void setRepeatShuffle() {
        if (mService == null) return;
        mIvShuffle.setSelected(mService.getShuffleMode() == 1);
        switch (mService.getRepeatMode()) {
            case 0:
                mIvRepeat.setBackgroundResource(R.drawable.music_ico_all_2);
                break;
            case 1:
                mIvRepeat.setBackgroundResource(R.drawable.music_ico_all_1);
                break;
            case 2:
                mIvRepeat.setBackgroundResource(R.drawable.music_ico_all_3);
                break;
        }
    }

    private void setCurrentPlay() {
        // Pulls the whole view state from the service in a fixed order: cache flag, title, track
        // info, quality icons, play button, progress, then the change listener and the repeat and
        // shuffle icons.
        if (mService == null) return;
        QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub) mService.getBinder();
        if (binder == null) return;

        LogUtil.logD(TAG, "Control play Broadcast");

        QobuzTrack track = null;

        if (mIvQobuzIco != null) {
            CurrentStateItem currentStateItem = mService.currentStateItem();
            if (currentStateItem != null) {
               mIsCache = Utils.isCheckStateItemValue(currentStateItem, "isCache");
                mIvQobuzIco.setSelected(mIsCache);
            }
        }

        // An empty title means there is nothing to play, so the placeholder text is shown and the
        // quality icon is hidden.
        if (binder.currentPlayTitle().length() == 0) {
            mTvCurrentTitle.setText(mContext.getResources().getString(R.string.emptyplaylist));
            mIvAudioQuality.setVisibility(View.GONE);
        } else {
            mTvCurrentTitle.setText(binder.currentPlayTitle());
        }

        String sampleRate = "";
        String formatTitle = "";
        String artNm = "";
        track = binder.getCurrentPlay();
        if (track != null) {
            // Track info has the form "<first part>@<second part>"
            String[] trackInfo = binder.getTrackInfo().split("@");
            // For a track info of "A@B" this gives sampleRate "A, " and formatTitle "B"; without
            // an '@' the whole string becomes sampleRate and formatTitle is empty, and any parts
            // after the second are dropped.
            sampleRate = trackInfo.length == 1 ? binder.getTrackInfo() : (trackInfo[0] + ", ");
            formatTitle = trackInfo.length == 1 ? "" : trackInfo[1];
            artNm = KtUtils.Companion.getArtistNm(track);

            if (mService != null) {
                CurrentStateItem item = mService.currentStateItem();

                if (item != null) {
                    updateFavorite();
                    mIvAudioQuality.setVisibility(View.VISIBLE);
                    // ui_state values 2, 1 and 3 choose the mqa, mqa_o and mqa_stu icons, and 0
                    // hides the icon; any other value leaves it visible with its previous
                    // background.
                    switch (item.getUi_state()) {
                        case 2:
                            mIvAudioQuality.setBackgroundResource(R.drawable.mqa_ico);
                            break;
                        case 1:
                            mIvAudioQuality.setBackgroundResource(R.drawable.mqa_o_ico);
                            break;
                        case 3:
                            mIvAudioQuality.setBackgroundResource(R.drawable.mqa_stu_ico);
                            break;
                        case 0:
                            mIvAudioQuality.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    mIvAudioQuality.setVisibility(View.GONE);
                }

                if (mIvHires != null) {
                    mIvHires.setVisibility(mService.isHiresAudio() ? View.VISIBLE : View.GONE);
                }
            }
        }

        // When there is no current track, these three texts are cleared to empty strings.
        mTvAudioQuality.setText(sampleRate);
        mTvAudioQualityOrg.setText(formatTitle);
        mTvAtristName.setText(artNm);

        // Starting the timer here keeps the refresh loop running after each redraw while playback
        // continues.
        if (binder.isPlaying()) {
            mPlayBtn.setSelected(true);
            startCheckTimer();
        } else {
            mPlayBtn.setSelected(false);
        }
        // Unlike the handler, this sets the max every time, because the track and its duration may
        // have changed since the last redraw.
        int currentTime = (int) binder.position();
        if (currentTime >= 0) {
            mTvPlayingTime.setText(Utils.secToTime(currentTime / 1000));
            mTvTotalTime.setText(Utils.secToTime(binder.duration() / 1000));
            mSeekBar.setMax((int) binder.duration());
            mSeekBar.setSecondaryProgress(currentTime + (binder.getBuf() * 1000));
            mSeekBar.setProgress(currentTime);
        }

        // The listener may receive null when the binder has no current track.
        if (mChangeListener != null) {
            mChangeListener.onChange(track);
        }

        setRepeatShuffle();
    }

    /**
     * Removing first keeps at most one refresh pending; repeated calls only move that refresh 500
     * ms further out.
     */
    private void startCheckTimer() {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, CHECK_PERION);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until both the service and its binder exist.
        if (mService == null) return;
        QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub) mService.getBinder();
        if (binder == null) return;
        switch (v.getId()) {
            // The FabButton's ring and circle ids are handled the same way as the button itself.
            case R.id.fabbutton_ring:
            case R.id.fabbutton_circle:
            case R.id.play_btn:
                LogUtil.logD(TAG, "play : " + mPlayBtn.isSelected());
                // The button is toggled before the service confirms the change; starting playback
                // also shows the spinner and the timer, and later play or pause broadcasts reset
                // the button from isPlaying().
                if (!mIsLoading) {
                    if (!mPlayBtn.isSelected()) {
                        mPlayBtn.setSelected(true);
                        showLoading(true);
                        startCheckTimer();
                        binder.pause_play();
                    } else {
                        mPlayBtn.setSelected(false);
                        binder.pause();
                    }
                }
                break;
            case R.id.iv_shuffle:
                if (!mClickTimeCheck.checkTime()) toggleShuffle();
                break;
            case R.id.iv_repeat:
                if (!mClickTimeCheck.checkTime()) cycleRepeat();
                break;
            case R.id.iv_prev:
                // Previous, next, favorite and playlist clicks do nothing while the binder's
                // playlist is empty; previous and next show the spinner until a state broadcast
                // clears it.
                if (binder.getPlayList().size() == 0) return;
                showLoading(true);
                binder.prev();
                break;
            case R.id.iv_next:
                if (binder.getPlayList().size() == 0) return;
                showLoading(true);
                binder.next(0);
                break;
            case R.id.iv_favorite:
                if (binder.getPlayList().size() == 0) return;
                binder.setFavorite();
                break;
            case R.id.iv_info:
                QobuzTrack currentTrack;
                // The track info screen opens only when there is a current track, which it
                // receives as the "qobuz.track" extra.
                if ((currentTrack = binder.getCurrentPlay()) != null) {
                    Intent infoIntent = new Intent(mContext, MusicTrackInfoActivity.class);
                    infoIntent.putExtra("qobuz.track", currentTrack);
                    mContext.startActivity(infoIntent);
                }
                break;
            case R.id.iv_playlist:
                if (binder.getPlayList().size() == 0) return;
                // Only the current track is offered for adding to a playlist, wrapped in a list of
                // one.
                ArrayList<QobuzTrack> tracks = new ArrayList<>();
                tracks.add(binder.getCurrentPlay());
                KtUtils.Companion.checkPlaylistAdd(mContext, tracks, null);
                break;
            case R.id.iv_expan:
                // Asks for the full player by broadcast, and only from a non-LARGE frame while a
                // title is present.
                if (mFrameType != LARGE) {
                    if (binder.currentPlayTitle() != null && binder.currentPlayTitle().length() != 0) {
                        mContext.sendBroadcast(new Intent().setAction("com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_PLAYER"));
                    }
                }
                break;

        }
    }

    public void toggleShuffle() {
        if (mService == null) return;
        mService.toggleShuffle();
    }

    public void cycleRepeat() {
        if (mService == null) return;
        mService.cycleRepeat();
    }

    /**
     * Posts to a new Handler on the calling thread's looper, so the ring and mIsLoading change
     * after the caller returns rather than during the call.
     */
    protected void showLoading(final boolean isStart) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isStart) {
                    mPlayBtn.showProgress(true);
                    mIsLoading = true;
                } else {
                    mPlayBtn.showProgress(false);
                    mIsLoading = false;
                }
            }
        });
    }

    /**
     * Dragging only records the target value; the service is asked to seek once, when the touch is
     * released.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            mPosOverride = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mPosOverride = 0;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mService == null) return;
            QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub) mService.getBinder();
            if (binder == null) return;
            LogUtil.logD(TAG, "Progress Seek handler mPosOverride : " + mPosOverride + ", real time : " + Utils.secToTime(mPosOverride / 1000));
            // The progress value is passed unchanged, so it is in the same millisecond scale that
            // the bar's max and progress are set in.
            binder.seek(mPosOverride);
        }
    };

    /**
     * Shows the binder's favorite count on the favorite icon; it is called from setCurrentPlay and
     * from the fav_change broadcast.
     */
    public void updateFavorite() {
        if (mService == null) return;
        QobuzMediaPlayService.ServiceStub binder = (QobuzMediaPlayService.ServiceStub) mService.getBinder();
        if (binder == null) return;
        Utils.setFavCnt(mIvFavorite, binder.getFavCnt());
    }

    /**
     * Called at the end of every setCurrentPlay with the current track, which may be null.
     */
    public interface onChangeListener {
        void onChange(QobuzTrack track);
    }
}

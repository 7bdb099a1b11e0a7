/*
 * A compact now-playing bar that shows the current track's title and artist and a play/pause
 * toggle, reading everything from a playback service shared by every instance through a static
 * setter. When attached to a window it registers a broadcast receiver for loading, play-state and
 * empty-playlist actions and refreshes at once; on detach it unregisters that receiver. Each
 * refresh and click casts the service's binder to its stub and does nothing if the service or stub
 * is null. Tapping the toggle pauses or resumes, and tapping the bar opens the current-play
 * screen, both only when a title exists.
 */
package com.renmeren.roseqobuz.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;
import com.renmeren.roseqobuz.ui.activity.CurrentPlayActivity;
import com.renmeren.roseqobuz.utils.KtUtils;

public class PlayTitleView extends RelativeLayout implements View.OnClickListener {
    private String TAG = PlayTitleView.class.getSimpleName();
    private Context mContext;
    private ProgressBar mPbLoading;
    private TextView mTvPlayingTitle;
    private TextView mTvPlayingArtist;
    private ImageView mIvPlay;
    private View mView;
    /**
     * Static, so setService must run before a view attaches for its first refresh to show
     * anything; until then every update and click returns early.
     */
    private static QobuzMediaPlayService mService;
    public PlayTitleView(Context context) {
        super(context);
        init(context);
    }

    public PlayTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static void setService(QobuzMediaPlayService pService) {
        mService = pService;
    }

    private void init(Context context) {
        mContext = context;
        // With attachToRoot true the layout's children are added to this view and the returned
        // root is this view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.cus_play_title, this, true);
        mPbLoading = mView.findViewById(R.id.pb_top_loading);
        mTvPlayingTitle = mView.findViewById(R.id.tv_playing_title);
        mTvPlayingArtist = mView.findViewById(R.id.tv_playing_artist);
        mIvPlay = mView.findViewById(R.id.iv_play);
        mIvPlay.setOnClickListener(this);

        LinearLayout mLlPlayView = mView.findViewById(R.id.ll_play_view);
        mLlPlayView.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerIntent();

        playTitleUpdate(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIntentReceiver != null) {
            mContext.unregisterReceiver(mIntentReceiver);
            mIntentReceiver = null;
        }
    }


    /**
     * Set in registerIntent and cleared on detach, so the null check there prevents a second
     * unregister.
     */
    private BroadcastReceiver mIntentReceiver;
    public void registerIntent() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renmeren.roseqobuz.state.play");
        intentFilter.addAction("com.renmeren.roseqobuz.state.play.ready");
        intentFilter.addAction("com.renmeren.roseqobuz.action.qubuz.playlist.empty");

        // An existing receiver is reused, but the registration below still runs on every call.
        if(mIntentReceiver == null) mIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null) {
                    switch (intent.getAction()) {
                        case "com.renmeren.roseqobuz.state.play.ready":
                            // A loading broadcast only shows the spinner; the following play-state
                            // broadcast hides it again and refreshes the labels.
                            mPbLoading.setVisibility(VISIBLE);
                            break;
                        case "com.renmeren.roseqobuz.state.play":
                            String state = intent.getStringExtra("state");
                            mPbLoading.setVisibility(GONE);
                            playTitleUpdate(true);
                            break;
                        case "com.renmeren.roseqobuz.action.qubuz.playlist.empty":
                            playTitleUpdate(true);
                            break;
                    }
                }
            }
        };

        mContext.registerReceiver(mIntentReceiver, intentFilter);
    }

    /**
     * With bChange true the title and artist are rewritten; the play icon's selected state is
     * refreshed either way. If a title exists but getCurrentPlay returns null, the labels keep
     * their previous text.
     */
    private void playTitleUpdate(boolean bChange) {
        if (null == mService) {
            return;
        }

        QobuzMediaPlayService.ServiceStub serviceStub = (QobuzMediaPlayService.ServiceStub) mService.getBinder();
        if (serviceStub == null) return;
        if (bChange) {
            // An empty current title is treated as an empty playlist, showing the placeholder
            // string and clearing the artist.
            if (0 == serviceStub.currentPlayTitle().length()) {
                mTvPlayingTitle.setText(mContext.getResources().getString(R.string.emptyplaylist));
                mTvPlayingArtist.setText("");
            } else {
                QobuzTrack track = serviceStub.getCurrentPlay();
                if (track != null) {
                    mTvPlayingTitle.setText(track.getTitle());
                    mTvPlayingArtist.setText(KtUtils.Companion.getArtistNm(track));
                }
            }
        }
        // Selected marks the paused look: isPlaying false gives selected true.
        mIvPlay.setSelected(!serviceStub.isPlaying());
    }

    @Override
    public void onClick(View v) {
        QobuzMediaPlayService.ServiceStub serviceStub;

        switch(v.getId()) {
            case R.id.iv_play:
                if (null == mService) return;
                serviceStub = (QobuzMediaPlayService.ServiceStub) mService.getBinder();
                if (serviceStub == null) return;
                // With no current title there is nothing to pause or resume, so the tap is
                // ignored.
                if (0 == serviceStub.currentPlayTitle().length()) {
                    return;
                }
                // The icon is set before the service call to match the state that call produces:
                // playing leads to pause and selected true, paused leads to resume and selected
                // false.
                if (serviceStub.isPlaying()) {
                    mIvPlay.setSelected(true);
                    serviceStub.pause();
                } else {
                    mIvPlay.setSelected(false);
                    serviceStub.pause_play();
                }
                break;
            case R.id.ll_play_view:
                if (null == mService) return;
                serviceStub = (QobuzMediaPlayService.ServiceStub) mService.getBinder();
                if (serviceStub == null) return;
                // The full-screen player is opened only when a track title is present.
                if (0 == serviceStub.currentPlayTitle().length()) {
                    return;
                }

                Intent intent = new Intent(mContext, CurrentPlayActivity.class);
                // Tells the opened activity that it was launched from this top bar.
                intent.putExtra("playtitle.isTop", true);
                mContext.startActivity(intent);
                break;
        }
    }

}

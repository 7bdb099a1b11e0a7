/*
 * Shows the current track's title, artist and play state in a strip, read from
 * QobuzMediaPlayService through the binder held in ControlPlayView.mService. While resumed it
 * listens for three broadcasts: play.ready turns the button's spinner on, play turns it off and
 * refreshes the strip, and playlist.empty refreshes it. playTitleUpdate does nothing until the
 * service is bound. A tap opens CurrentPlayActivity with playtitle.isTop set, only when a title is
 * queued.
 */
package com.renmeren.roseqobuz.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseFragment;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;
import com.renmeren.roseqobuz.ui.activity.CurrentPlayActivity;
import com.renmeren.roseqobuz.ui.view.ControlPlayView;
import com.renmeren.roseqobuz.ui.view.CustomPlayView;
import com.renmeren.roseqobuz.utils.KtUtils;

/**
 * Now-playing strip in the tab headers (fragment twin of PlayTitleView): current title and artist,
 * the play button (CustomPlayView sends the play key itself) and its spinner. Tapping the strip
 * opens CurrentPlayActivity on the queue screen. The receiver lives from onResume to onPause.
 */
public class TrackPlayTitleInfoFragment extends BaseFragment implements View.OnClickListener {
    private CustomPlayView mPlayBtn;
    private TextView mTvPlayingTitle;
    private TextView mTvPlayingArtist;
    private BroadcastReceiver mIntentReceiver;

    @Override
    protected int getInflateResourceId() {
        return R.layout.fragment_track_playtitle;
    }

    @Override
    protected void init() {
        // The receiver and playTitleUpdate use these fields without null checks.
        mPlayBtn = mView.findViewById(R.id.play_btn);
        mTvPlayingTitle = mView.findViewById(R.id.tv_playing_title);
        mTvPlayingArtist = mView.findViewById(R.id.tv_playing_artist);
        mView.findViewById(R.id.ll_play_view).setOnClickListener(this);
    }

    @Override
    public void onChangeFragment() { }

    @Override
    public void onResume() {
        super.onResume();
        registerIntent();
        // Broadcasts sent while paused were missed because the receiver was unregistered, so the
        // strip is refreshed from the service here.
        playTitleUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIntentReceiver != null) {
            mContext.unregisterReceiver(mIntentReceiver);
            // Nulling the field lets registerIntent build a fresh receiver on the next resume, as
            // it only creates one when the field is null.
            mIntentReceiver = null;
        }
    }

    private void registerIntent() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renmeren.roseqobuz.state.play");
        intentFilter.addAction("com.renmeren.roseqobuz.state.play.ready");
        intentFilter.addAction("com.renmeren.roseqobuz.action.qubuz.playlist.empty");

        if (mIntentReceiver == null) mIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                switch (intent.getAction()) {
                    case "com.renmeren.roseqobuz.state.play.ready":
                        // A track is loading, so the spinner stays on until the play state
                        // broadcast turns it off.
                        mPlayBtn.showProgress(true);
                        break;
                    case "com.renmeren.roseqobuz.state.play":
                        mPlayBtn.showProgress(false);
                        playTitleUpdate();
                        break;
                    case "com.renmeren.roseqobuz.action.qubuz.playlist.empty":
                        playTitleUpdate();
                        break;
                }
            }
        };
        mContext.registerReceiver(mIntentReceiver, intentFilter);
    }

    private QobuzMediaPlayService.ServiceStub getServiceStub() {
        // Returns null until the service is bound; both callers then do nothing.
        if (ControlPlayView.mService == null) return null;
        return (QobuzMediaPlayService.ServiceStub) ControlPlayView.mService.getBinder();
    }

    private void playTitleUpdate() {
        QobuzMediaPlayService.ServiceStub serviceStub = getServiceStub();
        if (serviceStub == null) return;
        // An empty title counts as an empty playlist: it shows emptyplaylist and clears the
        // artist. With a title but a null current track, both texts keep their previous values.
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
        // As in PlayTitleView: selected means not playing.
        mPlayBtn.setSelected(!serviceStub.isPlaying());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_play_view) {
            QobuzMediaPlayService.ServiceStub serviceStub = getServiceStub();
            // With nothing queued, taps are ignored.
            if (serviceStub == null || 0 == serviceStub.currentPlayTitle().length()) return;
            Intent intent = new Intent(mContext, CurrentPlayActivity.class);
            intent.putExtra("playtitle.isTop", true);
            mContext.startActivity(intent);
        }
    }
}

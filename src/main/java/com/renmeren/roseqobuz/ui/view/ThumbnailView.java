/*
 * Shows one cover thumbnail with a title, a hi-res badge, a favorite control and a loading
 * spinner, all inflated into this RelativeLayout. While attached to a window it listens for app
 * broadcasts. In top mode it follows playback, redrawing title and cover when a track starts or
 * clearing them when the playlist empties. Otherwise it only resets the favorite control's
 * requesting state after a favorite is created. setIsTop picks the mode, and the receiver is
 * registered on attach and released on detach.
 */
package com.renmeren.roseqobuz.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.data.QobuzModeItem;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.service.QobuzMediaPlayService;
import com.renmeren.roseqobuz.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThumbnailView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;

    private ImageView mIvFeed;
    private ProgressBar mPbLoading;
    private TextView mTvTitle;
    private CusFavoriteView mCusFavoriteView;
    private ImageView mIvHires;

    private boolean mNetworkRequesting;

    /**
     * Created lazily by registerIntent and set back to null on detach, so each attach after a
     * detach builds a fresh receiver.
     */
    private BroadcastReceiver mIntentReceiver;
    private String TAG = "ThumbnailView";

    public ThumbnailView(Context context) {
        super(context);
        init(context);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init(context);
    }

    public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }

    /**
     * Static, so one service reference is shared by every ThumbnailView instance, and setService
     * replaces it for all of them.
     */
    public static QobuzMediaPlayService mService;
    public static void setService(QobuzMediaPlayService service) {
        mService = service;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ThumbStyle, 0, 0);

        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering here and unregistering in onDetachedFromWindow ties the receiver's lifetime
        // to the view's time in a window.
        registerIntent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check makes a detach without a prior registration a no-op, and nulling
        // afterwards keeps the same receiver from being unregistered twice.
        if (mIntentReceiver != null) {
            mContext.unregisterReceiver(mIntentReceiver);
            mIntentReceiver = null;
        }
    }

    private void init(Context context) {
        // Kept for later use by registerIntent, onDetachedFromWindow and loadImage.
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.cus_thumbnail, this, true);

        mPbLoading = findViewById(R.id.pb_loading);
        mIvFeed = findViewById(R.id.iv_feed_thumb);
        mTvTitle = findViewById(R.id.tv_nm);
        mIvHires = findViewById(R.id.iv_hires);
        mCusFavoriteView = findViewById(R.id.cus_favorite_view);

    }

    public void registerIntent() {
        LogUtil.logD(TAG, "registerIntent");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renmeren.roseqobuz.state.play");
        intentFilter.addAction("com.renmeren.roseqobuz.action.qubuz.playlist.empty");
        intentFilter.addAction("com.renmeren.common.ACTION_FAVORITE_CREATE");
        if (mIntentReceiver == null) {
            mIntentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The handled actions depend on mIsTop when each broadcast arrives, not when
                    // the receiver was built.
                    if (mIsTop) {
                        switch (intent.getAction()) {
                            case "com.renmeren.roseqobuz.state.play":
                                // Only the play.start state redraws the view; other states of this
                                // action are ignored.
                                if (intent.getStringExtra("state").equals("play.start")) {
                                    QobuzTrack track = intent.getParcelableExtra("trackItem");
                                    updateView(track);
                                }

                                break;
                            case "com.renmeren.roseqobuz.action.qubuz.playlist.empty":
                                updateView(null);
                                break;

                        }
                    }else {
                        switch (intent.getAction()){
                            case "com.renmeren.common.ACTION_FAVORITE_CREATE" :
                                if(mCusFavoriteView != null)
                                    mCusFavoriteView.setNetworkRequesting(false);
                                break;

                        }
                    }
                }
            };
        }

        mContext.registerReceiver(mIntentReceiver, intentFilter);
    }

    /**
     * A null track clears the title and loads an empty URL. A track without a title keeps the
     * previous title. A track without album art also gets an empty URL, so a new image load starts
     * in every case.
     */
    public void updateView(QobuzTrack track) {
        String imgUrl = "";
        if (track != null) {
            if (track.getTitle() != null) {
                mTvTitle.setText(track.getTitle());
            }

            if (track.getAlbum() != null && track.getAlbum().getImage() != null) {
                imgUrl = track.getAlbum().getImage().getSmall();
            }
        } else {
            mTvTitle.setText("");
        }
        loadImage(imgUrl);
    }


    public void setScaleType(ImageView.ScaleType scaleType) {
        mIvFeed.setScaleType(scaleType);
    }

    public void visibleFavorite(int visible) {
        mCusFavoriteView.setVisibility(visible);
    }

    public void setHires(boolean isHires) {
        mIvHires.setVisibility(isHires ? VISIBLE : GONE);
    }

    public void setFavInfo(QobuzModeItem info) {
        mCusFavoriteView.setInfo(info, mPbLoading, 0);
    }

    @Override
    public void onClick(View view) {
    }

    public void updateFavorite(boolean isFav) {

    }

    public void loadImage(String url) {
        // On failure the default cover drawable is shown; thumbnail(0.70f) first loads the same
        // image at 70% of the target size as a quick preview.
        Glide.with(mContext).load(url).error(R.drawable.qobuz_default_340).
                thumbnail(0.70f).
                into(mIvFeed);
    }

    /**
     * Also decides which broadcasts the receiver acts on, besides the favorite control's
     * visibility.
     */
    private boolean mIsTop;
    public void setIsTop(boolean isTop) {
        mIsTop = isTop;
        if (mIsTop) {
            mCusFavoriteView.setVisibility(GONE);
        } else {
            mCusFavoriteView.setVisibility(VISIBLE);
        }
    }

    public boolean getIsTop() {
        return mIsTop;
    }

    /**
     * Keeps mNetworkRequesting and the spinner in step: true shows it, false hides it with GONE so
     * it takes no layout space.
     */
    protected void onRequestLoading(boolean isLoading) {
        if (isLoading) {
            mNetworkRequesting = true;
            mPbLoading.setVisibility(View.VISIBLE);
        } else {
            mNetworkRequesting = false;
            mPbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * SOURCE retention drops the annotation at compile time; it only marks int values meant to be
     * one of the constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThumbnailType {
        int NORMAL = 0;
        int CHANNEL = 1;
        int PLAY = 2;
    }
}

/*
 * Shows a small options popup for one Qobuz track and opens the chosen screen when the user
 * confirms. onCreate reads the track from the intent and sets up the views. initList attaches
 * MusicSelectAdapter to mMenuArr, then setOptMenuStr fills that list, and the adapter stores the
 * tapped row in mIndex. On confirm, the selected row's menu id picks the album list, track details
 * or artist screen, each given the track or its album or artist. Every click on the three buttons,
 * confirmed or not, closes the popup.
 */
package com.renmeren.roseqobuz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseActivity;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;
import com.renmeren.roseqobuz.common.SelectPopupItem;
import com.renmeren.roseqobuz.data.QobuzArtist;
import com.renmeren.roseqobuz.data.QobuzModeItem;
import com.renmeren.roseqobuz.data.QobuzTrack;

import java.util.ArrayList;

public class MusicTrackInfoActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = MusicTrackInfoActivity.class.getSimpleName();
    /**
     * Highlighted row, shared with the adapter. It starts at 0, so the first row, go to album, is
     * preselected.
     */
    protected int mIndex = 0;
    protected ArrayList<SelectPopupItem> mMenuArr = new ArrayList<>();
    private MusicSelectAdapter mAdapter;
    private RecyclerView mRvList;
    private boolean mIsFavorite;
    private boolean mIsUserMode;
    private String filter;
    private boolean mNetworkRequesting;
    private int mSelectPosition;
    private QobuzTrack mTrack;

    /**
     * Menu ids for the rows. onClick switches on these, not on row positions, so the optional
     * details row can be missing without shifting the meaning of the others.
     */
    protected final int GO_TO_ALBUM = 10;
    protected final int GO_TO_TRACK_DETAILES = 11;
    protected final int GO_TO_ARTIST = 12;

    public ProgressBar mPbLoading;
    private boolean isQueueFromEndMenuVisible = false;

    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
            return;
        }

        // The layout is set before the track is read. Unlike the group popup, a missing track does
        // not close this one; confirming then only closes it.
        setContentView(R.layout.activity_listview_select);
        // mTrack may be null; setOptMenuStr and onClick both check it.
        mTrack = getIntent().getParcelableExtra("qobuz.track");
        mPbLoading = findViewById(R.id.pb_loading);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.tracks));
        TextView select_ok = findViewById(R.id.tv_apply_btn);
        TextView select_cancel = findViewById(R.id.tv_cancel_btn);
        ImageView select_close = findViewById(R.id.iv_popup_close);

        select_ok.setText(R.string.confirm);
        select_cancel.setText(R.string.close);

        select_ok.setOnClickListener(this);
        select_cancel.setOnClickListener(this);
        select_close.setOnClickListener(this);

        initList();
    }

    /**
     * Hides the spinner and rebuilds the rows: go to album and go to artist always, with track
     * details between them only for a non-null, streamable track. For a track that is not
     * streamable the rows are album then artist, so position 1 maps to GO_TO_ARTIST. mAdapter must
     * already exist, since this method notifies it.
     */
    public void setOptMenuStr() {
        mMenuArr.clear();
        mPbLoading.setVisibility(View.GONE);
        mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.go_to_album), GO_TO_ALBUM));
        if (mTrack != null && mTrack.getStreamable())
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.track_details), GO_TO_TRACK_DETAILES));
        mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.go_to_artist), GO_TO_ARTIST));
        mAdapter.notifyDataSetChanged();
    }

    private void initList() {
        mRvList = findViewById(R.id.rv_select_content_list);
        ((FastScrollRecyclerView) mRvList).setFlingScrollMove(false);

        mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false));
        mAdapter = new MusicSelectAdapter(this);

        // The adapter holds mMenuArr by reference, so setOptMenuStr can fill the list afterwards
        // and notify.
        mAdapter.setData(mMenuArr);
        mRvList.setAdapter(mAdapter);
        setOptMenuStr();
    }

    /**
     * Only the confirm button, with a selected row and a loaded track, opens a screen. Every click
     * then reaches the finish at the end.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_apply_btn) {
            if (mIndex != -1 && mTrack != null) {
                switch (mMenuArr.get(mIndex).getMenuIndex()) {
                    case GO_TO_ALBUM: {
                        Intent trackListIntent = new Intent(mContext, GroupDetailActivity.class);
                        trackListIntent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ALBUM);
                        trackListIntent.putExtra("qobuz_data", mTrack.getAlbum());
                        mContext.startActivity(trackListIntent);
                        break;
                    }
                    case GO_TO_TRACK_DETAILES: {
                        Intent aboutIntent = new Intent(mContext, QobuzAboutActivity.class);
                        aboutIntent.putExtra("qobuz_data", mTrack);
                        aboutIntent.putExtra("type", QobuzAboutActivity.TYPE.TRACK);
                        mContext.startActivity(aboutIntent);
                        break;
                    }
                    // Falls back to the album's artist when the track has none, which needs
                    // getAlbum() to be non-null. If neither gives an artist, nothing opens and the
                    // popup just closes.
                    case GO_TO_ARTIST: {
                        QobuzArtist artist = mTrack.getArtist();
                        if (artist == null) {
                            artist = mTrack.getAlbum().getArtist();
                        }
                        if (artist != null) {
                            Intent groupIntent = new Intent(mContext, GroupDetailActivity.class);
                            groupIntent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ARTIST);
                            groupIntent.putExtra("qobuz_data", artist);
                            mContext.startActivity(groupIntent);
                        }
                        break;
                    }
                }
            }
        }
        finish();
    }

    /**
     * Keeps mNetworkRequesting and the spinner's visibility in step.
     */
    protected void onRequestLoading(boolean active) {
        if (active) {
            mNetworkRequesting = true;
            mPbLoading.setVisibility(View.VISIBLE);
        } else {
            mNetworkRequesting = false;
            mPbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Row adapter that writes the activity's mIndex on a tap and rebinds all rows to move the
     * highlight.
     */
    public class MusicSelectAdapter extends RecyclerView.Adapter<MusicSelectAdapter.ViewHolder> {
        private ArrayList<SelectPopupItem> mArr;
        private Context mContext;

        public MusicSelectAdapter(Context context) {
            mContext = context;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivSelect;
            public TextView tvTitle;

            public ViewHolder(View v) {
                super(v);
                ivSelect = v.findViewById(R.id.iv_select);
                tvTitle = v.findViewById(R.id.tv_title);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // May be RecyclerView.NO_POSITION (-1), which onClick treats as no
                        // selection.
                        mIndex = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public MusicSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_select_listview_item, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final SelectPopupItem item = mArr.get(position);


            // Reused holders are reset in the else branch; only the selected row takes focus.
            if (mIndex == position) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
                holder.ivSelect.setSelected(true);
                holder.itemView.requestFocus();
            } else {
                holder.tvTitle.setTextColor(Color.WHITE);
                holder.ivSelect.setSelected(false);
            }
            holder.tvTitle.setText(item.getTitle());
        }


        /**
         * Keeps mMenuArr by reference.
         */
        public void setData(ArrayList<SelectPopupItem> val) {
            mArr = val;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Zero rows until setData is called.
            return (mArr != null) ? mArr.size() : 0;
        }
    }
}

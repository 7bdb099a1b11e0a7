/*
 * Shows a popup list of actions for one track of a Qobuz track list and carries out the chosen
 * action when the confirm button is pressed. onCreate reads a QobuzModeItem from the file path in
 * the intent and the selected index, then getInfo asks for the track's favorite state; whichever
 * listener method answers calls setOptMenuStr, which fills the menu rows. Tapping a row only moves
 * the highlight held in mIndex. Confirm maps that row's action code to queued playback through
 * Utils.sendTracksPlay, a favorite toggle, opening the artist, album or detail screens, playlist
 * add or delete, or a download broadcast, all acting on mTrackArr at mSelectPosition.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.remotecontrol.define.ControlConst;
import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseActivity;
import com.renmeren.roseqobuz.common.Define;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;
import com.renmeren.roseqobuz.common.SelectPopupItem;
import com.renmeren.roseqobuz.data.QobuzArtist;
import com.renmeren.roseqobuz.data.QobuzModeItem;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.network.QobuzCall;
import com.renmeren.roseqobuz.network.QobuzResponse;
import com.renmeren.roseqobuz.utils.KtUtils;
import com.renmeren.roseqobuz.utils.Utils;

import java.util.ArrayList;

import retrofit2.Response;

public class MusicTrackOptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loading spinner; setOptMenuStr hides it, deletePlaylistTrack and onRequestLoading show it,
     * and getInfo and onMusicAddToFavorite hand it to QobuzCall.
     */
    public ProgressBar mPbLoading;

    /**
     * Intent extra key for the selected track index; the playlist delete broadcast reuses it as
     * its position key.
     */
    public static final String POSITION = "position";
    private String TAG = MusicTrackOptionActivity.class.getSimpleName();
    /**
     * Row that is highlighted and acted on by confirm; it starts at 0, so the first menu row is
     * preselected, and row taps set it from getAdapterPosition, which returns -1
     * (RecyclerView.NO_POSITION) for an unbound holder.
     */
    protected int mIndex = 0;
    /**
     * The track list read from the file named in the intent; its track items are the tracks every
     * action works on.
     */
    protected QobuzModeItem mTr = null;
    /**
     * Menu rows; the adapter keeps this same list object, so clearing and refilling it in
     * setOptMenuStr and then notifying the adapter updates the screen.
     */
    protected ArrayList<SelectPopupItem> mMenuArr = new ArrayList<>();
    private ArrayList<QobuzTrack> mTrackArr = new ArrayList<>();

    /**
     * setOptMenuStr gives each one_song_more string its array position as its action code, so
     * codes 0 to 6 are tied to that array's order; codes 10 and up are added separately, and
     * onClick splits on menuIndex <= MUSIC_ADD_TO_FAVORITE.
     */
    protected final int MUSIC_QUEUE_LAST_ADD = 0;
    protected final int MUSIC_QUEUE_CLEAN_ADD = 1;
    protected final int MUSIC_QUEUE_DIRECT_ADD = 2;
    protected final int MUSIC_QUEUE_NEXT_ADD = 3;
    protected final int MUSIC_QUEUE_ADD_QUEUE_FROM_END = 4;
    protected final int MUSIC_QUEUE_CLEAN_ADD_QUEUE_FROM_END = 5;
    protected final int MUSIC_QUEUE_NEXT_ADD_QUEUE_FROM_END = 6;
    protected final int MUSIC_ADD_TO_FAVORITE = 10;
    protected final int GO_TO_TRACK_DETAILES = 11;
    protected final int GO_TO_ARTIST = 12;
    protected final int GO_TO_ALBUM = 13;
    protected final int MUSIC_ADD_TO_PLAYLIST = 14;
    protected final int MUSIC_PLAYLIST_TRACK_DELETE = 15;
    protected final int MUSIC_DOWNLOAD = 16;
    /**
     * Copied from mTr; only when true is the delete-from-playlist row offered.
     */
    private boolean mIsUserMode;
    private boolean mIsFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() == null) {
            finish();
            return;
        }

        String trackFilePath = getIntent().getStringExtra("qobuz.track.path");
        mSelectPosition = getIntent().getIntExtra(POSITION, 0);

        // If the file cannot be read into a QobuzModeItem, mTr stays null and the activity closes
        // before any view is set.
        mTr = Utils.readTextFile(trackFilePath, mTr, QobuzModeItem.class);
        if(mTr == null) {
            finish();
            return;
        }
        mGroupId = String.valueOf(mTr.getGroupId());
        mIsUserMode = mTr.isUserMode();
        // mTrackArr shares mTr's item list, and mTrackId is the selected track's id, which getInfo
        // uses for the favorite query.
        mTrackArr = mTr.getTrack().getItems();
        mTrackId = String.valueOf(mTr.getTrack().getItems().get(mSelectPosition).getId());
        setContentView(R.layout.activity_listview_select);
        mPbLoading = findViewById(R.id.pb_loading);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.option));
        TextView tvOK = findViewById(R.id.tv_apply_btn);
        TextView tvCancel = findViewById(R.id.tv_cancel_btn);
        ImageView ivClose = findViewById(R.id.iv_popup_close);
        tvOK.setText(R.string.confirm);
        tvCancel.setText(R.string.close);
        tvOK.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // No menu rows exist until getInfo's listener reports back through either of its methods;
        // until then mMenuArr is empty.
        getInfo();

        initList();
    }

    /**
     * Clears mMenuArr first, so repeated calls do not duplicate rows. Order: the string array
     * entries, favorite, playlist add, delete in user mode only, details only for a streamable
     * track, album always, artist unless the list is ARTIST_TRACK, download when KtUtils reports a
     * user purchase. Example: not user mode, streamable, artist list, not purchased gives the
     * array entries plus favorite, playlist add, details and album.
     */
    public void setOptMenuStr() {
        mMenuArr.clear();
        mPbLoading.setVisibility(View.GONE);
        String[] menuStr = getResources().getStringArray(R.array.one_song_more);
        for (int i = 0; i < menuStr.length; i++) {
            mMenuArr.add(new SelectPopupItem(menuStr[i], i));
        }
        mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.music_play_add_to_favoirte), MUSIC_ADD_TO_FAVORITE));
        //add to Playlist
        mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.music_play_add_to_playlist), MUSIC_ADD_TO_PLAYLIST));
        if (mIsUserMode) {
            //Track delete
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.track_delete), MUSIC_PLAYLIST_TRACK_DELETE));
        }
        //default track details
        if (mTrackArr.get(mSelectPosition) != null &&
                mTrackArr.get(mSelectPosition).getStreamable()) {
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.track_details), GO_TO_TRACK_DETAILES));
        }
        //Default Go to album
        mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.go_to_album), GO_TO_ALBUM));
        if (mTr.getViewAllPlay() != QobuzModeItem.TRACK_TYPE.ARTIST_TRACK) {
            //Default Go to artist
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.go_to_artist), GO_TO_ARTIST));
        }
        if(mTrackArr.get(mSelectPosition) != null &&
                KtUtils.Companion.isUserPurchases(String.valueOf(mTrackArr.get(mSelectPosition).getId()), true)){
            //Default Go to download
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.download), MUSIC_DOWNLOAD));
        }
        mAdapter.notifyDataSetChanged();
    }

    private FastScrollRecyclerView mRvList;
    private MusicSelectAdapter mAdapter;

    @Override
    protected void init() {

    }

    /**
     * Text form of mTr's group id; track deletion uses it as the playlist id and sends it in both
     * delete broadcasts.
     */
    private String mGroupId;

    /**
     * Sets up a vertical list whose adapter shows mMenuArr.
     */
    private void initList() {
        mRvList = findViewById(R.id.rv_select_content_list);
        mRvList.setFlingScrollMove(false);
        mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new MusicSelectAdapter(this);
        mAdapter.setData(mMenuArr);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Option menu adapter
     */
    public class MusicSelectAdapter extends RecyclerView.Adapter<MusicSelectAdapter.ViewHolder> {
        /**
         * Holds the activity's mMenuArr by reference once setData runs; getItemCount reports 0
         * while it is null.
         */
        private ArrayList<SelectPopupItem> mArr;
        private Context mContext;

        public MusicSelectAdapter(Context _context) {
            mContext = _context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_select_listview_item, parent, false);
            return new ViewHolder(v);
        }

        public void setData(ArrayList<SelectPopupItem> arr) {
            mArr = arr;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return (mArr != null) ? mArr.size() : 0;
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final SelectPopupItem item = mArr.get(position);
            // The row at mIndex gets main_color text, a selected icon and focus; every other row
            // is reset to white and unselected, which recycled holders need because they keep
            // their last state.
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivSelect;
            public TextView tvTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                ivSelect = itemView.findViewById(R.id.iv_select);
                tvTitle = itemView.findViewById(R.id.tv_title);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only moves the highlight and runs nothing; notifyDataSetChanged
                        // rebinds all rows so the old highlight is cleared.
                        mIndex = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.tv_apply_btn) {
            // Confirm does nothing with no highlighted row, an empty menu, or an index past the
            // end of the menu.
            if (mIndex == -1 || mMenuArr.size() == 0) return;
            if (mMenuArr.size() <= mIndex) return;
            // The action code stored in the row, not the row's position in the list.
            int menuIndex = mMenuArr.get(mIndex).getMenuIndex();
            // Codes 0 to 6 queue playback and 10 toggles the favorite; the switch below has no
            // case for 0 to 6, so after finish nothing more runs for them.
            if (menuIndex <= MUSIC_ADD_TO_FAVORITE) {
                ArrayList<QobuzTrack> arrayList = new ArrayList<>();
                if (menuIndex == MUSIC_ADD_TO_FAVORITE) {
                    onMusicAddToFavorite();
                    return;
                }
                // play type code handed to the player
                int playType = 13;
                // Codes with no case here, 0 and 6, keep 13; 1 and 5 give 12, 2 and 4 give 15, and
                // 3 gives 16.
                switch (menuIndex) {
                    case MUSIC_QUEUE_CLEAN_ADD:
                    case MUSIC_QUEUE_CLEAN_ADD_QUEUE_FROM_END:
                        playType = 12;
                        break;
                    case MUSIC_QUEUE_DIRECT_ADD:
                    case MUSIC_QUEUE_ADD_QUEUE_FROM_END:
                        playType = 15;
                        break;
                    case MUSIC_QUEUE_NEXT_ADD:
                        playType = 16;
                        break;
                }
                // The "from end" actions send the whole list and keep mSelectPosition as the start
                // index. For example, with 5 tracks and position 2, the three from position 2 are
                // sent and the first of them plays. The others send only the chosen track.
                if (menuIndex == MUSIC_QUEUE_NEXT_ADD_QUEUE_FROM_END || menuIndex == MUSIC_QUEUE_CLEAN_ADD_QUEUE_FROM_END || menuIndex == MUSIC_QUEUE_ADD_QUEUE_FROM_END) {
                    arrayList.addAll(mTrackArr);
                } else {
                    arrayList.add(mTrackArr.get(mSelectPosition));
                    // The list now holds one track, so the start index is reset to 0 to point at
                    // it.
                    mSelectPosition = 0;
                }
                Utils.sendTracksPlay(mContext, arrayList, mSelectPosition, arrayList.size(), -1, playType);
                finish();
            }

            switch (menuIndex) {
                case GO_TO_ARTIST:
                    // Falls back from the track's artist to the album's artist when its id is
                    // nonzero, then to a QobuzArtist built from the performer's id and name; if
                    // none is found the activity still closes without opening anything.
                    QobuzArtist artist = mTrackArr.get(mSelectPosition).getArtist();
                    if (artist == null) {
                        if(mTrackArr.get(mSelectPosition).getAlbum().getArtist().getId() != 0) {
                            artist = mTrackArr.get(mSelectPosition).getAlbum().getArtist();
                        } else if(mTrackArr.get(mSelectPosition).getPerformer() != null &&
                                mTrackArr.get(mSelectPosition).getPerformer().getId() != 0) {
                            artist = new QobuzArtist();
                            artist.setId(mTrackArr.get(mSelectPosition).getPerformer().getId());
                            artist.setName(mTrackArr.get(mSelectPosition).getPerformer().getName());
                        }
                    }
                    if(artist != null) {
                        Intent intent = new Intent(mContext, GroupDetailActivity.class);
                        intent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ARTIST);
                        intent.putExtra("qobuz_data", artist);
                        mContext.startActivity(intent);
                    }
                    finish();
                    break;
                case GO_TO_ALBUM:
                    // Opens GroupDetailActivity in album mode with the selected track's album
                    // object as qobuz_data.
                    Intent intent = new Intent(mContext, GroupDetailActivity.class);
                    intent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ALBUM);
                    intent.putExtra("qobuz_data", mTrackArr.get(mSelectPosition).getAlbum());
                    mContext.startActivity(intent);
                    finish();
                    break;
                case GO_TO_TRACK_DETAILES:
                    intent = new Intent(mContext, QobuzAboutActivity.class);
                    intent.putExtra("qobuz_data", mTrackArr.get(mSelectPosition));
                    intent.putExtra("type", QobuzAboutActivity.TYPE.TRACK);
                    mContext.startActivity(intent);
                    finish();
                    break;
                case MUSIC_PLAYLIST_TRACK_DELETE:
                    // Deletion is skipped when the group id is "-1". This branch does not finish
                    // here; deletePlaylistTrack closes the activity from its own callbacks.
                    if(mGroupId != null && !mGroupId.equals("-1")) {
                        deletePlaylistTrack();
                    }
                    break;
                case MUSIC_ADD_TO_PLAYLIST:
                    QobuzTrack dataInfo = mTrackArr.get(mSelectPosition);
                    if (dataInfo != null) {
                        ArrayList<QobuzTrack> data = new ArrayList<>();
                        data.add(dataInfo);
                        // The activity stays open until KtUtils calls onFinish for the playlist
                        // add.
                        KtUtils.Companion.checkPlaylistAdd(mContext, data, new KtUtils.Companion.OnListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }
                    break;
                case MUSIC_DOWNLOAD:
                    QobuzTrack track = mTrackArr.get(mSelectPosition);
                    if(track != null) {
                        ArrayList<QobuzTrack> finalList = new ArrayList<>();
                        finalList.add(track);
                        // KtUtils.setDataFile returns a string for the one-track list, which goes
                        // in the broadcast's Value extra; on null nothing is sent, and the
                        // activity stays open either way.
                        String dataFile = KtUtils.Companion.setDataFile(finalList);
                        if(dataFile != null) {
                            mContext.sendBroadcast(new Intent()
                                    .setAction("com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_ITEMS")
                                    .putExtra("Value", dataFile));
                        }
                    }
                    break;
            }


        } else if (v.getId() == R.id.iv_popup_close || v.getId() == R.id.tv_cancel_btn) {
            finish();
        }
    }

    private String mTrackId;

    /**
     * Asks for the favorite state of mTrackId and rebuilds the menu on success or failure; a
     * "true" status sets mIsFavorite. It is skipped while mNetworkRequesting is set or when there
     * is no track id.
     */
    void getInfo() {
        if (mNetworkRequesting || mTrackId == null) return;
        QobuzCall.Companion.getFavorite(mContext, mPbLoading, "track", mTrackId, true, new QobuzCall.Companion.InfoListener() {
            @Override
            public void requestData(@Nullable Object any) {
                QobuzResponse result = (QobuzResponse) any;
                if ("true".equals(result.getStatus())) {
                    mIsFavorite = true;
                }
                setOptMenuStr();
            }

            @Override
            public void onfailed() {
                setOptMenuStr();
            }
        });

    }

    /**
     * Set only through onRequestLoading; getInfo and onMusicAddToFavorite return early while it is
     * true.
     */
    private boolean mNetworkRequesting;

    /**
     * Index into mTrackArr taken from the POSITION extra, default 0; single-track queue actions
     * set it to 0 before finishing.
     */
    private int mSelectPosition;

    /**
     * Deletes the selected track from playlist mGroupId by its playlist_track_id, after checking
     * the index is in range. On success it sends a sync broadcast with the playlist and track ids
     * and a delete broadcast with the group id and position, shows a toast and closes; on failure
     * it hides the spinner and closes.
     */
    private void deletePlaylistTrack() {
        if (mTrackArr.size() > mSelectPosition && mSelectPosition >= 0) {
            mPbLoading.setVisibility(View.VISIBLE);
            final QobuzTrack track = mTrackArr.get(mSelectPosition);
            QobuzCall.Companion.deletePlaylistTrack(mContext, mGroupId, String.valueOf(track.getPlaylist_track_id()), new QobuzCall.Companion.onCallListener() {
                @Override
                public void onSuccess(@Nullable Response<?> response) {
                    Intent intent = new Intent("com.renmeren.common.ROSE_SYNC_SINGLE");
                    intent.putExtra("sync_type", Define.PLAYLIST_TRACK_DELETE_APP_TO_ROSE);
                    intent.putExtra("sync_app_type", ControlConst.PLAY_TYPE.QOBUZ.toString());
                    intent.putExtra("app_playlist_id", mGroupId);
                    intent.putExtra("track_id", String.valueOf(track.getId()));
                    mContext.sendBroadcast(intent);
                    mContext.sendBroadcast(new Intent()
                            .setAction("com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_TRACK_DELETE")
                            .putExtra("Value", mGroupId)
                            .putExtra(POSITION, mSelectPosition));
                    Utils.showToast(mContext, R.string.success_remove_from_playlist);
                    mPbLoading.setVisibility(View.GONE);
                    finish();
                }

                @Override
                public void onFail() {
                    mPbLoading.setVisibility(View.GONE);
                    finish();
                }
            });
        }
    }

    public void onMusicDeleteToPlaylist() {
        onRequestLoading(true);
    }

    /**
     * Calls the same getFavorite as getInfo but with false instead of true; the returned status
     * picks the toast, "true" for added and any other non-null value for removed, with no toast
     * when it is null. It finishes on every answer and is skipped while a request runs or the
     * index is past the list.
     */
    private void onMusicAddToFavorite() {
        if (mNetworkRequesting || mSelectPosition >= mTrackArr.size()) return;
        onRequestLoading(true);
        QobuzCall.Companion.getFavorite(mContext, mPbLoading, "track", String.valueOf(mTrackArr.get(mSelectPosition).getId()), false, new QobuzCall.Companion.InfoListener() {
            @Override
            public void requestData(@Nullable Object any) {
                if (any instanceof QobuzResponse) {
                    QobuzResponse response = (QobuzResponse) any;
                    if (response.getStatus() != null) {
                        Utils.showToast(mContext, (response.getStatus().equals("true")) ? R.string.success_add_to_favorite : R.string.success_remove_favorite);
                    }
                }
                finish();
            }

            @Override
            public void onfailed() {
                finish();
            }
        });

    }

    /**
     * Keeps the request flag and spinner visibility in step: true sets the flag and shows the
     * spinner, false clears both.
     */
    protected void onRequestLoading(boolean flag) {
        if (flag) {
            mNetworkRequesting = true;
            mPbLoading.setVisibility(View.VISIBLE);
        } else {
            mNetworkRequesting = false;
            mPbLoading.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows an options popup for a list of Qobuz tracks and carries out the chosen option when the
 * user confirms. onCreate reads the track list from the file path passed in the intent, along with
 * an optional album, artist, playlist id and start position. setOptMenuStr then fills mMenuArr,
 * and initList binds that list to MusicSelectAdapter. Tapping a row only stores its position in
 * mIndex. The confirm button reads the item's menu id and does one of these: sends the tracks from
 * mSelectPosition onward to the player, opens another screen, adds to or deletes a playlist, or
 * broadcasts a download request. Most paths close the popup at once; the two playlist paths close
 * it from their callbacks.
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

import com.renmeren.remotecontrol.define.ControlConst;
import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseActivity;
import com.renmeren.roseqobuz.common.Define;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;
import com.renmeren.roseqobuz.common.SelectPopupItem;
import com.renmeren.roseqobuz.data.QobuzAlbum;
import com.renmeren.roseqobuz.data.QobuzArtist;
import com.renmeren.roseqobuz.data.QobuzModeItem;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.network.QobuzCall;
import com.renmeren.roseqobuz.utils.KtUtils;
import com.renmeren.roseqobuz.utils.Utils;

import java.util.ArrayList;

import retrofit2.Response;

public class MusicGroupOptionActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = MusicGroupOptionActivity.class.getSimpleName();

    /**
     * Position of the highlighted row in mMenuArr, shared with the adapter. It starts at 0, so the
     * first row is preselected; onClick ignores -1.
     */
    protected int mIndex = 0;

    protected QobuzModeItem mTr = null;
    protected QobuzAlbum mAlbum = null;
    protected QobuzArtist mArtist = null;

    /**
     * Menu rows in display order. onClick acts on each item's menu id, not on its position.
     */
    protected ArrayList<SelectPopupItem> mMenuArr = new ArrayList<>();

    private MusicSelectAdapter mAdapter;
    private RecyclerView mRvList;
    private boolean mIsFavorite;
    private boolean mIsUserMode;
    private String mGroupId;

    /**
     * Index in mTrackArr from which playback starts. It must lie between 0 and the list size for
     * the subList call in onClick.
     */
    private int mSelectPosition;
    /**
     * setOptMenuStr gives each R.array.more entry its array position as its id, so onClick
     * compares those entries against these values.
     */
    protected final int MUSIC_QUEUE_LAST_ADD = 0;
    protected final int MUSIC_QUEUE_CLEAN_ADD = 1;
    protected final int MUSIC_QUEUE_DIRECT_ADD = 2;
    protected final int MUSIC_QUEUE_NEXT_ADD = 3;

    protected final int MUSIC_QUEUE_ADD_QUEUE_FROM_END = 4;
    protected final int MUSIC_QUEUE_CLEAN_ADD_QUEUE_FROM_END = 5;
    protected final int MUSIC_QUEUE_NEXT_ADD_QUEUE_FROM_END = 6;

    /**
     * setOptMenuStr assigns ids from 10 up explicitly. onClick treats any id up to 10 as a
     * playback or favorite action, and anything above as navigation, playlist or download.
     */
    protected final int MUSIC_ADD_TO_FAVORITE = 10;
    protected final int GO_TO_ABOUT = 11;
    protected final int GO_TO_ARTIST = 12;
    protected final int GO_TO_BIO = 13;
    protected final int MUSIC_ADD_TO_PLAYLIST = 14;
    protected final int MUSIC_PLAYLIST_DELETE = 15;
    protected final int MUSIC_DOWNLOAD = 16;
    public static final String POSITION = "position";
    public static final String MENU_QUEUE_FROM_END = "menu_queue_from_end";
    private ArrayList<QobuzTrack> mTrackArr = new ArrayList<>();
    private boolean mNetworkRequesting;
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

        String trackFilePath = getIntent().getStringExtra("qobuz.track.path");
        mGroupId = getIntent().getStringExtra("group_id");
        mIsUserMode = getIntent().getBooleanExtra("isUserMode", false);
        mSelectPosition = getIntent().getIntExtra(POSITION, 0);
        isQueueFromEndMenuVisible = getIntent().getBooleanExtra(MENU_QUEUE_FROM_END, false);
        mAlbum = getIntent().getParcelableExtra("albumData");
        mArtist = getIntent().getParcelableExtra("artistData");
        // The track list comes from a file named in the intent, not from an extra. If readTextFile
        // returns null, the popup closes before any layout is set.
        mTr = Utils.readTextFile(trackFilePath, null, QobuzModeItem.class);
        if (mTr == null) {
            finish();
            return;
        }
        // mTrackArr is the list held inside mTr. onClick checks it for null before playing or
        // downloading.
        mTrackArr = mTr.getTrack().getItems();

        setContentView(R.layout.activity_listview_select);
        mPbLoading = findViewById(R.id.pb_loading);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.option));
        TextView select_ok = findViewById(R.id.tv_apply_btn);
        TextView select_cancel = findViewById(R.id.tv_cancel_btn);
        ImageView select_close = findViewById(R.id.iv_popup_close);

        select_ok.setText(R.string.confirm);
        select_cancel.setText(R.string.close);

        select_ok.setOnClickListener(this);
        select_cancel.setOnClickListener(this);
        select_close.setOnClickListener(this);

        // The menu is filled before initList, so the adapter's first bind already sees every row.
        setOptMenuStr();
        initList();
    }

    /**
     * Rebuilds mMenuArr in this order: the R.array.more entries first, each with its array
     * position as id; add-to-playlist always; delete-playlist only in user mode; artist and about
     * only with an album; bio only with an artist; and download only for an album whose group id
     * KtUtils reports as a user purchase. For example, with an album, no artist and not in user
     * mode, the rows are the array entries, add to playlist, go to artist and about.
     */
    public void setOptMenuStr() {
        mMenuArr.clear();
        String[] arrMenu;

        // Common
        arrMenu = getResources().getStringArray(R.array.more);

        for (int i = 0; i < arrMenu.length; i++) {
            mMenuArr.add(new SelectPopupItem(arrMenu[i], i));
        }

        mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.button_playlist_add), MUSIC_ADD_TO_PLAYLIST));

        if (mIsUserMode) {
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.playlist_delete), MUSIC_PLAYLIST_DELETE));
        }

        if (mAlbum != null) {
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.go_to_artist), GO_TO_ARTIST));
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.about), GO_TO_ABOUT));
        }

        if (mArtist != null) {
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.bio), GO_TO_BIO));
        }
        if (mAlbum != null && KtUtils.Companion.isUserPurchases(mGroupId, false)) {
            mMenuArr.add(new SelectPopupItem(mContext.getString(R.string.download), MUSIC_DOWNLOAD));
        }
    }

    /**
     * The layout's list must be a FastScrollRecyclerView for the cast to succeed. It gets a
     * vertical LinearLayoutManager, and the adapter receives mMenuArr itself, so later changes to
     * that list appear after a notify.
     */
    private void initList() {
        mRvList = findViewById(R.id.rv_select_content_list);
        ((FastScrollRecyclerView) mRvList).setFlingScrollMove(false);

        mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false));
        mAdapter = new MusicSelectAdapter(this);

        mAdapter.setData(mMenuArr);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Only the confirm button acts on the selection; cancel and close fall through to the final
     * finish. The menu id chosen through mIndex picks the branch. Ids up to 10 are handled first,
     * then the second switch handles navigation, playlist and download ids. Any id that reaches
     * that switch's default closes the popup.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_apply_btn) {
            if (mIndex != -1) {
                int playType = -1;
                int menuIndex = mMenuArr.get(mIndex).getMenuIndex();

                // For ids up to 10, favorite is handled on its own. Every other id maps to a play
                // type, and the tracks from mSelectPosition to the end are sent. These ids then
                // reach the default of the next switch and close.
                if (menuIndex <= 10) {
                    ArrayList<QobuzTrack> arr = new ArrayList<>();

                    // In user mode the favorite id runs the playlist-delete handler instead of the
                    // favorite handler. Both only show the loading spinner before the popup
                    // closes.
                    if (menuIndex == MUSIC_ADD_TO_FAVORITE) {
                        if (mIsUserMode) {
                            onMusicDeleteToPlaylist();
                        }
                        else {
                            onMusicAddToFavorite();
                        }
                        finish();
                        return;
                    }
                    // Play type per id: next add 3 gives 16; direct add 2 and add-from-end 4 give
                    // 15; clean add 1 and clean-add-from-end 5 give 12; any other id, such as 0 or
                    // 6, gives 13.
                    switch (menuIndex) {
                        case MUSIC_QUEUE_NEXT_ADD: {
                            playType = 16;
                            break;
                        }
                        case MUSIC_QUEUE_DIRECT_ADD:
                        case MUSIC_QUEUE_ADD_QUEUE_FROM_END: {
                            playType = 15;
                            break;
                        }
                        case MUSIC_QUEUE_CLEAN_ADD:
                        case MUSIC_QUEUE_CLEAN_ADD_QUEUE_FROM_END: {
                            playType = 12;
                            break;
                        }
                        default:
                            playType = 13;
                            break;
                    }
                    // Example: with 10 tracks and mSelectPosition 3, tracks 3 to 9 are copied into
                    // arr and sent as 7 tracks starting at index 0 of arr. mSelectPosition is then
                    // reset to 0.
                    if (mTrackArr != null) {
                        arr.addAll(mTrackArr.subList(mSelectPosition, mTrackArr.size()));
                        Utils.sendTracksPlay(mContext, arr, 0, arr.size(), -1, playType);
                        mSelectPosition = 0;
                    }
                }
                switch (menuIndex) {
                    case GO_TO_ABOUT: {
                        // The album gets its track list attached only when the list holds fewer
                        // than 100 items. mAlbum is not null here, because setOptMenuStr adds this
                        // row only when an album is present.
                        if (mTr.getTrack().getItems().size() < 100) {
                            mAlbum.setTracks(mTr.getTrack());
                        }
                        Intent aboutIntent = new Intent(mContext, QobuzAboutActivity.class);
                        aboutIntent.putExtra("qobuz_data", mAlbum);
                        aboutIntent.putExtra("type", QobuzAboutActivity.TYPE.ALBUM);
                        mContext.startActivity(aboutIntent);
                        finish();
                        return;
                    }
                    case GO_TO_ARTIST: {
                        QobuzArtist artist = null;
                        // The artist comes from the album's own data, not from mArtist.
                        if (mAlbum != null) {
                            artist = mAlbum.getArtist();
                        }

                        if (artist != null) {
                            Intent bioIntent = new Intent(mContext, GroupDetailActivity.class);
                            bioIntent.putExtra("qobuz_mode", QobuzModeItem.TYPE.ARTIST);
                            bioIntent.putExtra("qobuz_data", artist);
                            mContext.startActivity(bioIntent);
                        }
                        finish();
                        return;
                    }
                    case GO_TO_BIO: {
                        if (mArtist != null) {
                            Intent bioIntent = new Intent(mContext, QobuzBioActivity.class);
                            bioIntent.putExtra("qobuz_data", mArtist);
                            mContext.startActivity(bioIntent);
                        }
                        finish();
                        return;
                    }
                    case MUSIC_ADD_TO_PLAYLIST:{
                        // The popup is closed from the listener's onFinish, not here, so it stays
                        // open while KtUtils handles the add.
                        KtUtils.Companion.checkPlaylistAdd(mContext, mTrackArr, new KtUtils.Companion.OnListener(){
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                        return;
                    }
                    // Closing is left to deletePlaylist's callbacks, which hide the spinner and
                    // finish on both success and failure.
                    case MUSIC_PLAYLIST_DELETE:{
                        if(mGroupId != null){
                            deletePlaylist();
                        }
                        return;
                    }
                    // Download breaks out of the switch to the broadcast below; it is the only id
                    // that gets there.
                    case MUSIC_DOWNLOAD:{
                        break;
                    }
                    default:
                        finish();
                        return;
                }
                // Download continues here
                if(mAlbum != null && mTrackArr != null){
                    // The string returned by setDataFile is broadcast as the Value extra. When it
                    // returns null nothing is sent, and the popup still closes below.
                    String dataFile = KtUtils.Companion.setDataFile(mTrackArr);
                    if(dataFile != null) {
                        mContext.sendBroadcast(new Intent().setAction("com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_ITEMS")
                        .putExtra("Value", dataFile));
                    }
                }
            }
        }
        finish();
    }

    /**
     * Shows the spinner and asks QobuzCall to delete the playlist mGroupId. On success it sends a
     * sync broadcast carrying the playlist id with QOBUZ as the app type, then a second broadcast
     * with the id, shows a toast and closes. On failure it only hides the spinner and closes.
     */
    private void deletePlaylist() {
        mPbLoading.setVisibility(View.VISIBLE);
        QobuzCall.Companion.deletePlaylist(mContext, mGroupId, new QobuzCall.Companion.onCallListener() {
            @Override
            public void onSuccess(Response<?> response) {
                Intent intent = new Intent("com.renmeren.common.ROSE_SYNC_SINGLE");
                intent.putExtra("sync_type", Define.PLAYLIST_DELETE_APP_TO_ROSE);
                intent.putExtra("sync_app_type", ControlConst.PLAY_TYPE.QOBUZ.toString());
                intent.putExtra("app_playlist_id", mGroupId);
                mContext.sendBroadcast(intent);
                mContext.sendBroadcast(new Intent().setAction("com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_DELETE").putExtra("Value", mGroupId));
                Utils.showToast(mContext, R.string.delete_playlist_success);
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

    /**
     * Inner adapter over the menu rows. It reads and writes the activity's mIndex directly, so the
     * selection survives rebinds and is what onClick confirms.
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
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // row's position is pending, and onClick skips that value. Rebinding every
                        // row moves the highlight to the tapped one.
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


            // The selected row gets the main color, a selected check image and focus. Every other
            // row is reset, because holders are reused.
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
         * Keeps the caller's list by reference, not as a copy.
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

    /**
     * Sets the running-request flag, which onMusicAddToFavorite uses to ignore repeat calls, and
     * shows or hides the spinner to match.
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
     * Only switches the loading state on; onClick closes the popup right after.
     */
    public void onMusicDeleteToPlaylist() {
        onRequestLoading(true);
    }

    /**
     * Returns early while a request is already marked as running.
     */
    private void onMusicAddToFavorite() {
        if(mNetworkRequesting){
            return;
        }
        onRequestLoading(true);
    }
}

/*
 * Lists QobuzTrack rows in two modes. In normal mode a tap is passed to the listener by position.
 * In delete mode a tap toggles the row in mSelectArr, a map from row position to track, and each
 * row shows a check mark. setAllSelect fills or empties that map, and deleteSet turns it into a
 * QueueDeleteItem of ascending indices with the matching tracks. Each bind also colours the title
 * of the track now playing, sets the sample and stream icons, and loads the album thumbnail with
 * Glide.
 */
package com.renmeren.roseqobuz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.RoseApp;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.roseqobuz.data.QueueDeleteItem;
import com.renmeren.roseqobuz.utils.KtUtils;
import com.renmeren.roseqobuz.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TrackAdapter extends RecyclerView.Adapter  {
    private ArrayList<QobuzTrack> mArr = new ArrayList<>();
    private Context mContext;

    private boolean isDeleteMode;
    /**
     * Chosen at construction; picks the album-list or queue-list maximum widths for the title and
     * artist texts.
     */
    private boolean mIsTop;
    /**
     * Keys are row positions at the time of tapping. setData does not clear this map, so the keys
     * keep pointing at the same positions in a new list.
     */
    protected HashMap<Integer, QobuzTrack> mSelectArr = new HashMap<>();
    /**
     * Unlike ModeMenuAdapter, this is reset to -1 when a row loses focus, so it is -1 whenever no
     * row here has focus.
     */
    private int mFocusPosition = -1;

    onItemClickListener listener;

    public TrackAdapter(Context context, boolean isTop){
        mContext = context;
        mIsTop = isTop;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_track_item , parent, false);
        return new FeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FeedViewHolder) holder).updateView(mArr.get(position));
    }

    @Override
    public int getItemCount() {
        return mArr.size();
    }

    public int getFocusPosition(){
        return mFocusPosition;
    }

    private class FeedViewHolder extends RecyclerView.ViewHolder {
        public TextView title, artistNm;
        public ImageView iv, ivHires, ivSample, ivStream;
        public ImageView ivChe;

        public FeedViewHolder(View itemView) {
            super(itemView);
            ivChe = itemView.findViewById(R.id.iv_check);
            iv = itemView.findViewById(R.id.iv_thumbnail);
            ivHires = itemView.findViewById(R.id.iv_hires);
            title = itemView.findViewById(R.id.tv_title);
            artistNm = itemView.findViewById(R.id.tv_artist);
            ivSample = itemView.findViewById(R.id.iv_sample);
            ivStream = itemView.findViewById(R.id.iv_stream);
            // The more area is hidden in every row this adapter shows.
            itemView.findViewById(R.id.rl_more).setVisibility(View.GONE);


            // This cast needs the artist view's parent in row_track_item to be a LinearLayout.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) artistNm.getLayoutParams();
            param.rightMargin = Utils.getDimension(R.dimen.px_20);

            artistNm.setLayoutParams(param);

            if(mIsTop){
                title.setMaxWidth(Utils.getDimension(R.dimen.album_list_title_width));
                artistNm.setMaxWidth(Utils.getDimension(R.dimen.album_list_artist_width));
            }else {
                title.setMaxWidth(Utils.getDimension(R.dimen.queue_list_title_width));
                artistNm.setMaxWidth(Utils.getDimension(R.dimen.queue_list_artist_width));
            }

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        mFocusPosition = getAdapterPosition();
                    }else{
                        mFocusPosition = -1;
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // With no listener set, taps do nothing in either mode, and that includes
                    // toggling in delete mode.
                    if(listener != null && position >= 0){

                        if(isDeleteMode){
                            // Toggle: a first tap on row 3 stores {3: track}, and a second tap
                            // removes it; the full rebind then updates the check marks.
                            if(mSelectArr.get(position) == null){
                                mSelectArr.put(position, mArr.get(position));
                            }else{
                                mSelectArr.remove(position);
                            }
                            notifyDataSetChanged();
                        }else{
                            listener.onItemClick(position);
                        }

                    }
                }
            });
        }

        private void updateView(QobuzTrack track) {
            if(isDeleteMode){
                ivChe.setVisibility(View.VISIBLE);
            }else{
                ivChe.setVisibility(View.GONE);
            }

            // The selected state is looked up by the holder's adapter position, matching the keys
            // that click toggling stores.
            if(mSelectArr.get(getAdapterPosition()) != null){
                ivChe.setSelected(true);
            }else{
                ivChe.setSelected(false);
            }


            ivHires.setVisibility(track.getHires() ? View.VISIBLE : View.GONE);
            title.setText(track.getTitle());

            // The title is drawn in the main colour when the track id equals the id now playing,
            // and in white otherwise.
            if(RoseApp.getCurrentPlayId().equals(track.getId())){
                title.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }else{
                title.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            artistNm.setText(KtUtils.Companion.getArtistNm(track));


            // Sampleable but not streamable shows the sample icon, and neither shows the stream
            // icon; any streamable track shows neither icon.
            if(track.getSampleable() && !track.getStreamable()){
                ivSample.setVisibility(View.VISIBLE);
            }else{
                ivSample.setVisibility(View.GONE);
            }

            if(!track.getSampleable() && !track.getStreamable()){
                ivStream.setVisibility(View.VISIBLE);
            }else{
                ivStream.setVisibility(View.GONE);
            }

            String imageUrl = "";

            // Only the album is null-checked, so getImage() must be non-null whenever the album is
            // present.
            if(track.getAlbum() != null){
                imageUrl = track.getAlbum().getImage().getSmall();
            }

            // thumbnail(0.7f) makes Glide show a 70%-size load while the full image is still
            // loading.
            Glide.with(mContext).load(imageUrl).centerCrop().thumbnail(0.7f).into(iv);
        }
    }
    /**
     * Does not change delete mode or mSelectArr.
     */
    public void setData(ArrayList<QobuzTrack> arr){
        mArr.clear();
        mArr.addAll(arr);
        notifyDataSetChanged();
    }
    /**
     * Entering or leaving delete mode drops any selection, then rebinds so the check marks appear
     * or disappear.
     */
    public void setDeleteMode(boolean isDelete){
        isDeleteMode = isDelete;
        mSelectArr.clear();
        notifyDataSetChanged();
    }

    /**
     * ****************************************
     *  All Select Mode
     */

    public HashMap<Integer, QobuzTrack> getSelectArr(){
        return mSelectArr;
    }

    /**
     * true adds every position that is not yet selected and keeps existing entries; example: five
     * tracks with {1} become keys 0 to 4. false empties the map.
     */
    public void setAllSelect(boolean selectMode){
        if(selectMode){
            int num = 0;
            for (QobuzTrack item : mArr) {
                if(mSelectArr.get(num) == null){
                    mSelectArr.put(num, item);
                }
                num ++;
            }
        }else{
            mSelectArr.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Builds the deletion request without changing mArr or mSelectArr. Walking positions in order
     * gives ascending indices; example: four tracks with {2, 0} selected give index [0, 2], tracks
     * [t0, t2], size 4.
     */
    public QueueDeleteItem deleteSet(){
        int num = 0;
        Iterator<QobuzTrack> it = mArr.iterator();
        int[] index = new int[mSelectArr.size()];
        ArrayList<QobuzTrack> delArrayList = new ArrayList<>();
        int delCount = 0;

        while (it.hasNext()){
            QobuzTrack item = it.next();
            if(mSelectArr.get(num) != null){
                index[delCount] = num;
                delArrayList.add(item);
                delCount ++;
            }
            num ++;
        }

        // The third argument is the list size before any deletion.
        QueueDeleteItem result = new QueueDeleteItem<QobuzTrack>(index, delArrayList, mArr.size());
        return result;
    }


    /**
     * *********************************************
     *  Listener and Interface
     */

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public ArrayList<QobuzTrack> getArr(){
        return mArr;
    }
    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

}

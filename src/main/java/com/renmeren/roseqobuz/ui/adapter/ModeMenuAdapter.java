/*
 * Shows a list of ModeItem rows with one marked as selected, and reports taps to a listener.
 * setData copies in a new list and sets mBeforePosition to the selected row. A click tells the
 * listener which position was tapped, moves the selected flag from mBeforePosition to the tapped
 * row, and rebinds every row. Focus is kept in mFocusPosition: a row that gains focus stores its
 * position, and binding asks that row to take focus again, so focus survives a full rebind.
 */
package com.renmeren.roseqobuz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.data.ModeItem;

import java.util.ArrayList;

public class ModeMenuAdapter extends RecyclerView.Adapter<ModeMenuAdapter.ModeMenuViewHolder> {

    private String TAG = "ModeMenuAdapter";
    private Context mContext;
    private ArrayList<ModeItem> mArr = new ArrayList<>();
    /**
     * Index of the item whose selected flag the next click clears; set by setData and by each
     * click, and it must be a valid index into mArr.
     */
    private int mBeforePosition = 0;
    /**
     * -1 means no row has been focused yet, and binding then requests no focus.
     */
    private int mFocusPosition = -1;

    onItemClickListener listener;

    /**
     * Returns the adapter's own list, not a copy; changes made to it appear only after the next
     * notify call.
     */
    public ArrayList<ModeItem> getArr(){
        return mArr;
    }


    @Override
    public ModeMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_mode_menu_item , parent, false);
        return new ModeMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModeMenuViewHolder holder, int position) {
        ModeItem item = mArr.get(position);

        // The highlight comes from the item's own flag, not from mBeforePosition.
        if(item.isSelected()){
            holder.ll.setSelected(true);
        }else{
            holder.ll.setSelected(false);
        }
        // Only rows that are being bound can take focus, so a focused position that is off screen
        // gets focus back only when its row is bound.
        if(mFocusPosition != -1){
            if(mFocusPosition == position){
                holder.itemView.requestFocus();
            }
        }
        holder.tvTitle.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return mArr != null ? mArr.size() : 0 ;
    }

    public ModeMenuAdapter(Context context, onItemClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    /**
     * Takes effect at the next bind; passing -1 stops binding from requesting focus.
     */
    public void setFocusPosition(int position){
        mFocusPosition = position;
    }

    public class ModeMenuViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        public TextView tvTitle;

        public ModeMenuViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll_featured_item);
            tvTitle = itemView.findViewById(R.id.tv_advice_menu_nm);

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        // Only focus gain is handled, so losing focus keeps the last position and
                        // a later rebind gives focus back to that row.
                        mFocusPosition = getAdapterPosition();
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition() is -1 while the holder has no position, and such taps
                    // are dropped; with no listener set, the selection does not move either.
                    if(listener != null && position >= 0){
                        listener.onSelectMenu(position);
                        // The listener runs before the flags change, so it still sees the old
                        // selection. Example: row 0 selected and row 2 tapped gives item 0 false,
                        // item 2 true and mBeforePosition 2; tapping the same row twice clears it
                        // and then sets it again, so it stays selected.
                        mArr.get(mBeforePosition).setSelected(false);
                        mArr.get(position).setSelected(true);
                        mBeforePosition = position;
                        notifyDataSetChanged();
                    }
                }
            });


        }
    }
    public void setData(ArrayList<ModeItem> arr , int recent_position){
        // recent_position becomes the selected row; a negative value leaves the current list and
        // its selected row in place.
        if(recent_position < 0){
            return;
        }
        mBeforePosition = recent_position;
        // The rows are copied into the adapter's own list, so later changes to arr do not reach
        // the adapter.
        mArr.clear();
        mArr.addAll(arr);
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void onSelectMenu(int position);
    }
}

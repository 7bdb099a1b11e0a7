/*
 * Shows a single-choice list of quality labels inside a BaseDialog. mSelected is the one piece of
 * shared state: the constructor seeds it, a row holder's click rewrites it and redraws every row,
 * each bind reads it to place the check mark, and the OK handler reports it. init() must run after
 * mItems and mSelected are set, since it builds the adapter that reads them.
 */
package com.renmeren.roseqobuz.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.eventbus.BusProvider;
import com.renmeren.roseqobuz.eventbus.UpdateEvent;

/**
 * Radio list of the streaming qualities. A row tap moves the check mark; OK reports the checked
 * index to the listener (which stores it), tells the bus (UpdateEvent STATE.SOUND_QUALITY) and
 * closes; Cancel only closes.
 */
public class SoundQualityDialog extends BaseDialog implements View.OnClickListener {

    private final String[] mItems;
    /**
     * May arrive outside 0..items.length-1. Then no row shows a check, and OK reports that value
     * unchanged unless a row is tapped first.
     */
    private int mSelected;
    private onItemClikListener mListener;
    private RecyclerView.Adapter<ItemHolder> mAdapter;

    public SoundQualityDialog(Context context, String[] items, int selected) {
        super(context, R.style.CustomDialogTheme);
        mItems = items;
        mSelected = selected;
        init();
    }

    public void setListener(onItemClikListener listener) {
        mListener = listener;
    }

    private void init() {
        setContentView(R.layout.dialog_sound_quality_dialog);

        RecyclerView rv = findViewById(R.id.dialog_listview_radio);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecyclerView.Adapter<ItemHolder>() {
            @NonNull
            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.select_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
                holder.tvItem.setText(mItems[position]);
                // With four items and mSelected 2, only row 2 shows the check. INVISIBLE rather
                // than GONE keeps the icon's space in every row.
                holder.ivCheck.setVisibility(position == mSelected ? View.VISIBLE : View.INVISIBLE);
                // The divider is hidden only under the last row; with four items, that is row 3.
                holder.line.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public int getItemCount() {
                // A null item array gives an empty list instead of failing on length.
                return mItems == null ? 0 : mItems.length;
            }
        };
        rv.setAdapter(mAdapter);

        findViewById(R.id.tv_ok_dialog).setOnClickListener(this);
        findViewById(R.id.tv_cancel_dialog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only OK reports and posts. Cancel, or any other view sharing this listener, goes
        // straight to dismiss.
        if (v.getId() == R.id.tv_ok_dialog) {
            if (mListener != null) {
                mListener.onItemClick(mSelected);
            }
            // The bus event is posted even when no listener was set.
            BusProvider.getInstance().post(new UpdateEvent(UpdateEvent.STATE.SOUND_QUALITY));
        }
        dismiss();
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView ivCheck;
        final TextView tvItem;
        final View line;

        ItemHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_country_check);
            tvItem = itemView.findViewById(R.id.tv_country_item);
            line = itemView.findViewById(R.id.line_under_playlist);
            itemView.setOnClickListener(v -> {
                // NO_POSITION means the holder has no current adapter position, so the tap is
                // ignored. Otherwise notifyDataSetChanged rebinds all rows, clearing the old check
                // and drawing the new one.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mSelected = position;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public interface onItemClikListener {
        void onItemClick(int position);
    }
}

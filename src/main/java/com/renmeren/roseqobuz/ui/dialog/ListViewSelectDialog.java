/*
 * A single-choice list dialog. One SelectPopupItem is made for each given string and shown through
 * the inner adapter in a FastScrollRecyclerView. mfoucs holds the highlighted index and is shared
 * by the dialog and the adapter: tapping a row moves it and rebinds every row. Apply reports
 * mfoucs to the listener when it is not -1 and then dismisses, while close and cancel only
 * dismiss.
 */
package com.renmeren.roseqobuz.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.FastScrollRecyclerView;
import com.renmeren.roseqobuz.common.SelectPopupItem;
import com.renmeren.roseqobuz.ui.view.BaseDialog;

import java.util.ArrayList;

public class ListViewSelectDialog extends BaseDialog implements View.OnClickListener {

    private final String LOG_TAG = "ListViewSelectDialog";

    private TextView mTvTitle , mTvApplyBtn , mTvCancelBtn;
    private ImageView mIvClose;

    private RecyclerView mRvList;

    private ArrayList<SelectPopupItem> mArr;

    private String[] mItemList;
    private String mHead;
    private ListViewSelectDialogAdapter mAdapter;

    private Context mContext;
    /**
     * Index of the highlighted row, starting from the constructor argument; -1 highlights nothing
     * and makes apply report nothing. The inner adapter is non-static, so it reads and writes this
     * same field.
     */
    private int mfoucs;

    private OnFinishListener mListener;

    public void setContext(Context context) {this.mContext = context;}

    public ListViewSelectDialog(Context context, String head, String []item, int foucs){
        super(context, R.style.CustomDialogTheme);
        mContext = context;
        mHead = head;
        mItemList = item;
        mfoucs = foucs;

        // init must come first, because initList hands the mArr built in init to the adapter.
        init();
        initList();
    }

    private void init() {
        // While the dialog is showing, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.dialog_listview_select);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(mHead);

        mTvApplyBtn = findViewById(R.id.tv_apply_btn);
        mTvCancelBtn = findViewById(R.id.tv_cancel_btn);
        mIvClose = findViewById(R.id.iv_popup_close);

        mTvApplyBtn.setText(R.string.alert_dialog_ok);
        mTvCancelBtn.setText(R.string.close);

        mTvApplyBtn.setOnClickListener(this);
        mTvCancelBtn.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        mArr = new ArrayList<>();
        // Items follow the array order, so a list position equals an index into item; that index
        // is what FinishPopup receives.
        for (int i = 0; i < mItemList.length; i ++) {
            SelectPopupItem data = new SelectPopupItem(mItemList[i]);
            mArr.add(data);
        }

    }

    private void initList() {
        mRvList = findViewById(R.id.rv_select_content_list);
        ((FastScrollRecyclerView) mRvList).setFlingScrollMove(false);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL , false));
        mAdapter = new ListViewSelectDialogAdapter(mContext);
        mAdapter.setData(mArr);
        mRvList.setAdapter(mAdapter);
    }

    public void setListener(OnFinishListener listener){
        mListener = listener;
    }

    public class ListViewSelectDialogAdapter extends RecyclerView.Adapter<ListViewSelectDialogAdapter.ViewHolder>{

        private Context mContext;
        /**
         * setData stores the caller's list itself, so this is the dialog's mArr, not a copy.
         */
        private ArrayList<SelectPopupItem> mArr;

        public ListViewSelectDialogAdapter(Context context) {
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_listview_item, parent, false);
            return new ViewHolder(view);
        }

        public void setData(ArrayList<SelectPopupItem> arr) {
            mArr = arr;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mArr != null ? mArr.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SelectPopupItem item = mArr.get(position);

            // The highlighted row uses the main colour and a selected check, and requests focus,
            // so focus follows the highlight after every rebind.
            if(mfoucs == position){
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
                holder.ivSelect.setSelected(true);
                holder.itemView.requestFocus();
            }else {
                holder.tvTitle.setTextColor(Color.WHITE);
                holder.ivSelect.setSelected(false);
            }

            holder.tvTitle.setText(item.getTitle());
        }

        public class ViewHolder  extends RecyclerView.ViewHolder{

            public ImageView ivSelect;
            public TextView tvTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                ivSelect = itemView.findViewById(R.id.iv_select);
                tvTitle = itemView.findViewById(R.id.tv_title);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with row 2 highlighted, tapping row 4 sets mfoucs to 4, and the
                        // full rebind moves the colour, check and focus to row 4.
                        mfoucs = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_apply_btn){
            // The listener is called only when a row is highlighted; the dialog is dismissed in
            // either case.
            if(mfoucs != -1){
                mListener.FinishPopup(mfoucs);
            }
            dismiss();
        }else if(v.getId() == R.id.iv_popup_close || v.getId() == R.id.tv_cancel_btn){
            dismiss();
        }

    }

    /**
     * position is an index into the string array given to the constructor.
     */
    public interface OnFinishListener{
        void FinishPopup(int position);
    }
}

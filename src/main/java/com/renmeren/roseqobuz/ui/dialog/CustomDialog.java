/*
 * A modal dialog with an optional title, a content text, up to two buttons and a close icon. Each
 * constructor stores the texts and button flags and then calls init. init inflates custom_dialog,
 * hides an empty title and each disabled button, and sets the content height from CONTENT_LINE.
 * Cancel and close call onCancel, and ok calls onOk; in both cases the dialog dismisses itself
 * afterwards, whether or not a listener is set.
 */
package com.renmeren.roseqobuz.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.ui.view.BaseDialog;
import com.renmeren.roseqobuz.utils.Utils;

public class CustomDialog extends BaseDialog implements View.OnClickListener {

    private onItemClikListener mListener;

    private TextView mTvContent;
    private Context mContext;

    /**
     * Final, so they are fixed by the constructor and init reads them only once.
     */
    private final String mTitle , mContent;
    private final boolean mLBtn , mRBtn;
    public enum CONTENT_LINE{
        LINE_1 , LINE_2 , LINE_3 , LINE_4;
    }

    /**
     * The five-argument constructor leaves this at LINE_1, because it does not assign it.
     */
    private CONTENT_LINE mContentLine = CONTENT_LINE.LINE_1;

    public CustomDialog(Context context, String title, String content, boolean lBtn, boolean rBtn, CONTENT_LINE line) {
        super(context, R.style.CustomDialogTheme);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mLBtn = lBtn;
        this.mRBtn = rBtn;
        this.mContentLine = line;

        // init must run after the fields are assigned, since it reads all of them.
        init();
    }
    public CustomDialog(Context context, String title, String content, boolean lBtn, boolean rBtn) {
        super(context, R.style.CustomDialogTheme);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mLBtn = lBtn;
        this.mRBtn = rBtn;

        init();
    }

    public void setListener(onItemClikListener listener){
        this.mListener  = listener;
    }

    private void init() {
        setContentView(R.layout.custom_dialog);

        // A null or empty title hides the title view instead of showing blank text.
        if(mTitle != null && mTitle.length() > 0 ){
            ((TextView)findViewById(R.id.tv_title)).setText(mTitle);
        }else{
            ((TextView)findViewById(R.id.tv_title)).setVisibility(View.GONE);
        }

        mTvContent = ((TextView)findViewById(R.id.tv_content));
        mTvContent.setText(mContent);

        // A disabled button is hidden, not just left without a listener; an enabled one routes to
        // onClick.
        if(mLBtn){
            ((TextView)findViewById(R.id.tv_cancel_dialog)).setOnClickListener(this);
        }else{
            ((TextView)findViewById(R.id.tv_cancel_dialog)).setVisibility(View.GONE);
        }

        if(mRBtn){
            ((TextView)findViewById(R.id.tv_ok_dialog)).setOnClickListener(this);
        }else{
            ((TextView)findViewById(R.id.tv_ok_dialog)).setVisibility(View.GONE);
        }

        ((ImageView)findViewById(R.id.iv_popup_close)).setOnClickListener(this);

        setContentLine(mContentLine);
    }

    /**
     * Gives the content a fixed height of 53.3 dp per line, converted to pixels: LINE_2 = 2 × 53.3
     * = 106.6 dp, and LINE_4 = 213.2 dp.
     */
    private void setContentLine(CONTENT_LINE line){
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mTvContent.getLayoutParams();
        switch (line){
            case LINE_1:
                param.height = Utils.dpToPixel(mContext , 53.3f);
                break;
            case LINE_2:
                param.height = Utils.dpToPixel(mContext , 106.6f);
                break;
            case LINE_3:
                param.height = Utils.dpToPixel(mContext , 159.9f);
                break;
            case LINE_4:
                param.height = Utils.dpToPixel(mContext , 213.2f);
                break;
        }
        mTvContent.setLayoutParams(param);

    }

    @Override
    public void onClick(View v) {
        // The close icon and the cancel button share one path, so both report onCancel.
        if(v.getId() == R.id.iv_popup_close || v.getId() == R.id.tv_cancel_dialog){
            if(mListener != null){
                mListener.onCancel();
            }
            // Dismisses after the callback, so the listener runs while the dialog is still
            // showing.
            dismiss();
        }else if(v.getId() == R.id.tv_ok_dialog){
            if(mListener != null){
                mListener.onOk();
            }
            dismiss();
        }
    }

    public interface onItemClikListener{
        void onCancel();
        void onOk();
    }
}

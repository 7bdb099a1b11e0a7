/*
 * Compound play button that inflates its layout into itself and broadcasts key code 134 whenever
 * it is tapped. showProgress toggles its loading spinner.
 */
package com.renmeren.roseqobuz.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renmeren.roseqobuz.R;

public class CustomPlayView extends RelativeLayout {

    private View mView;
    private ProgressBar mPbLoading;
    private Context mContext;

    public CustomPlayView(Context context) {
        super(context);
        init(context);
    }

    public CustomPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // With attachToRoot true, inflate returns this view itself, so mView is this view and the
        // lookup searches the inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.cus_play_btn, this, true);
        mPbLoading = mView.findViewById(R.id.pb_play_loading);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                mIntent.setAction("com.renmeren.common.ACTION_ROSE_KEY_CODE");
                // The tap uses the same action and Value extra that BaseDialog uses for key
                // presses, with the fixed code 134.
                mIntent.putExtra("Value", 134);
                mContext.sendBroadcast(mIntent);
            }
        });
    }

    public void showProgress(boolean show) {
        // GONE removes the spinner from the layout, not just from sight.
        mPbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

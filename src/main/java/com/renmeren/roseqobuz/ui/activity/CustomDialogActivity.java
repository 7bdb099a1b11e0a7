/*
 * Shows a centred dialog-style activity over a dimmed background, configured from the DialogType
 * and "Value" extras of its intent. onNewIntent runs init again, so a running instance is
 * reconfigured instead of being recreated. The close, first and third buttons all finish it, and
 * so does losing window focus. setContentLine sizes the content area from a line count in steps of
 * 53.3dp.
 */
package com.renmeren.roseqobuz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.utils.Utils;

public class CustomDialogActivity extends Activity implements View.OnClickListener {

    private final String LOG_TAG = CustomDialogActivity.class.getSimpleName();

    public static final String DIALOG_TYPE = "dialog_type";
    private String mValue;
    private DialogType mDialogType;

    /**
     * Line counts accepted by setContentLine; each extra line adds 53.3dp of height.
     */
    private final int CONTENT_LINE_1 = 1;
    private final int CONTENT_LINE_2 = 2;
    private final int CONTENT_LINE_3 = 3;
    private final int CONTENT_LINE_4 = 4;

    /* View */
    private LinearLayout mLlContent;
    private TextView mTvTitle, mTvContent, mTvConfirm, mTvClose;
    private ProgressBar mPbLoading;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dimColor)));
        // Touches outside the window do not close it; only the buttons or a loss of focus do.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_base_custom);

        init(getIntent());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of focus, such as another window coming to the front, closes the dialog instead
        // of leaving it behind.
        if(!hasFocus)
            finish();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void init (Intent intent) {
        if(getIntent() != null) {
            // The intent must carry extras that include DIALOG_TYPE; without them getExtras() or
            // the switch in initDialogType throws NullPointerException.
            mDialogType = (DialogType) intent.getExtras().get(DIALOG_TYPE);
            mValue = (String) intent.getExtras().get("Value");
            mLlContent = findViewById(R.id.ll_main);
            mTvTitle = findViewById(R.id.tv_title);
            mTvContent = findViewById(R.id.tv_dialog_content);
            mTvClose = findViewById(R.id.tv_button_third);
            mTvConfirm = findViewById(R.id.tv_button_first);
            mPbLoading = findViewById(R.id.pb_loading);

            findViewById(R.id.iv_popup_close).setOnClickListener(this);
            findViewById(R.id.tv_button_first).setOnClickListener(this);
            mTvClose.setOnClickListener(this);

            initDialogType();
        } else {
            finish();
        }
    }

    private void initDialogType() {
        switch (mDialogType) {

            case TYPE_APPLE_MUSIC_LOGIN_CONNECT:
                setLoginToConnectText();
                break;

        }
    }

    private void setLoginToConnectText() {
        mTvTitle.setText(R.string.quitDialogTitle);
        mTvContent.setGravity(Gravity.CENTER);
        // Three lines gives a content height of 159.9dp; the third button is hidden, leaving the
        // first button and the close icon.
        setContentLine(CONTENT_LINE_3);
        mTvClose.setVisibility(View.GONE);
        mTvContent.setText(R.string.facebook_login);
    }

    private void setContentLine(int line) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlContent.getLayoutParams();
        // Height is line count × 53.3dp: 1 gives 53.3, 2 gives 106.6, 3 gives 159.9 and 4 gives
        // 213.2; any other value keeps the current height.
        switch (line) {
            case CONTENT_LINE_1:
                params.height = Utils.dpToPixel(CustomDialogActivity.this, 53.3f);
                break;
            case CONTENT_LINE_2:
                params.height = Utils.dpToPixel(CustomDialogActivity.this, 106.6f);
                break;
            case CONTENT_LINE_3:
                params.height = Utils.dpToPixel(CustomDialogActivity.this, 159.9f);
                break;
            case CONTENT_LINE_4:
                params.height = Utils.dpToPixel(CustomDialogActivity.this, 213.2f);
                break;
        }
        mLlContent.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three ids simply finish the activity, so no result is returned to the caller.
        if (id == R.id.iv_popup_close || id == R.id.tv_button_third || id == R.id.tv_button_first) {
            finish();
        }

    }

    public enum DialogType {
        TYPE_APPLE_MUSIC_LOGIN_CONNECT
    }
}

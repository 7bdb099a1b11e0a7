/*
 * Dialog base that rebroadcasts key presses with the code in the Value extra, then lets Dialog
 * handle the key as usual. Codes 140 and 141 go out on the down event and every other code on the
 * up event.
 */
package com.renmeren.roseqobuz.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context);
        // mContext is the dialog's own context from getContext(), and it is the one used to send
        // the broadcasts.
        mContext = getContext();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = getContext();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mContext != null && keyCode != 140 && keyCode != 141) {
            Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_KEY_CODE");
            intent.putExtra("Value", keyCode);
            mContext.sendBroadcast(intent);
        }
        // Calling super keeps the default key handling, so the broadcast never consumes the key.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // key codes 140 and 141 are forwarded on key down, all others on key up
        if (mContext != null && (keyCode == 140 || keyCode == 141)) {
            Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_KEY_CODE");
            intent.putExtra("Value", keyCode);
            mContext.sendBroadcast(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

/*
 * Base activity that turns key presses into broadcasts and throttles D-pad repeats. Most keys are
 * broadcast on release with action ACTION_ROSE_KEY_CODE, carrying the key code as an int extra
 * under Define.VALUE; F10 and F11 are broadcast on press instead. Back reaches the superclass only
 * when Utils.backPointCheck accepts the running activity's class name. Subclasses supply init(),
 * which runs from onPostCreate after onCreate has set mContext and the throttle.
 */
package com.renmeren.roseqobuz.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renmeren.roseqobuz.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity{
    protected Context mContext;
    private ClickTimeCheckManager mClickTimeCheckManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A 150 ms window: checkTime returns true for a press arriving within 150 ms of the last
        // accepted one, and onKeyDown then swallows that press.
        mClickTimeCheckManager = new ClickTimeCheckManager(150);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // init runs only after the subclass's onCreate and onStart have finished, so views it sets
        // up there are already in place.
        init();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: // back event send to activity sequence
                try {
                    // If the check rejects the activity or throws, back is reported as unhandled
                    // (false) and the default back handling never runs.
                    if(Utils.backPointCheck(Utils.getRunActivityClassName(mContext))) {
                        return super.onKeyUp(keyCode, event);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            // F10 and F11 were already broadcast in onKeyDown, so the release is dropped to avoid
            // sending them twice.
            case KeyEvent.KEYCODE_F10: // do not sendKeyCode
            case KeyEvent.KEYCODE_F11:
                return false;
            default:
                // Every other key is broadcast on release; a failure is only printed, and the
                // event is still reported as unhandled.
                try {
                    sendKeyKode(keyCode);
                }catch (Exception e){
                    e.printStackTrace();}
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_F11:
                sendKeyKode(keyCode);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Example: presses at 0 ms and 100 ms leave only the first to reach the
                // superclass; a press at 151 ms is accepted and starts a new window.
                if(mClickTimeCheckManager.checkTime()){
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void sendKeyKode(int keyCode){
        Intent intent = new Intent(Define.ACTION_ROSE_KEY_CODE);
        intent.putExtra(Define.VALUE, keyCode);
        mContext.sendBroadcast(intent);
    }

    protected abstract void init();

}

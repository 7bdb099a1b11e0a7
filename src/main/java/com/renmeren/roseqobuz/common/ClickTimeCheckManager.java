/*
 * Throttles repeated events: checkTime returns false and restarts the window once more than
 * mClickTime ms have passed since the last accepted call, otherwise true; since the start time is
 * 0, the first call is accepted.
 */
package com.renmeren.roseqobuz.common;

public class ClickTimeCheckManager {
    private long mFirstClickTime = 0;
    private long mClickTime = 0;

    public ClickTimeCheckManager(long clickTime){
        mClickTime= clickTime;
    }

    public boolean checkTime(){
        if(System.currentTimeMillis() > mFirstClickTime + mClickTime){
            mFirstClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }
}

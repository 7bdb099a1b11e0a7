/*
 * Carries either a TYPE or a STATE, never both: each constructor sets only one field, so the other
 * getter returns null.
 */
package com.renmeren.roseqobuz.eventbus;

public class UpdateEvent {
    private TYPE mType;
    private STATE mState;

    public UpdateEvent(TYPE mType) {
        this.mType = mType;
    }

    public UpdateEvent(STATE mState) {
        this.mState = mState;
    }

    public STATE getState() {
        return mState;
    }

    public TYPE getType() {
        return mType;
    }

    public enum TYPE {
        REFRESH,
    }

    public enum STATE {
        NONE,
        LOG_IN,
        LOG_OUT,
        SOUND_QUALITY
    }
}

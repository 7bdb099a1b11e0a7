/*
 * The setters fill both fields, but only track has a getter. PLAY_TAG therefore leaves the object
 * only through serialisation of the field itself, so neither field may be renamed without changing
 * what the other app reads.
 */
package com.renmeren.roseqobuz.data;

import com.renmeren.remotecontrol.define.ControlConst;

/**
 * One track handed to the queue app's playlist screen: the play type and the track as JSON. The
 * field names PLAY_TAG and track are the JSON keys that app reads.
 */
public class RoseTrackItem {
    private ControlConst.PLAY_TYPE PLAY_TAG;
    private String track;

    public void setPLAY_TAG(ControlConst.PLAY_TYPE playTag) {
        PLAY_TAG = playTag;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getTrack() {
        return track;
    }
}

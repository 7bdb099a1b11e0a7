/*
 * Callback interface whose single method hands a track to the implementer.
 */
package com.renmeren.roseqobuz.ui.listener;

import com.renmeren.roseqobuz.data.QobuzTrack;

public interface onControlPlayAttachFinish {
    void onFinish(QobuzTrack mQobuzTrack);
}

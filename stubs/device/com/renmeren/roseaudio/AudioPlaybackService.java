// Stand-in for the device audio engine's playback service (com.renmeren.roseaudio/.AudioPlaybackService), for tests and local runs.
package com.renmeren.roseaudio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps, per source type, the URLs queued to play after the current track: addPlayNextUrl appends
 * one, replacePlayUrl makes it the only one.
 */
public class AudioPlaybackService extends Service {
    private final HashMap<String, List<String>> nextUrls = new HashMap<>();

    private final IAudioPlaybackService.Stub binder = new IAudioPlaybackService.Stub() {
        @Override
        public void replacePlayUrl(String type, String url) {
            nextUrls(type).clear();
            nextUrls(type).add(url);
        }

        @Override
        public void addPlayNextUrl(String type, String url) {
            nextUrls(type).add(url);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The URLs queued for a source type, in play order. */
    public List<String> nextUrls(String type) {
        return nextUrls.computeIfAbsent(type, t -> new ArrayList<>());
    }
}

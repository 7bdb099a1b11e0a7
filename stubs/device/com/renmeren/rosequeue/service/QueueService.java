// Stand-in for the device queue app's queue service (com.renmeren.rosequeue/.service.QueueService), for tests and local runs.
package com.renmeren.rosequeue.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmeren.roseqobuz.IQobuzMediaPlayService;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.renmeren.rosequeue.IQueueService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Builds the play queue from each request. setOpenPlaylist names a track file in the shared
 * ROSE_WARE folder (a JSON list of tracks, consumed) and how to take it: 12 replaces the queue, 13
 * adds it last, 15 puts it after the current entry and plays it, 16 puts it there only. The queue
 * is the playback service's own list (so deletions made there hold) with the tracks put in, and
 * goes back through the service's binder (bound on the first request): setOpenPlayList with the
 * whole queue and its current entry, then setOpenPlayPosition for the entry to play (for 13 and
 * 16 only when nothing is current).
 */
public class QueueService extends Service {
    private static final ComponentName PLAYER = new ComponentName("com.renmeren.roseqobuz", "com.renmeren.roseqobuz.service.QobuzMediaPlayService");

    private IQobuzMediaPlayService player;

    private final IQueueService.Stub binder = new IQueueService.Stub() {
        @Override
        public void setOpenPlaylist(String mode, String data, String arg, int position, int playType, int shuffle) throws RemoteException {
            File file = new File(Environment.getExternalStorageDirectory(), "ROSE_WARE/" + data + ".json");
            ArrayList<QobuzTrack> tracks;
            try {
                tracks = new Gson().fromJson(new String(Files.readAllBytes(file.toPath())), new TypeToken<ArrayList<QobuzTrack>>() {}.getType());
            } catch (IOException e) {
                throw new RemoteException(e.getMessage());
            }
            file.delete();
            if (player != null) {
                open(tracks, position, playType, shuffle);
                return;
            }
            bindService(new Intent().setComponent(PLAYER), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    player = IQobuzMediaPlayService.Stub.asInterface(service);
                    try {
                        open(tracks, position, playType, shuffle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    player = null;
                }
            }, BIND_AUTO_CREATE);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void open(ArrayList<QobuzTrack> tracks, int position, int playType, int shuffle) throws RemoteException {
        ArrayList<QobuzTrack> queue = playType == 12 ? new ArrayList<>() : new ArrayList<>(player.getPlayList());
        int current = playType == 12 ? -1 : player.currentPlayPosition();
        int at = playType == 13 ? queue.size() : Math.min(current + 1, queue.size());
        queue.addAll(at, tracks);
        boolean start = (playType != 13 && playType != 16) || current < 0;
        player.setOpenPlayList(queue, start ? at + position : current, playType, shuffle);
        if (start) player.setOpenPlayPosition(at + position, 0);
    }
}

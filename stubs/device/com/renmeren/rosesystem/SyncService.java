// Stand-in for the device's sync service (another program), for tests and local runs.
package com.renmeren.rosesystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Syncs one app at a time, one step per sync type (the favourites of each kind, then the
 * playlists), and answers the apps' broadcasts:
 * <ul>
 * <li>ROSE_SYNC_CHECK: ROSE_SYNC_CHECK_VALUE, "Value" = the app being synced, "" when none;</li>
 * <li>ROSE_SYNC_APP ("sync_app_type"): starts syncing that app, unless one is being synced;</li>
 * <li>ROSE_SYNC_STATE: ROSE_SYNC_STATE_VALUE with "curCnt", "totalCnt", "syncType" and
 * "syncName" (the app), and takes the next step; once the last step is done it answers
 * curCnt = totalCnt and no syncName.</li>
 * </ul>
 * Register it with {@link #register(Context)}.
 */
public class SyncService extends BroadcastReceiver {
    private static final String ACTION = "com.renmeren.common.";
    private static final String[] TYPES = {"FAVORITE_TRACK", "FAVORITE_ALBUM", "FAVORITE_ARTIST",
            "FAVORITE_PLAYLIST", "PLAYLIST"};

    private String mApp = "";
    private int mDone;

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"ROSE_SYNC_CHECK", "ROSE_SYNC_APP", "ROSE_SYNC_STATE"}) {
            filter.addAction(ACTION + action);
        }
        context.registerReceiver(new SyncService(), filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction().substring(ACTION.length())) {
            case "ROSE_SYNC_CHECK":
                context.sendBroadcast(new Intent(ACTION + "ROSE_SYNC_CHECK_VALUE").putExtra("Value", mApp));
                break;
            case "ROSE_SYNC_APP":
                if (mApp.isEmpty()) {
                    mApp = intent.getStringExtra("sync_app_type");
                    mDone = 0;
                }
                break;
            default:
                Intent state = new Intent(ACTION + "ROSE_SYNC_STATE_VALUE").putExtra("totalCnt", TYPES.length);
                if (mApp.isEmpty()) {
                    state.putExtra("curCnt", TYPES.length);
                } else {
                    state.putExtra("curCnt", mDone + 1).putExtra("syncType", TYPES[mDone]).putExtra("syncName", mApp);
                    if (++mDone == TYPES.length) mApp = "";
                }
                context.sendBroadcast(state);
        }
    }
}

/*
 * One process-wide Otto Bus, created when the class loads. Only post is overridden, so register
 * and unregister still run on the caller's thread.
 */
package com.renmeren.roseqobuz.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one Otto bus of the app. It accepts posts from any thread (the token refresh posts from an
 * OkHttp thread) and delivers them on the main thread, where the subscribers touch views.
 */
public final class BusProvider {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY) {
        @Override
        public void post(Object event) {
            // Off the main thread the event is queued on MAIN and delivered later, so post returns
            // before any subscriber has run.
            if (Looper.myLooper() == Looper.getMainLooper()) super.post(event);
            else MAIN.post(() -> super.post(event));
        }
    };

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}

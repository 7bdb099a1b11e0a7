package com.renmeren.roseqobuz.common;

import android.os.AsyncTask;

/**
 * Every execute method here uses the shared thread pool instead of the default serial executor, so
 * several instances can run at the same time.
 */
public abstract class AsyncTaskParallel<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * method for implement parallel async task
     */
    public void executeInParallel() {
        // The cast picks the varargs overload, so doInBackground gets a null array, not an empty
        // one.
        executeInParallel((Params[]) null);
    }

    /**
     * method for implement parallel async task
     */
    public void executeInParallelNotParam() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * method for implement parallel async task
     *
     * @param params - parameters from param
     */
    public void executeInParallel(Params... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}

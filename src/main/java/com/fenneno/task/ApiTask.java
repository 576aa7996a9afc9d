package com.fenneno.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A request that runs backgroundProcess off the main thread and hands itself to its listener on
 * the main thread through notifyApiResult.
 */
public abstract class ApiTask {

    protected ApiListener listener;
    private boolean isSkipStartEnd;
    protected String error;

    public ApiTask(ApiListener listener) {
        this.listener = listener;
    }

    /**
     * The listener gets no onApiStart (and so shows no progress) for this task.
     */
    protected void skipStartEnd() {
        isSkipStartEnd = true;
    }

    public void startTask() {
        if (!isSkipStartEnd) {
            // BaseActivity shows a dialog here, so startTask is called from the main thread.
            listener.onApiStart(this);
        }
        new Thread(() -> {
            try {
                backgroundProcess();
            } catch (Exception e) {
                Log.e("ApiTask", "backgroundProcess", e);
                // valueOf turns a null message into "null", so getError is non-null after an
                // exception.
                error = String.valueOf(e.getMessage());
                // Only the failure path notifies here. On success, backgroundProcess must call
                // notifyApiResult itself, or the listener never hears back.
                notifyApiResult();
            }
        }).start();
    }

    protected abstract void backgroundProcess() throws Exception;

    protected void notifyApiResult() {
        // Posted to the main looper so listeners may touch views.
        new Handler(Looper.getMainLooper()).post(() -> listener.onApiResult(this));
    }

    public String getError() {
        return error;
    }
}

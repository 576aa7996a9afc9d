package com.fenneno.task;

/**
 * Receives the start and the result of an ApiTask.
 */
public interface ApiListener {

    /**
     * Called on the calling thread when a task starts, unless the task skips start and end.
     */
    void onApiStart(ApiTask task);

    /**
     * Called on the main thread with the finished task.
     */
    void onApiResult(ApiTask task);
}

package com.belvimex.plugin.engine.request;

/**
 * Receives a task's result, on the thread that ran the task.
 */
public interface RequestCallback {
    void onResult(RequestResult result);
}

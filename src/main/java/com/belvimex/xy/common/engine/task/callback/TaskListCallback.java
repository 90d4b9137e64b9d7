package com.belvimex.xy.common.engine.task.callback;

/**
 * 与 TaskCallback 相同: 我的任务列表回调
 */
public interface TaskListCallback extends TaskCallback {
}

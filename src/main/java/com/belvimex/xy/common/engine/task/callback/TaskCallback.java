/*
 * Receives a parsed task list in a RequestContentResult; TaskRequest calls it from its worker
 * thread after each list request.
 */
package com.belvimex.xy.common.engine.task.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.task.bean.Task;

import java.util.List;

/**
 * 任务列表回调
 */
public interface TaskCallback {

	void onResult(RequestContentResult<List<Task>> result);
}

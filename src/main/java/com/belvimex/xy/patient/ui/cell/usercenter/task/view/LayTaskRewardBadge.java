/*
 * Narrows the reward list to tasks whose tag is 5; loading, row building and the adapter all come
 * from LayTaskRewardRank, which calls accept once per task.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.task.view;

import android.content.Context;

import com.belvimex.xy.common.engine.task.bean.Task;

/**
 * 成就：已完成的任务（标签 5）及其奖励
 */
public class LayTaskRewardBadge extends LayTaskRewardRank {

	public LayTaskRewardBadge(Context context) {
		super(context);
	}

	@Override
	protected boolean accept(Task task) {
		return task.getTag() == 5;
	}
}

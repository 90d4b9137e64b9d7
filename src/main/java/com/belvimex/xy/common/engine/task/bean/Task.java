/*
 * Maps one task returned by the TaskRequest list calls. It nests TaskStep objects for progress and
 * conditions and a TaskReward, plus one int used only for list display state.
 */
package com.belvimex.xy.common.engine.task.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 任务
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Task extends JacksonBeanBase {

	/**
	 * A missing taskid reads as 0.
	 */
	private int taskid;
	private String title;
	private String description;
	private String icon;
	private int tag;
	/**
	 * Kept as the received string; no state values are defined here.
	 */
	private String task_status;
	/**
	 * task_step and conditions share the TaskStep type, but they are read from different JSON keys
	 * and each may be null.
	 */
	private TaskStep task_step;
	private TaskStep conditions;
	private TaskReward reward;
	/**
	 * It has a public getter and setter, so Jackson still reads and writes it under expandStatus.
	 * Being an int, it is never dropped by NON_NULL.
	 */
	private int expandStatus; // 列表展开状态, 仅本地使用

	public int getTaskid() {
		return taskid;
	}

	public void setTaskid(int taskid) {
		this.taskid = taskid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public String getTask_status() {
		return task_status;
	}

	public void setTask_status(String task_status) {
		this.task_status = task_status;
	}

	public TaskStep getTask_step() {
		return task_step;
	}

	public void setTask_step(TaskStep task_step) {
		this.task_step = task_step;
	}

	public TaskStep getConditions() {
		return conditions;
	}

	public void setConditions(TaskStep conditions) {
		this.conditions = conditions;
	}

	public TaskReward getReward() {
		return reward;
	}

	public void setReward(TaskReward reward) {
		this.reward = reward;
	}

	public int getExpandStatus() {
		return expandStatus;
	}

	public void setExpandStatus(int expandStatus) {
		this.expandStatus = expandStatus;
	}
}

/*
 * Static entry points for forum requests: each method wraps its arguments and callback in a
 * matching Task2 object, adds it to the shared ForumTaskQueue and returns without waiting. The
 * result arrives later through the callback, which the task calls from its run method after the
 * ForumApi request returns. Callers therefore should not expect the callback on their own thread,
 * before the method returns, or in the order the requests were made.
 */
package com.belvimex.xy.patient.engine.forum;

import com.belvimex.xy.patient.engine.forum.task.FetchCountTask;
import com.belvimex.xy.patient.engine.forum.task.FetchIdTask;
import com.belvimex.xy.patient.engine.forum.task.FetchRecommendDoctorsTask;
import com.belvimex.xy.patient.engine.forum.task.FetchRecommendGroupsTask;
import com.belvimex.xy.patient.engine.forum.task.FetchRecommendPatientsTask;
import com.belvimex.xy.patient.engine.forum.task.FetchMyGroupsTask;
import com.belvimex.xy.patient.engine.forum.task.FetchUserGroupsTask;
import com.belvimex.xy.patient.engine.forum.task.FetchUserInfoTask;
import com.belvimex.xy.patient.engine.forum.task.FetchUserThreadsTask;
import com.belvimex.xy.patient.engine.forum.callback.CountCallback;
import com.belvimex.xy.patient.engine.forum.callback.IdCallback;
import com.belvimex.xy.patient.engine.forum.callback.MyGroupsCallback;
import com.belvimex.xy.patient.engine.forum.callback.RecommendDoctorsCallback;
import com.belvimex.xy.patient.engine.forum.callback.RecommendGroupsCallback;
import com.belvimex.xy.patient.engine.forum.callback.RecommendPatientsCallback;
import com.belvimex.xy.patient.engine.forum.callback.UserGroupsCallback;
import com.belvimex.xy.patient.engine.forum.callback.UserInfoCallback;
import com.belvimex.xy.patient.engine.forum.callback.UserThreadsCallback;

/**
 * @说明:论坛任务
 */

public final class ForumTasks {

	/**
	 * Built once when the class is initialised, so getInstance always returns this same object.
	 */
	private static ForumTasks instance = new ForumTasks();

	public static ForumTasks getInstance() {
		return instance;
	}

	/**
	 * pageNo and pageSize go unchanged to FetchRecommendGroupsTask; nothing here checks their
	 * range, so zero or negative values reach the request as given.
	 */
	public static void fetchRecommendGroups(int userId, int pageNo, int pageSize, RecommendGroupsCallback recommendGroupsCallback) {
		ForumTaskQueue.getInstance().addTask(new FetchRecommendGroupsTask(userId, pageNo, pageSize, recommendGroupsCallback));
	}

	public static void fetchUserGroups(int userId, int pageNo, int pageSize, UserGroupsCallback userGroupsCallback) {
		ForumTaskQueue.getInstance().addTask(new FetchUserGroupsTask(userId, pageNo, pageSize, userGroupsCallback));
	}

	public static void fetchUserThreads(int userId, int pageNo, int pageSize, UserThreadsCallback userThreadsCallback) {
		ForumTaskQueue.getInstance().addTask(new FetchUserThreadsTask(userId, pageNo, pageSize, userThreadsCallback));
	}

	/**
	 * FetchMyGroupsTask takes userId, groupType, pageSize in that order; all three are int, so
	 * swapping two of them still compiles.
	 */
	public static void fetchMyGroupsByType(int userId, int groupType, int pageSize, MyGroupsCallback myGroupsback) {
		// The second argument is a group type, not a page number.
		ForumTaskQueue.getInstance().addTask(new FetchMyGroupsTask(userId, groupType, pageSize, myGroupsback));
	}

	public static void fetchRecommendDoctors(int pageNo, int pageSize, RecommendDoctorsCallback recommendDoctorsCallback) {
		// No user id is sent for this request.
		ForumTaskQueue.getInstance().addTask(new FetchRecommendDoctorsTask(pageNo, pageSize, recommendDoctorsCallback));
	}

	public static void fetchRecommendPatients(int pageNo, int pageSize, RecommendPatientsCallback recommendPatientsCallback) {
		// No user id is sent for this request.
		ForumTaskQueue.getInstance().addTask(new FetchRecommendPatientsTask(pageNo, pageSize, recommendPatientsCallback));
	}

	/**
	 * Queues a FetchCountTask, whose run asks ForumApi.getGroupNum for this user and passes the
	 * Integer result to countCallback.
	 */
	public static void fetchCount(int userId, CountCallback countCallback) {
		ForumTaskQueue.getInstance().addTask(new FetchCountTask(userId, countCallback));
	}

	/**
	 * Queues a FetchIdTask, whose run asks ForumApi.getThreadNum for this user; the Integer result
	 * reaches idCallback.
	 */
	public static void fetchId(int userId, IdCallback idCallback) {
		ForumTaskQueue.getInstance().addTask(new FetchIdTask(userId, idCallback));
	}

	/**
	 * A null callback is accepted here and only fails later, inside the task's run, after the
	 * request has returned.
	 */
	public static void fetchUserInfo(int userId, UserInfoCallback userInfoCallback) {
		ForumTaskQueue.getInstance().addTask(new FetchUserInfoTask(userId, userInfoCallback));
	}
}

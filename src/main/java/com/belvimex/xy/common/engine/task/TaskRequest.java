/*
 * Builds task system requests and queues them on one shared thread-pool instance. request and
 * requestMine both go through load, which GETs a list and parses it into Task objects, while
 * receiveReward POSTs a task id and returns the unparsed result. Every request starts from the
 * authed builder and runs through TokenRefreshRequest.
 */
package com.belvimex.xy.common.engine.task;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.threadpool.BaseThreadPool;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.engine.task.callback.TaskCallback;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务系统的请求: 任务列表、我的任务和领取奖励。在自己的队列中执行, 回调在线程池中调用。
 */
public final class TaskRequest extends BaseThreadPool {

	/**
	 * The base URL ends with the a= action key, so each call appends its action name and then its
	 * parameters.
	 */
	private static final String URL = "https://api.health-service.example/xy/index.php?m=app&app=app&c=task&a=";

	/**
	 * Created eagerly and shared by all static methods, so prepare clears requests queued by any
	 * of them.
	 */
	private static TaskRequest instance = new TaskRequest();

	/**
	 * 丢弃还在排队、尚未执行的请求(切换列表或重新加载前调用)
	 */
	public static void prepare() {
		instance.clearAllThread();
	}

	/**
	 * 任务列表; query 为空时不筛选
	 */
	public static void request(int page, int perPage, String query, TaskCallback callback) {
		// For page 2, perPage 20 and an empty query, the URL ends in
		// a=gettasklist&page=2&perpage=20.
		String url = URL + "gettasklist&page=" + page + "&perpage=" + perPage;
		// A null or empty query adds nothing; otherwise it is passed through
		// StringUtils2.urlEncode before it is appended.
		if (query != null && query.length() > 0) {
			url += "&query=" + StringUtils2.urlEncode(query);
		}
		load(url, callback);
	}

	/**
	 * 我的任务
	 */
	public static void requestMine(int page, int perPage, TaskCallback callback) {
		load(URL + "getmytasklist&page=" + page + "&perpage=" + perPage, callback);
	}

	/**
	 * 领取任务奖励
	 */
	public static void receiveReward(final int taskId, final RequestCallback callback) {
		instance.addTask(new Task2() {
			@Override
			public void run() {
				RequestBuilder builder = RequestHeaders.getAuthedRequest();
				builder.setUrl(URL + "receivereward");
				builder.setParams(new ArrayList<RequestParam>());
				builder.getParams().add(new RequestParam("taskid", String.valueOf(taskId)));
				builder.setMethod(RequestBuilder.METHOD_POST);
				// No parser is given, so the callback gets a RequestResult with no parsed content.
				callback.onResult(new TokenRefreshRequest(builder).execute());
			}
		});
	}

	private static void load(final String url, final TaskCallback callback) {
		instance.addTask(new Task2() {
			@Override
			public void run() {
				RequestBuilder builder = RequestHeaders.getAuthedRequest();
				builder.setUrl(url);
				builder.setMethod(RequestBuilder.METHOD_GET);
				// The parser ignores code and content and only returns the target type, ServerData
				// of a Task list.
				RequestContentResult<List<Task>> result = new TokenRefreshRequest(builder)
						.execute(new ResponseParser<List<Task>>() {
							@Override
							public TypeReference<ServerData<List<Task>>> prase(int code, String content) throws Exception {
								// The empty anonymous subclass keeps the full generic type at
								// runtime, which TypeReference needs because Java erases generics.
								return new TypeReference<ServerData<List<Task>>>() {
								};
							}
						});
				// This runs on the pool thread, so callbacks that touch views must post to the UI
				// thread themselves.
				callback.onResult(result);
			}
		});
	}
}

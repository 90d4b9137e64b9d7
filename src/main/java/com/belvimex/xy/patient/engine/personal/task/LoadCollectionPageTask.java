/*
 * Loads one page of the user's saved collection through PersonalApi.getCollectedList and hands the
 * typed list result to the callback. The page, page size and distance are passed through
 * unchanged.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.callback.MyCollectionListCallback;
import com.belvimex.xy.patient.ui.cell.usercenter.collection.bean.MyCollectionChildInfo;

import java.util.List;

/**
 * 获取一页用户收藏列表
 */
public final class LoadCollectionPageTask implements Task2 {
	private MyCollectionListCallback callback;
	private int page;
	private int pageSize;
	/**
	 * Forwarded as is to getCollectedList together with page and pageSize; no range check is done
	 * here.
	 */
	private double distance;
	public LoadCollectionPageTask(int page, int pageSize, double distance, MyCollectionListCallback callback) {
		this.page = page;
		this.pageSize = pageSize;
		this.distance = distance;
		this.callback = callback;
	}

	@Override
	public void run() {
		PersonalApi api = new PersonalApi();
		RequestContentResult<List<MyCollectionChildInfo>> result = api.getCollectedList(page, pageSize, distance);
		callback.onResult(result);
	}
}

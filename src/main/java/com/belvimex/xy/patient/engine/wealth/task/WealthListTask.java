/*
 * Loads one page of the love-value log without a logType filter. The constructor stores the type,
 * time range and paging values. run passes them to getLoveValueList on a fresh WealthRequest
 * before handing the list result to the callback.
 */
package com.belvimex.xy.patient.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.wealth.bean.Wealth;
import com.belvimex.xy.patient.engine.wealth.callback.WealthListCallback;
import com.belvimex.xy.patient.engine.wealth.request.WealthRequest;

import java.util.List;

/**
 * 功能说明：加载有爱值列表Task
 * <p>
 *
 */
public final class WealthListTask implements Task2 {

    private int page;
    private int pageSize;
    private WealthListCallback callback;
    private int type;
    private String startTime;
    private String endTime;

    public WealthListTask(int type, String startTime, String endTime, int page, int pageSize, WealthListCallback callback) {
        this.page = page;
        this.type = type;
        this.startTime = startTime;
        this.pageSize = pageSize;
        this.endTime = endTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        WealthRequest wealthRequest = new WealthRequest();
        // Uses getLoveValueList, whereas WealthListByTypeTask calls getPointList with an extra
        // logType; both deliver a List of Wealth.
        RequestContentResult<List<Wealth>> result = wealthRequest.getLoveValueList(type, startTime, endTime, page, pageSize);
        callback.onResult(result);
    }
}

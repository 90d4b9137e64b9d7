/*
 * Loads one page of the love-value log filtered by log type. The constructor stores the type, time
 * range, paging window and logType. run passes them to getPointList on a fresh WealthRequest, then
 * hands the list result to the callback.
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
public final class WealthListByTypeTask implements Task2 {

    private int page;
    private int pageSize;
    private WealthListCallback callback;
    private int type;
    private String startTime;
    private String endTime;
    private String logType;

    public WealthListByTypeTask(int type, String startTime, String endTime, int page, int pageSize,String logType, WealthListCallback callback) {
        this.page = page;
        this.type = type;
        this.startTime = startTime;
        this.pageSize = pageSize;
        this.endTime = endTime;
        this.logType = logType;
        this.callback = callback;
    }

    @Override
    public void run() {
        WealthRequest wealthRequest = new WealthRequest();
        // Arguments go in the order type, startTime, endTime, page, pageSize, logType. logType is
        // the extra filter, such as "recharge" or "exchange_in", that WealthListTask lacks.
        RequestContentResult<List<Wealth>> result = wealthRequest.getPointList(type, startTime, endTime, page, pageSize, logType);
        callback.onResult(result);
    }
}

/*
 * Sends a weight edit for a record id through LifeApi and reports the typed result to a
 * HeightWeightCallback.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.ModiftHeightWeightBean;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.HeightWeightCallback;

/**
 * 编辑身高 体重
 */
public final class HeightWeightTask implements Task2 {

    private HeightWeightCallback callback;

    private double weight;
    private int id;

    /**
     * Unlike the other tasks here, the callback comes first in the argument list; only id and
     * weight are stored and sent.
     */
    public HeightWeightTask(HeightWeightCallback callback, int id, double weight) {
        this.callback = callback;
        this.id = id;
        this.weight = weight;
    }

    @Override
    public final void run() {


        RequestContentResult<ModiftHeightWeightBean> result = new LifeApi().editHeightWeight(id, weight);

        callback.onHeightWeightUpdated(result);

    }
}

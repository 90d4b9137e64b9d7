/*
 * Loads the list of disease categories through LifeApi.getNotInformationCategory and forwards the
 * typed result to CategoryDiseaseCallback, blocking the running thread until the call returns.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.CategoryDiseaseBean;
import com.belvimex.xy.patient.engine.life.callbacks.CategoryDiseaseCallback;

import java.util.List;

/**
 * 获取疾病列表
 * 
 */
public final class FetchCategoryDiseaseTask implements Task2 {

    private CategoryDiseaseCallback callback;

    public FetchCategoryDiseaseTask(CategoryDiseaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Whatever the API call returns, failure included, is passed on unchanged; the callback is
     * expected to inspect it.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取疾病列表
        RequestContentResult<List<CategoryDiseaseBean>> result =
                api.getNotInformationCategory();
        // 4. 回调
        callback.onCategoryDiseasesLoaded(result);
    }
}

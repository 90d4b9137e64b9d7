package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.CategoryDiseaseBean;

import java.util.List;

/**
 *  疾病列表（全部）
 */
public interface CategoryDiseaseCallback {
    /**
     * 操作完成回调
     */
    void onCategoryDiseasesLoaded(RequestContentResult<List<CategoryDiseaseBean>> result);
}

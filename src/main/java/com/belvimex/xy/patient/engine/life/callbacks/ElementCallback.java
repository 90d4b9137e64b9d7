package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.ElementBean;

import java.util.List;

/**
 * 监测要素列表
 */

public interface ElementCallback {
    /**
     * 操作完成回调
     */
    void onElementsLoaded(RequestContentResult<List<ElementBean>> result);
}

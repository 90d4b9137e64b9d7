/*
 * Single-method callback that receives a RequestContentResult holding a list of PlaqueInfo
 * entries.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.PlaqueInfo;

import java.util.List;

/**
 * 获取斑块信息列表
 */
public interface PlaqueInfoListener {
    void onResult(RequestContentResult<List<PlaqueInfo>> result);
}

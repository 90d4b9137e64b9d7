/*
 * Single-method callback that receives a RequestContentResult holding a list of FlagInfo entries.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.FlagInfo;

import java.util.List;

/**
 * 是否有最新信息
 *
 */
public interface FlagInfoListener {
    void onResult(RequestContentResult<List<FlagInfo>> result);
}

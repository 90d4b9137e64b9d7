/*
 * Hands the caller the outcome of a request for several Team items, wrapped in a
 * RequestContentResult.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.Team;

import java.util.List;

/**
 * <br>类描述: 网络回调函数
 */
public interface TeamListCallback {
    void onTeamListResult(RequestContentResult<List<Team>> result);
}

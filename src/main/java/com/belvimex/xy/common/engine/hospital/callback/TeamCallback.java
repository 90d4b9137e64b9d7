/*
 * Hands the caller a RequestContentResult that wraps one Team rather than a list of them.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.Team;

/**
 * <br>类描述: 网络回调函数
 */
public interface TeamCallback {
    void onTeamResult(RequestContentResult<Team> result);
}

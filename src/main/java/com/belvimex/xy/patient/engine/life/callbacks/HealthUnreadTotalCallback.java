/*
 * Listener that receives the typed request result carrying a HealthUnreadTotalBean once the
 * unread-total lookup finishes.
 */
package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.HealthUnreadTotalBean;

/**
 * 健康之路未读总数
 */

public interface HealthUnreadTotalCallback {

    void onHealthUnreadLoaded(RequestContentResult<HealthUnreadTotalBean> result);
}

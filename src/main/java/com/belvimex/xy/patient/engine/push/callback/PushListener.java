/*
 * Callback that PushDispatcher invokes once per dispatched PushBean, on the dispatching thread.
 */
package com.belvimex.xy.patient.engine.push.callback;

import com.belvimex.xy.patient.engine.push.bean.PushBean;

public interface PushListener {

    void onPush(PushBean pushBean);
}

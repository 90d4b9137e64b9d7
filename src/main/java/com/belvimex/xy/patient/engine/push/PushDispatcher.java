/*
 * Fans each PushBean out to every registered PushListener through one eagerly built instance.
 * Registration skips a listener that is already present by equals. The copy-on-write list lets
 * dispatch walk a snapshot while listeners are added or removed, even from inside onPush.
 */
package com.belvimex.xy.patient.engine.push;

import com.belvimex.xy.patient.engine.push.callback.PushListener;
import com.belvimex.xy.patient.engine.push.bean.PushBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushDispatcher {

    private List<PushListener> listeners = new CopyOnWriteArrayList<>();
    private static PushDispatcher instance = new PushDispatcher();

    public static PushDispatcher getInstance() {
        return instance;
    }

    public final void addListener(PushListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void dispatch(PushBean pushBean) {
        // Listeners run one after another on the calling thread, and one that throws ends the
        // loop, so the rest miss this push.
        for (PushListener listener : listeners) {
            listener.onPush(pushBean);
        }
    }

    public final void removeListener(PushListener listener) {
        listeners.remove(listener);
    }
}

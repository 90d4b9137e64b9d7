/*
 * Fans add and remove notifications out to a list of ItemListener. Each notify method wraps its
 * call in a Dispatch object, and the private dispatch loop applies it to each listener in list
 * order.
 */
package com.belvimex.xy.common.engine.listener;

import java.util.List;

public final class ListenerDispatcher {

    /**
     * The list is held by reference, so changes the caller makes to it are visible to later
     * notifications.
     */
    List<ItemListener> listeners;

    public ListenerDispatcher(List<ItemListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Iterates the shared list directly, so it must not be changed by another thread during the
     * loop.
     */
    private void dispatch(Dispatch dispatch) {
        for (ItemListener listener : listeners) {
            dispatch.dispatch(listener);
        }
    }

    public final void notifyAdded(final int position) {
        this.dispatch(new Dispatch() {
            public void dispatch(ItemListener listener) {
                listener.onAdded(position);
            }
        });
    }

    public final void notifyRemoved(final int position) {
        this.dispatch(new Dispatch() {
            public void dispatch(ItemListener listener) {
                listener.onRemoved(position);
            }
        });
    }

    /**
     * Inner strategy type that lets both notify methods share one loop.
     */
    abstract class Dispatch {
        abstract void dispatch(ItemListener listener);
    }
}

/*
 * Process-wide event bus: one eagerly created instance keeps a list of listeners and calls each in
 * turn with an event code and, optionally, an Intent. Adding, removing and dispatching all lock on
 * the class object, so none of them interleave with each other.
 */
package com.belvimex.plugin.ui.broadcast;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Broadcast Manager.
 * 
 */
public class BroadcastManager {

    private static BroadcastManager instance = new BroadcastManager();

    private CopyOnWriteArrayList<BroadcastListener> receivers;

    private BroadcastManager() {
        this.receivers = new CopyOnWriteArrayList<BroadcastListener>();
    }

    public static BroadcastManager getInstance() {
        return instance;
    }

    /**
     * 触发Event，但不带数据.
     * 
     */
    public final void dispatchEvent(Context ctx, int event) {
        synchronized (BroadcastManager.class) {
            // The loop walks a snapshot of the copy-on-write list; each listener runs on the
            // caller's thread while the lock is held.
            for (BroadcastListener l : receivers) {
                l.onEvent(ctx, event);
            }
        }
    }

    /**
     * 触发Event，携带数据.
     * 
     */
    public final void dispatchEvent(Context ctx, int event, Intent intent) {
        synchronized (BroadcastManager.class) {
            for (BroadcastListener l : receivers) {
                l.onEvent(ctx, event, intent);
            }
        }
    }

    /**
     * 添加监听器.
     * 
     */
    public final void addListener(BroadcastListener listener) {
        synchronized (BroadcastManager.class) {
            // The contains check keeps a listener registered at most once, so it gets each event
            // once even if added twice.
            if (!receivers.contains(listener)) {
                receivers.add(listener);
            }
        }
    }

    /**
     * 删除回调.
     * 
     */
    public final void removeListener(BroadcastListener listener) {
        synchronized (BroadcastManager.class) {
            if (receivers.contains(listener)) {
                receivers.remove(listener);
            }
        }
    }

    /**
     * 自定义BroadcastReceiver.
     * 
     */
    public interface BroadcastListener {

        /**
         * 事件回调，带数据.
         * 
         */
        void onEvent(Context context, int event, Intent intent);

        /**
         * 事件回调，不带数据.
         * 
         */
        void onEvent(Context context, int event);
    }
}

/*
 * Process-wide list of Listener callbacks; copy-on-write, so iteration sees a snapshot while
 * others add or remove.
 */
package com.belvimex.plugin.engine.listener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerHub {
    public static ListenerHub instance = new ListenerHub();
    public CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList();

    public static ListenerHub getInstance() {
        return instance;
    }
}

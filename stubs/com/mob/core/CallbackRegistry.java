// Stand-in for MobTech's CallbackRegistry (com.mob.core): the callbacks waiting for the global id.
package com.mob.core;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public final class CallbackRegistry {

	private static CallbackRegistry instance;

	private final List<GlobalIdCallback> callbacks = new ArrayList<GlobalIdCallback>();

	private CallbackRegistry() {
	}

	public static synchronized CallbackRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new CallbackRegistry();
		}
		return instance;
	}

	public synchronized void addCallback(GlobalIdCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	/** Hands the id to every waiting callback, once. */
	public void dispatch(String globalId) {
		List<GlobalIdCallback> waiting;
		synchronized (this) {
			waiting = new ArrayList<GlobalIdCallback>(callbacks);
			callbacks.clear();
		}
		for (GlobalIdCallback callback : waiting) {
			callback.onGlobalId(globalId);
		}
	}
}

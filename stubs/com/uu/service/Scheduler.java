// Stand-in for the uu service library's Scheduler (com.uu.service): boots the registered ServiceBooters once on start and stops them on stop.
package com.uu.service;

import java.util.ArrayList;
import java.util.List;

public final class Scheduler {

	private static final List<ServiceBooter> booters = new ArrayList<ServiceBooter>();
	private static boolean running;

	private Scheduler() {
	}

	public static synchronized void register(ServiceBooter booter) {
		booters.add(booter);
	}

	public static void startService() {
		List<ServiceBooter> toBoot;
		synchronized (Scheduler.class) {
			// Booted once until stopped: a second login (or a start while booting) boots nothing again.
			if (running) {
				return;
			}
			running = true;
			toBoot = new ArrayList<ServiceBooter>(booters);
		}
		for (ServiceBooter booter : toBoot) {
			booter.boot();
		}
	}

	public static void stopService() {
		List<ServiceBooter> toStop;
		synchronized (Scheduler.class) {
			if (!running) {
				return;
			}
			running = false;
			toStop = new ArrayList<ServiceBooter>(booters);
		}
		for (ServiceBooter booter : toStop) {
			booter.stop();
		}
	}
}

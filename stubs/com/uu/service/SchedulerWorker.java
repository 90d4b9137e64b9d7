// Stand-in for the uu service library's SchedulerWorker (com.uu.service): the Scheduler stand-in runs no worker of its own, so there is nothing to stop.
package com.uu.service;

public final class SchedulerWorker {

	private SchedulerWorker() {
	}

	public static void stopService() {
	}
}

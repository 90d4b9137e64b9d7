/*
 * Queues the personal-services fetch. loadPersonalServices wraps the callback in a
 * PersonalServiceTask, adds it to the consultation queue and returns before the request runs, so
 * the result arrives only through the callback.
 */
package com.belvimex.xy.common.engine.consultation;

import com.belvimex.xy.common.engine.consultation.callbacks.PersonalServiceCallback;
import com.belvimex.xy.common.engine.consultation.tasks.PersonalServiceTask;

/**
 * 会诊相关
 */
public final class ConsultationLoader {

	private static ConsultationLoader instance = new ConsultationLoader();

	public static ConsultationLoader getInstance() {
		return instance;
	}

	/**
	 * 会诊：获取私人服务
	 */
	public static void loadPersonalServices(PersonalServiceCallback callback) {
		ConsultationTaskQueue.getInstance().addTask(
				new PersonalServiceTask(callback));
	}

}

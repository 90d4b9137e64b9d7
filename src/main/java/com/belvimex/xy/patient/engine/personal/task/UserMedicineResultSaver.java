/*
 * Saves the medicine results for a start and end time range through PersonalApi. On success it may
 * call the message notifier and then cancels the local notification whose id is derived from the
 * two time strings. Only after that does the callback receive the result, failures included.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.notification.NotificationHelper;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.b.MessagePushNotifier;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.PwEyUserMedicineResult;
import com.belvimex.xy.patient.engine.personal.callback.IntegerResultCallback;

import java.util.List;

/**
 * 用药结果信息保存任务
 */
public final class UserMedicineResultSaver implements Task2 {

	private String startTime;
	private String endTime;
	private List<PwEyUserMedicineResult> results;
	private IntegerResultCallback callback;
	private MessagePushNotifier messageHandler;

	public UserMedicineResultSaver(String startTime, String endTime, List<PwEyUserMedicineResult> results,
			IntegerResultCallback callback,MessagePushNotifier messageHandler) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.results = results;
		this.callback = callback;
		this.messageHandler = messageHandler;
	}

	@Override
	public void run() {
		RequestContentResult<Integer> results = new PersonalApi().saveUserMedicineResult(startTime,
				endTime, this.results);
		if(results.getResultCode().isSuccess()){
			// A content of 0 triggers notifyCount with -1000, and any other value skips it. A null
			// content would throw on unboxing.
			if(results.getContent() == 0){
				messageHandler.notifyCount(-1000);
			}
			// the notification id is built from the digits of the time range
			int umr_id = Integer.valueOf((startTime+endTime).substring(4).replace("-", "").replace(":", ""));
			NotificationHelper.instance.cancel(umr_id);
		}
		callback.onResult(results);
	}

}

/*
 * Receives messages from the push SDK's GTIntentService and turns those meant for the signed-in
 * user into local notifications. Each payload is parsed on the main thread as PushBean JSON and
 * dropped if its serverinfo names another server. It is then matched by the runtime type of its
 * params. When a match's to_uid equals the current user's uid, the code posts a notification
 * carrying the raw JSON, plays the default notification sound and hands the push to
 * PushDispatcher. When a client id arrives, the user's uid is bound as the push alias, guarded by
 * a flag held in CellBoot.
 */
package com.belvimex.xy.patient.engine.service;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belvimex.plugin.engine.notification.NotifyAction;
import com.belvimex.plugin.engine.notification.NotifyContent;
import com.belvimex.plugin.engine.notification.NotifyIcons;
import com.belvimex.plugin.engine.notification.NotifyRequest;
import com.belvimex.plugin.engine.notification.NotificationHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.bean.AddHealthyPathPushParam;
import com.belvimex.xy.patient.engine.docmanage.bean.ReportReadPushParam;
import com.belvimex.xy.patient.engine.life.bean.PatientCommonPushParam;
import com.belvimex.xy.patient.engine.push.PushDispatcher;
import com.belvimex.xy.patient.engine.push.bean.AlarmPushParam;
import com.belvimex.xy.patient.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.belvimex.xy.patient.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.patient.engine.question.bean.CallMobileFailedPushParam;
import com.belvimex.xy.patient.ui.cell.CellBoot;
import com.belvimex.xy.patient.ui.cell.CellNotification;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GettuiIntentService extends GTIntentService {

	/**
	 * Called by the SDK with each transmitted message. The whole body is deferred, so this method
	 * returns before any parsing happens.
	 */
	@Override
	public void onReceiveMessageData(Context context, final GTTransmitMessage msg) {

		// The new thread does nothing but post to the main looper. As a result, parsing, the
		// server check, notification posting and dispatch all run on the main thread.
		new Thread(new Runnable() {

			public void run() {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					public void run() {
						// A null message or a null payload is dropped without any effect.
						if (msg != null) {
							byte[] payload = msg.getPayload();
							if (payload != null) {
								// Decoded with the platform default charset.
								String data = new String(payload);
								try {
									JacksonObjectMaper mapper = new JacksonObjectMaper();
									// Any exception from parsing onward reaches the outer catch,
									// which prints the trace and drops the push.
									PushBean push = mapper.readValue(data, PushBean.class);

									// ignore pushes addressed to another server
									try {
										// serverText is the last '/'-separated segment of the URL.
										// For example, it is 'index.php' (9 chars), so the
										// substring end is 35 - 9 - 1 = 25, which cuts the URL
										// just before that final '/'. A push whose serverinfo is
										// non-empty and differs from that prefix is dropped,
										// because the return leaves run. An empty or missing
										// serverinfo passes the check.
										String[] serverarr = "https://api.hc.example/xy/index.php".split("/");
										String serverText = serverarr[serverarr.length - 1];
										if (StringUtils2.isNotEmpty(push.getServerinfo())
												&& !push.getServerinfo().equals("https://api.hc.example/xy/index.php".substring(0, 35 - serverText.length() - 1))) {
											return;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									// The session is restored before the token is read. A null
									// token makes every branch below skip the push.
									AccountManager.getInstance().restoreSession();
									PwEyAndroidUsertoken token = AccountManager.getInstance().getUserToken();
									// Branches on the runtime class of params. Null params, or
									// params of any other type, leave the push parsed but
									// otherwise ignored. The checks run in order, so a class that
									// extends one checked earlier takes that earlier branch.
									PushParamBase pushParam = push.getParams();
									if (pushParam instanceof PlatQuestionPushParam) {
										PlatQuestionPushParam param = (PlatQuestionPushParam) pushParam;
										int to_uid = param.getTo_uid();
										// A notification is shown only when the signed-in user's
										// uid equals to_uid, the recipient named in the params.
										if ((token != null && token.getUid() == to_uid)) {
											// A non-negative random id, so two pushes rarely share
											// an id. The Question branch below does not draw one.
											int id = (int) (Math.random() * Integer.MAX_VALUE);
											NotifyAction action = new NotifyAction();
											// Every branch uses type 0 with the 'tip_message'
											// action, and passes the same string as
											// NotifyRequest's second argument.
											action.setType(0);
											action.setAction("tip_message");
											String push_title = push.getPush_title();

											NotifyContent content = new NotifyContent();
											content.setTicker(push_title);
											content.setContent(push.getPush_content());
											content.setTitle(push.getPush_title());
											NotifyRequest request = new NotifyRequest(id, "tip_message", content, action, new NotifyIcons(
													R.drawable.notify_ticker, R.drawable.notify_pull), CellNotification.class);
											// The extra is the full raw JSON string, not just the
											// parsed params.
											request.setExtra(data);
											NotificationHelper.instance.postNotification(request);
											// The sound is played separately from the
											// notification. getRingtone can return null when no
											// default sound is available, and the check below
											// skips playing in that case.
											Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
											Ringtone r = RingtoneManager.getRingtone(GlobalApplication.getInstance().getApplicationContext(), url);
											if (r != null) {
												r.play();
											}
											// Dispatch comes after the notification and the sound,
											// and receives the parsed bean.
											PushDispatcher.getInstance().dispatch(push);
										}
									} else if (pushParam instanceof AlarmPushParam) {
										AlarmPushParam param = (AlarmPushParam) pushParam;
										int to_uid = param.getTo_uid();
										if ((token != null && token.getUid() == to_uid)) {
											int id = (int) (Math.random() * Integer.MAX_VALUE);
											NotifyAction action = new NotifyAction();
											action.setType(0);
											action.setAction("tip_message");
											String push_title = push.getPush_title();
											NotifyContent content = new NotifyContent();
											content.setTicker(push_title);
											content.setContent(push.getPush_content());
											content.setTitle(push.getPush_title());
											PrintLog.printBelvimexError("AlarmPushParam " + param.getFrom_uid() + " " + push_title + " " + push.getPush_content());
											NotifyRequest request = new NotifyRequest(id, "tip_message", content, action, new NotifyIcons(
													R.drawable.notify_ticker, R.drawable.notify_pull), CellNotification.class);
											request.setExtra(data);
											NotificationHelper.instance.postNotification(request);
											Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
											Ringtone r = RingtoneManager.getRingtone(GlobalApplication.getInstance().getApplicationContext(), url);
											if (r != null) {
												r.play();
											}
											PushDispatcher.getInstance().dispatch(push);
										}
									} else if (pushParam instanceof QuestionPushParam) {
										QuestionPushParam param = (QuestionPushParam) pushParam;
										int to_uid = param.getTo_uid();
										if ((token != null && token.getUid() == to_uid)) {
											NotifyAction action = new NotifyAction();
											action.setType(0);
											action.setAction("tip_message");
											String push_title = push.getPush_title() + ":" + push.getPush_content();
											NotifyContent content = new NotifyContent();
											content.setTicker(push_title);
											content.setContent(push.getPush_content());
											content.setTitle(push.getPush_title());
											// The sender's uid is used as the notification id, so
											// all pushes from one sender share an id. Every other
											// branch uses a random id.
											NotifyRequest request = new NotifyRequest(param.getFrom_uid(), "tip_message", content, action,
													new NotifyIcons(R.drawable.notify_ticker, R.drawable.notify_pull), CellNotification.class);
											request.setExtra(data);
											NotificationHelper.instance.postNotification(request);
											Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
											Ringtone r = RingtoneManager.getRingtone(GlobalApplication.getInstance().getApplicationContext(), url);
											if (r != null) {
												r.play();
											}
											PushDispatcher.getInstance().dispatch(push);
										}
									} else if (pushParam instanceof PatientCommonPushParam) {
										PatientCommonPushParam param = (PatientCommonPushParam) pushParam;
										int to_uid = param.getTo_uid();
										if ((token != null && token.getUid() == to_uid)) {
											int id = (int) (Math.random() * Integer.MAX_VALUE);
											NotifyAction action = new NotifyAction();
											action.setType(0);
											action.setAction("tip_message");
											String push_title = push.getPush_title();
											NotifyContent content = new NotifyContent();
											content.setTicker(push_title);
											content.setContent(push.getPush_content());
											content.setTitle(push.getPush_title());
											PrintLog.printBelvimexError("PatientCommonParam " + id + " " + push_title + " " + push.getPush_content());
											NotifyRequest request = new NotifyRequest(id, "tip_message", content, action, new NotifyIcons(
													R.drawable.notify_ticker, R.drawable.notify_pull), CellNotification.class);
											request.setExtra(data);
											NotificationHelper.instance.postNotification(request);
											Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
											Ringtone r = RingtoneManager.getRingtone(GlobalApplication.getInstance().getApplicationContext(), url);
											if (r != null) {
												r.play();
											}
											PushDispatcher.getInstance().dispatch(push);
										}
									} else if (pushParam instanceof CallMobileFailedPushParam) {
										CallMobileFailedPushParam param = (CallMobileFailedPushParam) pushParam;
										int to_uid = param.getTo_uid();
										if ((token != null && token.getUid() == to_uid)) {
											int id = (int) (Math.random() * Integer.MAX_VALUE);
											NotifyAction action = new NotifyAction();
											action.setType(0);
											action.setAction("tip_message");
											String push_title = push.getPush_title();
											NotifyContent content = new NotifyContent();
											content.setTicker(push_title);
											content.setContent(push.getPush_content());
											content.setTitle(push.getPush_title());
											PrintLog.printBelvimexError("PatientCommonPushParam " + id + " " + push_title + " " + push.getPush_content());
											NotifyRequest request = new NotifyRequest(id, "tip_message", content, action, new NotifyIcons(
													R.drawable.notify_ticker, R.drawable.notify_pull), CellNotification.class);
											request.setExtra(data);
											NotificationHelper.instance.postNotification(request);
											Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
											Ringtone r = RingtoneManager.getRingtone(GlobalApplication.getInstance().getApplicationContext(), url);
											if (r != null) {
												r.play();
											}
											PushDispatcher.getInstance().dispatch(push);
										}
									} else if (pushParam instanceof ReportReadPushParam) {
										ReportReadPushParam param = (ReportReadPushParam) pushParam;
										int to_uid = param.getTo_uid();
										if ((token != null && token.getUid() == to_uid)) {
											int id = (int) (Math.random() * Integer.MAX_VALUE);
											NotifyAction action = new NotifyAction();
											action.setType(0);
											action.setAction("tip_message");
											String push_title = push.getPush_title();
											NotifyContent content = new NotifyContent();
											content.setTicker(push_title);
											content.setContent(push.getPush_content());
											content.setTitle(push.getPush_title());
											PrintLog.printBelvimexError("PatientCommonPushParam " + id + " " + push_title + " " + push.getPush_content());
											NotifyRequest request = new NotifyRequest(id, "tip_message", content, action, new NotifyIcons(
													R.drawable.notify_ticker, R.drawable.notify_pull), CellNotification.class);
											request.setExtra(data);
											NotificationHelper.instance.postNotification(request);
											Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
											Ringtone r = RingtoneManager.getRingtone(GlobalApplication.getInstance().getApplicationContext(), url);
											if (r != null) {
												r.play();
											}
											PushDispatcher.getInstance().dispatch(push);
										}
									} else if (pushParam instanceof AddHealthyPathPushParam) {
										AddHealthyPathPushParam param = (AddHealthyPathPushParam) pushParam;
										int to_uid = param.getTo_uid();
										if ((token != null && token.getUid() == to_uid)) {
											int id = (int) (Math.random() * Integer.MAX_VALUE);
											NotifyAction action = new NotifyAction();
											action.setType(0);
											action.setAction("tip_message");
											String push_title = push.getPush_title();
											NotifyContent content = new NotifyContent();
											content.setTicker(push_title);
											content.setContent(push.getPush_content());
											content.setTitle(push.getPush_title());
											PrintLog.printBelvimexError("PatientCommonPushParam " + id + " " + push_title + " " + push.getPush_content());
											NotifyRequest request = new NotifyRequest(id, "tip_message", content, action, new NotifyIcons(
													R.drawable.notify_ticker, R.drawable.notify_pull), CellNotification.class);
											request.setExtra(data);
											NotificationHelper.instance.postNotification(request);
											Uri url = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
											Ringtone r = RingtoneManager.getRingtone(GlobalApplication.getInstance().getApplicationContext(), url);
											if (r != null) {
												r.play();
											}
											PushDispatcher.getInstance().dispatch(push);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Called when the SDK reports this device's client id.
	 */
	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
		System.out.print("ClientId" + clientid);
		// Binds only for a signed-in user whose uid is non-zero, and only while CellBoot's flag
		// says no alias has been bound yet.
		if (AccountManager.getInstance().getUserToken() != null && AccountManager.getInstance().getUserToken().getUid() != 0) {
			if (!CellBoot.isAliasBound()) {
				// The alias is the uid as a decimal string. bindAlias's boolean result becomes the
				// flag, so a false result leaves binding to be tried again on the next client-id
				// callback.
				boolean state = PushManager.getInstance().bindAlias(context.getApplicationContext(), "" + AccountManager.getInstance().getUserToken().getUid());
				CellBoot.setAliasBound(state);
				PrintLog.printInfoLog("bindAlias  ", "" + CellBoot.isAliasBound());
			}
		}
	}

	/**
	 * Command results, online state and service pid reports are accepted and ignored.
	 */
	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage arg1) {

	}

	@Override
	public void onReceiveOnlineState(Context arg0, boolean arg1) {

	}

	@Override
	public void onReceiveServicePid(Context arg0, int arg1) {

	}

}

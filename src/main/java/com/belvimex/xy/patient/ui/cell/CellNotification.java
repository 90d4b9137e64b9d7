/*
 * Routes a tapped notification to the right screen. In onResume it reads the id, type and extra
 * from the intent that launched it, starts a target screen, cancels that notification and finishes
 * itself. A type of "tip_message" has its extra parsed into a PushBean, and the runtime class of
 * its params picks the target and its extras. Any other type opens the reminder screen and stops
 * the reminder ringtone. In both cases, a null or empty PluginBaseActivity.activityList sends the
 * user to the boot screen instead.
 */
package com.belvimex.xy.patient.ui.cell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvimex.plugin.engine.notification.NotificationHelper;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.cordova.CellCordovaNewWebView;
import com.belvimex.xy.patient.engine.docmanage.bean.AddHealthyPathPushParam;
import com.belvimex.xy.patient.engine.docmanage.bean.ReportReadPushParam;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PatientCommonPushParam;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.push.bean.AlarmPushParam;
import com.belvimex.xy.patient.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.belvimex.xy.patient.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.patient.engine.question.bean.CallMobileFailedPushParam;
import com.belvimex.xy.patient.ui.cell.message.CellMessageList;
import com.belvimex.xy.patient.ui.cell.order.CellMyOrder;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellRemind;

public class CellNotification extends Activity {
	/**
	 * Nothing is set up here, since all routing happens in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent newIntent = getIntent();
		// A fresh intent is built for the target; the launching intent only supplies values.
		Intent intent = new Intent();

		int notification_id = newIntent.getIntExtra("notification_id", 0);
		String id = newIntent.getStringExtra("id");
		String type = newIntent.getStringExtra("type");
		String extra = newIntent.getStringExtra("extra");
		// Any type other than "tip_message" is handled as a reminder, and its plan date and time
		// are passed on to whichever screen is started.
		if (!type.equals("tip_message")) {
			String plan_date = newIntent.getStringExtra("plan_date");
			String plan_time = newIntent.getStringExtra("plan_time");
			intent.putExtra("plan_date", plan_date);
			intent.putExtra("plan_time", plan_time);
			if(PluginBaseActivity.activityList == null || PluginBaseActivity.activityList.size() == 0)
			{
				//app未启动
				PluginBaseActivity.ExitAllActivity();
				intent.setClass(this, CellBoot.class);
				startActivity(intent);
			}
			else
			{
				PluginBaseActivity.ExitToActivityIncludeCurrent(CellRemind.class);
				intent.setClass(this, CellRemind.class);
				startActivity(intent);
			}
			// The ringtone is stopped on both reminder paths, after the target screen has been
			// started.
			PersonalTaskLauncher.getInstance().stopReminderRingtone();
		} else {

			if (PluginBaseActivity.activityList == null || PluginBaseActivity.activityList.size() == 0) {
				PluginBaseActivity.ExitAllActivity();// 关闭所有页面
				intent.setClass(this, CellBoot.class);
				// CLEAR_TOP brings an existing instance in the task to the front by closing the
				// activities above it. NEW_TASK lets the boot screen start a task when none of the
				// app's screens are open.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				// The raw push JSON is handed to the boot screen unparsed, so it is not decoded on
				// this path.
				intent.putExtra("message", extra);
				startActivity(intent);
			} else {
				try {
					// The extra is decoded as JSON. A parse failure is caught below, so no screen
					// opens, but the notification is still cancelled and this activity still
					// finishes.
					PushBean push = new JacksonObjectMaper().readValue(extra, PushBean.class);
					PushParamBase param = push.getParams();
					// Platform question pushes open the chat with question_type 0 and the notice
					// id. Plain question pushes open it with question_type 1 and use the push
					// title as the doctor name.
					if(param instanceof PlatQuestionPushParam)
					{
						intent = new Intent(this, CellQuestionChatDetail2.class);
						intent.putExtra("questionId", ((PlatQuestionPushParam) param).getQid());
						intent.putExtra("docId", ((PlatQuestionPushParam) param).getFrom_uid());
						intent.putExtra("is_read", 1);
						intent.putExtra("messageId", push.getNotice_id());
						intent.putExtra("question_type", 0);

					}
					else if (param instanceof AlarmPushParam) {
						intent = new Intent(this, CellMessageList.class);
						// The message list is opened with type 5 here and with type 2 for
						// AddHealthyPathPushParam.
						intent.putExtra("type", 5);
					}
					else if(param instanceof QuestionPushParam){
						intent = new Intent(this, CellQuestionChatDetail2.class);
						intent.putExtra("question_type", 1);
						intent.putExtra("docId", ((QuestionPushParam) param).getFrom_uid());
						intent.putExtra("docName", push.getPush_title());
						intent.putExtra("is_read", 1);
					} else if (param instanceof PatientCommonPushParam) {
						intent = new Intent(this, CellWebViewBase.class);
						// The rp_id is appended directly to LifeManager.inspectionItemUrl with no
						// separator, so a base ending in "id=" and an rp_id of "12" give
						// "...id=12".
						intent.putExtra("url", LifeManager.inspectionItemUrl + ((PatientCommonPushParam) param).getRp_id());
						intent.putExtra("title", "康复路径详情");
					} else if (param instanceof CallMobileFailedPushParam) {
						// The gcate_code and out_trade_no are concatenated into the query as they
						// are, with no URL encoding.
						String url = "https://api.health-service.example/xy/index.php?" + "m=app&c=pay&a=getorderdetailbyordertypeandouttradeno"
								                + "&app=app" + "&type=" + ((CallMobileFailedPushParam) param).getGcate_code()
								                + "&out_trade_no=" + ((CallMobileFailedPushParam) param).getOut_trade_no();
						intent = new Intent(this, CellCordovaNewWebView.class);
						intent.putExtra("url", url);
					} else if (param instanceof ReportReadPushParam) {
						String url = "https://api.health-service.example/xy/index.php"
								+ "?m=app&c=pay&a=getmyorderlistbyuid" + "&app=app";
						intent = new Intent(this, CellMyOrder.class);
						intent.putExtra("url", url);
					} else if(param instanceof AddHealthyPathPushParam){
						intent = new Intent(this, CellMessageList.class);
						intent.putExtra("type", 2);
					}
					// The same flags are applied to whichever branch's intent was chosen.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		// This runs on every path, including a parse failure, so the tapped notification is always
		// removed before this screen closes.
		NotificationHelper.instance.cancel(notification_id);
		finish();

	}
}

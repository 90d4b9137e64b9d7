/*
 * Delivers push payloads to the push service as JSON bytes in the SDK's payload extra, then reads
 * the notifications it posts. Each tap is followed through the CellNotification screen. What that
 * screen starts depends on the payload and on whether an app screen is open: with one open, a
 * doctor reply leads straight to the chat; with the screen list empty, it leads to the splash
 * carrying the raw message. A reminder tap leads to the dose reminder screen with its plan time.
 */
package com.belvimex.xy.patient.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ui.cell.CellBoot;
import com.belvimex.xy.patient.ui.cell.CellNotification;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellRemind;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push: a doctor's reply arrives, is shown as a notification, and its tap opens the chat; a reminder's tap opens today's doses. */
public class GettuiIntentServiceTest extends JobTest {

	/**
	 * Builds a doctor-reply payload from uid 9001 to toUid. serverinfo is spliced in without
	 * escaping, so it must contain no quote characters.
	 */
	static String reply(int toUid, String serverinfo) {
		return "{\"notice_id\":7,\"serverinfo\":\"" + serverinfo + "\",\"push_title\":\"王建国\",\"push_content\":\"请按时服药\","
				+ "\"push_type\":\"docquestion\",\"params\":{\"from_uid\":9001,\"to_uid\":" + toUid + "}}";
	}

	static void push(String json) {
		Intent intent = new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes());
		// Each call builds a new service instance, creates it and delivers one start command with
		// the payload.
		Robolectric.buildService(GettuiIntentService.class, intent).create().startCommand(0, 1);
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Taps the notification: starts what its pending intent holds and returns what that screen starts. */
	static Intent tap(Notification n) {
		// The pending intent is not fired. Its saved intent is used to build the CellNotification
		// screen directly, and what that screen starts is the tap's result.
		Intent target = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(CellNotification.class.getName(), target.getComponent().getClassName());
		CellNotification trampoline = Robolectric.buildActivity(CellNotification.class, target).setup().get();
		return shadowOf(trampoline).getNextStartedActivity();
	}

	@Test
	public void aReplyToMeIsNotifiedAndOpensTheChat() throws Exception {
		login();
		int me = AccountManager.getInstance().getUserToken().getUid();
		// Of these three pushes, one is addressed to another user and one names a different
		// server. The assertion below that exactly one notification exists shows both were
		// dropped.
		push(reply(me + 1, "")); // to someone else
		push(reply(me, "https://api.hc.example/other")); // from another server
		push(reply(me, "https://api.hc.example/xy"));
		waitUntil(() -> notifications().size() > 0);
		assertEquals(1, notifications().size());
		// The notification is looked up by 9001, the from_uid of the payload.
		Notification n = notifications().getNotification(9001);

		// An open screen in the app's activity list is what routes the tap straight to the chat
		// rather than through the splash.
		Activity open = Robolectric.buildActivity(CellRemind.class).setup().get(); // the app is running
		Intent chat = tap(n);
		assertEquals(CellQuestionChatDetail2.class.getName(), chat.getComponent().getClassName());
		assertEquals(9001, chat.getIntExtra("docId", 0));
		assertEquals(1, chat.getIntExtra("question_type", 0));
		// Opening the chat removes the notification.
		assertNull(notifications().getNotification(9001));
		open.finish();
	}

	@Test
	public void aTapOnAColdStartGoesThroughBoot() throws Exception {
		login();
		int me = AccountManager.getInstance().getUserToken().getUid();
		push(reply(me, ""));
		waitUntil(() -> notifications().size() > 0);
		// With the activity list emptied, the app looks not running. The tap then goes through
		// CellBoot, which carries the original JSON in "message".
		PluginBaseActivity.activityList.clear();
		Intent boot = tap(notifications().getNotification(9001));
		assertEquals(CellBoot.class.getName(), boot.getComponent().getClassName());
		assertEquals(reply(me, ""), boot.getStringExtra("message"));
	}

	@Test
	public void aReminderTapOpensTodaysDoses() throws Exception {
		Activity open = Robolectric.buildActivity(CellRemind.class).setup().get();
		// Built by hand with the type, date and time extras BootServiceTest checks on a scheduled
		// reminder, plus a notification id.
		Intent tapped = new Intent(RuntimeEnvironment.getApplication(), CellNotification.class).putExtra("type", "tip_phamrcy")
				.putExtra("notification_id", 12010800).putExtra("plan_date", "2026-12-01").putExtra("plan_time", "08:00");
		CellNotification trampoline = Robolectric.buildActivity(CellNotification.class, tapped).setup().get();
		Intent remind = shadowOf(trampoline).getNextStartedActivity();
		assertEquals(CellRemind.class.getName(), remind.getComponent().getClassName());
		assertEquals("08:00", remind.getStringExtra("plan_time"));
	}
}

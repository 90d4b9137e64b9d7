/*
 * Checks that a medication plan added after login makes the reminder scheduler post exactly one
 * notification at the plan's minute. Its tap intent must target CellNotification with the pharmacy
 * reminder type, today's date and the plan's "HH:mm" time. The test waits on the real wall clock,
 * so it can take up to about a minute.
 */
package com.belvimex.xy.patient.engine.personal.adservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ui.cell.CellNotification;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellRemindTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/** BootService, started by logging in: the reminder scheduler rings at a plan's dose time. */
public class BootServiceTest extends JobTest {

	@Test
	public void aDoseTimeOfAPlanPostsAReminder() throws Exception {
		login();
		while (LocalTime.now().getSecond() < 52) Thread.sleep(200); // a dose in the coming minute, soon enough to wait for
		String at = LocalTime.now().plusMinutes(1).format(DateTimeFormatter.ofPattern("HH:mm"));
		CellRemindTest.addPlan("硝苯地平缓释片", at);

		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		waitUntil(() -> notifications.size() == 1);
		Notification n = notifications.getAllNotifications().get(0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(CellNotification.class.getName(), tap.getComponent().getClassName());
		assertEquals("tip_phamrcy", tap.getStringExtra("type"));
		assertEquals(LocalDate.now().toString(), tap.getStringExtra("plan_date"));
		assertEquals(at, tap.getStringExtra("plan_time"));
	}
}

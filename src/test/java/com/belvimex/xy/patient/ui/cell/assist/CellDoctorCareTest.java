/*
 * Checks the doctor-advice list for the logged-in user. It starts empty with the no-data view
 * shown. Advice is then written on the server by a direct call, and a pull-up makes the list
 * reload and show it. A tapped row opens a detail screen that keeps the doctor's name and the text
 * across recreation. Its header leads to the doctor's page with the advice's doctor id.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The advice a doctor wrote for the user is listed (after a pull), opens with its text and leads to the doctor. */
public class CellDoctorCareTest extends JobTest {

	@Test
	public void theUsersAdviceIsListedAndOpensWithItsTextAndLeadsToTheDoctor() throws Exception {
		login();
		CellDoctorCare care = Robolectric.buildActivity(CellDoctorCare.class, LifeTab.open(R.id.advice_layout)).setup().get();
		waitUntil(() -> care.adapter != null);
		// A set adapter with no rows means the first load returned nothing.
		assertEquals(0, care.adapter.getCount());
		assertEquals(View.VISIBLE, care.findViewById(R.id.layout_no_datas).getVisibility());

		// The list does not see the new advice until it reloads.
		serve("c=dev&a=advise&doctor_id=9001&data_type=2&uid=" + AccountManager.getInstance().getUserToken().getUid()
				+ "&content=" + URLEncoder.encode("每日食盐不超过5克", StandardCharsets.UTF_8));
		pullUp(LifeTab.layout(care.pullToRefreshList));
		waitUntil(() -> care.adapter.getCount() == 1);
		assertEquals(View.GONE, care.findViewById(R.id.layout_no_datas).getVisibility());
		View row = care.adapter.getView(0, null, care.listView);
		assertEquals("王建国", ((TextView) row.findViewById(R.id.doctor_name)).getText().toString());
		assertEquals("每日食盐不超过5克", ((TextView) row.findViewById(R.id.doctor_care_content)).getText().toString());

		row.performClick();
		Intent open = shadowOf(care).getNextStartedActivity();
		// the screen is recreated, as on turning the phone
		CellDoctorCareDetail detail = Robolectric.buildActivity(CellDoctorCareDetail.class, open).setup().recreate().get();
		assertEquals("王建国", ((TextView) detail.findViewById(R.id.doctor_name)).getText().toString());
		assertEquals("每日食盐不超过5克", ((TextView) detail.findViewById(R.id.care_content)).getText().toString());

		detail.findViewById(R.id.guide_news_head).performClick();
		Intent doctor = shadowOf(detail).getNextStartedActivity();
		assertEquals(CellDoctorDetail.class.getName(), doctor.getComponent().getClassName());
		// 9001 is the doctor_id the advice was written with.
		assertEquals(9001, doctor.getIntExtra("doctorId", 0));
	}

	/** The user's pull-up past the end of the list. */
	private static void pullUp(View list) {
		// One gesture with a shared down time: press at y=3000, drag up to y=1000 and release.
		// That is a 2000-pixel upward drag at x=100.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 3000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1000, 0));
	}
}

/*
 * Drives the medication calendar from login to a normal day. The stub server supplies the
 * prescription. The screen first shows the abnormal alert with two doses untaken. Recording doses
 * through the drug popup must then switch the alert to its normal text, close the popup and bring
 * the untaken count to zero. Each wait runs the main looper, so the app's network answers reach
 * the views.
 */
package com.belvimex.xy.common.ui.cell.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.illcheckresult.IllCheckTaskLauncher;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellAddCaseByIDTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Medication calendar: today's prescribed doses of my rehabilitation path, count the ones taken. */
public class CaldroidSampleActivityTest extends JobTest {

	@Test
	public void countsTodaysDosesUntilTheDayIsNormal() throws Exception {
		login();
		CellAddCaseByIDTest.setIdCard(CellAddCaseByIDTest.IDCARD);
		final boolean[] linked = new boolean[1];
		// The one-element array lets the lambda report that the link finished. waitUntil polls it
		// while the looper runs the callback.
		IllCheckTaskLauncher.enqueuePatient("H001", r -> linked[0] = true); // I am patient 50001 at H001, whose path prescribes a drug twice a day
		waitUntil(() -> linked[0]);

		CaldroidSampleActivity screen = Robolectric.buildActivity(CaldroidSampleActivity.class).setup().get();
		TextView alert = screen.findViewById(R.id.tv_day_alert_one);
		waitUntil(() -> "今日用药情况异常".equals(alert.getText().toString()));
		ListView drugs = screen.findViewById(R.id.mlv_use_drug);
		// Row 0 is the prescribed drug. With nothing recorded, its untaken count starts at 2,
		// which matches a twice-a-day prescription.
		assertEquals("未吃2次", ((TextView) drugs.getAdapter().getView(0, null, drugs).findViewById(R.id.tv_will_eat)).getText().toString());

		screen.findViewById(R.id.ll_use_drug_info).performClick();
		PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.drug_list);
		android.view.View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.drug_add).performClick();
		row.findViewById(R.id.drug_add).performClick();
		row.findViewById(R.id.drug_add).performClick(); // no more than prescribed
		// Confirming saves the counts. The alert is updated asynchronously, so the next step waits
		// instead of checking at once.
		popup.getContentView().findViewById(R.id.drug_ok).performClick();
		waitUntil(() -> "今日用药情况正常".equals(alert.getText().toString()));
		assertFalse(popup.isShowing());
		assertEquals("未吃0次", ((TextView) drugs.getAdapter().getView(0, null, drugs).findViewById(R.id.tv_will_eat)).getText().toString());
	}
}

/*
 * Checks the sport screen against steps stored by the step counter, and the store's rule for
 * merging step records that are close in time. The first test opens the screen unsubscribed and
 * expects the no-data toast, then subscribes sport on the server, records 3456 steps and reopens
 * it. The second works on its own named store with no screen.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.Steps;
import com.belvimex.xy.patient.engine.life.dao.SportsDaoManager;
import com.belvimex.xy.patient.engine.life.dao.bean.SportsDBInfo;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The sport screen uploads the counted steps and shows today's total, charted by day and week. */
public class CellSportsActivityTest extends JobTest {

	static SportsDBInfo walked(int steps, long at) {
		SportsDBInfo s = new SportsDBInfo();
		s.setStep(steps);
		s.setSportstime(at);
		return s;
	}

	@Test
	public void countedStepsAreUploadedAndShown() throws Exception {
		LifeManager.getInstance().start();
		login();
		Robolectric.buildActivity(CellSportsActivity.class).setup().get();
		waitUntil(() -> "当前条件没有数据".equals(ShadowToast.getTextOfLatestToast()));

		// The subscription is set before the steps are walked, so the reopened screen has uploaded
		// data to show.
		PayStand.call("life", "setusersubscriptiontype", "id[]", "2");
		Steps.walked(3456);
		CellSportsActivity sports = Robolectric.buildActivity(CellSportsActivity.class).setup().get();
		TextView total = sports.findViewById(R.id.total_step_count);
		waitUntil(() -> "3456".equals(total.getText().toString()));
		TextView average = sports.findViewById(R.id.average_step_count);
		// With one day of data, the day view's average equals the total.
		assertEquals("3456", average.getText().toString());
		View dayChart = sports.graphLayout.getChildAt(0);
		dayChart.draw(new Canvas(Bitmap.createBitmap(dayChart.getWidth(), dayChart.getHeight(), Bitmap.Config.ARGB_8888))); // the day's 24 hours

		sports.findViewById(R.id.week).performClick(); // the week's 7 days
		// Over the week the same 3456 steps give 3456 / 7 = 493.7, shown as 494, so the average is
		// rounded rather than cut off; the total stays 3456.
		waitUntil(() -> "494".equals(average.getText().toString()));
		assertEquals("3456", total.getText().toString());
		// Switching to week puts a new chart view in place rather than redrawing the old one.
		assertNotSame(dayChart, sports.graphLayout.getChildAt(0));
	}

	@Test
	public void stepsWithinHalfAnHourJoinTheLastRecord() throws Exception {
		SportsDaoManager dao = new SportsDaoManager("merge");
		// Clears rows left in this store by earlier runs, since the counts below assume it starts
		// empty.
		dao.deleteSportsData();
		long t = System.currentTimeMillis() - 3600000;
		dao.insertOrAppendSportsInfo(walked(100, t), 1800000);
		dao.insertOrAppendSportsInfo(walked(50, t + 1799999), 1800000);
		dao.insertOrAppendSportsInfo(walked(30, t + 1800000), 1800000);
		// Traced: 100 at t and 50 at t + 1799999 ms fall inside the 1800000 ms window and merge
		// into 150, while 30 at t + 1800000 starts a new record. The third call is only 1 ms after
		// the second, so the gap is counted from the record's first time, not from its last
		// append.
		assertEquals(2, dao.getSportsDataList().size());
		assertEquals(150, dao.getSportsDataList().get(0).getStep());
		assertEquals(30, dao.getSportsDataList().get(1).getStep());
	}
}

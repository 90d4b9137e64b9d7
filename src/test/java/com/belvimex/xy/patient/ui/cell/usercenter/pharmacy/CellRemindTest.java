/*
 * Checks today's reminder list, which comes from the stored plans. addPlan stores a plan directly
 * through the launcher, and today() reads back the day's dose records. One test marks a dose taken
 * and undoes it from the reminder screen, checking the label, toast and stored use_result each
 * time. The others show that a weekly plan gives a dose only on its own weekday and that a plan
 * switched off gives none.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.ADDPlanGroup;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** Today's doses of my plans; mark one taken, then undo it. */
public class CellRemindTest extends JobTest {

	/**
	 * Shorthand with cycle 1 and cycle value "0"; only the weekly test passes its own cycle.
	 */
	public static void addPlan(String medicine, String times) throws Exception {
		addPlan(medicine, times, 1, "0");
	}

	/**
	 * Builds the plan with a fixed dose of 1.0 of unit 1, starting today, with state 0, which the
	 * plan tests treat as switched on. The callback's result is not read; the wait only checks
	 * that the callback ran.
	 */
	static void addPlan(String medicine, String times, int cycle, String cycleValue) throws Exception {
		ADDPlanGroup g = new ADDPlanGroup();
		g.setUse_cycle(cycle);
		g.setUse_cycle_value(cycleValue);
		g.setMedicine_name(medicine);
		g.setMedicine_amount("1.0");
		g.setMedic_unit_id(1);
		g.setTake_time(times);
		g.setStar_date(LocalDate.now().toString());
		g.setState(0);
		final boolean[] done = new boolean[1];
		PersonalTaskLauncher.addPlanGroup(g, r -> done[0] = true);
		waitUntil(() -> done[0]);
	}

	static List<UserPatientResultDateGroup> today() throws Exception {
		final Object[] got = new Object[1];
		PersonalTaskLauncher.fetchResultDateGroups(1, r -> got[0] = r);
		waitUntil(() -> got[0] != null);
		return ((RequestContentResult<List<UserPatientResultDateGroup>>) got[0]).getContent();
	}

	@Test
	public void marksADoseTakenAndUndoesIt() throws Exception {
		login();
		addPlan("硝苯地平缓释片", "00:00");
		CellRemind screen = Robolectric.buildActivity(CellRemind.class).setup().get();
		ListView list = screen.findViewById(R.id.list_today_remind);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("硝苯地平缓释片", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("00:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

		// The first click marks the dose taken: the row label turns to 选错了 and the stored
		// use_result to 1.
		row.findViewById(R.id.rl_click).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("选错了", ((TextView) row.findViewById(R.id.tv_click)).getText().toString());
		// The undo click comes only once the adapter's item has a non-empty umr_id.
		waitUntil(() -> !((UserPatientResultDateGroup) list.getAdapter().getItem(0)).getUmr_id().isEmpty());
		assertEquals(1, today().get(0).getUse_result());

		ShadowToast.reset();
		row.findViewById(R.id.rl_click).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The second click turns the label back to 已完成 and the stored use_result back to 0.
		assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_click)).getText().toString());
		assertEquals(0, today().get(0).getUse_result());
	}

	@Test
	public void aWeeklyPlanRemindsOnlyOnItsDays() throws Exception {
		login();
		// getValue gives Monday 1 to Sunday 7, so % 7 makes Sunday 0. On a Saturday (6), the two
		// plans are for days 6 and (6 + 1) % 7 = 0.
		int today = LocalDate.now().getDayOfWeek().getValue() % 7;
		addPlan("硝苯地平缓释片", "00:00", 3, String.valueOf(today));
		addPlan("二甲双胍片", "00:00", 3, String.valueOf((today + 1) % 7));
		List<UserPatientResultDateGroup> doses = today();
		assertEquals(1, doses.size());
		assertEquals("硝苯地平缓释片", doses.get(0).getMedicine_name());
	}

	@Test
	public void aPlanSwitchedOffGivesNoReminders() throws Exception {
		login();
		addPlan("二甲双胍片", "00:00");
		final boolean[] done = new boolean[1];
		// State 1 switches the stored plan off.
		PersonalTaskLauncher.setMedicinePlanState(1, CellPharmacyPlanMainTest.plans().get(0), r -> done[0] = true);
		waitUntil(() -> done[0]);
		assertEquals(1, CellPharmacyPlanMainTest.plans().get(0).getState());
		assertEquals(0, today().size());
	}
}

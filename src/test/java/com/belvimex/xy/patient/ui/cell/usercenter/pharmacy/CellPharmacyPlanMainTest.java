/*
 * Exercises the medication-plan screens against the test server and checks each step both on
 * screen and through plans(), which reads the stored plan groups back. The main test adds a plan
 * and reopens it in edit mode with the first stored group. It then finds the plan in the list,
 * switches it off and deletes it by long click. The other tests cover the repeat picker's checks
 * and result, and the add screen's refusals, which must leave no plan stored.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Add a medicine plan, see it listed, switch it off, delete it. */
public class CellPharmacyPlanMainTest extends JobTest {

	/**
	 * Starts the async fetch and blocks until its callback fills the slot. Callers read index 0,
	 * since each test adds at most one plan.
	 */
	static List<UserPatientMedicinePlanGroup> plans() throws Exception {
		final Object[] got = new Object[1];
		PersonalTaskLauncher.getPatientMedicinePlanGroups(r -> got[0] = r);
		waitUntil(() -> got[0] != null);
		return ((RequestContentResult<List<UserPatientMedicinePlanGroup>>) got[0]).getContent();
	}

	/**
	 * Without a userMedicinePlanGroup extra the screen is in add mode; the edit step below passes
	 * one along with an empty medicine_code.
	 */
	static CellPharmacyPatientAddOrModify addScreen(String medicine) {
		return Robolectric.buildActivity(CellPharmacyPatientAddOrModify.class, new Intent().putExtra("medicine_code", medicine)).setup().get();
	}

	/** Picks a dose of 1 of the first unit on the dose wheels. */
	static void pickDose(CellPharmacyPatientAddOrModify add) throws Exception {
		add.findViewById(R.id.rl_amount).performClick();
		// The dose dialog and its wheel are reached through the activity's fields, so the test
		// waits for the dialog to show before touching them.
		waitUntil(() -> add.amountDialog != null && add.amountDialog.isShowing());
		// Item 0 is refused as a dose (see the last test), so item 1 is chosen; the main test
		// expects it to read 1.0片.
		add.provinceWheel.setCurrentItem(1);
		add.amountDialog.findViewById(R.id.ok).performClick();
	}

	@Test
	public void addsAPlanAndManagesItFromTheList() throws Exception {
		login();
		// The two dose times are then written straight into their text views, 08:00 in the first
		// slot and 20:00 in the second.
		CellPharmacyPatientAddOrModify add = addScreen("硝苯地平缓释片");
		((TextView) add.findViewById(R.id.textView4)).setText("08:00");
		((TextView) add.findViewById(R.id.textView6)).setText("20:00");
		pickDose(add);
		assertEquals("1.0片", ((TextView) add.findViewById(R.id.textView15)).getText().toString());
		add.findViewById(R.id.common_title_right_view).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("添加用药计划成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());

		CellPharmacyPatientAddOrModify edit = Robolectric.buildActivity(CellPharmacyPatientAddOrModify.class,
				new Intent().putExtra("medicine_code", "").putExtra("userMedicinePlanGroup", plans().get(0))).setup().get();
		// Cleared so the wait below sees this save's toast rather than the one left from the add
		// step.
		ShadowToast.reset();
		edit.findViewById(R.id.common_title_right_view).performClick();
		waitUntil(() -> "修改用药计划成功".equals(ShadowToast.getTextOfLatestToast()));
		// Saving without changes keeps the amount picked when adding, stored as the string 1.0.
		assertEquals("1.0", plans().get(0).getMedicine_amount());

		CellPharmacyPlanMain main = Robolectric.buildActivity(CellPharmacyPlanMain.class).setup().get();
		ListView list = main.findViewById(R.id.pharmacy_list_id);
		// The adapter is set only after the list loads, so the wait covers both its arrival and
		// the single row.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("硝苯地平缓释片", ((TextView) row.findViewById(R.id.pharmcy)).getText().toString());
		assertEquals(0, plans().get(0).getState()); // on

		ShadowToast.reset();
		// The switch icon flips the stored state from 0 (on) to 1 (off) and confirms with a toast.
		row.findViewById(R.id.imageView4).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, plans().get(0).getState()); // off

		// The long click is fired through the listener directly. The last ConfirmDialog2 among the
		// shown dialogs is taken as the delete prompt.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		ConfirmDialog2 confirm = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ConfirmDialog2) confirm = (ConfirmDialog2) d;
		confirm.findViewById(R.id.confirm).performClick();
		waitUntil(() -> list.getVisibility() == View.GONE);
		assertTrue(plans().isEmpty());
	}

	@Test
	public void aWeeklyRepeatNeedsItsDaysAndReturnsThem() throws Exception {
		CellRepeat repeat = Robolectric.buildActivity(CellRepeat.class).setup().get();
		View done = repeat.findViewById(R.id.common_title_right_view);
		// There is no login here, because the picker checks locally. It first asks for a repeat
		// type, then, once weekly is chosen, for at least one day.
		done.performClick();
		assertEquals("请选择重复类型", ShadowToast.getTextOfLatestToast());
		repeat.findViewById(R.id.rl_week).performClick();
		done.performClick();
		assertEquals("请选择每周的日期", ShadowToast.getTextOfLatestToast());
		repeat.findViewById(R.id.tv_week1).performClick();
		repeat.findViewById(R.id.tv_week7).performClick();
		done.performClick();
		assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(repeat).getResultCode());
		Intent result = org.robolectric.Shadows.shadowOf(repeat).getResultIntent();
		// Weekly comes back as use_cycle 3, and the two picked days come back joined by a comma as
		// "0,1".
		assertEquals(3, result.getIntExtra("use_cycle", 0));
		assertEquals("0,1", result.getStringExtra("use_cycle_value"));
	}

	@Test
	public void aPlanNeedsATimeWithoutGapsAndADose() throws Exception {
		login();
		CellPharmacyPatientAddOrModify add = addScreen("二甲双胍片");
		// Time slots fill in order, so picking the second before the first is refused at once.
		add.findViewById(R.id.textView6).performClick();
		assertEquals("时间不能有间隔", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.common_title_right_view).performClick();
		assertEquals("您还没有选择时间", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.textView4)).setText("08:00");
		add.findViewById(R.id.common_title_right_view).performClick();
		assertEquals("您还没有选择计量", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.rl_amount).performClick();
		waitUntil(() -> add.amountDialog != null && add.amountDialog.isShowing());
		// Confirming with the wheels at their start is refused. The dialog stays open and nothing
		// is stored.
		add.amountDialog.findViewById(R.id.ok).performClick();
		assertEquals("请选择合法剂量", ShadowToast.getTextOfLatestToast());
		assertTrue(add.amountDialog.isShowing());
		assertTrue(plans().isEmpty());
	}
}

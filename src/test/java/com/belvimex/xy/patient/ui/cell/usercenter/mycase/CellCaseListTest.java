/*
 * Robolectric tests for the case list screen. writeCase stores a personal case through the
 * launcher and returns its id, and firstRow waits for the personal list and builds its first case
 * row. The tests open and delete a personal case, open a hospital record from the hospital tab
 * (which needs the id card set by CellAddCaseByIDTest), and pick a case in pick mode, which
 * returns it to the caller.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.Casedetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My cases, open one, pick one for a chat, delete one. */
public class CellCaseListTest extends JobTest {

	static int writeCase(String history) throws Exception {
		Casedetail c = new Casedetail();
		c.setName("张三");
		c.setDoctor_hospital_name("上海市示例第一医院");
		c.setDoctor_name("王建国");
		c.setCase_time("2026-12-01");
		c.setHistory_illness(history);
		// id stays null until the callback stores the new case id from the result content.
		final Integer[] id = new Integer[1];
		PersonalTaskLauncher.addIllnessCase(c, r -> id[0] = r.getContent());
		waitUntil(() -> id[0] != null);
		return id[0];
	}

	static View firstRow(Activity screen) throws Exception {
		ListView list = screen.findViewById(R.id.personal_case_list);
		// The wait ends when the adapter holds more than two items; the row built is position 1,
		// the first case.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return list.getAdapter().getView(1, null, list); // after the header
	}

	@Test
	public void listsMyCaseOpensItAndDeletesIt() throws Exception {
		login();
		int id = writeCase("头痛三天");
		CellCaseList screen = Robolectric.buildActivity(CellCaseList.class).setup().get();
		View row = firstRow(screen);
		assertEquals("上海市示例第一医院", ((TextView) row.findViewById(R.id.tv_02)).getText().toString());
		assertEquals("王建国", ((TextView) row.findViewById(R.id.tv_04)).getText().toString());

		row.performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellCaseDetial.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getIntExtra("id", 0));

		// A long press shows a ConfirmDialog2; the last one found among the shown dialogs is
		// confirmed, and the list view hides once no case is left.
		row.performLongClick();
		ConfirmDialog2 confirm = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ConfirmDialog2) confirm = (ConfirmDialog2) d;
		confirm.findViewById(R.id.confirm).performClick();
		waitUntil(() -> screen.findViewById(R.id.personal_case_list).getVisibility() == View.GONE);
		assertTrue(CellCaseDetialTest.myCases().isEmpty());
	}

	@Test
	public void theHospitalTabListsMyHospitalRecords() throws Exception {
		login();
		// The hospital tab needs the id card so that records registered to it can be found; record
		// 1 opens in a web view by its case id.
		CellAddCaseByIDTest.setIdCard(CellAddCaseByIDTest.IDCARD);
		CellCaseList screen = Robolectric.buildActivity(CellCaseList.class).setup().get();
		screen.findViewById(R.id.rl_hospital).performClick();
		ListView list = screen.findViewById(R.id.hospital_case_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("心内科", ((TextView) row.findViewById(R.id.tv_04)).getText().toString());
		row.performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellWebViewBase.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("a=getmrtitlebycaseid&case_id=1"));
	}

	@Test
	public void inPickModeTheCaseGoesBackToTheChat() throws Exception {
		login();
		int id = writeCase("胸闷");
		// add_case 100 is the pick mode the chat's case button uses: tapping a row finishes with
		// RESULT_OK and the case id under case_id instead of opening the case.
		CellCaseList screen = Robolectric.buildActivity(CellCaseList.class, new Intent().putExtra("add_case", 100)).setup().get();
		firstRow(screen).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra("case_id", 0));
	}
}

/*
 * Robolectric tests for importing hospital cases. setIdCard stores a real-name id card through the
 * profile call, and idDialog waits for the registration-number dialog. The tests cover a matching
 * number (the case opens in a web view), a number with no case yet (a notice shows and the screen
 * stays open), a scanned case code (forwarded to a hospital picker that adds it), an empty number
 * (refused) and a missing id card (the screen offers to complete the profile). CellCaseListTest
 * reuses IDCARD and setIdCard.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.EditDialog;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.Pasinsproject;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Import a hospital case by the patient registration number. */
public class CellAddCaseByIDTest extends JobTest {
	public static final String IDCARD = "310101199001011234"; // registered at H001 as patient 50001

	/** Completes the real-name identity, as the profile screen does. */
	public static void setIdCard(String idcard) throws Exception {
		// Only the id card number is set on the profile; done turns true once the callback runs,
		// whatever the result.
		Pasinsproject p = new Pasinsproject();
		p.setIdcard_number(idcard);
		final boolean[] done = new boolean[1];
		PersonalTaskLauncher.submitProfile(p, r -> done[0] = true);
		waitUntil(() -> done[0]);
	}

	/** The registration-number dialog once it shows. */
	public static EditDialog idDialog() throws Exception {
		// Polls the shown dialogs and keeps the last one that is an EditDialog still showing; the
		// one-slot array lets the lambda store it.
		final EditDialog[] d = new EditDialog[1];
		waitUntil(() -> {
			for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof EditDialog && x.isShowing()) d[0] = (EditDialog) x;
			return d[0] != null;
		});
		return d[0];
	}

	@Test
	public void importsTheCaseAndOpensIt() throws Exception {
		login();
		setIdCard(IDCARD);
		CellAddCaseByID screen = Robolectric.buildActivity(CellAddCaseByID.class, new Intent().putExtra("", "H001")).setup().get();
		EditDialog dialog = idDialog();
		// The dialog comes prefilled with the registration number stored for the id card at H001,
		// and the screen shows the id card itself once the profile has loaded.
		assertEquals("50001", ((EditText) dialog.findViewById(R.id.content)).getText().toString());
		waitUntil(() -> IDCARD.equals(((TextView) screen.findViewById(R.id.tv_id_card)).getText().toString()));

		// Confirming imports the case, closes this screen and opens case 1 in a web view; fetching
		// the same page checks that it holds the record.
		dialog.findViewById(R.id.confirm).performClick();
		waitUntil(screen::isFinishing);
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellWebViewBase.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("a=getmrtitlebycaseid&case_id=1"));
		assertTrue(serve("c=casehistory&a=getmrtitlebycaseid&case_id=1").contains("血压150/95mmHg"));
	}

	@Test
	public void aNumberWithNoCaseYetSaysTheQueryIsUnderWay() throws Exception {
		login();
		setIdCard(IDCARD);
		CellAddCaseByID screen = Robolectric.buildActivity(CellAddCaseByID.class, new Intent().putExtra("", "H001")).setup().get();
		EditDialog dialog = idDialog();
		((EditText) dialog.findViewById(R.id.content)).setText("50002");
		dialog.findViewById(R.id.confirm).performClick();
		waitUntil(() -> screen.noticeDialog != null && screen.noticeDialog.isShowing());
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aScannedCaseIsAddedFromTheChosenHospital() throws Exception {
		login();
		setIdCard(IDCARD);
		// the home screen opens this with the scanned case code
		CellAddCaseByID scanned = Robolectric.buildActivity(CellAddCaseByID.class, new Intent().putExtra("case_id", "70001").putExtra("city_id", 310100)).setup().get();
		waitUntil(scanned::isFinishing);
		Intent pick = shadowOf(scanned).getNextStartedActivity();
		assertEquals(CellAddIllCaseWithHosiptal.class.getName(), pick.getComponent().getClassName());

		CellAddIllCaseWithHosiptal hospitals = Robolectric.buildActivity(CellAddIllCaseWithHosiptal.class, pick).setup().get();
		// The picker lists one nearby hospital; tapping it adds case 70001, the first of the
		// user's cases afterwards.
		waitUntil(() -> hospitals.nearAdapter != null && hospitals.nearAdapter.getCount() == 1);
		android.view.View row = hospitals.nearAdapter.getView(0, null, hospitals.nearListView);
		assertEquals("上海市示例第一医院", ((TextView) row.findViewById(R.id.tv_hospital_name)).getText().toString());
		row.performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("添加病历成功", ShadowToast.getTextOfLatestToast());
		assertEquals(70001, CellCaseDetialTest.myCases().get(0).getId());
	}

	@Test
	public void anEmptyNumberIsRefused() throws Exception {
		login();
		setIdCard(IDCARD);
		Robolectric.buildActivity(CellAddCaseByID.class, new Intent().putExtra("", "H001")).setup();
		EditDialog dialog = idDialog();
		((EditText) dialog.findViewById(R.id.content)).setText("");
		dialog.findViewById(R.id.confirm).performClick();
		assertEquals("请填写病人ID", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void withoutAnIdCardItAsksToCompleteTheProfile() throws Exception {
		login();
		// setIdCard is skipped here, so the screen shows its no-data layout with a link to the
		// profile screen.
		CellAddCaseByID screen = Robolectric.buildActivity(CellAddCaseByID.class, new Intent().putExtra("", "H001")).setup().get();
		TextView go = screen.findViewById(R.id.layout_no_datas).findViewById(R.id.tv_go);
		waitUntil(() -> "点击去补全".equals(go.getText().toString()));
		go.performClick();
		assertEquals(CellUserInfo.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}

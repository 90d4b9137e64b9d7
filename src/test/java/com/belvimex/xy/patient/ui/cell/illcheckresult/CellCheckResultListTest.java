/*
 * Drives the check-result list screen against the stub server. After login and a stored ID card,
 * the screen is built with a hospital code, and confirming the ID dialog starts the query. One
 * code yields a single report whose row opens a web view for that report; the other yields none,
 * so a query notice dialog appears instead. In both cases the ID dialog must close once confirmed.
 */
package com.belvimex.xy.patient.ui.cell.illcheckresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.EditDialog;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellAddCaseByIDTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The hospital's check reports for my registration number. */
public class CellCheckResultListTest extends JobTest {

	@Test
	public void listsMyReportsAndOpensOne() throws Exception {
		login();
		CellAddCaseByIDTest.setIdCard(CellAddCaseByIDTest.IDCARD);
		// The hospital code travels under an empty extra key, so these tests depend on the screen
		// reading that key. H001 and H002 are the stub codes with one report and with none.
		CellCheckResultList screen = Robolectric.buildActivity(CellCheckResultList.class, new Intent().putExtra("", "H001")).setup().get();
		EditDialog dialog = CellAddCaseByIDTest.idDialog();
		dialog.findViewById(R.id.confirm).performClick();
		// The adapter is created only after the reply arrives, so the wait checks for null before
		// counting rows.
		waitUntil(() -> screen.adapter != null && screen.adapter.getCount() == 1);
		assertTrue(!dialog.isShowing());

		// Builds the first row straight from the adapter, with the list's inner view as parent,
		// instead of relying on a laid-out list.
		View row = screen.adapter.getView(0, null, screen.checkReportList.getRefreshableView());
		assertEquals("血常规", ((TextView) row.findViewById(R.id.check_item)).getText().toString());
		assertEquals("2026-11-02", ((TextView) row.findViewById(R.id.check_time_tv)).getText().toString());
		row.performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellWebViewBase.class.getName(), web.getComponent().getClassName());
		// The report id from the row must appear both in the page URL and as its own extra.
		assertTrue(web.getStringExtra("url").contains("a=getcasedetail&wid=JY0001&record_type=3"));
		assertEquals("JY0001", web.getStringExtra("BILL_NUMBER"));
		// Requests the same query from the stub server to confirm that the page the web view would
		// load holds report content.
		assertTrue(serve("c=Casehistory&a=getcasedetail&wid=JY0001&record_type=3").contains("白细胞"));
	}

	@Test
	public void aNumberWithNoReportsSaysTheQueryIsUnderWay() throws Exception {
		login();
		CellAddCaseByIDTest.setIdCard(CellAddCaseByIDTest.IDCARD);
		CellCheckResultList screen = Robolectric.buildActivity(CellCheckResultList.class, new Intent().putExtra("", "H002")).setup().get();
		EditDialog dialog = CellAddCaseByIDTest.idDialog();
		dialog.findViewById(R.id.confirm).performClick();
		// With no reports the screen raises its notice dialog rather than an empty list. The
		// dialog may be created late, hence the null check.
		waitUntil(() -> screen.queryNoticeDialog != null && screen.queryNoticeDialog.isShowing());
		assertTrue(!dialog.isShowing());
	}
}

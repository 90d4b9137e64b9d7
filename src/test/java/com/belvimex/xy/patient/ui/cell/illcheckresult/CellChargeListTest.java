/*
 * Checks the charge bill list for a registration number. With an ID card set, confirming the
 * number dialog loads the bills, and tapping a bill opens its case detail page. Without an ID
 * card, the screen shows the no-data view with a prompt to complete the card. The ID card and
 * dialog helpers come from CellAddCaseByIDTest.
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

/** The hospital's charge bills for my registration number. */
public class CellChargeListTest extends JobTest {

	@Test
	public void listsMyBillsAndOpensOne() throws Exception {
		login();
		// Setting the ID card first makes the screen ask for the number in the dialog taken below.
		CellAddCaseByIDTest.setIdCard(CellAddCaseByIDTest.IDCARD);
		// The registration number is passed under an empty extra key.
		CellChargeList screen = Robolectric.buildActivity(CellChargeList.class, new Intent().putExtra("", "H001")).setup().get();
		EditDialog dialog = CellAddCaseByIDTest.idDialog();
		dialog.findViewById(R.id.confirm).performClick();
		// The adapter is created only after the reply, so the wait checks it for null before
		// counting rows.
		waitUntil(() -> screen.adapter != null && screen.adapter.getCount() == 1);

		// The row view is built from the adapter against the list's inner view. It is then clicked
		// to open the web page.
		View row = screen.adapter.getView(0, null, screen.chargeListView.getRefreshableView());
		assertEquals("2026-11-02", ((TextView) row.findViewById(R.id.charge_item)).getText().toString());
		row.performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellWebViewBase.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("a=getcasedetail&wid=1&record_type=6"));
		// Serving the same query from the stub returns the case detail, which must name a drug
		// from the bill.
		assertTrue(serve("c=Casehistory&a=getcasedetail&wid=1&record_type=6").contains("硝苯地平缓释片"));
	}

	@Test
	public void withoutAnIdCardNoNumberIsAsked() throws Exception {
		login();
		// Without an ID card no number is asked for.
		CellChargeList screen = Robolectric.buildActivity(CellChargeList.class, new Intent().putExtra("", "H001")).setup().get();
		TextView go = screen.findViewById(R.id.layout_no_datas).findViewById(R.id.tv_go);
		waitUntil(() -> "点击去补全".equals(go.getText().toString()));
		// The no-data view offers completion of the card while the list stays hidden.
		assertEquals(View.GONE, screen.chargeListView.getVisibility());
	}
}

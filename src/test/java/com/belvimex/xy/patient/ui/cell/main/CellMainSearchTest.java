/*
 * Checks that the home search screen picks its result view by the kind of hit. A doctor name, a
 * disease and a hospital name each put their own layout as the single child of the results
 * container. Tapping a result row starts the doctor detail or hospital screen with the ids those
 * screens read. The last test covers blank input, a query with no hits, and a failed request after
 * the stub server stops.
 */
package com.belvimex.xy.patient.ui.cell.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ListRows;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.patient.ui.cell.hospital.CellHospital;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search the app from the home tab; the kind of hit picks the result view. */
public class CellMainSearchTest extends JobTest {

	/**
	 * Replaces any earlier text and sends an Enter key-up, which is what starts a search on this
	 * screen.
	 */
	private static void search(CellMainSearch screen, String text) {
		EditText input = screen.findViewById(R.id.et_search_info);
		input.setText(text);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void doctorNameFindsTheDoctorsProfile() throws Exception {
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		// The home tab's search box only starts the search screen; the test then builds that
		// screen from the captured intent.
		main.findViewById(R.id.tv_search).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CellMainSearch.class.getName(), open.getComponent().getClassName());

		CellMainSearch screen = Robolectric.buildActivity(CellMainSearch.class, open).setup().get();
		search(screen, "王建国");
		LinearLayout results = screen.findViewById(R.id.all);
		// The results container gets its child before the list inside it is filled, so the wait
		// covers both.
		waitUntil(() -> results.getChildCount() == 1 && ListRows.count(results.findViewById(R.id.lv_search_list)) > 0);
		assertTrue(results.getChildAt(0) instanceof LaySearchDoctor);
		assertEquals(1, ListRows.count(results.findViewById(R.id.lv_search_list)));
		ListRows.tap(results.findViewById(R.id.lv_search_list), 0);
		Intent doctor = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellDoctorDetail.class.getName(), doctor.getComponent().getClassName());
		// 9001 is the stub doctor's id and must arrive under the doctorId key.
		assertEquals(9001, doctor.getIntExtra("doctorId", 0));
	}

	@Test
	public void diseaseAndHospitalHitsGetTheirViews() throws Exception {
		CellMainSearch screen = Robolectric.buildActivity(CellMainSearch.class).setup().get();
		LinearLayout results = screen.findViewById(R.id.all);
		search(screen, "高血压");
		waitUntil(() -> results.getChildCount() == 1 && ListRows.count(results.findViewById(R.id.lv_doctors)) > 0);
		assertTrue(results.getChildAt(0) instanceof LaySearchDisease);
		// The disease view lists the doctors who treat it; the stub data has exactly one.
		assertEquals(1, ListRows.count(results.findViewById(R.id.lv_doctors))); // 王建国 treats it

		// A second search on the same screen swaps the result view, so the wait checks the new
		// view's type and not just the child count.
		search(screen, "示例第一");
		waitUntil(() -> results.getChildAt(0) instanceof LaySearchHosiptal && ListRows.count(results.findViewById(R.id.lv_medical_myhospital)) > 0);
		ListRows.tap(results.findViewById(R.id.lv_medical_myhospital), 0);
		Intent hospital = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellHospital.class.getName(), hospital.getComponent().getClassName());
		// The hospital code is passed under dep_code.
		assertEquals("H001", hospital.getStringExtra("dep_code"));
	}

	@Test
	public void blankInputIsClearedUnknownWordsShowNoDataAndFailureTheEmptyView() throws Exception {
		CellMainSearch screen = Robolectric.buildActivity(CellMainSearch.class).setup().get();
		search(screen, "   ");
		assertEquals("", ((EditText) screen.findViewById(R.id.et_search_info)).getText().toString());

		search(screen, "火星病");
		View noData = screen.findViewById(com.belvimex.xy.common.R.id.layout_no_datas);
		waitUntil(() -> noData.getVisibility() == View.VISIBLE);
		// The no-data view shows while the results container stays empty.
		assertEquals(0, ((LinearLayout) screen.findViewById(R.id.all)).getChildCount());

		// From here the stub server is down for the rest of this test, so it must come last.
		server.stop(0); // a failed request shows the empty view instead
		search(screen, "王建国");
		View empty = screen.findViewById(com.belvimex.xy.common.R.id.layout_empty);
		waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		// A failure shows the empty view and hides the no-data view left from the previous search.
		assertEquals(View.GONE, noData.getVisibility());
	}
}

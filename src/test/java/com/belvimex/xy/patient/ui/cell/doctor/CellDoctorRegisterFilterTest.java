/*
 * Exercises the doctor filter screen's two ways of narrowing the list: a keyword typed on a
 * separate search screen, and a department chosen from a wheel picker. The keyword test carries
 * the search screen's result back into the filter by hand. It then opens search again to check
 * that the entered term was kept as history. The department test checks that the picker is filled
 * from the server and that the chosen entry is written back to the filter.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.xy.common.ui.compont.SingleStringPickerDialog;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ListRows;
import com.belvimex.xy.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import antistatic.spinnerwheel.AbstractWheel;

/** Find doctors by keyword (with search history) and by department. */
public class CellDoctorRegisterFilterTest extends JobTest {

	/**
	 * Taps the search bar and returns the intent it started, after checking that the intent
	 * targets the search screen. The caller builds that screen itself from the returned intent.
	 */
	private static Intent searchFrom(CellDoctorRegisterFilter filter) throws Exception {
		Thread.sleep(350); // the view library drops a second click within 300 ms
		filter.findViewById(R.id.rl_search).performClick();
		Intent open = shadowOf(filter).getNextStartedActivity();
		assertEquals(CellDoctorRegisterSearch.class.getName(), open.getComponent().getClassName());
		return open;
	}

	@Test
	public void keywordComesBackAndStaysInTheHistory() throws Exception {
		CellDoctorRegisterFilter filter = Robolectric.buildActivity(CellDoctorRegisterFilter.class).setup().get();
		Intent open = searchFrom(filter);
		CellDoctorRegisterSearch search = Robolectric.buildActivity(CellDoctorRegisterSearch.class, open).setup().get();
		EditText input = search.findViewById(R.id.et_search_info);
		// The keyword is typed with surrounding spaces, and the filter is expected to receive it
		// trimmed. The Enter key-up is what submits it.
		input.setText(" 王建国 ");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Robolectric does not pass results between activities, so the search screen's result code
		// and data are handed back to the filter explicitly.
		shadowOf(filter).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals("王建国", ((TextView) filter.findViewById(R.id.et_search_info)).getText().toString());

		Intent again = searchFrom(filter);
		CellDoctorRegisterSearch second = Robolectric.buildActivity(CellDoctorRegisterSearch.class, again).setup().get();
		// The second search screen lists the earlier keyword as its single history row. Tapping
		// that row returns the keyword in the "keyWord" extra.
		assertEquals(1, ListRows.count(second.findViewById(R.id.lv_doctors)));
		ListRows.tap(second.findViewById(R.id.lv_doctors), 0);
		assertEquals("王建国", shadowOf(second).getResultIntent().getStringExtra("keyWord"));
	}

	@Test
	public void departmentPickerListsTheServersDepartments() throws Exception {
		CellDoctorRegisterFilter filter = Robolectric.buildActivity(CellDoctorRegisterFilter.class).setup().get();
		Thread.sleep(350);
		filter.findViewById(R.id.rl_service).performClick();
		// The picker appears only after the department list is fetched, so the test waits for its
		// dialog.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SingleStringPickerDialog);
		SingleStringPickerDialog picker = (SingleStringPickerDialog) ShadowDialog.getLatestDialog();
		AbstractWheel wheel = picker.findViewById(com.belvimex.xy.common.R.id.content);
		assertEquals(6, wheel.getViewAdapter().getItemsCount()); // 全部 and the five departments
		// Selecting index 3 and confirming with OK must copy that entry's text into the filter's
		// department label.
		wheel.setCurrentItem(3);
		picker.findViewById(com.belvimex.xy.common.R.id.ok).performClick();
		assertEquals("心血管内科", ((TextView) filter.findViewById(R.id.tv_department)).getText().toString());
	}
}

/*
 * Covers city selection in two ways. The first test follows the main screen's location tap into
 * the city list and picks a city by name. It checks the result code and city code, then feeds that
 * result back to the main screen to see its title and hospital list change. The second test drives
 * the search screen with Enter: a match gives one tappable row, an unknown name gives a toast, and
 * blank input is cleared.
 */
package com.belvimex.xy.patient.ui.cell.locationcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ListRows;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.belvimex.xy.patient.ui.cell.locationcity.item.CityItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Set my city from the main screen's title bar, by the lettered list or by search. */
public class CellLocationCityTest extends JobTest {

	@Test
	public void pickedCityComesBackToTheMainScreenWithItsHospitals() throws Exception {
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		// Waiting here lets the start city's load finish first, so the later count of two can only
		// come from the picked city.
		waitUntil(() -> ListRows.count(main.findViewById(R.id.lv_hostipal)) == 1); // the start city's (empty) list is in
		main.findViewById(R.id.rl_location).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CellLocationCity.class.getName(), open.getComponent().getClassName());

		CellLocationCity screen = Robolectric.buildActivity(CellLocationCity.class, open).setup().get();
		ListView list = screen.findViewById(R.id.city_listview);
		waitUntil(() -> list.getAdapter() != null);
		int pos = -1;
		// Starts at index 1, skipping the first entry, and keeps the last match. pos stays -1 when
		// the name is not found.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			if ("广州".equals(((CityItem) list.getAdapter().getItem(i)).getName())) pos = i;
		list.performItemClick(null, pos, pos);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent picked = shadowOf(screen).getResultIntent();
		assertEquals(440100, picked.getIntExtra("cityCode", 0));

		// receiveResult hands the picked intent to the main screen as if the city screen had
		// returned it.
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, picked);
		assertEquals("广州", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
		ListView hospitals = main.findViewById(R.id.lv_hostipal);
		// Two rows is the stub server's hospital count for the picked city.
		waitUntil(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2);
	}

	@Test
	public void searchFindsACityAndReportsNoHits() throws Exception {
		CellLocationSearch screen = Robolectric.buildActivity(CellLocationSearch.class).setup().get();
		EditText input = screen.findViewById(R.id.et_search_info);
		ListView list = screen.findViewById(R.id.lv_citys);
		input.setText("上");
		// The search runs on an Enter key-up event, not on each typed character.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		ListRows.tap(list, 0);
		// Tapping the only hit returns its city code as the screen's result.
		assertEquals(310100, shadowOf(screen).getResultIntent().getIntExtra("cityCode", 0));

		// A fresh screen keeps the earlier result and list out of the no-hit check.
		CellLocationSearch again = Robolectric.buildActivity(CellLocationSearch.class).setup().get();
		EditText input2 = again.findViewById(R.id.et_search_info);
		input2.setText("火星");
		input2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// The toast appears only after the reply, hence the wait.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有搜索到对应城市", ShadowToast.getTextOfLatestToast());
		input2.setText("   ");
		input2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Checked with no wait, so clearing whitespace-only input must happen at once on Enter.
		assertTrue(input2.getText().toString().isEmpty());
	}
}

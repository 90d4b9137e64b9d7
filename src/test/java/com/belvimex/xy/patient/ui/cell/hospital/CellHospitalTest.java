/*
 * Tests choosing a hospital on the main screen and browsing from it to departments and doctors. It
 * also covers two list screens and a guard on adding a case. mainInShanghai switches the main
 * screen's city by handing a picked city back to it. Picking a hospital then sets its name on the
 * main screen and opens CellHospital. The hospital's department grid leads to a department's
 * doctor list, and from there to a doctor's profile.
 */
package com.belvimex.xy.patient.ui.cell.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ListRows;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Choose the current hospital on the main screen and browse it down to a doctor. */
public class CellHospitalTest extends JobTest {

	/**
	 * Returns the main screen after faking the city picker's return of city code 310100. The
	 * hospital list reloads after that, so callers wait for it.
	 */
	private CellMain mainInShanghai() throws Exception {
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		waitUntil(() -> ListRows.count(main.findViewById(R.id.lv_hostipal)) == 1); // the start city's (empty) list is in
		// The location entry starts the city picker, whose result is faked on the next lines.
		main.findViewById(R.id.rl_location).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityName", "上海").putExtra("cityCode", 310100));
		return main;
	}

	@Test
	public void pickedHospitalOpensItsDepartmentsAndDoctors() throws Exception {
		CellMain main = mainInShanghai();
		View hospitals = main.findViewById(R.id.lv_hostipal);
		// The reloaded list has two rows, and row 1 holds the hospital picked below.
		waitUntil(() -> ListRows.count(hospitals) == 2);
		// The hospital chooser is opened before a row is tapped.
		main.findViewById(R.id.select_hospital).performClick();
		ListRows.tap(hospitals, 1);
		assertEquals("上海市示例第一医院", ((TextView) main.findViewById(R.id.hospital_name)).getText().toString());
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CellHospital.class.getName(), open.getComponent().getClassName());

		CellHospital hospital = Robolectric.buildActivity(CellHospital.class, open).setup().get();
		View grid = hospital.findViewById(R.id.department_name);
		waitUntil(() -> ListRows.count(grid) > 0);
		assertEquals(4, ListRows.count(grid)); // two departments padded to a row of four
		ListRows.tap(grid, 3);
		assertNull(shadowOf(hospital).getNextStartedActivity()); // a padding cell opens nothing
		ListRows.tap(grid, 0);
		Intent dep = shadowOf(hospital).getNextStartedActivity();
		// Grid cell 0 is department 101, passed on as dep_id.
		assertEquals(101, dep.getIntExtra("dep_id", 0));

		CellDepartment department = Robolectric.buildActivity(CellDepartment.class, dep).setup().get();
		View doctors = department.findViewById(R.id.doctor_list);
		waitUntil(() -> ListRows.count(doctors) > 0);
		// The department screen shows its name and lists doctor 9001 first.
		assertEquals("心内科", ((TextView) department.findViewById(R.id.tv_dep_name)).getText().toString());
		ListRows.tap(doctors, 0);
		Intent doctor = shadowOf(department).getNextStartedActivity();
		assertEquals(CellDoctorDetail.class.getName(), doctor.getComponent().getClassName());
		assertEquals(9001, doctor.getIntExtra("doctorId", 0));
	}

	@Test
	public void theReportAndChargeListsEndTheirPulls() throws Exception {
		// Both screens use the same list id, so one loop checks each. The screen's class name
		// serves as the failure message.
		for (Class<? extends android.app.Activity> screen : java.util.List.of(CellHospitalReport.class, CellChargeDetail.class)) {
			com.handmark.pulltorefresh.library.PullToRefreshListView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.lv_medical_myhospital);
			list.setRefreshing();
			// setRefreshing starts a pull, and the list must already have stopped refreshing right
			// after the call.
			assertFalse(screen.getName(), list.isRefreshing());
		}
	}

	@Test
	public void addingACaseNeedsAChosenHospital() throws Exception {
		login();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		// Logged in but with no hospital chosen, tapping add-case only shows a toast and starts
		// nothing.
		main.findViewById(R.id.ll_add_illcase).performClick();
		assertEquals("您还没有选择医院", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}

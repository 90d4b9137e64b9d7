/*
 * Checks the home tab's entries. Tapping my doctors and hot questions starts screens carrying
 * dep_code and dep_id. Choosing two cities in turn shows each city's hospitals replacing the last.
 * The second test records a meal through the stub server and brings the home tab back with pause
 * and resume. It then checks that the element grid fills and that its tile opens the tags screen.
 * Finally, destroying the activity must shut down both executors held by the home tab view.
 */
package com.belvimex.xy.patient.ui.cell.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.belvimex.xy.patient.ui.cell.assist.CellMicroelementTags;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;
import com.belvimex.xy.patient.ui.cell.question.CellHotQuestions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home tab's entries hand their values on under the names the screens read; a meal's elements show on returning home. */
public class LayMainTest extends JobTest {

	@Test
	public void myDoctorsAndHotQuestionsOpenWithTheirExtras() throws Exception {
		login();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();

		main.findViewById(R.id.ll_my_doctor).performClick();
		Intent myDoctors = shadowOf(main).getNextStartedActivity();
		assertEquals(CellMyDoctor.class.getName(), myDoctors.getComponent().getClassName());
		assertTrue(myDoctors.hasExtra("dep_code"));
		// Runs the my-doctor screen through onResume so that reading dep_code is exercised.
		Robolectric.buildActivity(CellMyDoctor.class, myDoctors).setup(); // onResume reads dep_code

		main.findViewById(R.id.rl_hotquestions).performClick();
		Intent hot = shadowOf(main).getNextStartedActivity();
		assertEquals(CellHotQuestions.class.getName(), hot.getComponent().getClassName());
		assertTrue(hot.hasExtra("dep_id"));

		// a chosen city lists its hospitals, and another city's replace them
		ListView hospitals = main.findViewById(R.id.recommand_hospitals);
		// Each row holds a city name, its code and the first hospital expected for it; the second
		// city's list must replace the first's.
		for (String[] city : new String[][] { { "北京", "110100", "北京市示例人民医院" }, { "上海", "310100", "上海市示例第一医院" } }) {
			main.findViewById(R.id.rl_location).performClick();
			// The result intent is built by hand with the cityName and cityCode keys the home tab
			// reads, instead of running the city screen.
			shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("cityName", city[0]).putExtra("cityCode", Integer.parseInt(city[1])));
			// Matching the first hospital's name, not just a non-empty list, shows the list
			// belongs to the current city.
			waitUntil(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() > 0 && city[2].equals(((MyHospital) hospitals.getAdapter().getItem(0)).getDep_name()));
		}
	}

	@Test
	public void aMealsElementsShowOnReturningHomeAndTheirTileOpensTheTags() throws Exception {
		login();
		ActivityController<CellMain> controller = Robolectric.buildActivity(CellMain.class).setup();
		CellMain main = controller.get();
		// The meal is saved directly on the stub server, stamped with the current day at a fixed
		// hour.
		PayStand.call("life", "saveuserfood", "food_id[]", "1", "food_name[]", "米饭", "food_type[]", "1", "amount[]", "1", "dish_type[]", "0",
				"real_time", java.time.LocalDate.now() + " 08:00");
		// Pause then resume stands in for returning home, which is what loads the grid.
		controller.pause().resume(); // back on the home tab after recording the meal
		GridView grid = main.findViewById(R.id.mgv_task);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// Builds the first tile from the adapter to read its label.
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("热量", ((TextView) row.findViewById(R.id.tv_mirco_element)).getText().toString());

		main.findViewById(R.id.rl_task).performClick();
		assertEquals(CellMicroelementTags.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// leaving the app stops the home tab's timers
		View home = grid;
		while (!(home instanceof LayMain)) home = (View) home.getParent();
		controller.pause().stop().destroy();
		// After destroy both executors must be shut down, so no timer keeps running.
		assertTrue(((LayMain) home).refreshExecutor.isShutdown() && ((LayMain) home).loginCheckExecutor.isShutdown());
	}
}

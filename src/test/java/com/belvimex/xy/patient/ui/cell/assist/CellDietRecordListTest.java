/*
 * Walks a meal through the diet screens against the stub server. The add screen starts from the
 * list's title button. Saving a meal needs a selected food and two dialog confirmations, and then
 * finishes with RESULT_OK. The list reloads once it receives that result, and deleting by long
 * press clears it both locally and on the server. The other tests check the per-food amount cap
 * and the editing of a meal seeded on the server.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add a meal from the diet list, see it listed, delete it. */
public class CellDietRecordListTest extends JobTest {

	@Test
	public void aMealIsAddedListedAndDeleted() throws Exception {
		login();
		CellDietRecordList list = Robolectric.buildActivity(CellDietRecordList.class, LifeTab.open(R.id.diet_main_layout)).setup().get();
		// A set dayAdapter means the first load has finished.
		waitUntil(() -> list.dayAdapter != null);
		list.findViewById(R.id.common_title_right_view).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		CellAddOrModifyDiet meal = Robolectric.buildActivity(CellAddOrModifyDiet.class, add).setup().get();
		waitUntil(() -> !meal.dietLayouts.isEmpty());
		meal.findViewById(R.id.common_title_right_view).performClick();
		// Saving with no food selected is refused with a toast.
		assertEquals("请选择用餐", ShadowToast.getTextOfLatestToast());

		ListView foods = meal.dietLayouts.get(0).findViewById(R.id.diet_listview);
		// Tapping a food row selects it with an amount of one. The listed meal later shows that
		// food with "1碗".
		foods.getAdapter().getView(0, null, foods).performClick();
		meal.findViewById(R.id.common_title_right_view).performClick();
		// Saving opens a date dialog and then a time dialog. Each must be confirmed in turn before
		// the meal is sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // date
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // time
		waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(meal.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(meal).getResultCode());

		// The result is handed to the list by hand, since the test builds the add screen itself.
		// The list then reloads its records.
		shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
		waitUntil(() -> list.recordsByDay.size() == 1);
		View day = LifeTab.layout(list.dayAdapter.getView(0, null, list.dietList));
		ListView meals = LifeTab.layout((ListView) day.findViewById(R.id.time_list));
		GridView grid = LifeTab.layout((GridView) meals.getChildAt(0).findViewById(R.id.diet_gridview));
		assertTrue(((TextView) grid.getChildAt(0).findViewById(R.id.food)).getText().toString().contains("米饭"));
		assertEquals("1碗", ((TextView) grid.getChildAt(0).findViewById(R.id.food_weight)).getText().toString());

		// The long-click listener is called directly for the first meal row. It asks for
		// confirmation in a dialog.
		meals.getOnItemLongClickListener().onItemLongClick(meals, meals.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(list.recordsByDay.isEmpty());
		// The server's food list must be empty too, so the delete reached the server and not only
		// the local grouping.
		assertTrue(PayStand.call("life", "getuserfood").path("data").isEmpty());
	}

	@Test
	public void aFoodStopsAtItsUpperLimit() throws Exception {
		login();
		CellAddOrModifyDiet meal = Robolectric.buildActivity(CellAddOrModifyDiet.class).setup().get();
		waitUntil(() -> !meal.dietLayouts.isEmpty());
		ListView foods = meal.dietLayouts.get(0).findViewById(R.id.diet_listview);
		foods.getAdapter().getView(0, null, foods).performClick();
		foods.getAdapter().getView(0, null, foods).findViewById(R.id.add).performClick();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		foods.getAdapter().getView(0, null, foods).findViewById(R.id.add).performClick();
		assertEquals("您填写的饮食量达到食品上限值", ShadowToast.getTextOfLatestToast());
		assertEquals(false, foods.getAdapter().getView(0, null, foods).findViewById(R.id.add).isEnabled());
		// Worked amounts: selecting sets 1, the first add makes 2 with no toast, and the second
		// add makes 3. At 3 the food hits its cap, so the limit toast shows and the add control is
		// disabled.
		assertEquals(3, meal.getSelectedFoods().get(0).getAmount());
	}

	@Test
	public void aListedMealIsEdited() throws Exception {
		login();
		// Seeds one meal on the server: one portion of food 1 at 08:00 today. The list therefore
		// shows it on first load.
		PayStand.call("life", "saveuserfood", "food_id[]", "1", "food_name[]", "米饭", "food_type[]", "1", "amount[]", "1", "dish_type[]", "0",
				"real_time", java.time.LocalDate.now() + " 08:00");
		CellDietRecordList list = Robolectric.buildActivity(CellDietRecordList.class).setup().get();
		waitUntil(() -> list.recordsByDay.size() == 1);
		View day = LifeTab.layout(list.dayAdapter.getView(0, null, list.dietList));
		ListView meals = LifeTab.layout((ListView) day.findViewById(R.id.time_list));
		meals.getChildAt(0).findViewById(R.id.edit).performClick();
		CellAddOrModifyDiet meal = Robolectric.buildActivity(CellAddOrModifyDiet.class, shadowOf(list).getNextStartedActivity()).setup().get();
		waitUntil(() -> !meal.dietLayouts.isEmpty());
		ListView foods = meal.dietLayouts.get(0).findViewById(R.id.diet_listview);
		foods.getAdapter().getView(0, null, foods).findViewById(R.id.add).performClick();
		meal.findViewById(R.id.common_title_right_view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// One add on the seeded amount of 1 gives 2, read back from the meal the server stored.
		assertEquals(2, PayStand.call("life", "getuserfood").path("data").path(0).path("foods").path(0).path("amount").asInt());
	}
}

/*
 * Saves a mood result on the server, then opens the timeline and reads today's first record. A
 * second part turns every type filter off and expects a refusal toast.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The health timeline lists today's records; the filter needs a type. */
public class CellTimeAxisMainTest extends JobTest {

	@Test
	public void showsTodaysMoodAndRefusesAnEmptyFilter() throws Exception {
		login();
		// The scores 2 and 3 show up summed in the record row, as "5分".
		PayStand.call("life", "savemoodresult", "scores[]", "2", "scores[]", "3", "mood_info", "有点累");
		CellTimeAxisMain axis = Robolectric.buildActivity(CellTimeAxisMain.class, LifeTab.open(R.id.my_record_layout)).setup().get();
		waitUntil(() -> axis.dayAdapter != null && !axis.timelines.isEmpty());
		// The day row and its inner record list are laid out off screen so that the record view
		// exists.
		View day = LifeTab.layout(axis.dayAdapter.getView(0, null, axis.listView));
		ListView records = LifeTab.layout((ListView) day.findViewById(R.id.time_list));
		View mood = records.getChildAt(0);
		assertEquals("5分", ((TextView) mood.findViewById(R.id.doctor_name)).getText().toString());
		assertEquals("有点累", ((TextView) mood.findViewById(R.id.mood_content)).getText().toString());

		LifeTab.tap(axis.findViewById(R.id.filterClick));
		assertEquals(View.VISIBLE, axis.subscriptionLayout.getVisibility());
		// Each of the four toggles is tapped once, which leaves no type chosen, so confirming must
		// be refused.
		for (int id : new int[] { R.id.subscription_mood_layout, R.id.subscription_medicine_layout, R.id.subscription_sports_layout, R.id.subscription_diet_layout })
			LifeTab.tap(axis.findViewById(id));
		LifeTab.tap(axis.findViewById(R.id.subscription_sure));
		assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
	}
}

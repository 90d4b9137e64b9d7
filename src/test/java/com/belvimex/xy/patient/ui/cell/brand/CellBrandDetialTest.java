/*
 * Opens an event from the home banner after switching the city, then collects it, signs up and
 * cancels the sign-up, checking the buttons and the server's state after each step. The city is
 * changed by answering the location screen's request with a result, and the banner is then scanned
 * tap by tap for an event of type 0. Each button change is waited for, since it follows a server
 * reply. A second test opens my events from the user center and opens one of them.
 */
package com.belvimex.xy.patient.ui.cell.brand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ListRows;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** An event's page from the home banner (Shanghai's): collect it, sign up, cancel the sign-up. */
public class CellBrandDetialTest extends JobTest {

	@Test
	public void collectsSignsUpAndCancels() throws Exception {
		login();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		waitUntil(() -> ListRows.count(main.findViewById(R.id.lv_hostipal)) == 1); // the start city's (empty) list is in
		main.findViewById(R.id.rl_location).performClick();
		// The picked city comes back as a result that carries both the name and the code 310100.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("cityName", "上海").putExtra("cityCode", 310100));
		ViewPager banner = main.findViewById(R.id.activity_viewpager_id);
		Intent[] found = {null};
		// The found intent is kept in an array because the lambda cannot assign to a local
		// variable; the scan repeats until a type 0 event turns up.
		waitUntil(() -> (found[0] = typeZeroEvent(main, banner)) != null); // a late load of the start city's may come first
		Intent open = found[0];
		assertEquals(4, open.getIntExtra("eid", 0));
		CellBrandDetial page = Robolectric.buildActivity(CellBrandDetial.class, open).setup().get();
		TextView collect = page.findViewById(R.id.collection_text), signup = page.findViewById(R.id.signup_text);
		waitUntil(() -> page.status != null);
		assertEquals("收藏", collect.getText().toString());
		assertEquals("我要报名", signup.getText().toString());

		page.findViewById(R.id.collection).performClick();
		waitUntil(() -> "已收藏".equals(collect.getText().toString()));
		assertEquals(1, PayStand.call("events", "getusereventstate", "eid", "4").path("data").path("collection_state").asInt());

		page.findViewById(R.id.signup).performClick();
		waitUntil(() -> "我已报名".equals(signup.getText().toString()));
		assertEquals("健康步行打卡周", PayStand.call("events", "getjoinedevent").path("data").path(0).path("name").asText());

		page.findViewById(R.id.signup).performClick();
		// A second tap on the signed-up button asks for confirmation, and the dialog's confirm
		// button cancels the sign-up.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitUntil(() -> "我要报名".equals(signup.getText().toString()));
		assertEquals(-1, PayStand.call("events", "getusereventstate", "eid", "4").path("data").path("enrollment_state").asInt());
	}

	@Test
	public void myActivitiesOpenFromTheUserCenter() throws Exception {
		login();
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		new CellUserCenter(host).findViewById(R.id.rl_user_event).performClick();
		Intent mine = shadowOf(host).getNextStartedActivity();
		assertEquals(CellMyBrand.class.getName(), mine.getComponent().getClassName());

		CellMyBrand screen = Robolectric.buildActivity(CellMyBrand.class, mine).setup().get();
		ListView list = screen.findViewById(R.id.brand_list);
		waitUntil(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("控压100天", ((TextView) row.findViewById(R.id.brand_name)).getText().toString());
		// The row at position 1 is clicked, and the event screen it starts must carry eid 1.
		list.performItemClick(row, 1, 0);
		assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("eid", 0));
	}

	/** Taps the banner's events in turn; the first of type 0 (type 1 hides collect and sign-up), or null. */
	private static Intent typeZeroEvent(CellMain main, ViewPager banner) {
		// The adapter is checked on every pass, since the banner may not be loaded yet. Each page
		// is instantiated and tapped in turn, and a tap that starts nothing or an event of another
		// type moves on to the next page.
		for (int i = 0; banner.getAdapter() != null && i < banner.getAdapter().getCount(); i++) {
			((View) banner.getAdapter().instantiateItem(banner, i)).performClick();
			Intent tapped = shadowOf(main).getNextStartedActivity();
			if (tapped != null && tapped.getIntExtra("type", -1) == 0) {
				return tapped;
			}
		}
		// Null when no banner page started an event of type 0.
		return null;
	}
}

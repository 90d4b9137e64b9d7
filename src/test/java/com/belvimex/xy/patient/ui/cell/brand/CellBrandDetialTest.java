package com.belvimex.xy.patient.ui.cell.brand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.brand.BrandTasks;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J40: an event's page from the home banner: collect it, sign up, cancel the sign-up. */
public class CellBrandDetialTest extends JobTest {

	@Test
	public void collectsSignsUpAndCancels() throws Exception {
		login();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CellBrandDetial.class)
				.putExtra("url", BrandTasks.EVENT_DETAIL_URL + 1).putExtra("eid", 1).putExtra("type", 0);
		CellBrandDetial page = Robolectric.buildActivity(CellBrandDetial.class, open).setup().get();
		TextView collect = page.findViewById(R.id.collection_text), signup = page.findViewById(R.id.signup_text);
		waitUntil(() -> page.status != null);
		assertEquals("收藏", collect.getText().toString());
		assertEquals("我要报名", signup.getText().toString());

		page.findViewById(R.id.collection).performClick();
		waitUntil(() -> "已收藏".equals(collect.getText().toString()));
		assertEquals(1, PayStand.call("events", "getusereventstate", "eid", "1").path("data").path("collection_state").asInt());

		page.findViewById(R.id.signup).performClick();
		waitUntil(() -> "我已报名".equals(signup.getText().toString()));
		assertEquals("高血压义诊活动", PayStand.call("events", "getjoinedevent").path("data").path(0).path("name").asText());

		page.findViewById(R.id.signup).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitUntil(() -> "我要报名".equals(signup.getText().toString()));
		assertEquals(-1, PayStand.call("events", "getusereventstate", "eid", "1").path("data").path("enrollment_state").asInt());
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
		list.performItemClick(row, 1, 0);
		assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("eid", 0));
	}
}

package com.belvimex.xy.patient.ui.cell.brand;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.brand.BrandTasks;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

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
}

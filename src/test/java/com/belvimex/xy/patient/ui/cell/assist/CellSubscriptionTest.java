/*
 * Shows that the step upload is refused while sport is unsubscribed, and that subscribing on the
 * subscription screen lets it through. Steps stay in the local store after a refused sync and are
 * emptied by a successful one. The uploaded hourly counts then add back up to the 1200 steps
 * walked.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.Steps;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Subscribe to life-assistant content; sport is uploaded only once subscribed. */
public class CellSubscriptionTest extends JobTest {

	@Test
	public void stepsAreRefusedUntilSportIsSubscribedOnTheScreen() throws Exception {
		LifeManager.getInstance().start(); // the step counter runs before anyone logs in
		login();
		Steps.walked(1200);
		int[] code = new int[1];
		RequestResult[] refused = new RequestResult[1];
		// The callback gets a result code and the request result; here 2 means refused, and the
		// request result carries the not-subscribed error.
		LifeManager.getInstance().sync((result, rr) -> { refused[0] = rr; code[0] = result; });
		waitUntil(() -> code[0] != 0);
		assertEquals(2, code[0]);
		assertNotNull(refused[0].getError("SUBSCRIPTION:sports.not.subscribe"));
		// The refused steps are kept, as one stored record.
		assertEquals(1, Steps.stored().size());

		Intent open = LifeTab.open(R.id.subscribe_layout);
		CellSubscription screen = Robolectric.buildActivity(CellSubscription.class, open).setup().get();
		waitUntil(() -> screen.adapter != null);
		int sport = 0;
		while (!"运动".equals(screen.subscriptionTypes.get(sport).getSub_name())) sport++;
		screen.adapter.getView(sport, null, screen.subscriptionList).performClick();
		assertEquals("1", screen.subscriptionTypes.get(sport).getIs_subscribed());
		// LifeTab.tap waits out the 300 ms tap guard before it clicks.
		LifeTab.tap(screen.findViewById(R.id.submit_button));
		waitUntil(screen::isFinishing);
		CellSubscription again = Robolectric.buildActivity(CellSubscription.class, open).setup().get();
		waitUntil(() -> again.adapter != null);
		assertEquals("1", again.subscriptionTypes.get(sport).getIs_subscribed());

		code[0] = 0;
		LifeManager.getInstance().sync((result, rr) -> code[0] = result);
		waitUntil(() -> code[0] != 0);
		assertEquals(1, code[0]);
		assertTrue(Steps.stored().isEmpty());
		int today = 0;
		for (com.fasterxml.jackson.databind.JsonNode hour : PayStand.call("life", "getusersportlist").path("data").path("datas")) today += hour.path("steps").asInt();
		assertEquals(1200, today);
	}
}

/*
 * Follows a bought recovery path from the pay notice through the life tab, the path main screen,
 * its list and the web page, and checks the unread mark at each step. The unread state is seen in
 * three places: the recommend page's listener sets LifeTab.unread, the main screen shows a dot,
 * and each list row has its own mark. Reading the row clears its mark at once, but the main
 * screen's dot is checked only after a pause and resume. The survey entry opens the same list
 * class under another title.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** A bought recovery path shows unread on the life tab, is listed, and reading its page clears the mark; the survey row opens the survey list. */
public class CellHealthPathListTest extends JobTest {

	@Test
	public void aBoughtPathIsUnreadListedAndOpened() throws Exception {
		login();
		// Sends the pay notice for order RP9001 to the server, so the path counts as bought before
		// any screen loads it.
		PayStand.call("pay", "notify", "out_trade_no", PayStand.order("RP9001"));
		LayLifeAssistRecommend page = LifeTab.page();
		page.reloadUnread();
		waitUntil(() -> LifeTab.unread);
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_unread).getVisibility());

		page.findViewById(R.id.health_path_layout).performClick();
		// The recommend page is hosted by a plain Activity, so the screen it starts is read from
		// that host's shadow.
		Intent open = shadowOf((android.app.Activity) page.getContext()).getNextStartedActivity();
		ActivityController<CellHealthPathMain> controller = Robolectric.buildActivity(CellHealthPathMain.class, open).setup();
		CellHealthPathMain main = controller.get();
		waitUntil(() -> main.unreadDot.getVisibility() == View.VISIBLE);
		LifeTab.tap(main.findViewById(R.id.rl_health_path));
		CellHealthPathList list = Robolectric.buildActivity(CellHealthPathList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		waitUntil(() -> list.adapter != null);
		View row = list.adapter.getView(0, null, list.listView.getRefreshableView());
		assertEquals("王建国康复路径套餐", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());

		row.performClick();
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(CellWebViewBase.class.getName(), web.getComponent().getClassName());
		// The rp_id is read back from the server rather than fixed, so the URL check matches
		// whatever id the purchase created.
		String rpId = PayStand.call("rehabilitationpath", "fetchrpbyuserid").path("data").path(0).path("rp_id").asText();
		assertTrue(web.getStringExtra("url").endsWith("fetchrpinspectionitembyrpid&rp_id=" + rpId));
		// A fresh row is built from the adapter, so this check sees the read state the click left
		// behind rather than the view drawn before it.
		assertEquals(View.GONE, list.adapter.getView(0, null, list.listView.getRefreshableView()).findViewById(R.id.iv_unread).getVisibility());

		CellWebViewBase webPage = Robolectric.buildActivity(CellWebViewBase.class, web).setup().get();
		ShadowWebView webView = shadowOf(webPage.getWebView());
		waitUntil(() -> webView.getLastLoadedUrl() != null);
		// The headers the web view sent go along with its URL, so the page is rendered as the
		// server would answer that exact request.
		assertTrue(PayStand.page(webView.getLastLoadedUrl(), webView.getLastAdditionalHttpHeaders()).contains("王建国康复路径套餐"));
		// a tapped link is loaded by the screen itself, once
		assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webPage.getWebView(), web.getStringExtra("url") + "&page=2"));
		assertTrue(webView.getLastLoadedUrl().endsWith("&page=2"));
		// The dot is checked only after the main screen is paused and resumed, which gives it the
		// chance to read the now-cleared state.
		controller.pause().resume();
		waitUntil(() -> main.unreadDot.getVisibility() == View.GONE);

		// The survey entry starts the same list class; here only the title tells the two apart.
		LifeTab.tap(main.findViewById(R.id.rl_health_survey));
		Intent survey = shadowOf(main).getNextStartedActivity();
		assertEquals(CellHealthPathList.class.getName(), survey.getComponent().getClassName());
		CellHealthPathList surveys = Robolectric.buildActivity(CellHealthPathList.class, survey).setup().get();
		assertEquals("问卷调查", ((TextView) surveys.findViewById(R.id.common_title_name)).getText().toString());
	}
}

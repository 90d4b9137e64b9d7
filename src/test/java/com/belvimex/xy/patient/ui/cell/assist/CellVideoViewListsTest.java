/*
 * Opens the first education video from the video list and buys more views of it through the order
 * screen, once from a topped-up balance and once with no balance. Each test goes list, video
 * screen, order screen. The server's free-time value then shows whether the purchase went through:
 * -1 after paying, 30 when nothing was paid.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.order.CellPayResult;
import com.belvimex.xy.patient.ui.cell.order.CellVideoOrderSubmit;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Watch an education video and buy more views of it. */
public class CellVideoViewListsTest extends JobTest {

	/**
	 * Returns the intent that the list's first item starts, after checking that it targets the
	 * video screen for VIDEO1.
	 */
	private Intent pickFirstVideo() throws Exception {
		CellVideoViewLists lists = Robolectric.buildActivity(CellVideoViewLists.class).setup().get();
		GridView grid = ((PullToRefreshGridView) lists.findViewById(R.id.gv_video_lists)).getRefreshableView();
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// a tap while a pull-down's answer is on its way
		((PullToRefreshGridView) lists.findViewById(R.id.gv_video_lists)).setRefreshing();
		grid.performItemClick(null, 0, 0);
		Intent video = shadowOf(lists).getNextStartedActivity();
		assertEquals(CellVideoView.class.getName(), video.getComponent().getClassName());
		assertEquals("VIDEO1", video.getStringExtra("goods_code"));
		return video;
	}

	private static CellVideoOrderSubmit openOrder(CellVideoView view) throws Exception {
		view.findViewById(R.id.tv_to_pay).performClick();
		Intent order = shadowOf(view).getNextStartedActivity();
		CellVideoOrderSubmit submit = PayStand.open(CellVideoOrderSubmit.class, order);
		// The order screen counts as ready once its tv_leave_money text is filled in.
		waitUntil(() -> ((TextView) submit.findViewById(R.id.tv_leave_money)).length() > 0);
		return submit;
	}

	/**
	 * Runs both before and after each test, so screens left open by another test are closed first.
	 */
	@Before
	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll();
	}

	@Test
	public void buysViewsFromTheBalanceAndWatchesInFull() throws Exception {
		login();
		// A balance of 10 against the price of 5 shown on the pay button leaves 5 after paying,
		// which is checked below.
		PayStand.topUp(10);
		CellVideoView view = Robolectric.buildActivity(CellVideoView.class, pickFirstVideo()).setup().get();
		CellVideoOrderSubmit submit = openOrder(view);
		assertEquals("立即支付5元", ((TextView) submit.findViewById(R.id.tv_pay)).getText().toString());

		submit.findViewById(R.id.tv_pay).performClick();
		waitUntil(submit::isFinishing);
		assertEquals(CellPayResult.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
		assertEquals(5.0, PayStand.balance(), 0.001);
		assertEquals(-1, PayStand.call("goods", "geteduvediofreetime", "goods_code", "VIDEO1").path("data").path("eduvideo_freetime").asInt());
	}

	@Test
	public void withoutBalanceWechatIsOfferedAndNothingIsPaid() throws Exception {
		login();
		CellVideoView view = Robolectric.buildActivity(CellVideoView.class, pickFirstVideo()).setup().get();
		CellVideoOrderSubmit submit = openOrder(view);
		// With no balance the balance option cannot be picked, so paying goes the WeChat way,
		// which here ends at the not-installed toast with the screen still open.
		assertFalse(submit.findViewById(R.id.rl_video_balance).isClickable());

		submit.findViewById(R.id.tv_pay).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		assertFalse(submit.isFinishing());
		assertEquals(30, PayStand.call("goods", "geteduvediofreetime", "goods_code", "VIDEO1").path("data").path("eduvideo_freetime").asInt());
	}
}

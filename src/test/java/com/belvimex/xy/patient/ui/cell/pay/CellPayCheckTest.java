/*
 * Exercises CellPayCheck in two modes: paying an existing order (pay_type 1 with order_id) and
 * topping up the balance from the balance web page. Each test asserts the screen's toast and
 * result, and also the order status and balance the server reports through PayStand. Helpers open
 * the screen, wait for its balance text, and tap a payment option and then go_paycheck, waiting
 * for a fresh toast. The cases are a full balance payment, a balance too small to choose, a
 * balance spent elsewhere after loading, WeChat and Alipay attempts, and a top-up that counts only
 * once notify is called.
 */
package com.belvimex.xy.patient.ui.cell.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.CellMyBalance;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserCenter;

import org.apache.cordova.CordovaBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Top up the balance, or pay an existing order, on the pay screen. */
public class CellPayCheckTest extends JobTest {

	private CellPayCheck open(Intent intent) {
		// setClass makes the intent explicit whatever extras the caller filled in, and opening
		// through PayStand puts the screen under closeAll.
		return PayStand.open(CellPayCheck.class, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), CellPayCheck.class));
	}

	private CellPayCheck openOrder(String outTradeNo) throws Exception {
		CellPayCheck screen = open(new Intent().putExtra("pay_type", 1).putExtra("order_id", outTradeNo));
		// Callers tap only once the balance text is non-empty, that is after the screen has shown
		// the loaded balance.
		waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_balance)).length() > 0);
		return screen;
	}

	private static void tapAndWaitForToast(CellPayCheck screen, int... ids) throws Exception {
		// The latest toast is cleared first, so the wait ends on a toast raised by these taps and
		// not on one left from an earlier step; tests that tap twice depend on this.
		ShadowToast.reset();
		// Ids are clicked in the given order, so callers pass the payment option before
		// go_paycheck.
		for (int id : ids) screen.findViewById(id).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Before
	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll();
	}

	@Test
	public void paysAnOrderFromTheBalance() throws Exception {
		login();
		// With 50 topped up and RD9001 shown as 30.0, paying leaves 50 - 30 = 20.0, which is
		// checked at the end.
		PayStand.topUp(50);
		String no = PayStand.order("RD9001");
		CellPayCheck screen = openOrder(no);
		assertEquals("30.0", ((TextView) screen.findViewById(R.id.pay_check_num)).getText().toString());

		tapAndWaitForToast(screen, R.id.balance_info, R.id.go_paycheck);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The result carries the JavaScript call with the order number; CellMyOrderTest sees the
		// order page load this same string.
		assertEquals("javascript:refreshType('" + no + "')", shadowOf(screen).getResultIntent().getStringExtra("js_function"));
		assertEquals(1, PayStand.myOrder(no).path("status").asInt());
		assertEquals(20.0, PayStand.balance(), 0.001);
	}

	@Test
	public void aShortBalanceCannotBeChosen() throws Exception {
		login();
		// No top-up here, so the balance is below the 30.0 total: the balance check mark is hidden
		// and the balance row cannot be tapped.
		CellPayCheck screen = openOrder(PayStand.order("RD9001"));
		assertEquals(View.GONE, screen.findViewById(R.id.check0).getVisibility());
		assertFalse(screen.findViewById(R.id.balance_info).isClickable());
	}

	@Test
	public void aBalanceSpentMeanwhileLeavesTheOrderUnpaid() throws Exception {
		login();
		PayStand.topUp(50);
		String first = PayStand.order("RD9001"), second = PayStand.order("RD9002");
		CellPayCheck screen = openOrder(second);
		// Paying the first order on the server directly, expecting code 1000, spends 30 of the 50
		// while this screen still shows the balance it loaded before.
		assertEquals(1000, PayStand.call("pay", "addbalancepaybyouttradeno", "out_trade_no", first).path("code").asInt());

		tapAndWaitForToast(screen, R.id.balance_info, R.id.go_paycheck);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(0, PayStand.myOrder(second).path("status").asInt());
		// Only the direct server payment was taken: 50 - 30 = 20.
		assertEquals(20.0, PayStand.balance(), 0.001);
	}

	@Test
	public void wechatAndAlipayLeaveTheOrderUnpaid() throws Exception {
		login();
		String no = PayStand.order("RD9001");
		CellPayCheck screen = openOrder(no);
		// Both providers are tried on one screen; the toast reset in the helper lets the second
		// wait see the Alipay failure and not the WeChat toast.
		tapAndWaitForToast(screen, R.id.weichat_info, R.id.go_paycheck);
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		tapAndWaitForToast(screen, R.id.alipay_info, R.id.go_paycheck);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(0, PayStand.myOrder(no).path("status").asInt());
	}

	@Test
	public void aTopUpCountsOnlyWhenTheProviderNotifies() throws Exception {
		login();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The top-up path starts from the user center's balance row, as CellMyOrderTest starts
		// from its order row.
		new CellUserCenter(host).findViewById(R.id.rl_user_balance).performClick();
		CellMyBalance balancePage = PayStand.open(CellMyBalance.class, shadowOf(host).getNextStartedActivity());
		ShadowWebView web = shadowOf(balancePage.getWebView());
		waitUntil(() -> web.getLastLoadedUrl() != null);
		// the page's top-up button
		assertNull(((CordovaBridge) web.getJavascriptInterface("_cordovaNative")).exec("PatientPlugin", "pay", "1", "{}"));
		// The bridge's pay action makes the balance page start CellPayCheck, which is built from
		// that page's next started intent.
		CellPayCheck screen = PayStand.open(CellPayCheck.class, shadowOf(balancePage).getNextStartedActivity());
		GridView amounts = (GridView) screen.findViewById(R.id.paymoney_gridview);
		// Item position 1 in the amount grid gives the 50 checked below; no item view is passed
		// and 1 is also used as the row id.
		amounts.performItemClick(null, 1, 1);
		assertEquals("50", ((TextView) screen.findViewById(R.id.pay_check_num)).getText().toString());

		tapAndWaitForToast(screen, R.id.alipay_info, R.id.go_paycheck);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The failed attempt leaves the balance at 0.0, although the recharge order exists unpaid,
		// as the next lines show.
		assertEquals(0.0, PayStand.balance(), 0.001);
		// The recharge order number is read from the static CellPayCheck.orderId after the
		// attempt.
		String no = CellPayCheck.orderId;
		assertEquals(0, PayStand.myOrder(no).path("status").asInt());

		// Calling notify as the provider would is what credits the 50; PayStand.topUp takes the
		// same step.
		assertEquals(1000, PayStand.call("pay", "notify", "out_trade_no", no).path("code").asInt());
		assertEquals(50.0, PayStand.balance(), 0.001);
		// The balance page, fetched again with its own headers, now contains a 充值 entry.
		assertTrue(PayStand.page(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders()).contains("充值"));
	}
}

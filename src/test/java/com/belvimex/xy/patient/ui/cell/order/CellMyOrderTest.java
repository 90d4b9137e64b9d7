/*
 * Drives the my-orders web screen and the pay result screen under Robolectric. Orders and balance
 * are set up and checked through PayStand calls to the server named by the app.server property.
 * The first test opens my orders from the user center's order row and checks the URL and
 * accessToken header the web view loaded. It then calls the page's Cordova bridge as its pay
 * button would, pays on CellPayCheck from the balance, and hands the result back so that the order
 * page loads a JavaScript refresh. The second test starts CellPayResult with pay_result 1 and
 * follows its button to CellMyOrder.
 */
package com.belvimex.xy.patient.ui.cell.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.CellPayCheck;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserCenter;

import org.apache.cordova.CordovaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** My orders (web page with the Cordova bridge) and the pay result screen. */
public class CellMyOrderTest extends JobTest {

	/**
	 * Runs both before and after each test, so screens and PayManager listeners left by an earlier
	 * test class are also cleared before this one starts.
	 */
	@Before
	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll();
	}

	@Test
	public void listsMyOrdersAndPaysOneFromThePage() throws Exception {
		login();
		// 50 covers the order created next: CellPayCheckTest shows RD9001 costing 30.0, so paying
		// leaves 50 - 30 = 20.
		PayStand.topUp(50);
		String no = PayStand.order("RD9001");
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		new CellUserCenter(host).findViewById(R.id.rl_user_order).performClick();
		// The user center only records the intent it starts; building CellMyOrder from that intent
		// tests the screen with the exact extras the row sends.
		ActivityController<CellMyOrder> controller = Robolectric.buildActivity(CellMyOrder.class, shadowOf(host).getNextStartedActivity()).setup();
		ShadowWebView web = shadowOf(controller.get().getWebView());
		waitUntil(() -> web.getLastLoadedUrl() != null);
		assertEquals(System.getProperty("app.server") + "/xy/index.php?m=app&c=pay&a=getmyorderlistbyuid&app=app", web.getLastLoadedUrl());
		assertEquals(AccountManager.getInstance().getUserToken().getAccess_token(), web.getLastAdditionalHttpHeaders().get("accessToken"));
		// Fetching the same URL with the same headers shows that the server lists the new order
		// for this user's token.
		assertTrue(PayStand.page(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders()).contains(no));

		// the page's pay button
		CordovaBridge bridge = (CordovaBridge) web.getJavascriptInterface("_cordovaNative");
		// Calls the native bridge as the page's script would, with plugin, action, callback id and
		// JSON arguments; the test expects null back.
		assertNull(bridge.exec("PatientPlugin", "orderPay", "1", "{\"out_trade_no\":\"" + no + "\"}"));
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(CellPayCheck.class.getName(), started.getComponent().getClassName());
		CellPayCheck pay = PayStand.open(CellPayCheck.class, started);
		// Taps are held back until the balance text is filled, as CellPayCheckTest.openOrder does.
		waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_balance)).length() > 0);
		pay.findViewById(R.id.balance_info).performClick();
		pay.findViewById(R.id.go_paycheck).performClick();
		waitUntil(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		// The pay screen's result code and intent are handed back to CellMyOrder by hand, and the
		// pause and resume that follow are what the test relies on for the refresh.
		shadowOf(controller.get()).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		controller.pause().resume();
		waitUntil(() -> web.getLastLoadedUrl().startsWith("javascript:"));
		// This matches the js_function extra that CellPayCheckTest finds in the pay screen's
		// result intent.
		assertEquals("javascript:refreshType('" + no + "')", web.getLastLoadedUrl());
		assertEquals(1, PayStand.myOrder(no).path("status").asInt());
	}

	@Test
	public void thePayResultLeadsToMyOrders() throws Exception {
		// pay_result 1 is the extra that CellRecoveryPathPayTest sees sent after a successful
		// package purchase.
		CellPayResult result = Robolectric.buildActivity(CellPayResult.class, new Intent().putExtra("pay_result", 1)).setup().get();
		assertEquals("支付成功", ((TextView) result.findViewById(R.id.common_title_name)).getText().toString());
		Button submit = (Button) result.findViewById(R.id.pay_success_submit);
		assertEquals("查看订单", submit.getText().toString());
		submit.performClick();
		assertEquals(CellMyOrder.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		assertTrue(result.isFinishing());
	}
}

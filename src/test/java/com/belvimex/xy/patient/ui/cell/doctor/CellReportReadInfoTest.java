/*
 * Checks reading and rating a doctor's report interpretation, reached from the order list. Every
 * screen is opened through PayStand, and closeScreens calls PayStand.closeAll before and after
 * each test so no screen carries over between tests. The main test creates a paid order and its
 * interpretation on the stub server. It then makes the order page's web plugin call that opens the
 * reading, rates the reading, and checks the stored evaluation.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.order.CellMyOrder;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.apache.cordova.CordovaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** Read a doctor's interpretation from my orders and rate it. */
public class CellReportReadInfoTest extends JobTest {

	@Before
	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll();
	}

	/**
	 * Takes the screen that from started, checks its class, and opens it through PayStand so it is
	 * closed with the rest.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return PayStand.open(screen, intent);
	}

	private static void tap(Activity screen, int id) throws InterruptedException {
		Thread.sleep(350); // xUtils ignores a click within 300 ms of the last
		screen.findViewById(id).performClick();
	}

	@Test
	public void readsTheInterpretationAndRatesIt() throws Exception {
		login();
		// The top-up funds the order placed on the next line.
		PayStand.topUp(30);
		// The order number from the pay call ties together the interpretation created next and the
		// evaluation row checked at the end.
		String no = PayStand.call("pay", "addpayorder", "goods", "[{\"good_code\":\"RD9001\",\"num\":1}]").path("data").path("out_trade_no").asText();
		// The dev call must answer with code 1000, which creates the interpretation content the
		// reading screen loads.
		assertEquals(1000, PayStand.call("dev", "unscramble", "out_trade_no", no, "content", "血常规各项指标正常。").path("code").asInt());

		CellMyOrder orders = PayStand.open(CellMyOrder.class, new Intent());
		ShadowWebView web = shadowOf(orders.getWebView());
		CordovaBridge bridge = (CordovaBridge) web.getJavascriptInterface("_cordovaNative");
		// The call goes through the Cordova bridge the web page itself uses. It must return null
		// and record the order number in pendingRefreshType.
		assertNull(bridge.exec("PatientPlugin", "reportExplain", "1", "{\"doctor_id\":9001,\"out_trade_no\":\"" + no + "\",\"id\":1,\"state\":5}"));
		assertEquals(no, CellMyOrder.pendingRefreshType);

		CellReportReadInfo info = next(orders, CellReportReadInfo.class);
		TextView text = (TextView) info.findViewById(R.id.tv_reportinfo);
		// The interpretation text arrives asynchronously from the server.
		waitUntil(() -> text.length() > 0);
		assertEquals("血常规各项指标正常。", text.getText().toString());

		tap(info, R.id.ll_evaluate);
		CellReportConsult rate = next(info, CellReportConsult.class);
		// rl_adopt2 picks the rating that is stored as evaluate_result 4. The title bar's right
		// view submits it, after which the screen finishes and starts CellReportComplete.
		tap(rate, R.id.rl_adopt2);
		tap(rate, R.id.common_title_right_view);
		waitUntil(rate::isFinishing);
		assertEquals(CellReportComplete.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
		assertEquals(4, StubServer.rows("evaluates", "out_trade_no", no).get(0).path("evaluate_result").asInt());
	}

	@Test
	public void aRatedInterpretationOffersNoRating() throws Exception {
		login();
		CellReportReadInfo info = PayStand.open(CellReportReadInfo.class, new Intent().putExtra("doctorId", 9001).putExtra("gorder_code", "x").putExtra("state", 6));
		// With state 6, the rating entry is already hidden right after the screen opens.
		assertEquals(View.GONE, info.findViewById(R.id.ll_evaluate).getVisibility());
	}
}

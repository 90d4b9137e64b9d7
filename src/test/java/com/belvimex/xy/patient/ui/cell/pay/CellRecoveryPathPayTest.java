/*
 * Tests buying a doctor's rehabilitation package on CellRecoveryPathPay, reached from the first
 * package row of CellRecoveryPathIntroduce for doctor 9001. With 150 in the balance, a 100 package
 * paid with a remark leads to CellPayResult with pay_result 1, a balance of 50, and the package
 * listed for the user. A blank remark is refused with a toast, and the balance is not charged.
 * With no balance the balance option is hidden; an Alipay attempt then fails, starts no result
 * screen and leaves the package order unpaid.
 */
package com.belvimex.xy.patient.ui.cell.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.assist.CellRecoveryPathIntroduce;
import com.belvimex.xy.patient.ui.cell.order.CellPayResult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Buy a doctor's rehabilitation package. */
public class CellRecoveryPathPayTest extends JobTest {

	/** The package screen, as the introduction's package row opens it. */
	private CellRecoveryPathPay openPay() throws Exception {
		CellRecoveryPathIntroduce intro = Robolectric.buildActivity(CellRecoveryPathIntroduce.class, new Intent().putExtra("docId", 9001)).setup().get();
		// The pull-to-refresh wrapper holds the ListView itself, whose adapter count includes
		// header rows.
		ListView list = ((PullToRefreshListView) intro.findViewById(R.id.recovery_path_list)).getRefreshableView();
		// Waits for at least one row past the headers; the first package row then sits at position
		// getHeaderViewsCount().
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		Intent started = shadowOf(intro).getNextStartedActivity();
		assertEquals(CellRecoveryPathPay.class.getName(), started.getComponent().getClassName());
		CellRecoveryPathPay pay = PayStand.open(CellRecoveryPathPay.class, started);
		// go_to_pay holds the price text once the package has loaded, so the screen is only
		// returned after that.
		waitUntil(() -> ((TextView) pay.findViewById(R.id.go_to_pay)).length() > 0);
		return pay;
	}

	private static void pay(CellRecoveryPathPay pay, String remark) throws Exception {
		((EditText) pay.findViewById(R.id.tv_remark)).setText(remark);
		// The toast is cleared so that callers can tell a toast raised by this tap from an earlier
		// one.
		ShadowToast.reset();
		pay.findViewById(R.id.go_paycheck).performClick();
	}

	@Before
	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll();
	}

	@Test
	public void buysThePackageFromTheBalance() throws Exception {
		login();
		// 150 against the 100 package leaves 150 - 100 = 50, checked after paying.
		PayStand.topUp(150);
		CellRecoveryPathPay pay = openPay();
		assertEquals("余额支付:100元", ((TextView) pay.findViewById(R.id.go_to_pay)).getText().toString());
		assertEquals("150元", ((TextView) pay.findViewById(R.id.tv_leave_money)).getText().toString());

		pay(pay, "血压偏高");
		waitUntil(pay::isFinishing);
		// A successful buy starts CellPayResult with pay_result 1 and finishes the pay screen.
		Intent result = shadowOf(pay).getNextStartedActivity();
		assertEquals(CellPayResult.class.getName(), result.getComponent().getClassName());
		assertEquals(1, result.getIntExtra("pay_result", 0));
		assertEquals(50.0, PayStand.balance(), 0.001);
		assertEquals("王建国康复路径套餐", PayStand.call("rehabilitationpath", "fetchrpbyuserid").path("data").path(0).path("rp_name").asText());
	}

	@Test
	public void aRemarkIsRequired() throws Exception {
		login();
		PayStand.topUp(150);
		CellRecoveryPathPay pay = openPay();
		// Whitespace alone is refused like an empty remark, and the balance stays at 150.
		pay(pay, "  ");
		assertEquals("请填写备注信息！", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		assertEquals(150.0, PayStand.balance(), 0.001);
	}

	@Test
	public void aShortBalanceGoesToAProviderAndStaysUnpaid() throws Exception {
		login();
		// No top-up, so the balance is below the 100 package price.
		CellRecoveryPathPay pay = openPay();
		assertEquals(View.GONE, pay.findViewById(R.id.balance_select).getVisibility());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_money_noenough).getVisibility());

		pay.findViewById(R.id.alipay_info).performClick();
		pay(pay, "血压偏高");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A failed payment starts no result screen.
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals(0, PayStand.call("rehabilitationpath", "fetchrpbyuserid").path("data").size());
		// The package is not in the user's list, yet the order row that StubServer.rows returns
		// exists with status 0, which PayStand describes as unpaid.
		assertEquals(0, StubServer.rows("orders", "goods_name", "王建国康复路径套餐").get(0).path("status").asInt());
	}
}

/*
 * Tests buying an online consultation package. topUp recharges through a provider and then calls
 * the stub's notify endpoint with the trade number so the money lands. orderFromChat posts the
 * doctor's closing message, builds the chat and taps the offer in it to capture the order intent.
 * With 50 topped up, the purchase pays from the balance, leaving 30 and a remaining count of 9.
 * With no balance, the balance option is disabled and paying creates an unpaid provider order
 * while the screen stays open.
 */
package com.belvimex.xy.patient.ui.cell.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.app.wechat.widget.ChatMessageList;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.PayRecharge;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Buy an online consultation package from the doctor's "ask complete" message. */
public class CellAskOrderSubmitTest extends JobTest {

	/**
	 * Reads the uid from the current token, so a login must come first.
	 */
	static int uid() {
		return AccountManager.getInstance().getUserToken().getUid();
	}

	/** a top-up through a provider, paid when the provider's notice arrives */
	static void topUp(double amount) throws Exception {
		PayRecharge recharge = new PayRecharge();
		recharge.setCost(amount);
		recharge.setPay_from("wxp");
		String[] tradeNo = new String[1];
		// The callback fills the slot on both outcomes, empty on failure, so the wait below ends
		// once the reply arrives.
		PayManager.recharge(recharge, r -> tradeNo[0] = r.getResultCode().isSuccess() ? r.getContent().getOut_trade_no() : "");
		waitUntil(() -> tradeNo[0] != null);
		// Calling notify with the trade number stands in for the provider's payment notice and
		// credits the top-up.
		serve("c=pay&a=notify&out_trade_no=" + tradeNo[0]);
	}

	static double balance() {
		// Reads the balance straight from the stub server's user row, not from the app.
		return StubServer.rows("users", "uid", uid()).get(0).path("balance").asDouble();
	}

	/** the doctor's "consultation complete" message offers the package; tapping it opens the order */
	static Intent orderFromChat() throws Exception {
		// ask_type 23 with qid 0 posts the closing message; the content is URL-encoded because it
		// goes in a query string.
		serve("c=dev&a=reply&doctor_id=9001&uid=" + uid() + "&qid=0&ask_type=23&content=" + URLEncoder.encode("本次咨询已结束", StandardCharsets.UTF_8));
		Intent intent = new Intent().putExtra("docId", 9001).putExtra("docName", "王建国").putExtra("question_type", 1);
		CellQuestionChatDetail2 chat = Robolectric.buildActivity(CellQuestionChatDetail2.class, intent).setup().get();
		ListView list = ((ChatMessageList) chat.findViewById(R.id.message_list)).getListView();
		// Waits until the adapter holds a row beyond its headers and footers, meaning the message
		// has loaded.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The first message row sits right after the header views.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		((android.view.ViewGroup) ((android.view.ViewGroup) row.findViewById(R.id.list)).getChildAt(0)).getChildAt(0).performClick();
		// The order screen starts after the tap completes, so this peeks until a start is
		// recorded.
		waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
		return shadowOf(chat).getNextStartedActivity();
	}

	@Test
	public void buysThePackageFromTheBalance() throws Exception {
		login();
		topUp(50);
		Intent order = orderFromChat();
		assertEquals(CellAskOrderSubmit.class.getName(), order.getComponent().getClassName());

		CellAskOrderSubmit screen = Robolectric.buildActivity(CellAskOrderSubmit.class, order).setup().get();
		waitUntil(() -> ((ListView) screen.findViewById(R.id.lv_order_detail)).getAdapter() != null);
		// The shown balance is the 50 topped up.
		assertEquals("50元", ((TextView) screen.findViewById(R.id.tv_leave_money)).getText().toString());
		screen.findViewById(R.id.tv_pay).performClick();
		waitUntil(screen::isFinishing);
		assertEquals(CellPayResult.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// 50 less 30 left means the package cost 20 from the balance.
		assertEquals(30.0, balance(), 0.001);
		assertEquals(9, StubServer.rows("surplus", "uid", uid(), "goods_code", "ON9001").get(0).path("remaining_number").asInt());
	}

	@Test
	public void aShortBalanceLeavesOnlyTheProvidersWhichDoNotPayHere() throws Exception {
		login();
		// Built directly with only docId and no top-up, so the balance is zero.
		CellAskOrderSubmit screen = Robolectric.buildActivity(CellAskOrderSubmit.class, new Intent().putExtra("docId", 9001)).setup().get();
		waitUntil(() -> ((ListView) screen.findViewById(R.id.lv_order_detail)).getAdapter() != null);
		assertEquals(View.GONE, screen.findViewById(R.id.iv_ask_balance_check).getVisibility());
		assertTrue(!screen.findViewById(R.id.rl_ask_balance).isClickable());
		screen.findViewById(R.id.tv_pay).performClick();
		// With too little balance, paying creates a provider order with status 0 and grants no
		// package uses.
		waitUntil(() -> !StubServer.rows("orders", "uid", uid(), "pay_from", "wxp").isEmpty());
		assertEquals(0, StubServer.rows("orders", "uid", uid(), "pay_from", "wxp").get(0).path("status").asInt());
		assertTrue(StubServer.rows("surplus", "uid", uid()).isEmpty());
		// The screen stays open since no payment completed here.
		assertTrue(!screen.isFinishing());
	}
}

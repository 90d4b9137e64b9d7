/*
 * Tests booking a phone consultation. openFromChat finds the chat's menu grid by walking the view
 * tree, taps the item with the matching label and builds the booking form from the started intent.
 * pickTheEarliestTime accepts the default day and hour, and bookTenMinutes adds the first duration
 * and pays. After a 600 top-up, a booking must leave 100 and store the goods code, chosen time and
 * doctor's phone on the order line. Rebooking a paid order uses one of the remaining uses and
 * returns the order number. A missing time or phone each stop the submit with a toast and create
 * no order.
 */
package com.belvimex.xy.patient.ui.cell.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Book a phone consultation with the doctor, paid from the balance, and book it again. */
public class CellCallPhoneOrderSubmitTest extends JobTest {

	/** the chat's "+" menu item 电话咨询 opens the booking form */
	static CellCallPhoneOrderSubmit openFromChat() throws Exception {
		// These extras match the package tests' chat, so the same stub doctor and question type
		// apply.
		Intent intent = new Intent().putExtra("docId", 9001).putExtra("docName", "王建国").putExtra("question_type", 1);
		CellQuestionChatDetail2 chat = Robolectric.buildActivity(CellQuestionChatDetail2.class, intent).setup().get();
		// The menu grid is found as the first GridView in a depth-first walk of the window, so it
		// must be the only or first one.
		GridView extend = find(chat.getWindow().getDecorView());
		// Four items is the expected menu size; waiting for it means the adapter is filled before
		// items are built.
		waitUntil(() -> extend.getAdapter() != null && extend.getAdapter().getCount() == 4);
		ListAdapter items = extend.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			View item = items.getView(i, null, extend);
			// Items are built from the adapter and matched by label, so their order in the menu
			// does not matter.
			if (((TextView) item.findViewById(R.id.text)).getText().toString().equals("电话咨询")) item.performClick();
		}
		Intent order = shadowOf(chat).getNextStartedActivity();
		assertEquals(CellCallPhoneOrderSubmit.class.getName(), order.getComponent().getClassName());
		CellCallPhoneOrderSubmit screen = Robolectric.buildActivity(CellCallPhoneOrderSubmit.class, order).setup().get();
		// The form's main area turns visible only once its data has loaded, which marks it ready.
		waitUntil(() -> screen.findViewById(R.id.rl_call_phone_all).getVisibility() == View.VISIBLE);
		return screen;
	}

	/**
	 * Depth-first search that returns the first GridView, or null if none. A GridView is returned
	 * without searching its children.
	 */
	static GridView find(View v) {
		if (v instanceof GridView) return (GridView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				GridView g = find(((android.view.ViewGroup) v).getChildAt(i));
				if (g != null) return g;
			}
		return null;
	}

	static void pickTheEarliestTime(CellCallPhoneOrderSubmit screen) throws Exception {
		screen.findViewById(R.id.ll_choose_time).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.np_year) != null);
		// The first dialog is the date picker, known by its year wheel; accepting its default
		// takes the earliest day, and the hour picker follows.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // the day
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.np_hour) != null);
		// Accepting the hour picker's default completes the earliest time.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // the hour
	}

	/** picks 10 minutes and the earliest time, pays; returns the time booked */
	static String bookTenMinutes(CellCallPhoneOrderSubmit screen) throws Exception {
		GridView minutes = (GridView) screen.findViewById(R.id.gv_phone_time);
		// Clicks position 0 through the grid so its item listener runs.
		minutes.performItemClick(minutes.getAdapter().getView(0, null, minutes), 0, 0); // 10 分钟
		pickTheEarliestTime(screen);
		// The time is read before paying so callers can compare it with what the order stored.
		String time = ((TextView) screen.findViewById(R.id.tv_subscribe_time)).getText().toString();
		screen.findViewById(R.id.tv_pay).performClick();
		// Returns only after the form finishes, which follows a successful payment.
		waitUntil(screen::isFinishing);
		return time;
	}

	@Test
	public void booksTenMinutesPaidFromTheBalance() throws Exception {
		login();
		CellAskOrderSubmitTest.topUp(600);
		CellCallPhoneOrderSubmit screen = openFromChat();
		// The balance shows the full 600, and the phone field is prefilled from the logged-in
		// account.
		assertEquals("600元", ((TextView) screen.findViewById(R.id.tv_leave_money)).getText().toString());
		assertEquals("13800138000", ((TextView) screen.findViewById(R.id.et_patient_phone_num)).getText().toString());
		String time = bookTenMinutes(screen);
		assertEquals(CellPayResult.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// 600 less 100 left means ten minutes cost 500.
		assertEquals(100.0, CellAskOrderSubmitTest.balance(), 0.001);
		// The first balance-paid order's first goods line holds the booking details.
		com.fasterxml.jackson.databind.JsonNode line = StubServer.rows("orders", "uid", CellAskOrderSubmitTest.uid(), "pay_from", "balance").get(0).path("goods").get(0);
		assertEquals("PH9001", line.path("good_code").asText());
		// The stored appointment time must equal the text the form showed.
		assertEquals(time, line.path("appointment_time").asText());
		// The line carries the doctor's phone, not the patient's.
		assertEquals("13900009001", line.path("touid_mobile").asText());
	}

	@Test
	public void rebooksAPaidOrderFromWhatIsLeft() throws Exception {
		login();
		CellAskOrderSubmitTest.topUp(600);
		bookTenMinutes(openFromChat());
		// The trade number and remaining count are read after the first booking to drive and check
		// the rebooking.
		String tradeNo = StubServer.rows("orders", "uid", CellAskOrderSubmitTest.uid(), "pay_from", "balance").get(0).path("out_trade_no").asText();
		int left = StubServer.rows("surplus", "uid", CellAskOrderSubmitTest.uid(), "goods_code", "PH9001").get(0).path("remaining_number").asInt();

		// Rebooking takes the original trade number as raw_order_code, plus the doctor id and
		// goods code.
		Intent again = new Intent().putExtra("raw_order_code", tradeNo).putExtra("doctor_id", 9001).putExtra("good_code", "PH9001");
		CellCallPhoneReSubscribeOrderSubmit rebook = Robolectric.buildActivity(CellCallPhoneReSubscribeOrderSubmit.class, again).setup().get();
		TextView button = (TextView) rebook.findViewById(R.id.tv_pay);
		// The button label changes once the order has loaded, which marks the form ready.
		waitUntil(() -> "重新预约".equals(button.getText().toString()));
		assertEquals("13800138000", ((TextView) rebook.findViewById(R.id.et_patient_phone_number)).getText().toString());
		button.performClick();
		// With no time chosen, submitting is refused with a toast.
		assertEquals("请输入预约时间", ShadowToast.getTextOfLatestToast());
		// On this screen the time field itself opens the pickers, unlike the booking form's
		// separate row.
		rebook.findViewById(R.id.tv_subscribe_time).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.np_year) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.np_hour) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		button.performClick();
		waitUntil(rebook::isFinishing);
		// The screen returns the original trade number as order_id.
		assertEquals(tradeNo, shadowOf(rebook).getResultIntent().getStringExtra("order_id"));
		// One use is taken from what was left after the first booking.
		assertEquals(left - 1, StubServer.rows("surplus", "uid", CellAskOrderSubmitTest.uid(), "goods_code", "PH9001").get(0).path("remaining_number").asInt());
	}

	@Test
	public void aTimeAndAPhoneAreRequired() throws Exception {
		login();
		CellCallPhoneOrderSubmit screen = openFromChat();
		screen.findViewById(R.id.tv_pay).performClick();
		// The time is checked before the phone.
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
		pickTheEarliestTime(screen);
		((TextView) screen.findViewById(R.id.et_patient_phone_num)).setText("");
		screen.findViewById(R.id.tv_pay).performClick();
		assertEquals("请输入您的电话号码", ShadowToast.getTextOfLatestToast());
		// Neither refused submit leaves an order on the server.
		assertTrue(StubServer.rows("orders", "uid", CellAskOrderSubmitTest.uid()).isEmpty());
	}
}

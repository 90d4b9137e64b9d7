/*
 * Checks the wealth screens: the points total after collecting the follow reward, the love-value
 * conversion's input checks, the points detail row and the recharge amount limits. Each screen is
 * built from the intent the previous screen started. Every tap goes through tap() so the click is
 * not dropped.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.treasure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My wealth shows earned points; converting love value checks the input and what I have. */
public class CellTreasureMyTest extends JobTest {

	/** xUtils drops a click that comes within 300 ms of the one before */
	static void tap(View v) throws InterruptedException {
		// 350 ms clears the 300 ms window, at the cost of slowing every tap.
		Thread.sleep(350);
		v.performClick();
	}

	@Test
	public void showsPointsAndRefusesAConversionWithoutLoveValue() throws Exception {
		login();
		// These two calls follow a doctor and collect task 3's reward on the server, leaving 5
		// points to show.
		PayStand.call("personal", "adddocandpat", "doctor_id", "9001");
		PayStand.call("task", "receivereward", "taskid", "3");
		CellTreasureMy my = Robolectric.buildActivity(CellTreasureMy.class).setup().get();
		TextView score = my.findViewById(R.id.tv_score_value);
		waitUntil(() -> "5".equals(score.getText().toString()));

		tap(my.findViewById(R.id.rl_goto_change));
		Intent change = shadowOf(my).getNextStartedActivity();
		CellTreasureHeartToScore convert = Robolectric.buildActivity(CellTreasureHeartToScore.class, change).setup().get();
		// pointChange is filled once the conversion data has loaded, and the checks below need it.
		waitUntil(() -> convert.pointChange != null);
		assertEquals("5", ((TextView) convert.findViewById(R.id.tv_score_value)).getText().toString());
		// With no love value the screen reports 0 convertible points, so even a valid 10 is
		// refused below.
		assertEquals("您当前还可以转换0积分", ((TextView) convert.findViewById(R.id.tv_change_points)).getText().toString());
		// The checks run in this order: empty input, then the non-positive 0, then more than can
		// be converted.
		tap(convert.findViewById(R.id.tv_ok));
		assertEquals("请输入需要转换的积分值", ShadowToast.getTextOfLatestToast());
		EditText value = convert.findViewById(R.id.et_change_value);
		value.setText("0");
		tap(convert.findViewById(R.id.tv_ok));
		assertEquals("转换的积分值仅支持正整数", ShadowToast.getTextOfLatestToast());
		value.setText("10");
		tap(convert.findViewById(R.id.tv_ok));
		assertEquals("爱心值不足，无法转换", ShadowToast.getTextOfLatestToast());

		tap(my.findViewById(R.id.rl_goto_score));
		CellTreasureDetailScore detail = Robolectric.buildActivity(CellTreasureDetailScore.class, shadowOf(my).getNextStartedActivity()).setup().get();
		waitUntil(() -> rows(detail.getWindow().getDecorView(), new ArrayList<>()).contains("+5 关注1位医生或病友"));
	}

	@Test
	public void rechargeKeepsTheAmountBetween20And1000Yuan() throws Exception {
		login();
		CellTreasureMy my = Robolectric.buildActivity(CellTreasureMy.class).setup().get();
		waitUntil(() -> "0".equals(((TextView) my.findViewById(R.id.tv_score_value)).getText().toString()));
		tap(my.findViewById(R.id.rl_goto_recharge));
		CellTreasureRecharge recharge = Robolectric.buildActivity(CellTreasureRecharge.class, shadowOf(my).getNextStartedActivity()).setup().get();
		// Choosing the 50 option shows 500 in the score view.
		tap(recharge.findViewById(R.id.tv_50));
		assertEquals("500", recharge.rechargeScoreView.getText().toString());

		recharge.amountInput.setText("10");
		tap(recharge.findViewById(R.id.tv_ok));
		assertEquals("不得少于20元", ShadowToast.getTextOfLatestToast());
		// Typing 1001 raises its own toast at once, before any tap; confirming then gives the
		// upper-limit message.
		recharge.amountInput.setText("1001");
		assertEquals("单次充值最高1000元", ShadowToast.getTextOfLatestToast());
		tap(recharge.findViewById(R.id.tv_ok));
		assertEquals("不得高于1000元", ShadowToast.getTextOfLatestToast());
	}

	/** "amount description" of every point row on the screen */
	private static List<String> rows(View v, List<String> out) {
		// Walks the view tree like row() in CellTaskMyTest, but adds every match to out and
		// returns that same list. Rows without tv_num are skipped, and a row with tv_num is
		// expected to have tv_content too.
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListView l = (ListView) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				View row = l.getAdapter().getView(i, null, l);
				if (row.findViewById(R.id.tv_num) != null)
					out.add(((TextView) row.findViewById(R.id.tv_num)).getText() + " " + ((TextView) row.findViewById(R.id.tv_content)).getText());
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}
}

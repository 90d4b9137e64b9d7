/*
 * Checks the task screens against the test server. The first test completes the follow task
 * through a direct server call and collects its reward from the my-tasks list. It then checks the
 * points total and the row's changed state. The second test reads the system task list with row(),
 * which finds a task row by its title across every list on the screen.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.community.CellCommunityMyFollows;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A finished task offers its reward; collecting it adds the points once. */
public class CellTaskMyTest extends JobTest {

	@Test
	public void collectsTheRewardOfAFinishedTask() throws Exception {
		login();
		// Follows a doctor on the server directly, which completes the follow task without going
		// through the UI.
		PayStand.call("personal", "adddocandpat", "doctor_id", "9001"); // task 3: follow one doctor
		CellTaskMy screen = Robolectric.buildActivity(CellTaskMy.class).setup().get();
		ListView list = screen.findViewById(R.id.day_task_list);
		// More than one row means the list has loaded; row 0 is expected to be the finished follow
		// task.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("关注1位医生或病友", ((TextView) row.findViewById(R.id.tv_condition)).getText().toString());
		assertEquals("未领奖", ((TextView) row.findViewById(R.id.tv_total)).getText().toString());

		row.findViewById(R.id.btn_get).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		// The collected reward shows up as 5 points from the wealth service.
		assertEquals(5, PayStand.call("wealth", "mypoint").path("data").path("mypoint").asInt());
		// The row is taken from the adapter again rather than reused, so the checks see the
		// updated item.
		waitUntil(() -> list.getAdapter().getCount() > 1);
		View again = list.getAdapter().getView(0, null, list);
		assertEquals("已完成", ((TextView) again.findViewById(R.id.tv_total)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.btn_get).getVisibility());
	}

	@Test
	public void systemTasksShowProgressLockedTasksAndLeadToTheirScreen() throws Exception {
		login();
		CellTaskSystem screen = Robolectric.buildActivity(CellTaskSystem.class).setup().get();
		waitUntil(() -> row(screen.getWindow().getDecorView(), "获得5位粉丝") != null);
		assertEquals("未开启", ((TextView) row(screen.getWindow().getDecorView(), "获得5位粉丝").findViewById(R.id.tv_total)).getText().toString());
		View follow = row(screen.getWindow().getDecorView(), "关注1位医生或病友");
		// Nothing was followed in this test, so the follow task shows progress 0 beside /1.
		assertEquals("0", ((TextView) follow.findViewById(R.id.tv_uncomplete_num)).getText().toString());
		assertEquals("/1", ((TextView) follow.findViewById(R.id.tv_total)).getText().toString());
		follow.findViewById(R.id.btn_go).performClick();
		assertEquals(CellCommunityMyFollows.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** the task row with this title in any list of the screen, or null */
	private static View row(View v, String title) {
		// Searches the view tree depth-first. A ListView with an adapter has each row built fresh
		// by getView and matched on the text of tv_condition, and the first match wins. Other view
		// groups, including a ListView with no adapter, are searched child by child, and any other
		// view gives null.
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListView l = (ListView) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				View r = l.getAdapter().getView(i, null, l);
				TextView t = r.findViewById(R.id.tv_condition);
				if (t != null && title.equals(t.getText().toString())) return r;
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = row(((ViewGroup) v).getChildAt(i), title);
				if (r != null) return r;
			}
		}
		return null;
	}
}

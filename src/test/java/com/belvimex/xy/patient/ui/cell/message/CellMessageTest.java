/*
 * Runs the message screens against the stub server. A doctor's reply must show as a count and
 * preview on the my-messages screen and list as one row. That row opens the chat with the doctor,
 * and edit, select all, delete and confirm remove it, also on the server. A system notice row
 * shows its content, marks its category read and opens the detail with the message id. The last
 * test seeds 21 notices and checks that a pull-up appends the older one after the first 20.
 * Screens are closed after each test.
 */
package com.belvimex.xy.patient.ui.cell.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Read messages, open a doctor's reply, delete messages. */
public class CellMessageTest extends JobTest {

	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll(); // their push listeners are gone before the next test
	}

	/**
	 * Posts a reply from doctor 9001 to the current user, so a login must come first since the uid
	 * comes from the token.
	 */
	private static void doctorReplies(String content) throws Exception {
		PayStand.call("dev", "reply", "doctor_id", "9001", "uid", String.valueOf(AccountManager.getInstance().getUserToken().getUid()), "content", content);
	}

	@Test
	public void aDoctorsReplyIsCountedListedOpenedAndDeleted() throws Exception {
		login();
		doctorReplies("按时服药");
		CellMessageMy my = PayStand.open(CellMessageMy.class, null);
		TextView count = my.findViewById(R.id.tv_question_tip_count);
		// The count updates after the server answers, so the wait is on the text rather than an
		// immediate read.
		waitUntil(() -> "1".equals(count.getText().toString()));
		assertEquals("按时服药", ((TextView) my.findViewById(R.id.tv_question_tip_content)).getText().toString());

		my.findViewById(R.id.rl_question_tip).performClick();
		Intent open = shadowOf(my).getNextStartedActivity();
		// The question reminder category is type 1; system notices below use type 2.
		assertEquals(1, open.getIntExtra("type", 0));
		CellMessageList list = PayStand.open(CellMessageList.class, open);
		ListView rows = list.messageList.getRefreshableView();
		waitUntil(() -> list.adapter != null && list.adapter.getCount() == 1);
		// Position 1 is the first message: the wrapped list's header takes position 0, while the
		// adapter count above excludes it.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(CellQuestionChatDetail2.class.getName(), chat.getComponent().getClassName());
		assertEquals(9001, chat.getIntExtra("docId", 0));

		// Enters edit mode, selects every row and asks to delete, which raises the confirm dialog.
		for (int id : new int[] { R.id.tv_right, R.id.btn_allselect, R.id.btn_delete }) {
			Thread.sleep(350); // xUtils drops a click within 300 ms of the one before
			list.findViewById(id).performClick();
		}
		// Confirming sends the delete; afterwards both the list and the server's reminder list
		// must be empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.adapter.getCount());
		assertTrue(PayStand.call("message", "getquestionremindlist").path("data").isEmpty());
	}

	@Test
	public void aSystemNoticeIsShownAndTheCategoryMarkedRead() throws Exception {
		login();
		// The notice is stored unread, with the text the row shows under extend_params.content.
		StubServer.add("messages", "{\"uid\":" + AccountManager.getInstance().getUserToken().getUid()
				+ ",\"type\":\"system_notice\",\"is_read\":0,\"title\":\"系统通知\",\"extend_params\":{\"content\":\"门诊时间调整\"}}");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CellMessageList.class).putExtra("type", 2);
		CellMessageList list = PayStand.open(CellMessageList.class, open);
		waitUntil(() -> list.adapter != null);
		ListView rows = list.messageList.getRefreshableView();
		android.view.View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("门诊时间调整", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		// Opening the list marks the category read on the server. The wait polls until its count
		// is zero, wrapping the checked exception the lambda can't throw.
		waitUntil(() -> {
			try {
				return PayStand.call("message", "getmessagelist").path("data").path("system_notice").path("count").asInt() == 0;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});

		// Position 1 again skips the header row.
		rows.performItemClick(row, 1, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(CellMessageSystemDetail.class.getName(), detail.getComponent().getClassName());
		// The detail's id must be the first loaded message's id.
		assertEquals((int) list.messages.get(0).getId(), detail.getIntExtra("id", 0));
	}

	@Test
	public void pullingUpAppendsTheOlderPage() throws Exception {
		login();
		// 21 notices is one more than the 20 the first load holds, so the pull-up has exactly one
		// to fetch.
		for (int i = 1; i <= 21; i++)
			StubServer.add("messages", "{\"uid\":" + AccountManager.getInstance().getUserToken().getUid()
					+ ",\"type\":\"system_notice\",\"is_read\":0,\"title\":\"通知" + i + "\",\"extend_params\":{\"content\":\"内容\"}}");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CellMessageList.class).putExtra("type", 2);
		CellMessageList list = PayStand.open(CellMessageList.class, open);
		waitUntil(() -> list.messages.size() == 20);
		// The list is newest first: the last inserted notice heads the first page.
		assertEquals("通知21", list.messages.get(0).getTitle());

		// Reads the private listener field so the pull-up handler can be called directly, as if
		// the user dragged.
		java.lang.reflect.Field pull = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mListener2");
		pull.setAccessible(true); // the user's pull-up gesture
		((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) pull.get(list.messageList)).onPullUpToRefresh(list.messageList);
		waitUntil(() -> list.messages.size() == 21);
		// The older notice is appended at the end, after the 20 already shown.
		assertEquals("通知1", list.messages.get(20).getTitle());
	}
}

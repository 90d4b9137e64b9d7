/*
 * Tests tab 1 of CellMain: a CellPhysicianVisit pager whose child 0 lists doctor chats and child 1
 * lists platform questions. Each test first has doctor 9001 reply to the user through serve, then
 * submits a platform question through QuestionTasks and waits for its callback to report success.
 * The tests check the chat row's doctor name and text and the intents that a chat row and a
 * question row start. They also delete a chat by long press after a confirm dialog, and search
 * chats by doctor name, including a second search after doctor 9003 replies. Static helpers find a
 * pager page and count or build list rows without header or footer views.
 */
package com.belvimex.xy.patient.ui.cell.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Follow my consultations on tab 1 (doctor chats, platform questions). */
public class CellPhysicianVisitTest extends JobTest {

	/** the pages' layouts share list ids: each page is looked up on its own */
	static View page(CellMain main, int index) {
		// CellPhysicianVisit is found with CellQuestionChatDetail2Test.find from the main window's
		// decor view, and the pager is read from inside it.
		CellPhysicianVisit visit = CellQuestionChatDetail2Test.find(main.getWindow().getDecorView(), CellPhysicianVisit.class);
		// The tests take child 0 as the doctor chats and child 1 as the platform questions.
		return ((ViewGroup) visit.findViewById(R.id.view_pager)).getChildAt(index);
	}

	static ListView list(View page, int id) {
		return ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
	}

	static int rows(ListView l) {
		// Counts only data rows: an adapter of 3 items with one header and one footer gives 3 - 1
		// - 1 = 1, and no adapter yet gives 0, so waits can start before the list is set up.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	static View row(ListView l, int i) {
		// Data row i sits after the header rows; each call builds a fresh view, with no recycled
		// view passed.
		return l.getAdapter().getView(l.getHeaderViewsCount() + i, null, l);
	}

	private void doctorWritesAndIAskOnThePlatform() throws Exception {
		int uid = AccountManager.getInstance().getUserToken().getUid();
		// The query sent through serve has doctor 9001 reply to this user, which gives the single
		// chat row on page 0; the content is URL-encoded as UTF-8.
		serve("c=dev&a=reply&doctor_id=9001&uid=" + uid + "&content=" + URLEncoder.encode("请按时测量血压", StandardCharsets.UTF_8));
		// A one-element array lets the callback lambda set a flag that the wait reads, since a
		// captured local cannot be reassigned.
		boolean[] asked = new boolean[1];
		// The question text is later matched through StubServer.rows to find the id the platform
		// row must send.
		QuestionTasks.getInstance().submitFile("血糖偏高怎么办？", 0, 0, 0, result -> asked[0] = result.getResultCode().isSuccess());
		waitUntil(() -> asked[0]);
	}

	@Test
	public void followsDoctorChatsAndPlatformQuestions() throws Exception {
		login();
		doctorWritesAndIAskOnThePlatform();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		main.findViewById(R.id.rl_question).performClick();
		ListView doctors = list(page(main, 0), R.id.doctor_lv);
		// Exactly one row is awaited: the single chat created above.
		waitUntil(() -> rows(doctors) == 1);
		View chatRow = row(doctors, 0);
		assertEquals("王建国", ((TextView) chatRow.findViewById(R.id.physician_doctor_name)).getText().toString());
		assertEquals("请按时测量血压", ((TextView) chatRow.findViewById(R.id.physician_doctor_content)).getText().toString());
		chatRow.performClick();
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(CellQuestionChatDetail2.class.getName(), chat.getComponent().getClassName());
		assertEquals(9001, chat.getIntExtra("docId", 0));
		// Chats opened from this list carry question_type 1, while a public question's doctor row
		// in CellHotQuestionsTest gives 0.
		assertEquals(1, chat.getIntExtra("question_type", 0));

		main.findViewById(R.id.rl_platform).performClick();
		// The platform page is read as child 1 of the pager after its tab is tapped.
		ListView plat = list(page(main, 1), R.id.plat_lv);
		waitUntil(() -> rows(plat) == 1);
		row(plat, 0).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CellQuestionPlatDetail.class.getName(), detail.getComponent().getClassName());
		// The id in the intent is compared with the id StubServer.rows holds for the submitted
		// text, not with a fixed number.
		assertEquals(StubServer.rows("questions", "question_content", "血糖偏高怎么办？").get(0).path("id").asInt(), detail.getIntExtra("questionId", 0));
	}

	@Test
	public void longPressDeletesAChatAfterConfirming() throws Exception {
		login();
		doctorWritesAndIAskOnThePlatform();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		main.findViewById(R.id.rl_question).performClick();
		ListView doctors = list(page(main, 0), R.id.doctor_lv);
		waitUntil(() -> rows(doctors) == 1);
		// The long press raises the confirm dialog, which is read as the latest dialog shown.
		row(doctors, 0).performLongClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该聊天吗？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		confirm.findViewById(R.id.confirm).performClick();
		// Confirming empties the list, and the asks rows for this doctor and user are gone from
		// StubServer.rows as well.
		waitUntil(() -> rows(doctors) == 0);
		assertTrue(StubServer.rows("asks", "doctor_id", 9001, "uid", AccountManager.getInstance().getUserToken().getUid()).isEmpty());
	}
	@Test
	public void searchesMyChatsByDoctorName() throws Exception {
		login();
		doctorWritesAndIAskOnThePlatform();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		main.findViewById(R.id.rl_question).performClick();
		// The search button is looked up inside CellPhysicianVisit, as the page helpers above are.
		CellQuestionChatDetail2Test.find(main.getWindow().getDecorView(), CellPhysicianVisit.class).findViewById(R.id.rl_search).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		CellSearchPhycisianVisit search = Robolectric.buildActivity(CellSearchPhycisianVisit.class, open).setup().get();
		android.widget.EditText box = (android.widget.EditText) search.findViewById(R.id.et_search_info);
		box.setText("王建");
		// Only a key-up Enter is dispatched, with no key-down before it.
		box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
		ListView found = (ListView) search.findViewById(R.id.lv_phycisian);
		// 王建 is part of the doctor name 王建国, so exactly one row is expected.
		waitUntil(() -> rows(found) == 1);
		row(found, 0).performClick();
		Intent doctor = shadowOf(search).getNextStartedActivity();
		assertEquals(com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail.class.getName(), doctor.getComponent().getClassName());
		// A search row opens the doctor's detail with doctorId, not the chat screen.
		assertEquals(9001, doctor.getIntExtra("doctorId", 0));

		// a second search shows its own rows
		serve("c=dev&a=reply&doctor_id=9003&uid=" + AccountManager.getInstance().getUserToken().getUid() + "&content=" + URLEncoder.encode("注意休息", StandardCharsets.UTF_8));
		box.setText("张伟");
		box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
		// Waiting on the first row's name rather than on a row count tells the second result apart
		// from the first.
		waitUntil(() -> "张伟".equals(((TextView) row(found, 0).findViewById(R.id.physician_doctor_name)).getText().toString()));
	}
}

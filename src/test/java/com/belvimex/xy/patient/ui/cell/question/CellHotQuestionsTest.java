/*
 * Tests reading public questions. From CellHotQuestions, the first hot question opens
 * CellQuestionPlatDetail, whose title and masked asker label are checked. The title-bar image
 * collects the question, giving a collections row with type 2 and content_id 1 in StubServer.rows.
 * A doctor row there opens CellQuestionChatDetail2 for doctor 9001 with question_type 0. A second
 * test opens question 1 directly and collects and uncollects it, checking that the row is gone.
 */
package com.belvimex.xy.patient.ui.cell.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Browse hot questions, read a public Q&A and collect it. */
public class CellHotQuestionsTest extends JobTest {

	@Test
	public void readsAHotQuestionAndCollectsIt() throws Exception {
		login();
		CellHotQuestions hot = Robolectric.buildActivity(CellHotQuestions.class).setup().get();
		ListView list = ((PullToRefreshListView) hot.findViewById(R.id.doctor_lv)).getRefreshableView();
		// More rows than headers plus footers means data has arrived; the first question sits at
		// position getHeaderViewsCount().
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		Intent open = shadowOf(hot).getNextStartedActivity();
		assertEquals(CellQuestionPlatDetail.class.getName(), open.getComponent().getClassName());

		CellQuestionPlatDetail detail = Robolectric.buildActivity(CellQuestionPlatDetail.class, open).setup().get();
		ListView doctors = (ListView) detail.findViewById(R.id.question_listview);
		// More than one item is waited for because position 1 is the doctor row tapped later.
		waitUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() > 1);
		assertEquals("高血压需要一直吃药吗？", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("***的提问", ((TextView) detail.findViewById(R.id.common_title_name)).getText().toString());

		detail.findViewById(R.id.common_title_right_image_view).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StubServer.rows("collections", "type", 2, "content_id", 1).size());

		// a doctor's row opens the chat on this question
		doctors.performItemClick(doctors.getAdapter().getView(1, null, doctors), 1, 1);
		// Here the tap goes through performItemClick with the built view at position 1, not
		// performClick on the row.
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(CellQuestionChatDetail2.class.getName(), chat.getComponent().getClassName());
		assertEquals(9001, chat.getIntExtra("docId", 0));
		// question_type is 0 here, while chats opened from tab 1 in CellPhysicianVisitTest carry
		// 1.
		assertEquals(0, chat.getIntExtra("question_type", -1));
	}

	@Test
	public void uncollectsACollectedQuestion() throws Exception {
		login();
		Intent open = new Intent().putExtra("questionId", 1);
		CellQuestionPlatDetail detail = Robolectric.buildActivity(CellQuestionPlatDetail.class, open).setup().get();
		// The click waits until the button has a listener, so the first tap is not lost.
		waitUntil(() -> detail.findViewById(R.id.common_title_right_image_view).hasOnClickListeners());
		detail.findViewById(R.id.common_title_right_image_view).performClick();
		// With no toast reset between taps, each wait matches its own exact text, so the first
		// toast cannot end the second wait.
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.common_title_right_image_view).performClick();
		waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(StubServer.rows("collections", "type", 2, "content_id", 1).isEmpty());
	}
}

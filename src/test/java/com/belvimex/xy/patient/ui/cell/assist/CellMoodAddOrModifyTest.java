/*
 * Takes the mood test from the life tab. A submit with unanswered questions is refused with a
 * toast, then every question gets its second answer and a note is typed, and the saved result is
 * read back from the server's timeline.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Take a mood test from the life tab. */
public class CellMoodAddOrModifyTest extends JobTest {

	@Test
	public void everyQuestionNeedsAnAnswerThenTheResultIsSaved() throws Exception {
		login();
		Intent open = LifeTab.open(R.id.mood_main_layout);
		CellMoodAddOrModify mood = Robolectric.buildActivity(CellMoodAddOrModify.class, open).setup().get();
		waitUntil(() -> mood.questionAdapter != null);
		mood.findViewById(R.id.mood_submit).performClick();
		assertEquals("每一道问题都要有答案哟！", ShadowToast.getTextOfLatestToast());

		// Rows and their answer lists are built off screen, so each is laid out through
		// LifeTab.layout before getChildAt(1) can return the second answer's view.
		for (int i = 0; i < mood.questions.size(); i++) {
			View row = LifeTab.layout(mood.questionAdapter.getView(i, null, mood.questionListView));
			ListView answers = LifeTab.layout((ListView) row.findViewById(R.id.mood_answer_id));
			answers.performItemClick(answers.getChildAt(1), 1, 1);
		}
		((EditText) mood.findViewById(R.id.mood_text)).setText("还不错");
		mood.findViewById(R.id.mood_submit).performClick();
		waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(mood.isFinishing());

		// The newest mood entry sits under the first day's first record; with the same answer
		// picked on every question, its total equals the question count.
		JsonNode saved = PayStand.call("life", "getinfofortimeline", "dataType[]", "mood").path("data").path(0).path("datas").path(0).path("data");
		assertEquals("还不错", saved.path("mood_info").asText());
		assertEquals(mood.questions.size(), saved.path("total").asInt());
	}
}

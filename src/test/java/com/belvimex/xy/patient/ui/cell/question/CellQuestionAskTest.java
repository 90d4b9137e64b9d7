/*
 * Robolectric tests for the free platform question form. The first test reaches the form from the
 * consultations tab of CellMain, submits a question and checks that a questions row with
 * department and disease 0 exists. The second test checks that an empty question is refused with a
 * toast and that a quick second tap sends nothing.
 */
package com.belvimex.xy.patient.ui.cell.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Ask a free question to the platform, from the consultations tab. */
public class CellQuestionAskTest extends JobTest {

	@Test
	public void asksAQuestionThatLandsInMyList() throws Exception {
		login();
		CellMain main = Robolectric.buildActivity(CellMain.class).setup().get();
		main.findViewById(R.id.rl_question).performClick();
		main.findViewById(R.id.rl_platform).performClick();
		// The ask action only shows once the platform tab has loaded, so the test waits for it
		// before clicking.
		View ask = main.findViewById(R.id.tv_ask); // 问诊 → 平台问答 shows 提问 in the title bar
		waitUntil(ask::isShown);
		ask.performClick();
		// The form is built from the intent the main screen started, which keeps any extras it
		// passed.
		CellQuestionAsk screen = Robolectric.buildActivity(CellQuestionAsk.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) screen.findViewById(R.id.et_question)).setText("高血压需要终身服药吗？");
		screen.findViewById(R.id.common_title_right_view).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("问题提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StubServer.rows("questions", "question_content", "高血压需要终身服药吗？", "department_id", 0, "disease_id", 0).size());
	}

	@Test
	public void anEmptyQuestionIsRefusedAndATapWithinASecondIgnored() throws Exception {
		login();
		CellQuestionAsk screen = Robolectric.buildActivity(CellQuestionAsk.class).setup().get();
		screen.findViewById(R.id.common_title_right_view).performClick();
		assertEquals("请至少输入1个字", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_question)).setText("头晕");
		screen.findViewById(R.id.common_title_right_view).performClick();
		// The real sleep and one extra idle let any pending submit run; the screen must still be
		// open and no questions row may exist for the text.
		Thread.sleep(300);
		waitUntil(() -> true);
		assertFalse(screen.isFinishing());
		assertTrue(StubServer.rows("questions", "question_content", "头晕").isEmpty());
	}
}

/*
 * Robolectric tests for the question answer screen, run against the stub server. askAndGetAnswered
 * submits a question and has doctor 9001 post a reply to it, and openAnswer opens that question's
 * chat and waits until the reply is loaded. The first test then asks on under the answer, adopts
 * it and sends a plaque, checking the asks, reviews and flags tables after each step. The second
 * test opens seeded question 1, which belongs to another patient, and checks that the adopt action
 * and the input are absent.
 */
package com.belvimex.xy.patient.ui.cell.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Ask on under an answer (also on a platform question), adopt it and send a plaque. */
public class CellQuestionAdoptTest extends JobTest {

	private int askAndGetAnswered() throws Exception {
		// The callback sets qid[0] to the new id, or to -1 on failure, so the wait below ends
		// either way; a failed submit hands -1 on and the later assertions fail.
		int[] qid = new int[1];
		QuestionTasks.getInstance().submitFile("孩子发烧38.5度要去医院吗？", 0, 0, 0, r -> qid[0] = r.getResultCode().isSuccess() ? r.getContent().getQid() : -1);
		waitUntil(() -> qid[0] != 0);
		// The dev reply request stores an answer from doctor 9001 for this question and this user,
		// so openAnswer later finds exactly one message.
		serve("c=dev&a=reply&doctor_id=9001&qid=" + qid[0] + "&uid=" + AccountManager.getInstance().getUserToken().getUid()
				+ "&content=" + URLEncoder.encode("多喝水，超过39度再就医", StandardCharsets.UTF_8));
		return qid[0];
	}

	/**
	 * question_type 0 opens the screen on a platform question; the wait ends when the answer has
	 * loaded as the first and only message.
	 */
	static CellQuestionChatDetail2 openAnswer(int qid) throws Exception {
		Intent intent = new Intent().putExtra("questionId", qid).putExtra("docId", 9001).putExtra("question_type", 0);
		CellQuestionChatDetail2 chat = Robolectric.buildActivity(CellQuestionChatDetail2.class, intent).setup().get();
		waitUntil(() -> chat.chatView.getMessageList().size() == 1);
		return chat;
	}

	@Test
	public void adoptsTheAnswerAndSendsAPlaque() throws Exception {
		login();
		int qid = askAndGetAnswered();
		CellQuestionChatDetail2 chat = openAnswer(qid);
		assertEquals("我的提问", ((TextView) chat.findViewById(R.id.common_title_name)).getText().toString());
		// the asker may ask on under the answer
		CellQuestionChatDetail2Test.type(chat, "需要吃退烧药吗？");
		EMMessage followUp = CellQuestionChatDetail2Test.last(chat);
		waitUntil(() -> followUp.getStatus() == EMMessage.Status.SUCCESS);
		assertEquals(1, StubServer.rows("asks", "qid", qid, "doctor_id", 9001, "ask_content", "需要吃退烧药吗？").size());
		TextView adopt = (TextView) chat.findViewById(R.id.common_title_right_view);
		assertEquals("采纳答案", adopt.getText().toString());
		adopt.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要采纳吗？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
		confirm.findViewById(R.id.confirm).performClick();
		// Adoption opens the plaque screen only after the confirm's server call returns, so this
		// peeks until it appears, then takes it; a reviews row with review_uid 9001 records the
		// adoption.
		waitUntil(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
		Intent plaques = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(CellQuestionAdopt.class.getName(), plaques.getComponent().getClassName());
		assertEquals(1, StubServer.rows("reviews", "qid", qid, "review_uid", 9001).size());

		// The plaque screen is built from the intent the chat started; it waits for plaqueList
		// before tapping, and the third plaque shows up as credit_id 3 in flags.
		CellQuestionAdopt adoptScreen = Robolectric.buildActivity(CellQuestionAdopt.class, plaques).setup().get();
		waitUntil(() -> adoptScreen.plaqueList != null);
		adoptScreen.findViewById(R.id.rl_adopt3).performClick();
		adoptScreen.findViewById(R.id.go_pay).performClick();
		waitUntil(adoptScreen::isFinishing);
		assertEquals("已送牌匾", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StubServer.rows("flags", "qid", qid, "credit_id", 3).size());
	}

	@Test
	public void onlyTheAskerMayAdoptOrWrite() throws Exception {
		login();
		// the seeded question belongs to another patient: no adopt action, no input
		CellQuestionChatDetail2 chat = openAnswer(1);
		// The seeded question's asker appears masked in the title, and the right title view is
		// left blank.
		assertEquals("***的提问", ((TextView) chat.findViewById(R.id.common_title_name)).getText().toString());
		assertEquals("", ((TextView) chat.findViewById(R.id.common_title_right_view)).getText().toString());
		assertEquals(View.GONE, chat.findViewById(R.id.input_menu).getVisibility());
	}
}

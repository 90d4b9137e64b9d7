/*
 * Robolectric tests for the doctor chat screen, talking to the stub server and checking the asks
 * table for what each message stored. openChat opens a chat with doctor 9001, type and last send a
 * text and read back the newest message, and reply has the stub server post a doctor reply and
 * then dispatches a push so that the open chat reloads. find walks the view tree to reach widgets
 * that have no id. Each test logs in first, then sends one kind of message (text, voice, picture,
 * case, rating, flag or medication feedback) and waits until its status is SUCCESS or its row is
 * stored.
 */
package com.belvimex.xy.patient.ui.cell.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMTextMessageBody;
import com.belvimex.app.wechat.widget.VoiceRecorderView;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.LocalAlbumDetail;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.push.PushDispatcher;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Chat with a doctor (text, voice, image, case, rating, flag, medication feedback). */
public class CellQuestionChatDetail2Test extends JobTest {

	static int uid() {
		return AccountManager.getInstance().getUserToken().getUid();
	}

	static CellQuestionChatDetail2 openChat() throws Exception {
		// question_type 1 opens the chat with a doctor; the name passed as docName becomes the
		// title.
		Intent intent = new Intent().putExtra("docId", 9001).putExtra("docName", "王建国").putExtra("question_type", 1);
		CellQuestionChatDetail2 chat = Robolectric.buildActivity(CellQuestionChatDetail2.class, intent).setup().get();
		// The screen shows chatView and sets the "+" menu grid's adapter only after it has loaded,
		// so callers may tap the menu as soon as this returns.
		waitUntil(() -> chat.chatView.getVisibility() == View.VISIBLE && find(chat.chatView, GridView.class).getAdapter() != null);
		return chat;
	}

	/**
	 * Searches depth first, checking the view itself before its children in index order, and
	 * returns the first match, or null if the tree holds none.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		return null;
	}

	static void type(CellQuestionChatDetail2 chat, String text) {
		// The text box has no id of its own, so it is found inside the row that holds the send
		// button.
		ViewGroup menu = (ViewGroup) chat.findViewById(R.id.btn_send).getParent();
		find(menu, EditText.class).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	/**
	 * Throws IndexOutOfBoundsException when the chat holds no message yet.
	 */
	static EMMessage last(CellQuestionChatDetail2 chat) {
		List<EMMessage> l = chat.chatView.getMessageList();
		return l.get(l.size() - 1);
	}

	/**
	 * askType goes into the stored reply (0 for text, 7 for a medication reminder below); the push
	 * from 9001 to the user is what makes an open chat fetch the new reply.
	 */
	static void reply(int askType, String content) throws Exception {
		serve("c=dev&a=reply&doctor_id=9001&uid=" + uid() + "&ask_type=" + askType + "&content=" + URLEncoder.encode(content, StandardCharsets.UTF_8));
		QuestionPushParam param = new QuestionPushParam();
		param.setFrom_uid(9001);
		param.setTo_uid(uid());
		PushBean push = new PushBean();
		push.setParams(param);
		PushDispatcher.getInstance().dispatch(push);
	}

	@Test
	public void talksWithTheDoctor() throws Exception {
		login();
		CellQuestionChatDetail2 chat = openChat();
		assertEquals("王建国", ((TextView) chat.findViewById(R.id.common_title_name)).getText().toString());
		// the "+" menu: picture, then the doctor's recovery path, phone and report services
		assertEquals(4, find(chat.chatView, GridView.class).getAdapter().getCount());

		type(chat, "最近血压150/95，需要加药吗？");
		EMMessage sent = last(chat);
		waitUntil(() -> sent.getStatus() == EMMessage.Status.SUCCESS);
		assertEquals(1, StubServer.rows("asks", "uid", uid(), "doctor_id", 9001, "from_uid", uid(), "ask_content", "最近血压150/95，需要加药吗？").size());

		type(chat, "还有点头晕");
		EMMessage second = last(chat);
		waitUntil(() -> second.getStatus() == EMMessage.Status.SUCCESS);

		reply(0, "先按时服药，一周后复查");
		waitUntil(() -> last(chat).getDirect() == EMMessage.Direct.RECEIVE);
		assertEquals("先按时服药，一周后复查", ((EMTextMessageBody) last(chat).getBody()).getMessage());
		// Two questions sent plus one reply received gives three messages.
		assertEquals(3, chat.chatView.getMessageList().size());

		// reopened, the messages keep the order they were sent in (the same minute)
		CellQuestionChatDetail2 again = openChat();
		waitUntil(() -> again.chatView.getMessageList().size() == 3);
		List<String> texts = new ArrayList<>();
		for (EMMessage m : again.chatView.getMessageList()) texts.add(((EMTextMessageBody) m.getBody()).getMessage());
		assertEquals(List.of("最近血压150/95，需要加药吗？", "还有点头晕", "先按时服药，一周后复查"), texts);

		// reading the reply aloud: no speech engine here, so nothing is spoken
		ListView list = find(again.chatView, ListView.class);
		// Adding the header count skips the list headers; +2 selects the third message, which is
		// the doctor's reply.
		list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list).findViewById(R.id.iv_voice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast()); // not "网络异常": the speaker was asked
	}

	@Test
	public void aMessageStopsAt100Characters() throws Exception {
		login();
		CellQuestionChatDetail2 chat = openChat();
		// new char[150] holds 150 '\0' characters, which are all replaced with 好; the server row
		// holds only the first 100.
		type(chat, new String(new char[150]).replace('\0', '好'));
		EMMessage sent = last(chat);
		waitUntil(() -> sent.getStatus() == EMMessage.Status.SUCCESS);
		assertEquals(100, StubServer.rows("asks", "uid", uid(), "ask_type", 0).get(0).path("ask_content").asText().length());
	}

	@Test
	public void sendsAVoiceMessage() throws Exception {
		login();
		CellQuestionChatDetail2 chat = openChat();
		ViewGroup menu = (ViewGroup) chat.findViewById(R.id.btn_send).getParent();
		// Child 0 switches to voice input, and child 2 is the hold-to-talk button that then shows.
		menu.getChildAt(0).performClick(); // 语音
		View speak = menu.getChildAt(2);
		assertEquals(View.VISIBLE, speak.getVisibility());
		long t = SystemClock.uptimeMillis();
		// Pressing starts the recorder; the real sleep and the 2 s looper idle let it create its
		// file before the test fills it.
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// the shadow recorder writes nothing: the "recording" is a small file in its place
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// voiceFile is private, so reflection reads the path the recorder chose; the bytes written
		// start with the AMR file header.
		java.lang.reflect.Field recorded = VoiceRecorderView.class.getDeclaredField("voiceFile");
		recorded.setAccessible(true);
		File voice = (File) recorded.get(find(chat.chatView, VoiceRecorderView.class));
		Files.write(voice.toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3 });
		// Releasing 3000 ms after the press makes the recording three seconds long, which the
		// screen sends as a voice message.
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 1, 1, 0));
		EMMessage sent = last(chat);
		assertEquals(EMMessage.Type.VOICE, sent.getType());
		waitUntil(() -> sent.getStatus() == EMMessage.Status.SUCCESS);
		// ask_type 1 marks voice; the stored URL points under /files/, so the file was uploaded.
		String url = StubServer.rows("asks", "uid", uid(), "ask_type", 1).get(0).path("ask_url").asText();
		assertTrue(url, url.contains("/files/"));
	}

	@Test
	public void sendsAPictureFromTheAlbum() throws Exception {
		login();
		CellQuestionChatDetail2 chat = openChat();
		GridView extend = find(chat.chatView, GridView.class);
		// Item 0 of the "+" grid is the picture entry, which starts the album screen for a result.
		extend.getAdapter().getView(0, null, extend).performClick(); // 图片
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(LocalAlbumDetail.class.getName(), pick.getComponent().getClassName());

		File photo = new File(chat.getCacheDir(), "photo.png");
		// A 40×30 PNG is written to the cache and put in the album helper's checked items; the
		// result intent stays empty because the screen reads the picture from that helper.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
		LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
		file.setOriginalUri(photo.getAbsolutePath());
		ArrayList<LocalImageHelper.LocalFile> checked = new ArrayList<>();
		checked.add(file);
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(checked);
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent());
		EMMessage sent = last(chat);
		assertEquals(EMMessage.Type.IMAGE, sent.getType());
		waitUntil(() -> sent.getStatus() == EMMessage.Status.SUCCESS);
		assertEquals(1, StubServer.rows("asks", "uid", uid(), "ask_type", 2).size());
	}

	@Test
	public void sendsACaseRecord() throws Exception {
		login();
		CellQuestionChatDetail2 chat = openChat();
		chat.findViewById(R.id.common_title_right_view).performClick(); // 病历
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(CellCaseList.class.getName(), pick.getComponent().getClassName());
		// add_case 100 opens the case list in pick mode, the mode CellCaseListTest checks.
		assertEquals(100, pick.getIntExtra("add_case", 0));
		// The picked case comes back as case_id 7 and case_source 1 and is stored as an ask_type 3
		// row with disease_id 7 and data_source 1.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("case_id", 7).putExtra("case_source", 1));
		waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, StubServer.rows("asks", "uid", uid(), "ask_type", 3, "disease_id", 7, "data_source", 1).size());
	}

	@Test
	public void ratesTheDoctorAndSendsAFlagWhenThePackageIsSpent() throws Exception {
		login();
		// A surplus row with remaining_number 0 for doctor 9001 means the package is spent, which
		// is when the rating panel shows after a message.
		StubServer.add("surplus", "{\"uid\":" + uid() + ",\"doc_id\":\"9001\",\"gcate_code\":\"25\",\"goods_code\":\"ON9001\",\"remaining_number\":0}");
		CellQuestionChatDetail2 chat = openChat();
		View rating = chat.findViewById(R.id.exaluate);
		type(chat, "谢谢医生");
		waitUntil(() -> rating.getVisibility() == View.VISIBLE);
		chat.findViewById(R.id.very_satisfied).performClick();
		// very_satisfied is stored as an ask_type 4 row with satisfaction 1.
		waitUntil(() -> !StubServer.rows("asks", "uid", uid(), "ask_type", 4, "satisfaction", 1).isEmpty());

		chat.findViewById(R.id.send_flag).performClick();
		Intent flagIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(CellSendFlag.class.getName(), flagIntent.getComponent().getClassName());
		CellSendFlag flags = Robolectric.buildActivity(CellSendFlag.class, flagIntent).setup().get();
		waitUntil(() -> flags.flagList != null);
		// The second flag is stored as ask_type 5 with banner_id 2; handing the flag screen's
		// result back to the chat hides its flag entry.
		flags.findViewById(R.id.rl_flag2).performClick();
		flags.findViewById(R.id.go_pay).performClick();
		waitUntil(flags::isFinishing);
		assertEquals(1, StubServer.rows("asks", "uid", uid(), "ask_type", 5, "banner_id", 2).size());
		shadowOf(chat).receiveResult(flagIntent, Activity.RESULT_OK, shadowOf(flags).getResultIntent());
		waitUntil(() -> chat.findViewById(R.id.flag).getVisibility() == View.GONE);
	}

	@Test
	public void answersAMissedDoseWithFeedback() throws Exception {
		login();
		// The ask_type 7 reminder is stored before the chat opens, so it is the first message, at
		// the first row after the headers.
		serve("c=dev&a=reply&doctor_id=9001&uid=" + uid() + "&ask_type=7&content=" + URLEncoder.encode("您今天8:00的药还未服用", StandardCharsets.UTF_8));
		CellQuestionChatDetail2 chat = openChat();
		waitUntil(() -> chat.chatView.getMessageList().size() == 1);
		ListView list = find(chat.chatView, ListView.class);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.alarm_button2).performClick(); // 未按时服药
		waitUntil(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
		Intent feedbackIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(CellMedicationFeedback.class.getName(), feedbackIntent.getComponent().getClassName());

		CellMedicationFeedback feedback = Robolectric.buildActivity(CellMedicationFeedback.class, feedbackIntent).setup().get();
		feedback.findViewById(R.id.common_title_right_view).performClick();
		// An empty feedback only gives a toast; the screen stays open until text is entered.
		assertEquals("用药反馈为空", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_edit)).setText("忘记带药了");
		feedback.findViewById(R.id.common_title_right_view).performClick();
		waitUntil(feedback::isFinishing);
		// The failure message prints every asks row, so a mismatch shows what was stored instead.
		assertEquals(StubServer.rows("asks").toString(), 1, StubServer.rows("asks", "uid", uid(), "ask_type", 7, "untoward_content", "忘记带药了").size());
		// The result extra is named "sumbit", as the feedback screen sets it.
		assertTrue(shadowOf(feedback).getResultIntent().getBooleanExtra("sumbit", false));
	}
}

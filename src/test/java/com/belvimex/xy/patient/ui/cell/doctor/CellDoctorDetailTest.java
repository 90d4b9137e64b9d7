/*
 * Drives the doctor profile screen under Robolectric against the stub server, and checks both what
 * the screen shows and the rows the server stores. Each test opens the profile through profile,
 * which waits for the asynchronous load to finish before any tap. It then taps views, waits for
 * the resulting toast or started activity, and counts the mydoctors rows through follows. The
 * first test follows and then unfollows doctor 9001 on two separate profile instances, so its
 * second half reads the server state that its first half wrote.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ListRows;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellVisitListDetial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A doctor's profile: services, follow and unfollow, the visit card, the team. */
public class CellDoctorDetailTest extends JobTest {

	/**
	 * Opens the profile for the id passed as the "doctorId" extra. It returns only after the name
	 * has loaded and the online-ask entry has become clickable, so callers can tap at once without
	 * racing the server reply.
	 */
	private static CellDoctorDetail profile(int doctorId) throws Exception {
		CellDoctorDetail screen = Robolectric.buildActivity(CellDoctorDetail.class, new Intent().putExtra("doctorId", doctorId)).setup().get();
		TextView name = screen.findViewById(R.id.tv_name);
		waitUntil(() -> name.getText().length() > 0 && screen.findViewById(R.id.ll_online_ask).isClickable());
		Thread.sleep(350); // the view library drops a click within 300 ms of the one before
		return screen;
	}

	/**
	 * Counts the mydoctors rows for this doctor across all patients, so expected values include
	 * follows seeded for other accounts.
	 */
	private static int follows(int doctorId) {
		return StubServer.rows("mydoctors", "doctor_id", doctorId).size();
	}

	@Test
	public void followingOpensTheVisitCardAndUnfollowingRemovesTheDoctor() throws Exception {
		// Logs in first so the follow request is made for a patient.
		login();
		CellDoctorDetail screen = profile(9001);
		assertEquals("王建国", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("关注", ((TextView) screen.findViewById(R.id.aready_follow_text)).getText().toString());
		screen.findViewById(R.id.ll_attention).performClick();
		// The visit-card screen starts only after the follow reply arrives. Its intent therefore
		// signals that the toast and the server row are already in place.
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("已关注", ShadowToast.getTextOfLatestToast());
		assertEquals(2, follows(9001)); // the seed's other patient follows him too
		Intent card = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellVisitListDetial.class.getName(), card.getComponent().getClassName());
		// The card is loaded by URL, and the query must name the getmcinfo action with mc_id 1.
		assertTrue(card.getStringExtra("url").contains("a=getmcinfo&mc_id=1"));

		// A fresh profile instance reads the follow state again from the server. The label now
		// shows the followed text because the server holds the follow, not because the first
		// screen kept it.
		CellDoctorDetail again = profile(9001);
		assertEquals("已关注", ((TextView) again.findViewById(R.id.aready_follow_text)).getText().toString());
		again.findViewById(R.id.ll_attention).performClick();
		// Unfollowing is not immediate: the tap only raises a ConfirmDialog2, and the request
		// waits until its confirm button is pressed.
		ConfirmDialog2 confirm = (ConfirmDialog2) ShadowDialog.getLatestDialog();
		assertEquals("确定不再关注此人？", ((TextView) confirm.findViewById(com.belvimex.xy.common.R.id.title)).getText().toString());
		confirm.findViewById(com.belvimex.xy.common.R.id.confirm).performClick();
		// After the unfollow toast, only the other patient's seeded follow remains, so the count
		// drops from 2 to 1.
		waitUntil(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, follows(9001));
	}

	@Test
	public void servicesAskForLoginAndTheTeamListsItsMembers() throws Exception {
		// No login in this half, so the service entries route a guest to registration.
		CellDoctorDetail screen = profile(9001);
		// For a guest, the online-ask tap starts CellRegist directly, without waiting for any
		// request.
		screen.findViewById(R.id.ll_online_ask).performClick();
		assertEquals(CellRegist.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		Thread.sleep(350);
		screen.findViewById(R.id.rl_doctor_team).performClick();
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent team = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellDoctorTeamDetail.class.getName(), team.getComponent().getClassName());
		// The started intent is fed into a real CellDoctorTeamDetail, so the team list loads from
		// that intent's extras.
		CellDoctorTeamDetail detail = Robolectric.buildActivity(CellDoctorTeamDetail.class, team).setup().get();
		// Doctor 9001's team has two members. Tapping row 1 opens the profile of doctor 9003.
		waitUntil(() -> ListRows.count(detail.findViewById(R.id.lv_team_members)) == 2);
		ListRows.tap(detail.findViewById(R.id.lv_team_members), 1);
		assertEquals(9003, shadowOf(detail).getNextStartedActivity().getIntExtra("doctorId", 0));

		// Logging in partway through the test switches the ask entry from registration to the chat
		// screen.
		login();
		CellDoctorDetail signedIn = profile(9002);
		signedIn.findViewById(R.id.ll_online_ask).performClick();
		Intent chat = shadowOf(signedIn).getNextStartedActivity();
		assertEquals(CellQuestionChatDetail2.class.getName(), chat.getComponent().getClassName());
		// The chat screen receives the doctor id under the "docId" key, not "doctorId".
		assertEquals(9002, chat.getIntExtra("docId", 0));
		Thread.sleep(350);
		signedIn.findViewById(R.id.rl_doctor_team).performClick(); // no team: nothing opens
		// The team tap raises a dialog while it asks the server. Waiting for that dialog to close
		// ensures the reply was handled before asserting that nothing started and the profile
		// stayed open.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(signedIn).getNextStartedActivity());
		assertFalse(signedIn.isFinishing());
	}
}

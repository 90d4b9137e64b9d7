/*
 * Checks following a patient from his profile screen. The follow label switches between 加关注 and
 * 取消关注 with a matching toast, and the server's getuserinfo reports isfollowed to match. The
 * followed name must also show in a list row on CellCommunityMyFollows. That screen is searched by
 * content: a recursive walk gathers tv_name texts from every ListView that has an adapter. Screens
 * are opened through PayStand so that closeAll destroys them after the test.
 */
package com.belvimex.xy.patient.ui.cell.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.community.CellCommunityMyFollows;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Follow a patient from the profile, find him among my follows, unfollow. */
public class CellPatientDetailTest extends JobTest {

	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll(); // their follow listeners are gone before the next test
	}

	/** the names in every list row of the screen */
	private static List<String> names(View v, List<String> out) {
		// A ListView's rows are built from its adapter rather than read from its children, so rows
		// not yet laid out still count. A ListView without an adapter is still a ViewGroup, so it
		// falls to the branch below and its child views are walked.
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListView l = (ListView) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				// getView with a null convertView builds a fresh row on each call; a row that has
				// no tv_name view adds nothing.
				TextView name = l.getAdapter().getView(i, null, l).findViewById(R.id.tv_name);
				if (name != null) out.add(name.getText().toString());
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) names(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	@Test
	public void followsFindsAndUnfollowsAPatient() throws Exception {
		login();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CellPatientDetail.class).putExtra("patientId", 8001);
		CellPatientDetail profile = PayStand.open(CellPatientDetail.class, open);
		TextView follow = profile.findViewById(R.id.tv_attention);
		waitUntil(() -> follow.getVisibility() == View.VISIBLE);
		assertEquals("病友小陈", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("加关注", follow.getText().toString());
		assertEquals("1", ((TextView) profile.findViewById(R.id.fans_num)).getText().toString());

		follow.performClick();
		waitUntil(() -> "取消关注".equals(follow.getText().toString()));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// The server's view is checked apart from the label, so a label that changed only on the
		// client would fail here.
		assertTrue(PayStand.call("forum", "getuserinfo", "uid", "8001").path("data").path("isfollowed").asBoolean());

		CellCommunityMyFollows follows = PayStand.open(CellCommunityMyFollows.class, null);
		follows.findViewById(R.id.rl_reply).performClick();
		View root = follows.getWindow().getDecorView();
		// The list may fill later, so the name is waited for rather than read once.
		waitUntil(() -> names(root, new ArrayList<>()).contains("病友小陈"));

		// The same label unfollows while the follows screen is still open; closeAll destroys both
		// screens afterwards.
		follow.performClick();
		waitUntil(() -> "加关注".equals(follow.getText().toString()));
		assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
		assertFalse(PayStand.call("forum", "getuserinfo", "uid", "8001").path("data").path("isfollowed").asBoolean());
	}
}

/*
 * Covers following from two screens: searching a name from my follows' add button and following
 * the match, and following back a fan. Each follow is confirmed by a toast and then by the server
 * or by the row's rebuilt label.
 */
package com.belvimex.xy.patient.ui.cell.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Find a patient from my follows and follow him; follow a fan back. */
public class CellSearchFollowsTest extends JobTest {

	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll(); // their follow listeners are gone before the next test
	}

	@Test
	public void findsAFriendByNameAndFollowsHim() throws Exception {
		login();
		CellCommunityMyFollows follows = PayStand.open(CellCommunityMyFollows.class, null);
		// rl_reply switches the tab before the title's right button is tapped, and the add screen
		// must open with type_follows 0.
		follows.findViewById(R.id.rl_reply).performClick();
		follows.findViewById(R.id.common_title_right_view).performClick();
		Intent add = shadowOf(follows).getNextStartedActivity();
		assertEquals(0, add.getIntExtra("type_follows", -1));

		CellSearchFollows search = PayStand.open(CellSearchFollows.class, add);
		// The list first fills with recommended patients; a count above one means there is a row
		// after position 0.
		waitUntil(() -> search.listView.getAdapter() != null && search.listView.getAdapter().getCount() > 1); // the recommended patients
		EditText name = search.findViewById(R.id.et_search);
		name.setText("老周");
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Waits on the name as well as the count, since the recommended rows may still be showing
		// after the search is sent.
		waitUntil(() -> search.listView.getAdapter().getCount() > 1 && "病友老周".equals(((TextView) search.listView.getAdapter().getView(1, null, search.listView).findViewById(R.id.tv_name)).getText().toString()));
		View row = search.listView.getAdapter().getView(1, null, search.listView);
		assertEquals("加关注", ((TextView) row.findViewById(R.id.tv_attention)).getText().toString());

		row.findViewById(R.id.rl_attention).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已关注", ShadowToast.getTextOfLatestToast());
		// The follow is checked on the server for uid 8002, as well as by the toast.
		assertTrue(PayStand.call("forum", "getuserinfo", "uid", "8002").path("data").path("isfollowed").asBoolean());
	}

	@Test
	public void followsAFanBack() throws Exception {
		login();
		// Adds a mydoctors record to StubServer with uid 8001 and the logged-in user's uid as
		// doctor_id; the fans screen then lists exactly one fan.
		StubServer.add("mydoctors", "{\"uid\":8001,\"doctor_id\":" + AccountManager.getInstance().getUserToken().getUid() + "}");
		CellCommunityMyFans fans = PayStand.open(CellCommunityMyFans.class, null);
		waitUntil(() -> fans.fans.size() == 1);
		View row = fans.listView.getAdapter().getView(1, null, fans.listView);
		assertEquals("病友小陈", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("加关注", ((TextView) row.findViewById(R.id.tv_attention)).getText().toString());

		row.findViewById(R.id.rl_attention).performClick();
		// Waits on the loaded fan's own follow state rather than the toast, so the row rebuilt
		// below shows the mutual label.
		waitUntil(() -> fans.fans.get(0).isfollowed());
		assertEquals("已关注", ShadowToast.getTextOfLatestToast());
		View again = fans.listView.getAdapter().getView(1, null, fans.listView);
		assertEquals("互相关注", ((TextView) again.findViewById(R.id.tv_attention)).getText().toString());
	}
}

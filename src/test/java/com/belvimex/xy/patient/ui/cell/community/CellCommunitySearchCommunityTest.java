/*
 * Searches groups by keyword, joins the one match and then looks for it on the my-groups screen.
 * The join is checked three ways: a toast, the join label on a row rebuilt from the adapter, and
 * the group name found by walking every list on the second screen.
 */
package com.belvimex.xy.patient.ui.cell.community;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Search groups by keyword and join one; it is then among my doctor groups. */
public class CellCommunitySearchCommunityTest extends JobTest {

	@After
	public void closeScreens() throws Exception {
		PayStand.closeAll(); // their join listeners are gone before the next test
	}

	@Test
	public void findsAGroupAndJoinsIt() throws Exception {
		login();
		CellCommunitySearchCommunity screen = PayStand.open(CellCommunitySearchCommunity.class, null);
		EditText search = screen.findViewById(R.id.et_search);
		search.setText("高血压");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// One group matches, and it sits at adapter position 1, so one row comes before it.
		waitUntil(() -> screen.groups.size() == 1);
		View row = screen.listView.getAdapter().getView(1, null, screen.listView);
		assertEquals("高血压交流群", ((TextView) row.findViewById(R.id.tv_community_title)).getText().toString());
		assertEquals("医生群", ((TextView) row.findViewById(R.id.group_type)).getText().toString());
		assertEquals("加入", ((TextView) row.findViewById(R.id.tv_join_state)).getText().toString());

		row.findViewById(R.id.tv_join_state).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
		// The row is built again so its label reflects the join.
		View joined = screen.listView.getAdapter().getView(1, null, screen.listView);
		assertEquals("已加入", ((TextView) joined.findViewById(R.id.tv_join_state)).getText().toString());

		CellCommunityMyCommunity mine = PayStand.open(CellCommunityMyCommunity.class, null);
		mine.findViewById(R.id.rl_reply).performClick(); // the doctor groups tab
		// The name is searched for in every list of the window, so the test does not depend on
		// which list holds the doctor groups.
		waitUntil(() -> titles(mine.getWindow().getDecorView(), new ArrayList<>()).contains("高血压交流群"));
	}

	/** the group names in every list row of the screen */
	private static List<String> titles(View v, List<String> out) {
		// A ListView with an adapter has each row built through getView and its tv_community_title
		// read, and rows without that view are skipped. Other view groups are searched child by
		// child, and plain views add nothing.
		if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
			ListView l = (ListView) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				TextView t = l.getAdapter().getView(i, null, l).findViewById(R.id.tv_community_title);
				if (t != null) out.add(t.getText().toString());
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}
}

/*
 * Types a two-word query with a space into CellCommunitySearchTopic, submits it with an Enter
 * key-up event, and waits for exactly one thread in the results. It then checks the row's title
 * and where its highlight span starts, and checks that clicking the row opens
 * CellCommunityTopicDetail with tid 1.
 */
package com.belvimex.xy.common.ui.cell.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.patient.JobTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** §C: search community topics by keyword (spaces dropped), the match highlighted, a row opens the topic. */
public class CellCommunitySearchTopicTest extends JobTest {

	@Test
	public void findsATopicAndOpensIt() throws Exception {
		login();
		CellCommunitySearchTopic screen = Robolectric.buildActivity(CellCommunitySearchTopic.class).setup().get();
		EditText input = screen.findViewById(R.id.et_search_info);
		input.setText("控制 血压");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitUntil(() -> screen.threads.size() == 1);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.search_list)).getRefreshableView();
		// Position 1 holds the first topic because the ListView behind PullToRefreshListView has a
		// header view at position 0.
		View row = list.getAdapter().getView(1, null, list);
		CharSequence title = ((TextView) row.findViewById(R.id.title)).getText();
		assertEquals("冬季如何控制血压", title.toString());
		ForegroundColorSpan[] marks = ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class);
		// In 冬季如何控制血压 the text 控制 starts at index 4, so a first span starting there shows that the
		// query was matched as 控制血压 with its space removed.
		assertEquals(4, ((Spanned) title).getSpanStart(marks[0]));

		row.performClick();
		Intent topic = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellCommunityTopicDetail.class.getName(), topic.getComponent().getClassName());
		assertEquals(1, topic.getIntExtra("tid", 0));
	}
}

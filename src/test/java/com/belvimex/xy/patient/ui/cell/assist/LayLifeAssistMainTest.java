/*
 * Covers the life tab's news columns. Picking a disease on the more-columns screen adds a tab that
 * loads that disease's news, and tapping a chosen tag removes it on the server. A guest who taps a
 * life entry is sent to registration. The pick's result is handed to the main screen by hand and
 * followed by a pause and resume before the second tab appears.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.bean.DiseaseBean;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** On the life tab, pick a disease under "more columns"; its tab then lists its news. */
public class LayLifeAssistMainTest extends JobTest {

	@Test
	public void aPickedDiseaseBecomesATabWithItsNews() throws Exception {
		login();
		ActivityController<CellMain> controller = Robolectric.buildActivity(CellMain.class).setup();
		CellMain main = controller.get();
		ViewPager tabs = main.findViewById(R.id.vPager);
		// The life tab is the pager's page 2; it is then found among the pager's children by type.
		tabs.setCurrentItem(2);
		LayLifeAssistMain life = null;
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i) instanceof LayLifeAssistMain) life = (LayLifeAssistMain) tabs.getChildAt(i);
		LayLifeAssistMain lifeTab = life;
		// Only the recommend tab exists before any disease is picked.
		waitUntil(() -> lifeTab.pages.size() == 1);
		assertEquals("推荐", ((TextView) lifeTab.tabContainer.getChildAt(0)).getText().toString());

		lifeTab.findViewById(R.id.button_more_columns).performClick();
		ShadowActivity.IntentForResult more = shadowOf(main).getNextStartedActivityForResult();
		CellMoreNewsTags tags = Robolectric.buildActivity(CellMoreNewsTags.class, more.intent).setup().get();
		waitUntil(() -> tags.categoryAdapter != null);
		// c ends one past the category that holds the disease, because the for loop increments it
		// after the inner search sets d; hence c - 1 below. If the first category holds it, the
		// loop stops with c = 1 and row 0 is used.
		int c = 0, d = -1;
		for (; d < 0; c++) {
			java.util.List<DiseaseBean> diseases = tags.categories.get(c).getDisease_data();
			for (int i = 0; i < diseases.size(); i++) if ("高血压".equals(diseases.get(i).getDisease_name())) d = i;
		}
		View category = LifeTab.layout(tags.categoryAdapter.getView(c - 1, null, tags.tagListView));
		GridView grid = LifeTab.layout((GridView) category.findViewById(R.id.gv_tag));
		grid.performItemClick(grid.getChildAt(d), d, d);
		waitUntil(() -> tags.usedTagItems.size() == 1);
		tags.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key sets the result, which is handed to the main screen here together with the
		// request's intent.
		shadowOf(main).receiveResult(more.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
		controller.pause().resume();

		waitUntil(() -> lifeTab.pages.size() == 2);
		lifeTab.tabContainer.getChildAt(1).performClick();
		assertEquals("高血压", ((TextView) lifeTab.tabContainer.getChildAt(1)).getText().toString());
		LayLifeAssistNews news = (LayLifeAssistNews) lifeTab.pages.get(1);
		waitUntil(() -> !news.articles.isEmpty());
		assertEquals("高血压患者的饮食原则", news.articles.get(0).getTitle());
	}

	@Test
	public void aTappedUsedTagIsDropped() throws Exception {
		login();
		// Adds one used tag on the server before the screen opens, so the screen loads exactly
		// one.
		PayStand.call("life", "addinformationcategory", "disease_id", "1");
		CellMoreNewsTags tags = Robolectric.buildActivity(CellMoreNewsTags.class).setup().get();
		waitUntil(() -> tags.usedTagItems.size() == 1);
		tags.usedTagAdapter.getView(0, null, tags.usedTagGrid).performClick();
		waitUntil(() -> tags.usedTagItems.isEmpty());
		assertTrue(PayStand.call("life", "getinformationcategory").path("data").isEmpty());
		tags.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// After a tag was dropped, the result carries flag 1.
		assertEquals(1, shadowOf(tags).getResultIntent().getIntExtra("flag", 0));
	}

	/**
	 * There is no login here, so the entry starts registration instead of the mood screen.
	 */
	@Test
	public void aGuestIsSentToLogInFromTheLifeTab() {
		assertEquals(CellRegist.class.getName(), LifeTab.open(R.id.mood_main_layout).getComponent().getClassName());
	}
}

/*
 * Checks that each row on the CellCommunityMangement menu opens its screen. Five rows are routed
 * through a running CellBoot, so their intents appear on the boot activity's shadow and are
 * checked in order against two parallel arrays. The message row starts its screen from the menu
 * itself.
 */
package com.belvimex.xy.common.ui.cell.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvimex.xy.common.R;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.ui.cell.CellBoot;
import com.belvimex.xy.patient.ui.cell.community.CellCommunityMyCommunity;
import com.belvimex.xy.patient.ui.cell.community.CellCommunityMyFans;
import com.belvimex.xy.patient.ui.cell.community.CellCommunityMyFollows;
import com.belvimex.xy.patient.ui.cell.community.CellCommunitySearchCommunity;
import com.belvimex.xy.patient.ui.cell.community.CellSearchFollows;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The community menu's rows reach their screens through the splash screen's router. */
public class CellCommunityMangementTest extends JobTest {

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		login();
		// The boot activity is set up first and kept alive, because routed rows start their
		// activities from it; it is destroyed at the end.
		ActivityController<CellBoot> bootScreen = Robolectric.buildActivity(CellBoot.class).setup();
		CellBoot boot = bootScreen.get();
		waitUntil(() -> shadowOf(boot).getNextStartedActivity() != null); // CellMain: the splash is done
		CellCommunityMangement menu = Robolectric.buildActivity(CellCommunityMangement.class).setup().get();
		// rows[i] must open screens[i]. The arrays are matched by index, so entries must be added
		// to or removed from both together.
		int[] rows = { R.id.rl_my_community, R.id.rl_my_follows, R.id.rl_my_fans, R.id.rl_search_community, R.id.rl_search_follows };
		Class<?>[] screens = { CellCommunityMyCommunity.class, CellCommunityMyFollows.class, CellCommunityMyFans.class,
				CellCommunitySearchCommunity.class, CellSearchFollows.class };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
		}
		menu.findViewById(R.id.rl_community_message).performClick();
		// This intent is read from the menu's shadow, not the boot's, because this row starts its
		// activity directly.
		Intent messages = shadowOf(menu).getNextStartedActivity();
		assertEquals(CellCommunityMessage.class.getName(), messages.getComponent().getClassName());
		bootScreen.destroy();
	}
}

/*
 * Robolectric test for the collection screen: an event is collected through a direct call, the
 * screen lists it, a tap opens the event page with its id, and a confirmed long press removes it
 * from the screen and from the server.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.brand.CellBrandDetial;
import com.belvimex.xy.patient.ui.cell.pay.PayStand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My collection lists a collected event, opens it, and deletes it on a long press. */
public class CellMycollectionTest extends JobTest {

	@Test
	public void opensAndDeletesACollectedEvent() throws Exception {
		login();
		// Event 1 is collected before the screen is built, so its first load holds exactly one
		// item.
		PayStand.call("events", "addcollectionevent", "eid", "1");
		CellMycollection screen = Robolectric.buildActivity(CellMycollection.class).setup().get();
		ListView rows = screen.listView.getRefreshableView();
		waitUntil(() -> screen.items.size() == 1);

		// Row 1 is the event; position 0 of the pull-to-refresh list is taken by its header.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		Intent event = shadowOf(screen).getNextStartedActivity();
		assertEquals(CellBrandDetial.class.getName(), event.getComponent().getClassName());
		assertEquals(1, event.getIntExtra("eid", 0));

		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitUntil(() -> screen.items.isEmpty());
		// The server's collected list being empty shows the delete reached the server, not only
		// the screen.
		assertTrue(PayStand.call("question", "getcollectedlist").path("data").isEmpty());
	}
}

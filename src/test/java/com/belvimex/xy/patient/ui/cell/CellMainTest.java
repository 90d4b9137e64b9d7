/*
 * The first test starts from the splash without a login. The splash must lead to the main screen,
 * which has four pager pages and a home list the stub server fills. The second test replaces the
 * server with a new one that knows no session. A user-info fetch then must log the user out,
 * finish every open screen above the splash and start the registration screen.
 */
package com.belvimex.xy.patient.ui.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.setting.CellSetting;
import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The start: splash, then the four tabs; and the forced return to login when the session is refused. */
public class CellMainTest extends JobTest {

	@Test
	public void theSplashOpensTheFourTabsFilledFromTheServer() throws Exception {
		// No login here: the splash must still move on to CellMain.
		CellBoot boot = Robolectric.buildActivity(CellBoot.class).setup().get();
		waitUntil(() -> shadowOf(boot).peekNextStartedActivity() != null);
		Intent next = shadowOf(boot).getNextStartedActivity();
		assertEquals(CellMain.class.getName(), next.getComponent().getClassName());

		CellMain main = Robolectric.buildActivity(CellMain.class, next).setup().get();
		assertEquals(4, ((ViewPager) main.findViewById(R.id.vPager)).getAdapter().getCount());
		// the home tab lists the server's hot questions
		ListView hot = main.findViewById(R.id.hot_questions_id);
		// Both conditions are checked because the adapter can be set before the server's rows
		// arrive.
		waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
	}

	@Test
	public void aRefusedSessionClosesTheScreensAboveTheSplashAndOpensLogin() throws Exception {
		login();
		CellBoot boot = Robolectric.buildActivity(CellBoot.class).setup().get();
		waitUntil(() -> shadowOf(boot).peekNextStartedActivity() != null); // the splash is done
		Activity main = Robolectric.buildActivity(CellMain.class).setup().get();
		Activity setting = Robolectric.buildActivity(CellSetting.class).setup().get();
		server.stop(0); // a new server knows neither token: 1102, then the refresh is refused
		server = StubServer.start(0);
		// Points app.server at the new port, as startServer does. The old server is closed.
		System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());

		final boolean[] done = new boolean[1];
		AccountManager.fetchUserInfo(r -> done[0] = true);
		// Waits for the settings screen to finish as well as for the callback. After that, main is
		// checked without waiting, and the splash must still be alive.
		waitUntil(() -> done[0] && setting.isFinishing());
		assertTrue(main.isFinishing());
		assertFalse(boot.isFinishing());
		assertFalse(AccountManager.getInstance().isLoggedIn());
		// The registration screen is read from the application's shadow, not from any of the open
		// screens.
		assertEquals(CellRegist.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}

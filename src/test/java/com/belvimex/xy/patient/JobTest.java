package com.belvimex.xy.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belvimex.localaltum.ui.LocalAlbumDetail;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.VerifyCodeCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the job tests: a fresh server stand-in on loopback, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected static final String MOBILE = "13800138000";
	protected HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs(); // as on a device: the card has its folder
		PluginBaseActivity.activityList.clear(); // screens of an earlier test in this JVM are gone
		PluginBaseActivity.gCurrentActivity = null;
		if (AccountManager.getInstance().isLoggedIn()) {
			AccountManager.getInstance().logout();
		}
	}

	@After
	public void stopServer() throws InterruptedException {
		// screens left open would keep their listeners on the app's singletons for the next test
		for (android.app.Activity open : new java.util.ArrayList<>(PluginBaseActivity.activityList)) {
			try {
				androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(open);
			} catch (RuntimeException notStarted) {
				// a screen that never got past onCreate
			}
		}
		try {
			server.stop(0);
		} catch (IllegalStateException alreadyStopped) {
			// a test took the server down itself
		}
		// answers still on their way (failures now) land while this test's app exists, not in the next one's setup
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 200) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				quietSince = System.currentTimeMillis();
			}
			Thread.sleep(10);
		}
	}

	/** Runs the main looper and lets the app's threads work until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in by SMS code through the account engine, as the login screen does. */
	protected static void login() throws Exception {
		final RequestResult[] sent = new RequestResult[1];
		AccountManager.sendMobileCode(MOBILE, result -> sent[0] = result);
		waitUntil(() -> sent[0] != null);
		final boolean[] done = new boolean[1];
		AccountManager.getInstance().verifyMobileCode(MOBILE, StubServer.lastCode(MOBILE), new VerifyCodeCallback() {
			@Override
			public void onVerifyCodeResult(RequestContentResult<PwEyAndroidUsertoken> result) {
				done[0] = true;
			}
		});
		waitUntil(() -> done[0]);
		assertTrue(AccountManager.getInstance().isLoggedIn());
	}

	/** Picks the album's first n pictures through a photo grid's add tile, as a user does; the screen then comes back. */
	protected static void pickPhotos(Activity screen, int photoView, int n) {
		View grid = screen.findViewById(photoView).findViewById(com.belvimex.localaltum.R.id.gridview);
		ListRows.tap(grid, ListRows.count(grid) - 1); // the add tile
		Activity album = Robolectric.buildActivity(LocalAlbumDetail.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		GridView photos = album.findViewById(com.belvimex.localaltum.R.id.gridview);
		for (int i = 0; i < n; i++) ((ViewGroup) photos.getAdapter().getView(i, null, photos)).getChildAt(1).performClick(); // its check box
		album.findViewById(com.belvimex.localaltum.R.id.album_finish).performClick();
		Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(screen);
		in.callActivityOnResume(screen);
	}

	/** Whether the server stand-in keeps a JPEG under /files/ at this url. */
	protected static boolean stored(String url) throws Exception {
		if (!url.startsWith(System.getProperty("app.server") + "/files/")) return false;
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			byte[] b = in.readAllBytes();
			return b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
		}
	}

	/** Calls a server action directly (e.g. "c=dev&a=reply&..."), as someone outside this app would; returns the answer. */
	protected static String serve(String query) throws Exception {
		try (java.io.InputStream in = new java.net.URL(System.getProperty("app.server") + "/xy/index.php?m=app&app=app&" + query).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}
}

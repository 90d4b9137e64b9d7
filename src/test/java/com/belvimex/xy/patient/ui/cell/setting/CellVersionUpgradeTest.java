/*
 * Robolectric tests for the update check screen. The first test lowers the installed versionCode
 * to 0, so the server's version counts as newer; it then taps the update button, checks the offer
 * dialog and cancels it. The second test keeps the installed version, which the server reports as
 * current, so a toast says so and the button stays hidden.
 */
package com.belvimex.xy.patient.ui.cell.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.patient.JobTest;
import com.belvimex.xy.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Check for an update: a newer version on the server is offered, the same one is not. */
public class CellVersionUpgradeTest extends JobTest {

	@Test
	public void offersTheNewerVersionAndCancels() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The package info is changed before the screen is built, because the screen compares
		// versions as it starts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
		CellVersionUpgrade screen = Robolectric.buildActivity(CellVersionUpgrade.class).setup().get();
		waitUntil(() -> screen.buttonLayout.getVisibility() == View.VISIBLE);

		Thread.sleep(350); // xUtils drops a click within 300 ms of the one before
		screen.buttonLayout.performClick();
		// Idling the main looper runs the click's posted work, so the offer dialog is showing when
		// it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", ((TextView) offer.findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) offer.findViewById(R.id.content)).getText().toString().contains("首个版本。"));
		offer.findViewById(R.id.cancel).performClick();
		assertEquals("取消下载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theInstalledVersionIsTheNewest() throws Exception {
		// No login is needed; the check runs on its own when the screen starts, and its only
		// visible result is the toast.
		CellVersionUpgrade screen = Robolectric.buildActivity(CellVersionUpgrade.class).setup().get();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前版是最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.buttonLayout.getVisibility());
	}
}

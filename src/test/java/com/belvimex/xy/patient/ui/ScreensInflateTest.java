/*
 * Builds every activity the manifest declares while logged in. The test fails only on errors
 * traced to layout inflation: a missing resource, an inflate error or a view of the wrong class.
 * Other failures, such as a screen missing the extras it expects, are ignored and printed only
 * when the screens.verbose property is set.
 */
package com.belvimex.xy.patient.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import com.belvimex.xy.patient.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every screen of the manifest inflates its layout: no missing resource, no wrong view class. */
public class ScreensInflateTest extends JobTest {

	@Test
	public void everyScreenInflates() throws Exception {
		login();
		List<String> broken = new ArrayList<>();
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo info : activities) {
			try {
				Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
			} catch (Throwable e) {
				// Walks the cause chain, so an error wrapped by setup still counts. The loop stops
				// at the first match, so an InflateException caused by a ClassCastException is
				// listed once, as the InflateException.
				for (Throwable c = e; c != null; c = c.getCause()) {
					if (c instanceof Resources.NotFoundException || c instanceof InflateException || c instanceof ClassCastException) {
						broken.add(info.name + ": " + c);
						break;
					}
				}
				if (System.getProperty("screens.verbose") != null) {
					System.out.println(info.name + ": " + e);
				}
			}
		}
		assertTrue(String.join("\n", broken), broken.isEmpty());
	}
}

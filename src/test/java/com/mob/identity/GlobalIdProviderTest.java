/*
 * Asks for the global id twice with the application context, first with no callback and then with
 * one. It expects the same non-null id both times and in the callback.
 */
package com.mob.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalIdProviderTest {

	@Test
	public void theIdIsMadeOnceAndKeptAndTheCallbackUnderTheGlobalLockHearsIt() {
		Context context = RuntimeEnvironment.getApplication();
		String first = GlobalIdProvider.getGlobalId(context, null);
		final String[] heard = new String[1];
		String second = GlobalIdProvider.getGlobalId(context, id -> heard[0] = id);
		assertNotNull(first);
		assertEquals(first, second);
		assertEquals(first, heard[0]);
	}
}

// Stand-in for Caldroid's CaldroidListener (com.roomorama.caldroid), with the app's names: a(Date) on a tapped day, b(Date) on a long-pressed day.
package com.roomorama.caldroid;

import java.util.Date;

public abstract class CaldroidListener {

	/** A day was tapped. */
	public abstract void a(Date date);

	/** A day was long-pressed. */
	public void b(Date date) {
	}

	/** month is 1-based. */
	public void onChangeMonth(int month, int year) {
	}

	public void onCaldroidViewCreated() {
	}
}

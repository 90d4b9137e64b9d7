package com.belvimex.xy.patient.ui.cell.assist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;

/** The life tab's recommend page on a host screen, and a helper to lay out lists off screen. */
final class LifeTab {
	static boolean unread;

	/** The recommend page, as the life tab builds it; its unread listener sets {@link #unread}. */
	static LayLifeAssistRecommend page() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		unread = false;
		return new LayLifeAssistRecommend(host, -1, hasUnread -> unread = hasUnread);
	}

	/** Taps an entry of the recommend page; the screen it starts. */
	static Intent open(int entryId) {
		LayLifeAssistRecommend page = page();
		page.findViewById(entryId).performClick();
		return shadowOf((Activity) page.getContext()).getNextStartedActivity();
	}

	/** A tap on a view whose click xUtils binds: it drops taps within 300 ms of the last one. */
	static void tap(View v) throws InterruptedException {
		Thread.sleep(310);
		v.performClick();
	}

	static <V extends View> V layout(V v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 4000);
		return v;
	}
}

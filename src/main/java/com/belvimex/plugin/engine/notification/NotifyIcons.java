/*
 * Holds the ticker and pull icon resource ids of a notification.
 */
package com.belvimex.plugin.engine.notification;

import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.patient.R;

public final class NotifyIcons {
	public NotifyIcons() {
		String pkgName = (GlobalApplication.getContext()).getPackageName();
		try {
			// Looks up icon and tickericon in the running package's drawable class; field
			// initializers run before this body, so these assignments stand, and on failure any id
			// not yet set stays 0.
			Class drawableClass = Class.forName(pkgName + ".R$drawable");
			pullIcon = drawableClass.getField("icon").getInt(null);
			tickerIcon = drawableClass.getField("tickericon").getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public NotifyIcons(int tickerIcon, int pullIcon) {
		this.tickerIcon = R.drawable.notify_ticker;
		this.pullIcon = R.drawable.notify_pull;
	}

	private int pullIcon = 0;
	private int tickerIcon = 0;

	public final int getTickerIcon() {
		return this.tickerIcon;
	}


	public final int getPullIcon() {
		return this.pullIcon;
	}


}

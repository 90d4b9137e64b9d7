// Stand-in for Cordova's CordovaInterfaceImpl (org.apache.cordova): the host activity handed to plugins.
package org.apache.cordova;

import android.app.Activity;

public class CordovaInterfaceImpl implements CordovaInterface {

	protected Activity activity;

	public CordovaInterfaceImpl(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}
}

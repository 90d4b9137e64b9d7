// Stand-in for Cordova's CordovaActivity (org.apache.cordova): a plain Activity; the subclass builds its web view in init().
package org.apache.cordova;

import android.app.Activity;

public class CordovaActivity extends Activity {

	/** Sets up the page; the app's subclass creates its own web view here. */
	protected void init() {
	}
}

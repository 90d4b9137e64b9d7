// Stand-in for Cordova's CordovaInterface (org.apache.cordova): what plugins see of their host.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

	Activity getActivity();
}

// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): there is no positioning service, so each start reports one location without a fix.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		// The option is stored but never read, so mode, coordinate type and scan span have no
		// effect here.
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = new BDLocation(new Address(null, null));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}
}

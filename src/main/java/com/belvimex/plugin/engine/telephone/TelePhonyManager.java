/*
 * Process-wide singleton that fans out call state changes and reads connectivity. initialize
 * registers one PhoneStateListener with the system telephony service, and each change it hears is
 * passed in registration order to every callback added through addListener. Because the callback
 * list is copy-on-write, adding or removing a callback during a dispatch does not disturb the loop
 * already running. Each network query asks the ConnectivityManager afresh.
 */
package com.belvimex.plugin.engine.telephone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes call state changes on to the registered callbacks and answers network state questions.
 */
public final class TelePhonyManager {
    private static final TelePhonyManager instance = new TelePhonyManager();

    private final List<PhoneStateCallback> callbacks = new CopyOnWriteArrayList<PhoneStateCallback>();
    private PhoneStateListener phoneStateListener;

    private TelePhonyManager() {
    }

    public static TelePhonyManager getInstance() {
        return instance;
    }

    /**
     * Starts listening; call once, on the UI thread.
     */
    public void initialize() {
        // A second call returns early, so the system never holds two listeners and callbacks are
        // not called twice for one change.
        if (phoneStateListener != null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                for (PhoneStateCallback callback : callbacks) {
                    callback.onCallStateChanged(state);
                }
            }
        };
        TelephonyManager telephonyManager = (TelephonyManager) GlobalApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void addListener(PhoneStateCallback callback) {
        // A null callback, or one already registered by equals, is ignored, so each callback hears
        // each change once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeListener(PhoneStateCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 0 = no network, 1 = connecting, 2 = connected.
     */
    public int getNetworkState() {
        NetworkInfo info = activeNetwork();
        if (info == null) {
            return 0;
        }
        // A connected network gives 2, even though isConnectedOrConnecting is also true for it.
        // Only a network that is connecting but not yet connected gives 1.
        return info.isConnected() ? 2 : info.isConnectedOrConnecting() ? 1 : 0;
    }

    public boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) GlobalApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}

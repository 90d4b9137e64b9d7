package com.belvimex.plugin.engine.telephone;

/**
 * Hears call state changes (TelephonyManager.CALL_STATE_*).
 */
public interface PhoneStateCallback {
    void onCallStateChanged(int state);
}

/*
 * Signals completion through onFinish, passing no result or status.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

public interface SimpleCallback {
    public void onFinish();
}

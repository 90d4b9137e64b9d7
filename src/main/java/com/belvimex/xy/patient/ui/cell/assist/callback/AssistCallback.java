/*
 * Declares a single no-argument hook, onFinished, for implementers to receive.
 */
package com.belvimex.xy.patient.ui.cell.assist.callback;

public interface AssistCallback {
    public void onFinished();
}

/*
 * Single-method callback that hands the clicked Android View to whatever implements click.
 */
package com.belvimex.xy.patient.ui.cell.doctor.callback;

import android.view.View;

public interface ClickCallback {
    void click(final View view);
}

/*
 * Lets LayMain's refresh timer call loadSteps on each half-hour tick.
 */
package com.belvimex.xy.patient.ui.cell.main;

final class LoadStepsTask implements Runnable {
    final LayMain layMain;

    LoadStepsTask(LayMain layMain) {
        this.layMain = layMain;
    }

    @Override
    public void run() {
        layMain.loadSteps();
    }
}

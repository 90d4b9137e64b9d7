/*
 * Plain holder for a position, a level and a label, each with a getter and setter and no checks.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

/**
 * Until set, the fields are 0, 0 and null.
 */
public final class PharmacyPlanSlot {
    private int position;
    private int level;
    private String label;

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getLabel() {
        return this.label;
    }
}

/*
 * Holds one balance entry as four mutable fields: a label, a remark, an integer status and a
 * double balance. Each field is read and written through a plain getter and setter pair with no
 * checks. Unset fields keep Java defaults, which are null strings and zero numbers.
 */
package com.belvimex.xy.patient.ui.cell.balance.model;

public final class BalanceItem {
    private String label;
    private String remark;
    private int status;
    private double balance;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final int getStatus() {
        return this.status;
    }

    // The given status is stored as passed.
    public final void setStatus(int status) {
        this.status = status;
    }

    public final double getBalance() {
        return this.balance;
    }

    // The given balance is stored as passed.
    public final void setBalance(double balance) {
        this.balance = balance;
    }
}

package com.belvimex.plugin.engine.notification;

/**
 * What a notification does when tapped: an action name and its type.
 */
public final class NotifyAction {
    private String action;
    private int type;

    public void setAction(String action) {
        this.action = action;
    }

    public void setType(int type) {
        this.type = type;
    }
}

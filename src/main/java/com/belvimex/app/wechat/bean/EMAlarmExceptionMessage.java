/*
 * Message body for a medication exception reminder. It carries the text and a handling state,
 * where 0 means unhandled and 1 means handled.
 */
package com.belvimex.app.wechat.bean;

/**
 * 服药异常提醒
 */
public class EMAlarmExceptionMessage extends EMMessageBody {

    private String message;
    // 0：未处理 1：已处理
    private int untoward_state;

    public String getMessage() {
        return message;
    }

    public int getUntoward_state() {
        return untoward_state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUntoward_state(int untoward_state) {
        this.untoward_state = untoward_state;
    }

}

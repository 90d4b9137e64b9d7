/*
 * Message body for a medication reminder, carrying the text and a click state where 0 means not
 * clicked and 1 means clicked.
 */
package com.belvimex.app.wechat.bean;

/**
 * 服药提醒
 */
public class EMAlarmMessage extends EMMessageBody {

    private String message;
    // 0：未点击 1：已点击
    private int click_state;

    public String getMessage() {
        return message;
    }

    public int getClick_state() {
        return click_state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setClick_state(int click_state) {
        this.click_state = click_state;
    }

}

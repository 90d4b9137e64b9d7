/*
 * Message body holding the text of an answer shown to a patient, plus the inherited head icon.
 */
package com.belvimex.app.wechat.bean;

/**
 * 解答问题-面向患者版
 */
public class EMAnswerPatientMessage extends EMMessageBody {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}

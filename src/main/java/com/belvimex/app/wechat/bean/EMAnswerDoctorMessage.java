/*
 * Holds the body of a received answer message for the doctor side: a text plus an integer
 * answer_pay. EMMessage.createAnswerDoctorMessage fills both fields and tags the record with type
 * ANSWER_DOCTOR.
 */
package com.belvimex.app.wechat.bean;

/**
 * 解答问题-面向医生版
 *
 */
public class EMAnswerDoctorMessage extends EMMessageBody {
    private int answer_pay;
    private String message;

    public int getAnswer_pay() {
        return answer_pay;
    }

    public String getMessage() {
        return message;
    }

    public void setAnswer_pay(int answer_pay) {
        this.answer_pay = answer_pay;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}

/*
 * Message body for a consultation: the question text plus a list of EMRecoveryPathDetial entries.
 * EMMessage.createReceiveConsultationMessage sets both, adds the sender's head icon and uses type
 * CONSULTATION.
 */
package com.belvimex.app.wechat.bean;

import java.util.List;

/**
 * 咨询问复工 医生信息
 *
 */
public class EMConsultationMessage extends EMMessageBody {

    private String ask_content;
    /**
     * Keeps the list reference handed to the factory, so a null list stays null.
     */
    private List<EMRecoveryPathDetial> consultationBeen;

    public String getAsk_content() {
        return ask_content;
    }

    public List<EMRecoveryPathDetial> getConsultationBeen() {
        return consultationBeen;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setConsultationBeen(List<EMRecoveryPathDetial> consultationBeen) {
        this.consultationBeen = consultationBeen;
    }

}

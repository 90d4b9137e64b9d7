/*
 * Message body for a question-completion record: a text in ask_content and a list of
 * EMAskCompleteDetial entries. EMMessage.createReceiveAskCompleteMessage sets both fields under
 * type ASKCOMPLETE.
 */
package com.belvimex.app.wechat.bean;

import java.util.List;

/**
 * 问题结单人和类型*/
public class EMAskCompleteMessage extends EMMessageBody {

    private String ask_content;    // 诊断

    /**
     * Holds the caller's list reference, so a null or empty list passes through as given.
     */
    private List<EMAskCompleteDetial> content_arr;

    public String getAsk_content() {
        return ask_content;
    }

    public List<EMAskCompleteDetial> getContent_arr() {
        return content_arr;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setContent_arr(List<EMAskCompleteDetial> content_arr) {
        this.content_arr = content_arr;
    }

}

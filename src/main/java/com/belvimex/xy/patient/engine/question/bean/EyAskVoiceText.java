/*
 * Combines text and voice data, ask_content, ask_url and ask_time, on a PwEyAsk subclass with
 * plain accessors.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * It extends the common-package PwEyAsk by its full name, not the same-package PwEyAsk that the
 * other EyAsk classes here resolve to, so it is not an instance of that local type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskVoiceText extends com.belvimex.xy.common.engine.question.bean.PwEyAsk {

    private String ask_content;

    private String ask_url;

    private int ask_time;

    public String getAsk_content() {
        return ask_content;
    }

    public int getAsk_time() {
        return ask_time;
    }

    public String getAsk_url() {
        return ask_url;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setAsk_time(int ask_time) {
        this.ask_time = ask_time;
    }

    public void setAsk_url(String ask_url) {
        this.ask_url = ask_url;
    }
}

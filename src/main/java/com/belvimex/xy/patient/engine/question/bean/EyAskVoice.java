/*
 * Adds a voice reference to the same-package PwEyAsk: ask_url as a String and ask_time as an int.
 * A null ask_url is omitted on write, and ask_time reads as 0 when absent.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskVoice extends PwEyAsk  {
    private String ask_url;
    private int ask_time;

    public int getAsk_time() {
        return ask_time;
    }

    public String getAsk_url() {
        return ask_url;
    }

    public void setAsk_time(int ask_time) {
        this.ask_time = ask_time;
    }

    public void setAsk_url(String ask_url) {
        this.ask_url = ask_url;
    }
}

/*
 * Extends PwEyAsk from this same package, as no import names another, with ask_content text and an
 * int click_state that reads 0 until set. Null content is omitted on write.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskAlarm extends PwEyAsk {
    private String ask_content;

    private int click_state;

    public String getAsk_content() {
        return ask_content;
    }

    public int getClick_state() {
        return click_state;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setClick_state(int click_state) {
        this.click_state = click_state;
    }

}

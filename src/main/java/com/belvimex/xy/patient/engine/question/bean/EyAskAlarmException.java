/*
 * Extends the same-package PwEyAsk with ask_content text and an int untoward_state; the state
 * defaults to 0 and is always written, while null content is omitted and unknown properties are
 * ignored.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskAlarmException extends PwEyAsk {
    private String ask_content;

    private int untoward_state;

    public String getAsk_content() {
        return ask_content;
    }

    public int getUntoward_state() {
        return untoward_state;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setUntoward_state(int untoward_state) {
        this.untoward_state = untoward_state;
    }
}

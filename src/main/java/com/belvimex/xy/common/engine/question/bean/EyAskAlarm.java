/*
 * Alarm message subtype that Jackson picks for PwEyAsk when ask_type is "6"; it adds ask_content
 * and an int click_state.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 报警 - 数据模型
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskAlarm extends PwEyAsk {
    // 回答内容
    private String ask_content;
    // 点击状态
    private int click_state;

    public String getAsk_content() {
        return ask_content;
    }

    /**
     * Returns 0 when click_state was missing from the JSON, which is the Java default for int.
     */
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

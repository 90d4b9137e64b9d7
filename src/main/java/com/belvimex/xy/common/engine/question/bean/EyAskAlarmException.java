/*
 * Exception message subtype that Jackson picks for PwEyAsk when ask_type is "7"; it carries
 * ask_content plus an int untoward_state.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 异常 - 数据模型
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskAlarmException extends PwEyAsk {
    // 回答内容
    private String ask_content;
    // 异常状态
    private int untoward_state;

    public String getAsk_content() {
        return ask_content;
    }

    /**
     * Defaults to 0 if the JSON lacks untoward_state, so a real 0 cannot be told apart from a
     * missing value.
     */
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

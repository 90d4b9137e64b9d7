/*
 * Offline-branch subtype Jackson selects for PwEyAsk when ask_type is "8"; it adds only
 * ask_content, a string left null when absent.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 展示线下分支机构 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskOffline extends PwEyAsk {
    // 回答内容
    private String ask_content;

    public String getAsk_content() {
        return ask_content;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }
}

/*
 * Voice message subtype chosen for PwEyAsk when ask_type is "1": ask_url is a string that stays
 * null when absent, while ask_time is an int that reads as 0.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 语音 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskVoice extends PwEyAsk {
    // 语音回答地址
    private String ask_url;
    // 语音时长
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

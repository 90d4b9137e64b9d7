/*
 * Package-information subtype chosen when ask_type is "22"; besides ask_content it holds
 * content_arr, a list of RecoveryPathDetial entries read from a JSON array.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 套餐信息 - 数据模型
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskConsultation extends PwEyAsk {
    // 回复内容
    private String ask_content;
    /**
     * 套餐记录
     */
    private List<RecoveryPathDetial> content_arr;

    public String getAsk_content() {
        return ask_content;
    }

    /**
     * Null rather than empty when the JSON omitted content_arr, so callers that iterate it must
     * check for null first.
     */
    public List<RecoveryPathDetial> getContent_arr() {
        return content_arr;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setContent_arr(List<RecoveryPathDetial> content_arr) {
        this.content_arr = content_arr;
    }
}

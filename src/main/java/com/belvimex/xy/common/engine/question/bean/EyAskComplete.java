/*
 * Package-completion subtype chosen when ask_type is "23"; alongside ask_content it holds
 * content_arr_buy, a JSON array read into AskCompleteDetial entries.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 套餐完成情况 - 数据模型
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskComplete extends PwEyAsk {
    // 回复内容
    private String ask_content;

    /**
     * 用户购买答案信息
     */
    private List<AskCompleteDetial> content_arr_buy;

    public String getAsk_content() {
        return ask_content;
    }

    /**
     * Returns null, not an empty list, when the JSON had no content_arr_buy.
     */
    public List<AskCompleteDetial> getContent_arr_buy() {
        return content_arr_buy;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setContent_arr_buy(List<AskCompleteDetial> content_arr_buy) {
        this.content_arr_buy = content_arr_buy;
    }
}

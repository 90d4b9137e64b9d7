/*
 * Remaining-count subtype chosen when ask_type is "24"; unlike the list-based package subtypes,
 * its content_arr_surplus is a single PackageCountDetial object, not an array.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 套餐剩余次数 - 数据模型
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskPackageCount extends PwEyAsk {

    // 回答内容
    private String ask_content;

    /**
     * 套餐剩余次数
     */
    private PackageCountDetial content_arr_surplus;

    public String getAsk_content() {
        return ask_content;
    }

    /**
     * Null when the JSON carried no content_arr_surplus object, so callers must check before
     * reading the count.
     */
    public PackageCountDetial getContent_arr_surplus() {
        return content_arr_surplus;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setContent_arr_surplus(PackageCountDetial content_arr_surplus) {
        this.content_arr_surplus = content_arr_surplus;
    }
}

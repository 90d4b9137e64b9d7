/*
 * Jackson bean for a remaining package count, read into EyAskPackageCount's content_arr_surplus;
 * it pairs display text and a goods_code string with two int counters.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 套餐剩余总次数
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PackageCountDetial extends JacksonBeanBase {

    /**
     * 文字内容
     */
    private String word_content;
    /**
     * 剩余次数
     */
    private int remaining_number;
    /**
     * 剩余次数记录ID
     */
    private int surplus_id;
    /**
     * 套餐代码
     */
    private String goods_code;

    public String getWord_content() {
        return word_content;
    }

    /**
     * Reads as 0 both when remaining_number is 0 and when it is absent from the JSON.
     */
    public int getRemaining_number() {
        return remaining_number;
    }

    public int getSurplus_id() {
        return surplus_id;
    }

    public void setWord_content(String word_content) {
        this.word_content = word_content;
    }

    public void setRemaining_number(int remaining_number) {
        this.remaining_number = remaining_number;
    }

    public void setSurplus_id(int surplus_id) {
        this.surplus_id = surplus_id;
    }

    /**
     * Null when goods_code was absent; like the other null fields it is dropped on write by the
     * NON_NULL setting.
     */
    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }
}

/*
 * Flag subtype selected for PwEyAsk when ask_type is "5"; it carries only the int banner_amount,
 * which is 0 if the JSON leaves it out.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 标记 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskFlag extends PwEyAsk {
    // 标记数量
    private int banner_amount;

    public int getBanner_amount() {
        return banner_amount;
    }

    public void setBanner_amount(int banner_amount) {
        this.banner_amount = banner_amount;
    }

}

/*
 * Evaluation subtype Jackson picks for PwEyAsk when ask_type is "4"; satisfaction is a plain int
 * that reads as 0 when the field is absent.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 评价 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskEvaluate extends PwEyAsk {
    // 满意度
    private int satisfaction;

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }
}

/*
 * Referenced-case subtype chosen for PwEyAsk when ask_type is "3"; it holds the disease id and the
 * data source as ints, both 0 when absent.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 引用病例 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EyAskCases extends PwEyAsk {
    // 疾病ID
    private int disease_id;
    // 数据来源
    private int data_source;

    public int getData_source() {
        return data_source;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public void setData_source(int data_source) {
        this.data_source = data_source;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

}

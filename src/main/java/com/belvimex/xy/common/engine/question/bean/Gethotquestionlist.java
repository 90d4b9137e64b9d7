/*
 * Question bean listed under name "2" in DefaultCollectionBaseInfo's JsonSubTypes. It adds
 * disease, department and owner names to PwEyQuestionBase, plus the last message as a polymorphic
 * PwEyAsk.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 收藏的问题
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Gethotquestionlist extends PwEyQuestionBase {
    // 疾病名称
    private String disease_name;
    // 科室名称
    private String department_name;
    // 最后一条沟通信息
    private PwEyAsk last_commu_info;
    // 发布人名称
    private String owner_name;

    public String getDepartment_name() {
        return department_name;
    }

    public String getDisease_name() {
        return disease_name;
    }

    /**
     * The concrete class depends on the ask_type of last_commu_info: "1" yields EyAskVoice, "24"
     * yields EyAskPackageCount, and a missing ask_type yields EyAskDefault.
     */
    public PwEyAsk getLast_commu_info() {
        return last_commu_info;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public void setLast_commu_info(PwEyAsk last_commu_info) {
        this.last_commu_info = last_commu_info;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }
}

/*
 * Extends PwEyQuestionBase with owner, disease and department name Strings plus a last_commu_info
 * entry, in a Jackson bean that ignores unknown properties and omits nulls.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getcollectedquestionlist extends PwEyQuestionBase {

    private String owner_name;

    private String disease_name;

    private String department_name;

    /**
     * Typed by its full name so it is the common-package PwEyAsk, not the same-package class of
     * that name; among this package's ask types, only EyAskVoiceText is shown extending that
     * common class. A null entry is left out of written JSON.
     */
    private com.belvimex.xy.common.engine.question.bean.PwEyAsk last_commu_info;

    public String getDepartment_name() {
        return department_name;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public com.belvimex.xy.common.engine.question.bean.PwEyAsk getLast_commu_info() {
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

    public void setLast_commu_info(com.belvimex.xy.common.engine.question.bean.PwEyAsk last_commu_info) {
        this.last_commu_info = last_commu_info;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

}

/*
 * Groups medication results under one plan date for JSON, with plan_date naming the group and
 * plan_times holding the UserMedicineResultTimeGroup entries inside it, giving a date, then time,
 * then medicine nesting; null fields are left out when written and unknown properties are skipped
 * when read.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 按照日期添加组名
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserMedicineResultDateGroup extends JacksonBeanBase {

    private String plan_date;
    private List<UserMedicineResultTimeGroup> plan_times;

    public String getPlan_date() {
        return plan_date;
    }

    public List<UserMedicineResultTimeGroup> getPlan_times() {
        return plan_times;
    }

    public void setPlan_date(String plan_date) {
        this.plan_date = plan_date;
    }

    public void setPlan_times(List<UserMedicineResultTimeGroup> plan_times) {
        this.plan_times = plan_times;
    }
}

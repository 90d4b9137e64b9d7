/*
 * Forms the middle level of the date, time and medicine nesting: plan_time names one take time and
 * medicines holds the PwEyUserMedicineResult entries under it. The setter stores the list
 * reference it is given and the getter returns that same list, so caller and bean share one list.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 添加每个用药计划时间组名字
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserMedicineResultTimeGroup extends JacksonBeanBase {

    private List<PwEyUserMedicineResult> medicines;
    private String plan_time;

    public List<PwEyUserMedicineResult> getMedicines() {
        return medicines;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public void setMedicines(List<PwEyUserMedicineResult> medicines) {
        this.medicines = medicines;
    }

    public void setPlan_time(String plan_time) {
        this.plan_time = plan_time;
    }
}

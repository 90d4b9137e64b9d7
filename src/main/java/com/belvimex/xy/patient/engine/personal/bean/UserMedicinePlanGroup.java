/*
 * Bundles a take_time string, a use-cycle code with its value string, and a list of
 * PwEyUserMedicinePlan entries as a Jackson-mapped bean with plain accessors.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class UserMedicinePlanGroup extends JacksonBeanBase {

    /**
     * Codes 1 to 4 for use_cycle; the setter stores any int without checking it against them.
     */
    public static final int USE_CYCLE_EVERY_DAY = 1;// 每日吃
    public static final int USE_CYCLE_DIET = 2;// 周期吃
    public static final int USE_CYCLE_EVERY_WEEK = 3;// 每周吃
    public static final int USE_CYCLE_EVERY_MONTH = 4;// 每月吃
    private String take_time;
    /**
     * Starts at USE_CYCLE_EVERY_DAY (1), so a group built without a cycle, or read from JSON
     * lacking the key, reports every day instead of 0.
     */
    private int use_cycle = USE_CYCLE_EVERY_DAY;// 用药周期(1:每天,2:周期,3:每周,4:每月)
    private String use_cycle_value;// 用药周期值
    private List<PwEyUserMedicinePlan> medicines;

    public String getTake_time() {
        return take_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public int getUse_cycle() {
        return use_cycle;
    }

    public void setUse_cycle(int use_cycle) {
        this.use_cycle = use_cycle;
    }

    public String getUse_cycle_value() {
        return use_cycle_value;
    }

    public void setUse_cycle_value(String use_cycle_value) {
        this.use_cycle_value = use_cycle_value;
    }

    public List<PwEyUserMedicinePlan> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<PwEyUserMedicinePlan> medicines) {
        this.medicines = medicines;
    }
}

/*
 * Step figures for one day: the goal, the count, a created time and a weekday number, all held as
 * received.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 功能描述：今日步数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TodaySportDataBean extends JacksonBeanBase {
    /**
     * All three numbers are ints that read as 0 when missing, so a missing goal looks the same as
     * a goal of zero; nothing here compares steps with aimstep.
     */
    private int aimstep;//目标步数
    private String created_time;
    private int steps;//步数
    private int week;//星期几


    public int getAimstep() {
        return aimstep;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getSteps() {
        return steps;
    }

    public int getWeek() {
        return week;
    }

    public void setAimstep(int aimstep) {
        this.aimstep = aimstep;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}

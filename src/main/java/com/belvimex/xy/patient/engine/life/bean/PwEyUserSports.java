/*
 * Timeline entry for a user's movement. It holds totals for steps, floors and ranges, a list of
 * PwEyUserSportsRelation items and a DoctorAdvice. TimesLinesBase registers it under "sports", and
 * UserSportsGroup collects several of these under one date.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 功能描述：个人运动数据结构体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserSports extends TimesLinesBase{
    /**
     * Nested object; it is null when the JSON lacks it and is then left out of serialized output.
     */
    private DoctorAdvice advice;
    private String created_time;
    private int floors;
    private int ranges;
    /**
     * Declared without private, so classes in this package can reach it directly; Jackson still
     * binds it as the sports property through the getter and setter.
     */
    List<PwEyUserSportsRelation> sports;
    private int steps;
    private int uid;
    private String us_id;

    public DoctorAdvice getAdvice() {
        return advice;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getFloors() {
        return floors;
    }

    public int getRanges() {
        return ranges;
    }

    public List<PwEyUserSportsRelation> getSports() {
        return sports;
    }

    public int getSteps() {
        return steps;
    }

    public int getUid() {
        return uid;
    }

    public String getUs_id() {
        return us_id;
    }

    public void setAdvice(DoctorAdvice advice) {
        this.advice = advice;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setFloors(int floors) {
        this.floors = floors;
    }

    public void setRanges(int ranges) {
        this.ranges = ranges;
    }

    public void setSports(List<PwEyUserSportsRelation> sports) {
        this.sports = sports;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUs_id(String us_id) {
        this.us_id = us_id;
    }
}

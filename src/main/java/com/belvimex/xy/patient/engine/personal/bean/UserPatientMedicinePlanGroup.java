/*
 * Describes one medication plan entry as a Jackson bean that can be copied with clone and compared
 * by content: drug name, amount and unit, start date, take time, and a repeat cycle. use_cycle
 * holds one of the USE_CYCLE_* kind codes and starts as every day, while use_cycle_value holds the
 * cycle's detail as a string. Equality checks content fields but not id, so the same plan stored
 * under two ids compares equal.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserPatientMedicinePlanGroup extends JacksonBeanBase implements Serializable, Cloneable {

    /**
     * The USE_CYCLE_VALUE_WEEK_* codes give the first six days 1 to 6 and the seventh day 0, so
     * this set runs 0 to 6 rather than 1 to 7.
     */
    public static final int USE_CYCLE_VALUE_WEEK_1 = 1;
    public static final int USE_CYCLE_VALUE_WEEK_2 = 2;
    public static final int USE_CYCLE_VALUE_WEEK_3 = 3;
    public static final int USE_CYCLE_VALUE_WEEK_4 = 4;
    public static final int USE_CYCLE_VALUE_WEEK_5 = 5;
    public static final int USE_CYCLE_VALUE_WEEK_6 = 6;
    public static final int USE_CYCLE_VALUE_WEEK_7 = 0;
    /**
     * These cycle-kind codes 1 to 4 overlap the day codes above (USE_CYCLE_EVERY_DAY and
     * USE_CYCLE_VALUE_WEEK_1 are both 1), so a bare int only has meaning together with the field
     * it came from.
     */
    public static final int USE_CYCLE_EVERY_DAY = 1;
    public static final int USE_CYCLE_DIET = 2;
    public static final int USE_CYCLE_EVERY_WEEK = 3;
    public static final int USE_CYCLE_FIX = 4;

    private String created_timed;
    private int id;
    private int medic_unit_id;
    private String medic_unit_name;
    private String medicine_amount;
    private String medicine_name;
    private String star_date;
    private int state;
    private String take_time;
    private int uid;
    /**
     * A bean built without calling setUse_cycle, or read from JSON without this property, keeps
     * the every-day code 1.
     */
    private int use_cycle = USE_CYCLE_EVERY_DAY;
    private String use_cycle_value;

    /**
     * The copy is shallow, but each field declared here is an int or an immutable String, so
     * setting fields on the copy leaves the original unchanged.
     */
    @Override
    public UserPatientMedicinePlanGroup clone() throws CloneNotSupportedException {
        return (UserPatientMedicinePlanGroup) super.clone();
    }

    /**
     * Two plans are equal when all eleven content fields match; Strings go through
     * StringUtils2.isEqual and ints through ==, and id is left out. Example: plans with ids 7 and
     * 9 but the same name, amount, unit, dates, uid, state, cycle and take time are equal.
     */
    @Override
    public boolean equals(Object object) {
        return object == this
                || (object instanceof UserPatientMedicinePlanGroup
                && StringUtils2.isEqual(((UserPatientMedicinePlanGroup) object).medicine_name, this.medicine_name)
                && StringUtils2.isEqual(((UserPatientMedicinePlanGroup) object).medicine_amount, this.medicine_amount)
                && StringUtils2.isEqual(((UserPatientMedicinePlanGroup) object).medic_unit_name, this.medic_unit_name)
                && StringUtils2.isEqual(((UserPatientMedicinePlanGroup) object).star_date, this.star_date)
                && (((UserPatientMedicinePlanGroup) object).uid == this.uid)
                && (((UserPatientMedicinePlanGroup) object).state == this.state)
                && (((UserPatientMedicinePlanGroup) object).medic_unit_id == this.medic_unit_id)
                && (((UserPatientMedicinePlanGroup) object).use_cycle == this.use_cycle)
                && StringUtils2.isEqual(((UserPatientMedicinePlanGroup) object).use_cycle_value, this.use_cycle_value)
                && StringUtils2.isEqual(((UserPatientMedicinePlanGroup) object).created_timed, this.created_timed)
                && StringUtils2.isEqual(((UserPatientMedicinePlanGroup) object).take_time, this.take_time));
    }

    public String getCreated_timed() {
        return created_timed;
    }

    public int getId() {
        return id;
    }

    public int getMedic_unit_id() {
        return medic_unit_id;
    }

    public String getMedic_unit_name() {
        return medic_unit_name;
    }

    public String getMedicine_amount() {
        return medicine_amount;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public String getStar_date() {
        return star_date;
    }

    public int getState() {
        return state;
    }

    public String getTake_time() {
        return take_time;
    }

    public int getUid() {
        return uid;
    }

    public int getUse_cycle() {
        return use_cycle;
    }

    public String getUse_cycle_value() {
        return use_cycle_value;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setCreated_timed(String created_timed) {
        this.created_timed = created_timed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedic_unit_id(int medic_unit_id) {
        this.medic_unit_id = medic_unit_id;
    }

    public void setMedic_unit_name(String medic_unit_name) {
        this.medic_unit_name = medic_unit_name;
    }

    public void setMedicine_amount(String medicine_amount) {
        this.medicine_amount = medicine_amount;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public void setStar_date(String star_date) {
        this.star_date = star_date;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUse_cycle(int use_cycle) {
        this.use_cycle = use_cycle;
    }

    public void setUse_cycle_value(String use_cycle_value) {
        this.use_cycle_value = use_cycle_value;
    }

}

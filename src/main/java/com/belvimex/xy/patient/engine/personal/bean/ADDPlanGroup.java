/*
 * Jackson-mapped bean for one medicine plan entry: name, amount, start date, take time, cycle,
 * unit id and an int state. Unknown JSON properties are skipped on read. On write, null String
 * fields are left out, but the four ints are always written and default to 0.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ADDPlanGroup extends JacksonBeanBase implements Serializable {

    public int getMedic_unit_id() {
        return medic_unit_id;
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
    /**
     * The two constants are 0 and 1, and nothing in this class ties them to state. setState
     * accepts any int, and an unset state reads as 0, the same value as STAUTE_USE.
     */
    public final static int    STAUTE_USE = 0;
    public final static int    STAUTE_NOUSE = 1;

    public int getState() {
        return state;
    }

    public String getTake_time() {
        return take_time;
    }

    public int getUse_cycle() {
        return use_cycle;
    }

    public String getUse_cycle_value() {
        return use_cycle_value;
    }

    public void setMedic_unit_id(int medic_unit_id) {
        this.medic_unit_id = medic_unit_id;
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

    public void setUse_cycle(int use_cycle) {
        this.use_cycle = use_cycle;
    }

    public void setUse_cycle_value(String use_cycle_value) {
        this.use_cycle_value = use_cycle_value;
    }

    /**
     * Amount, start date and take time are kept as raw strings, with no parsing or format check
     * here.
     */
    private String medicine_amount;
    private String star_date;

    private String medicine_name;

    private String take_time;

    private int state;
    private String use_cycle_value;
    private int use_cycle;
    private int medic_unit_id;


}

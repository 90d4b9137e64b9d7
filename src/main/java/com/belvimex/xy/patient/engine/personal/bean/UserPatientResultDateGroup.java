/*
 * Holds one dated medication-taking record as a Jackson bean: the drug with its amount and unit,
 * the planned take time, a time difference with a sign flag, and whether the dose was taken.
 * Unknown JSON properties are skipped when read, and NON_NULL only drops the String fields, since
 * the int, double and boolean fields are always written.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserPatientResultDateGroup extends JacksonBeanBase {

    /**
     * Sign codes for time_state: 0 is plus and 1 is negative, the reverse of the USE_RESULT
     * pairing below, so an unset time_state reads as plus.
     */
    public static final int TIME_STATE_PLUS = 0;
    public static final int TIME_STATE_NEGATIVE = 1;

    /**
     * Taken and not-taken codes for use_result; an unset use_result is 0, which means
     * USE_RESULT_NO.
     */
    public static final int USE_RESULT_YES = 1;
    public static final int USE_RESULT_NO = 0;

    private String date;
    private String medic_unit_name;
    /**
     * Stored as a double here, whereas UserPatientMedicinePlanGroup keeps medicine_amount as a
     * String, so moving an amount between the two beans needs a conversion.
     */
    private double medicine_amount;
    private String medicine_name;
    private String take_time;
    private String time_difference;
    private int time_state;
    private int ump_id;
    private String umr_id;
    private int use_result;
    private boolean isShowOnclick;

    public String getDate() {
        return date;
    }

    public String getMedic_unit_name() {
        return medic_unit_name;
    }

    public double getMedicine_amount() {
        return medicine_amount;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public String getTake_time() {
        return take_time;
    }

    public String getTime_difference() {
        return time_difference;
    }

    public int getTime_state() {
        return time_state;
    }

    public int getUmp_id() {
        return ump_id;
    }

    public String getUmr_id() {
        return umr_id;
    }

    public int getUse_result() {
        return use_result;
    }

    public boolean isShowOnclick() {
        return isShowOnclick;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsShowOnclick(boolean isShowOnclick) {
        this.isShowOnclick = isShowOnclick;
    }

    public void setMedic_unit_name(String medic_unit_name) {
        this.medic_unit_name = medic_unit_name;
    }

    public void setMedicine_amount(double medicine_amount) {
        this.medicine_amount = medicine_amount;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public void setTime_difference(String time_difference) {
        this.time_difference = time_difference;
    }

    public void setTime_state(int time_state) {
        this.time_state = time_state;
    }

    public void setUmp_id(int ump_id) {
        this.ump_id = ump_id;
    }

    public void setUmr_id(String umr_id) {
        this.umr_id = umr_id;
    }

    public void setUse_result(int use_result) {
        this.use_result = use_result;
    }
}

/*
 * Jackson bean for one medicine entry in a rehabilitation path, read from the query response and
 * written back inside DrugSave when saving. Unknown JSON properties are ignored on read. NON_NULL
 * drops only the two String fields when they are null, because the int fields cannot be null and
 * so are always written, defaulting to 0.
 */
package com.belvimex.xy.common.engine.patient.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DrugInfo extends JacksonBeanBase implements Serializable {
    /**
     * The JSON keys come from the underscore getter and setter names, so renaming a field or
     * accessor changes the wire format the server sees.
     */
    private int medication_times;
    private String medicine_id;
    private String medicine_name;
    private int pi_id;
    private int take_times;

    public int getMedication_times() {
        return medication_times;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public int getPi_id() {
        return pi_id;
    }

    public int getTake_times() {
        return take_times;
    }

    public void setMedication_times(int medication_times) {
        this.medication_times = medication_times;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public void setPi_id(int pi_id) {
        this.pi_id = pi_id;
    }

    public void setTake_times(int take_times) {
        this.take_times = take_times;
    }
}

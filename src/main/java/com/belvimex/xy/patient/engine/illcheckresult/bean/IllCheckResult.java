/*
 * Jackson-mapped record of one inspection, matched to JSON keys by its underscore getter names,
 * such as getInsp_item to "insp_item". The bill_number field ties an inspection to a fee bill
 * number.
 */
package com.belvimex.xy.patient.engine.illcheckresult.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown keys are ignored on input; on output null strings drop out, while ir_id and timestamp,
 * being primitives, are always present.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IllCheckResult extends JacksonBeanBase {

    private String bill_number;
    private String insp_item;
    /**
     * The time is carried twice, as text here and as the numeric timestamp below; this class does
     * not derive either from the other.
     */
    private String insp_time;
    private int ir_id;
    /**
     * A double, so a value with a fractional part is kept, and it is 0 when the key is absent.
     */
    private double timestamp;

    public String getBill_number() {
        return bill_number;
    }

    public String getInsp_item() {
        return insp_item;
    }

    public String getInsp_time() {
        return insp_time;
    }

    public int getIr_id() {
        return ir_id;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public void setInsp_item(String insp_item) {
        this.insp_item = insp_item;
    }

    public void setInsp_time(String insp_time) {
        this.insp_time = insp_time;
    }

    public void setIr_id(int ir_id) {
        this.ir_id = ir_id;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }
}

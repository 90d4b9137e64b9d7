/*
 * Jackson-mapped fee bill entry delivered in lists to ChargeCallback, and each getter and setter
 * pair binds a field to the JSON key of the same name.
 */
package com.belvimex.xy.patient.engine.illcheckresult.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown response keys are skipped, not rejected; on output, null strings are omitted, but the
 * primitive eb_id is always written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IllCharge extends JacksonBeanBase {

    private String bill_number;
    private String date;
    /**
     * Stays 0 when the JSON has no eb_id key.
     */
    private int eb_id;

    public String getBill_number() {
        return bill_number;
    }

    public String getDate() {
        return date;
    }

    public int getEb_id() {
        return eb_id;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEb_id(int eb_id) {
        this.eb_id = eb_id;
    }
}

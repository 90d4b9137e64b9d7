/*
 * Jackson-mapped single measured item of an inspection, delivered in lists to
 * CheckResultDetailCallback. Properties follow the getter names, so getReference_value binds the
 * JSON key "reference_value".
 */
package com.belvimex.xy.patient.engine.illcheckresult.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unrecognised keys are skipped during reading; null strings are omitted when writing, though
 * irit_id, a primitive int, is always written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IllCheckResultDetail extends JacksonBeanBase {
    /**
     * Every field but irit_id is a String, so result and reference_value are kept exactly as sent,
     * with no numeric parsing here.
     */
    private String contrast;
    private int irit_id;
    private String item_name;
    private String reference_value;
    private String result;

    public String getContrast() {
        return contrast;
    }

    public int getIrit_id() {
        return irit_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getReference_value() {
        return reference_value;
    }

    public String getResult() {
        return result;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public void setIrit_id(int irit_id) {
        this.irit_id = irit_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setReference_value(String reference_value) {
        this.reference_value = reference_value;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Holds a JSON reply for an added dialog entry: an int id, a creation time String, a double
 * timestamp and a result String, each set and read through plain accessors.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown JSON properties are skipped on read, and null Strings are left out on write; id and
 * timestamp are primitives, so they are always written, as 0 when unset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddDialogResult extends JacksonBeanBase {

    private int id;

    private String created_time;
    private double timestamp;
    private String result;


    public String getCreated_time() {
        return created_time;
    }

    public int getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }
}

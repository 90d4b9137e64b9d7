/*
 * Request body for saving a rehabilitation path. DrugRequest.saveRehabilitationPath sets the date
 * and the DrugInfo list and serializes this object, giving a body with the keys date and infoarr;
 * a null field is left out.
 */
package com.belvimex.xy.common.engine.patient.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DrugSave extends JacksonBeanBase implements Serializable {
    private String date;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up in the
     * serialized body.
     */
    private List<DrugInfo> infoarr;

    public String getDate() {
        return this.date;
    }

    public List<DrugInfo> getInfoarr() {
        return this.infoarr;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInfoarr(List<DrugInfo> infoarr) {
        this.infoarr = infoarr;
    }
}

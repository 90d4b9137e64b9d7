/*
 * Jackson-mapped patient record delivered to PatientCallback. It carries only the ID bound to the
 * JSON key "pat_id".
 */
package com.belvimex.xy.patient.engine.illcheckresult.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Any other keys in the response are dropped silently, and a null pat_id is left out on output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Patient extends JacksonBeanBase {

    private String pat_id;

    public String getPat_id() {
        return pat_id;
    }

    public void setPat_id(String pat_id) {
        this.pat_id = pat_id;
    }
}

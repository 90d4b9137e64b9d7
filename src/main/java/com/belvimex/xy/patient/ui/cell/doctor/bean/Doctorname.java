/*
 * Wraps a single doctor_name string for JSON mapping; unknown incoming keys are ignored, and when
 * the name is unset the doctor_name key is left out of the output.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

// 医生名字
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Doctorname extends JacksonBeanBase implements Serializable {

    private String doctor_name;

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(final String doctor_name) {
        this.doctor_name = doctor_name;
    }
}

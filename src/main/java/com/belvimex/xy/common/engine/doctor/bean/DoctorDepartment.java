/*
 * Carries one department's code, id and name as plain strings for JSON mapping, with a getter and
 * setter for each and no logic of its own.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Unknown JSON properties are skipped when reading, and fields left null are omitted when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorDepartment extends JacksonBeanBase implements Serializable, Cloneable {

    private String dep_code;
    private String dep_id;
    private String dep_name;

    public String getDep_code() {
        return dep_code;
    }

    public String getDep_id() {
        return dep_id;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_code(final String dep_code) {
        this.dep_code = dep_code;
    }

    public void setDep_id(final String dep_id) {
        this.dep_id = dep_id;
    }

    public void setDep_name(final String dep_name) {
        this.dep_name = dep_name;
    }

}

/*
 * Groups one batch of check results: department code, hospital, record id, an inspection time
 * string, a type flag and a list of report items. The items are typed as CheckBaseInfo, so the
 * list can hold electronic or paper report beans; nothing in this class ties the list contents to
 * the type value.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckInfo extends JacksonBeanBase implements Serializable {

    /**
     * Type values are 0 for electronic and 1 for paper; because type is a primitive defaulting to
     * 0, an unset type or one missing from the JSON reads as the electronic kind.
     */
    public static final int CHECK_ELECTIONS_TYPE = 0;

    public static final int CHECK_PAPER_TYPE = 1;

    private List<CheckBaseInfo> data;
    private String dep_code;
    private String hospital;
    private int id;
    private String inspection_time;
    private int type;

    public List<CheckBaseInfo> getData() {
        return data;
    }

    public String getDep_code() {
        return dep_code;
    }

    public String getHospital() {
        return hospital;
    }

    public int getId() {
        return id;
    }

    public String getInspection_time() {
        return inspection_time;
    }

    public int getType() {
        return type;
    }

    public void setData(final List<CheckBaseInfo> data) {
        this.data = data;
    }

    public void setDep_code(final String dep_code) {
        this.dep_code = dep_code;
    }

    public void setHospital(final String hospital) {
        this.hospital = hospital;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setInspection_time(final String inspection_time) {
        this.inspection_time = inspection_time;
    }

    public void setType(final int type) {
        this.type = type;
    }
}

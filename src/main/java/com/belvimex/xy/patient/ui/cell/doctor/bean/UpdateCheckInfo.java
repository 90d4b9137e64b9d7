/*
 * Jackson bean for one check record: a list of check entries in data, a hospital, an id, an
 * inspection time string and an int type. Type ids for data's entries are read by name from a
 * "type" key written beside data rather than inside each entry, and an id with no matching subtype
 * falls back to defaultImpl. Unknown keys are ignored, and null strings and a null list are
 * omitted on writing.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.patient.engine.life.bean.TimelinesItemDefault;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateCheckInfo extends JacksonBeanBase implements Serializable {

    /**
     * Values 0 and 1 for type, matching the subtype names "0" and "1" declared in
     * UpdateCheckBaseInfo.
     */
    public static final int CHECK_ELECTIONS_TYPE = 0;
    public static final int CHECK_PAPER_TYPE = 1;

    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
            property = "type",
            defaultImpl = TimelinesItemDefault.class
    )
    private List<CheckBaseInfo> data;
    private String hospital;
    private int id;
    private String inspection_time;
    private int type;

    public List<CheckBaseInfo> getData() {
        return data;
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

    public void setData(List<CheckBaseInfo> data) {
        this.data = data;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInspection_time(String inspection_time) {
        this.inspection_time = inspection_time;
    }

    public void setType(int type) {
        this.type = type;
    }

}

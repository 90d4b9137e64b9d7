/*
 * Jackson-mapped bean holding a date string, a pi_id string and an int type; unknown JSON
 * properties are ignored and null fields omitted on write.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UseDrugWarningBean extends JacksonBeanBase {

    private String date;
    private String pi_id;
    /**
     * Stays 0 when the JSON has no type, since the setter is then never called.
     */
    private int type;

    public String getDate() {
        return date;
    }

    public String getPi_id() {
        return pi_id;
    }

    public int getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPi_id(String pi_id) {
        this.pi_id = pi_id;
    }

    public void setType(int type) {
        this.type = type;
    }

}

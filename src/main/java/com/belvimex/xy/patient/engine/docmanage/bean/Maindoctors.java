/*
 * Wraps one int, is_hav, read from the JSON key of that name; a missing key leaves 0 and the value
 * is always serialized.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Maindoctors extends JacksonBeanBase {

    private int is_hav;

    public int getIs_hav() {
        return is_hav;
    }

    public void setIs_hav(int is_hav) {
        this.is_hav = is_hav;
    }

}

/*
 * Holds the reply to a medicine click: a numeric id and a creation time String. Unknown JSON
 * properties are ignored, and created_time is left out when null, while id is written even as 0.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClickMedicineResult extends JacksonBeanBase {

    private int id;

    private String created_time;


    public String getCreated_time() {
        return created_time;
    }

    public int getId() {
        return id;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Holds the reply to a medicine click together with a timeout flag, plus an id and creation time,
 * in a Jackson bean that skips unknown properties and null values.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClickMedicineTimeoutResult extends JacksonBeanBase {

    private int id;

    /**
     * A primitive boolean, so it defaults to false when never set.
     */
    private boolean istimeout;
    
    private String created_time;


    public String getCreated_time() {
        return created_time;
    }

    public int getId() {
        return id;
    }

    public boolean istimeout() {
        return istimeout;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIstimeout(boolean istimeout) {
        this.istimeout = istimeout;
    }
}

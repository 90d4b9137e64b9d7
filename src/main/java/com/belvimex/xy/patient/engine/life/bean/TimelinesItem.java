/*
 * Wrapper for one timeline entry whose data subtype is picked from a type property.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelinesItem extends JacksonBeanBase {

    /**
     * The type id sits beside data in the enclosing object. For example,
     * {"type":"sports","data":{...}} yields PwEyUserSports through the names listed on
     * TimesLinesBase. With no type, TimelinesItemDefault is used.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
            include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
            property = "type",
            defaultImpl = TimelinesItemDefault.class)
    TimesLinesBase data;

    public TimesLinesBase getData() {
        return data;
    }

    public void setData(TimesLinesBase data) {
        this.data = data;
    }
}

/*
 * Wraps one timeline entry whose class is picked by a "type" key that sits next to "data" rather
 * than inside it. For example {"type":"link","data":{}} builds a linkItem, while a missing or
 * unregistered type falls back to TimelinesItemDefault.
 */
package com.belvimex.xy.patient.engine.concern.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelinesItem extends JacksonBeanBase {
    /**
     * The names allowed for type are the ones registered on TimesLinesBase.
     */
    @JsonTypeInfo(defaultImpl = TimelinesItemDefault.class, include = JsonTypeInfo.As.EXTERNAL_PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
    TimesLinesBase data;

    /**
     * @return the data
     */
    public TimesLinesBase getData() {
        return this.data;
    }

    /**
     * @param o the data to set
     */
    public void setData(TimesLinesBase o) {
        this.data = o;
    }
}

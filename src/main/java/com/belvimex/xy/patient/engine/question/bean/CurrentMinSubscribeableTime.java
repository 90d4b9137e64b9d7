/*
 * Holds a time window as three Strings, start_time, end_time and zvous_time, in a Jackson bean
 * that ignores unknown properties.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CurrentMinSubscribeableTime extends JacksonBeanBase {

    /**
     * The times stay as raw Strings with no parsing or ordering check, so a start_time later than
     * end_time is kept as given; any null one is omitted on write.
     */
    private String start_time;
    private String end_time;
    private String zvous_time;

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getZvous_time() {
        return zvous_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setZvous_time(String zvous_time) {
        this.zvous_time = zvous_time;
    }
}

/*
 * Jackson-mapped response holding two lists of event entries, one under events_img and one under
 * events_txt, each with a long times_img or times_txt value beside it. The setters store the given
 * list references and the getters return them as they are.
 */
package com.belvimex.xy.patient.engine.events.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.events.bean.MainEventBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class MainEvents extends JacksonBeanBase {
    /**
     * A list is null, not empty, when its key is absent, so readers must check for null before
     * iterating. The matching long stays at 0.
     */
    private List<MainEventBase> events_img;
    private List<MainEventBase> events_txt;
    private long times_img;
    private long times_txt;

    public List<MainEventBase> getEvents_img() {
        return events_img;
    }

    public List<MainEventBase> getEvents_txt() {
        return events_txt;
    }

    public long getTimes_img() {
        return times_img;
    }

    public long getTimes_txt() {
        return times_txt;
    }

    public void setEvents_img(List<MainEventBase> eventsImg) {
        events_img = eventsImg;
    }

    public void setEvents_txt(List<MainEventBase> eventsTxt) {
        events_txt = eventsTxt;
    }

    public void setTimes_img(long timesImg) {
        times_img = timesImg;
    }

    public void setTimes_txt(long timesTxt) {
        times_txt = timesTxt;
    }

}

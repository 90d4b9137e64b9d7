/*
 * One timeline day: its creation date, a display form of that date, and the TimelinesItem entries
 * whose data subtype is chosen by type.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelineInfo  extends JacksonBeanBase {
    private String created_time;
    private List<TimelinesItem> datas;
    private String show_time;
    public String getCreated_time() {
        return created_time;
    }

    public List<TimelinesItem> getDatas() {
        return datas;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
        // Setting created_time also rebuilds show_time by converting the date from yyyy-MM-dd into
        // the second pattern. A later setShow_time call therefore overrides it, and an earlier
        // call is lost. What convertFormat returns for null or mismatched input is decided by
        // DateFormatHelper.
        this.show_time = DateFormatHelper.convertFormat(getCreated_time(),"yyyy-MM-dd","yyyy\u5e74MM\u6708dd\u65e5");
    }

    public void setDatas(List<TimelinesItem> datas) {
        this.datas = datas;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }
}

/*
 * Groups PwEyUserSports records under one date_time string, which is kept as received and not
 * checked against each record's created_time.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserSportsGroup extends JacksonBeanBase {

    /**
     * Null when the JSON has no datas, and then left out of output; callers need to check for null
     * before iterating.
     */
    private List<PwEyUserSports> datas;
    private String date_time;

    public List<PwEyUserSports> getDatas() {
        return datas;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDatas(List<PwEyUserSports> datas) {
        this.datas = datas;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}

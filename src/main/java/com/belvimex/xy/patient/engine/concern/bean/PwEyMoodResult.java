package com.belvimex.xy.patient.engine.concern.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodResult extends TimesLinesBase {
    /**
     * Extends TimesLinesBase, so an instance can stand as TimelinesItem data.
     */
    private String created_time;
    private String mood_info;
    private String record_time;
    /**
     * total arrives as a string and must be parsed before numeric use.
     */
    private String total;
    /**
     * uid is an int here, unlike Replay, which keeps uid as a string.
     */
    private int uid;
    /**
     * um_id stays a string even though uid is numeric.
     */
    private String um_id;

    /**
     * @return the created_time
     */
    public String getCreated_time() {
        return this.created_time;
    }

    /**
     * @return the mood_info
     */
    public String getMood_info() {
        return this.mood_info;
    }

    /**
     * @return the record_time
     */
    public String getRecord_time() {
        return this.record_time;
    }

    /**
     * @return the total
     */
    public String getTotal() {
        return this.total;
    }

    /**
     * @return the uid
     */
    public int getUid() {
        return this.uid;
    }

    /**
     * @return the um_id
     */
    public String getUm_id() {
        return this.um_id;
    }

    /**
     * @param created_time the created_time to set
     */
    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    /**
     * @param mood_info the mood_info to set
     */
    public void setMood_info(String mood_info) {
        this.mood_info = mood_info;
    }

    /**
     * @param record_time the record_time to set
     */
    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * @param um_id the um_id to set
     */
    public void setUm_id(String um_id) {
        this.um_id = um_id;
    }
}

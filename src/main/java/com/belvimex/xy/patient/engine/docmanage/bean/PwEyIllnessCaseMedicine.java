/*
 * Holds one medicine line of a doctor's case record as a Jackson bean whose snake_case field names
 * are the JSON keys, read and written through plain getters and setters. Unknown keys in incoming
 * JSON are skipped and null String fields are left out on output, but every int field is always
 * written, since a primitive can never be null. The cycle constants 1 to 4 are the values
 * use_cycle is meant to hold, and -1 marks a missing daily count.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 描述：医生记录表药物详情实体类。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyIllnessCaseMedicine extends JacksonBeanBase {

    // 每天用药
    public static final int CYCLE_EVERY_DAY = 1;

    // 隔天用药
    public static final int CYCLE_DIEB_DAY = 2;

    // 每周用药
    public static final int CYCLE_WEEK = 3;

    // 每月用药
    public static final int CYCLE_MONTH = 4;

    /**
     * 无用药次数
     */
    public static final int TIMES_DAY_INVALID = -1;

    // 厂商名称
    private String factory_name;

    // 病例ID
    private int ic_id;

    // 主键ID
    private int id;

    // 删除标识
    private int is_delete;

    // 药物ID
    private String medicine_id;

    // 药物名称
    private String medicine_name;

    // 药物图片
    private String pic_url;

    // 用药次数
    private int times_day;

    // 用药量（单位）
    private String usage_dosage;

    // 用药周期
    private int use_cycle = CYCLE_EVERY_DAY;

    // 用药周期值
    private String use_cycle_value;

    public String getFactory_name() {
        return factory_name;
    }

    public int getIc_id() {
        return ic_id;
    }

    public int getId() {
        return id;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    /**
     * Returns 0, not TIMES_DAY_INVALID, when the field was never set, so the -1 marker only
     * appears if a caller or the incoming JSON supplies it.
     */
    public int getTimes_day() {
        return times_day;
    }

    public String getUsage_dosage() {
        return usage_dosage;
    }

    /**
     * Returns 1 (CYCLE_EVERY_DAY) when never set, because of the field initializer, rather than
     * the int default 0.
     */
    public int getUse_cycle() {
        return use_cycle;
    }

    public String getUse_cycle_value() {
        return use_cycle_value;
    }

    public void setFactory_name(String factory_name) {
        this.factory_name = factory_name;
    }

    public void setIc_id(int ic_id) {
        this.ic_id = ic_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public void setMedicine_name(String medicine_name) {
        this.medicine_name = medicine_name;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setTimes_day(int times_day) {
        this.times_day = times_day;
    }

    public void setUsage_dosage(String usage_dosage) {
        this.usage_dosage = usage_dosage;
    }

    /**
     * Stores any int as given; nothing here checks it against the four cycle constants.
     */
    public void setUse_cycle(int use_cycle) {
        this.use_cycle = use_cycle;
    }

    public void setUse_cycle_value(String use_cycle_value) {
        this.use_cycle_value = use_cycle_value;
    }

}

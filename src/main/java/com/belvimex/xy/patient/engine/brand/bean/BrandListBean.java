/*
 * Holds one entry of the activity list returned by BrandApi.fetchBrandList. Jackson fills it
 * through setters whose names match the snake_case JSON keys, so renaming a field or accessor
 * changes which key it binds to. Keys the class does not know are skipped on read because of
 * ignoreUnknown, and null fields are left out on write.
 */
package com.belvimex.xy.patient.engine.brand.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 品牌动态列表信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BrandListBean extends JacksonBeanBase implements Cloneable {
    private String activity_address;
    /**
     * activity_id and activity_statetime are primitives, so a response without these keys leaves
     * them at 0, which cannot be told apart from a real zero.
     */
    private int activity_id;
    private String activity_name;
    /**
     * activity_num and activity_pnum are kept as strings, so any counting or arithmetic needs the
     * caller to parse them first; when their keys are absent they stay null rather than 0.
     */
    private String activity_num;
    private String activity_pnum;
    private String activity_statepeople;
    private int activity_statetime;
    /**
     * activity_time and activity_address are stored exactly as the server sends them, with no
     * parsing or formatting.
     */
    private String activity_time;

    public String getActivity_address() {
        return this.activity_address;
    }

    public int getActivity_id() {
        return this.activity_id;
    }

    public String getActivity_name() {
        return this.activity_name;
    }

    public String getActivity_num() {
        return this.activity_num;
    }

    public String getActivity_pnum() {
        return this.activity_pnum;
    }

    public String getActivity_statepeople() {
        return this.activity_statepeople;
    }

    public int getActivity_statetime() {
        return this.activity_statetime;
    }

    public String getActivity_time() {
        return this.activity_time;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setActivity_num(String activity_num) {
        this.activity_num = activity_num;
    }

    public void setActivity_pnum(String activity_pnum) {
        this.activity_pnum = activity_pnum;
    }

    public void setActivity_statepeople(String activity_statepeople) {
        this.activity_statepeople = activity_statepeople;
    }

    public void setActivity_statetime(int activity_statetime) {
        this.activity_statetime = activity_statetime;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }
}

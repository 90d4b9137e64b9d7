/*
 * Timeline entry for one food record. TimesLinesBase registers it under the type name "foods", so
 * a TimelinesItem whose type is "foods" carries one of these as its data. Its foods list holds
 * PwEyUserFoodsRelation items.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserFoods extends TimesLinesBase{
    private String created_time;
    private List<PwEyUserFoodsRelation> foods;
    private String real_time;
    private String uf_id;
    /**
     * A primitive int, so it reads as 0 when the JSON omits it, and NON_NULL inclusion never drops
     * it from output.
     */
    private int uid;

    public String getCreated_time() {
        return created_time;
    }

    public List<PwEyUserFoodsRelation> getFoods() {
        return foods;
    }

    public String getReal_time() {
        return real_time;
    }

    public String getUf_id() {
        return uf_id;
    }

    public int getUid() {
        return uid;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setFoods(List<PwEyUserFoodsRelation> foods) {
        this.foods = foods;
    }

    public void setReal_time(String real_time) {
        this.real_time = real_time;
    }

    public void setUf_id(String uf_id) {
        this.uf_id = uf_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

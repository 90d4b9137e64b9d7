/*
 * Jackson-mapped record of one goods item, with snake_case JSON keys matched by its getter and
 * setter names. Keys the class does not know are ignored on read, and null fields are left out on
 * write.
 */
package com.belvimex.xy.patient.engine.commodity.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CommodityBean extends JacksonBeanBase {
    /**
     * goods_code, goods_id and goods_levels are primitives, so a missing key reads as 0, which
     * looks the same as a real zero.
     */
    private int goods_code;
    private int goods_id;
    private int goods_levels;
    /**
     * goods_minimg and goods_name are null when their keys are absent.
     */
    private String goods_minimg;
    private String goods_name;

    public int getGoods_code() {
        return this.goods_code;
    }

    public int getGoods_id() {
        return this.goods_id;
    }

    public int getGoods_levels() {
        return this.goods_levels;
    }

    public String getGoods_minimg() {
        return this.goods_minimg;
    }

    public String getGoods_name() {
        return this.goods_name;
    }

    public void setGoods_code(int goods_code) {
        this.goods_code = goods_code;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_levels(int goods_levels) {
        this.goods_levels = goods_levels;
    }

    public void setGoods_minimg(String goods_minimg) {
        this.goods_minimg = goods_minimg;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}

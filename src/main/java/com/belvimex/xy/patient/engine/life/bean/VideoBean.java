/*
 * Holds the fields of one goods entry: id, name, three prices, a link, a small image, several
 * codes, and type and level numbers. Jackson binds all of them from JSON, and there is no logic
 * beyond the getters and setters.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VideoBean extends JacksonBeanBase {

    private String goods_id;
    private String goods_name;
    /**
     * The three prices are doubles, so decimal amounts such as 0.1 are stored as binary
     * approximations; round them when displaying or comparing. Each reads as 0.0 when absent,
     * which cannot be told apart from a real zero.
     */
    private double goods_price;
    private double ggift_price;
    private double price;
    /**
     * The link and image fields are plain strings with no format check.
     */
    private String goods_url;
    private String goods_minimg;
    /**
     * The four codes are Strings kept as received; nothing here checks them or relates them to
     * goods_id.
     */
    private String gcate_code;
    private String pro_code;
    private String goods_code;
    private String item_code;
    /**
     * Ints that read as 0 when absent; no constants here define their allowed values.
     */
    private int goods_type;
    private int goods_levels;

    /**
     * Getters and setters are listed alphabetically, not in field order.
     */
    public String getGcate_code() {
        return gcate_code;
    }

    public double getGgift_price() {
        return ggift_price;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getGoods_levels() {
        return goods_levels;
    }

    public String getGoods_minimg() {
        return goods_minimg;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public String getItem_code() {
        return item_code;
    }

    public double getPrice() {
        return price;
    }

    public String getPro_code() {
        return pro_code;
    }

    public void setGcate_code(String gcate_code) {
        this.gcate_code = gcate_code;
    }

    public void setGgift_price(double ggift_price) {
        this.ggift_price = ggift_price;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public void setGoods_id(String goods_id) {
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

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPro_code(String pro_code) {
        this.pro_code = pro_code;
    }
}

/*
 * One pay option as the server describes it, bound by Jackson to JSON keys that match the field
 * names (id, created_time, price, uu_code and so on). Unknown keys are skipped. Every numeric
 * field is primitive, so a missing key leaves 0 and the field is still written on output; only the
 * three string fields can be null, and they are then left out.
 */
package com.belvimex.xy.patient.engine.patientpay.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PayType extends JacksonBeanBase {
    private int id;
    /**
     * Kept as the raw string from the server; nothing here parses it into a date.
     */
    private String created_time;
    /**
     * A double, so amounts are binary floating point rather than exact decimals.
     */
    private double price;
    private int uu_code;
    private int uu_loseday;
    private String uu_name;
    private int uu_num;
    private String uu_type;
    private int uu_unit;

    public String getCreated_time() {
        return created_time;
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public int getUu_code() {
        return uu_code;
    }

    public int getUu_loseday() {
        return uu_loseday;
    }

    public String getUu_name() {
        return uu_name;
    }

    public int getUu_num() {
        return uu_num;
    }

    public String getUu_type() {
        return uu_type;
    }

    public int getUu_unit() {
        return uu_unit;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setUu_code(int uu_code) {
        this.uu_code = uu_code;
    }

    public void setUu_loseday(int uu_loseday) {
        this.uu_loseday = uu_loseday;
    }

    public void setUu_name(String uu_name) {
        this.uu_name = uu_name;
    }

    public void setUu_num(int uu_num) {
        this.uu_num = uu_num;
    }

    public void setUu_type(String uu_type) {
        this.uu_type = uu_type;
    }

    public void setUu_unit(int uu_unit) {
        this.uu_unit = uu_unit;
    }
}

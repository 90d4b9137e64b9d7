/*
 * Jackson bean with two code strings and two ints, remaining_number and surplus_id, filled from
 * JSON keys matching the field names. Keys not declared here are ignored on reading, and the two
 * strings are dropped from output when null.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProblemResult extends JacksonBeanBase implements Serializable {

    private String goods_code;
    private String gorder_code;
    /**
     * Primitive int: when absent from the JSON it stays 0, and it is written out even when 0
     * because NON_NULL filters only nulls.
     */
    private int remaining_number;
    private int surplus_id;

    public String getGoods_code() {
        return goods_code;
    }

    public String getGorder_code() {
        return gorder_code;
    }

    public int getRemaining_number() {
        return remaining_number;
    }

    public int getSurplus_id() {
        return surplus_id;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public void setGorder_code(String gorder_code) {
        this.gorder_code = gorder_code;
    }

    public void setRemaining_number(int remaining_number) {
        this.remaining_number = remaining_number;
    }

    public void setSurplus_id(int surplus_id) {
        this.surplus_id = surplus_id;
    }

}

/*
 * Jackson-mapped line item of a fee bill, delivered in lists to ChargeDetailCallback. Jackson
 * derives each property name from the getter, so getItem_name binds the JSON key "item_name".
 */
package com.belvimex.xy.patient.engine.illcheckresult.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Extra keys in the response are ignored, and null strings are left out when the bean is written
 * back to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IllChargeDetail extends JacksonBeanBase {

    private int amount;
    /**
     * A double, so fractional costs such as 12.5 survive the mapping, while amount and ebit_id are
     * ints and read as 0 when their keys are missing.
     */
    private double cost;
    private int ebit_id;
    private String item_name;
    private String rank;
    private String unit;

    public int getAmount() {
        return amount;
    }

    public double getCost() {
        return cost;
    }

    public int getEbit_id() {
        return ebit_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getRank() {
        return rank;
    }

    public String getUnit() {
        return unit;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setEbit_id(int ebit_id) {
        this.ebit_id = ebit_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

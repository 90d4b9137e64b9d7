/*
 * Adds an int increase and a unit_name string to the fields inherited from PwEyFoodsBase; FoodType
 * holds a list of these as its foods.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.xy.common.engine.life.bean.PwEyFoodsBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyFoods extends PwEyFoodsBase {
    /**
     * An int, so a missing increase reads as 0 and is still written on output.
     */
    private int increase;
    private String unit_name;

    public int getIncrease() {
        return increase;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setIncrease(int increase) {
        this.increase = increase;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}

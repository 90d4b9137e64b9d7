/*
 * Adds an int banner_amount to the same-package PwEyAsk; it is not range-checked and defaults to
 * 0, which is still written out.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskFlag extends PwEyAsk {
    private int banner_amount;

    public int getBanner_amount() {
        return banner_amount;
    }

    public void setBanner_amount(int banner_amount) {
        this.banner_amount = banner_amount;
    }
}

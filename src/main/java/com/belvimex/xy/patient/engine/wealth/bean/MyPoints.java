/*
 * Jackson bean holding the user's point figures as four ints. Unknown JSON properties are ignored.
 * Because the fields are primitives, NON_NULL never drops them on write, and a key missing from
 * the input leaves the field at 0.
 */
package com.belvimex.xy.patient.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 功能说明：我的积分
 * <p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyPoints extends JacksonBeanBase {

    /**
     * 我的积分
     */
    private int mypoint;
    /**
     * 消费积分
     */
    private int spend_point;
    /**
     * 兑换积分
     */
    private int exchange_point;
    /**
     * 医友积分
     */
    private int olpay_point;

    public int getMypoint() {
        return mypoint;
    }

    public void setMypoint(int mypoint) {
        this.mypoint = mypoint;
    }

    /**
     * Jackson names the property from the getter by lowering its first letter, so getSpend_point
     * maps to the snake_case key spend_point, matching the field.
     */
    public int getSpend_point() {
        return spend_point;
    }

    public void setSpend_point(int spend_point) {
        this.spend_point = spend_point;
    }

    public int getExchange_point() {
        return exchange_point;
    }

    public void setExchange_point(int exchange_point) {
        this.exchange_point = exchange_point;
    }

    public int getOlpay_point() {
        return olpay_point;
    }

    public void setOlpay_point(int olpay_point) {
        this.olpay_point = olpay_point;
    }
}

/*
 * Reply of the recharge and real-pay order actions; its out_trade_no is the value that PayApi's
 * status and detail lookups take.
 */
package com.belvimex.xy.common.engine.pay.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayRechargeResult extends JacksonBeanBase {
    /**
     * Typed as Object, so Jackson fills it with whatever JSON shape arrives, for example a Map
     * when the server sends an object.
     */
    private Object config;
    private String out_trade_no;

    public Object getConfig() {
        return config;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setConfig(Object config) {
        this.config = config;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}

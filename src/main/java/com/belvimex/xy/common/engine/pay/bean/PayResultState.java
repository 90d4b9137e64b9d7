/*
 * Holds a payment outcome: error message, pay type, numeric status and trade number.
 * PayResultStateCallback receives it whole.
 */
package com.belvimex.xy.common.engine.pay.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayResultState extends JacksonBeanBase {
    private String errMsg;
    /**
     * payType, status and trade_no are public as well as having accessors, so callers can set them
     * directly; errMsg is reachable only through its getter and setter.
     */
    public String payType;
    public int status;
    public String trade_no;

    public String getErrMsg() {
        return errMsg;
    }

    public String getPayType() {
        return payType;
    }

    public int getStatus() {
        return status;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}

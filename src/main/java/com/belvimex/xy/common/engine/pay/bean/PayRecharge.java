/*
 * Carries a recharge's amount, pay source and goods code. PayApi.requestRecharge reads only cost
 * and pay_from from it into request params; good_code is not sent there.
 */
package com.belvimex.xy.common.engine.pay.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayRecharge extends JacksonBeanBase {

    private String good_code;
    private String pay_from;
    private double cost;

    /**
     * Expected pay_from values; PayRechargeResultWithInfo.getPlatName compares pay_from against
     * the same two strings to pick its label.
     */
    public static final String PAY_FROM_WX = "wxp";//微信支付
    public static final String PAY_FROM_ALI = "alp";//支付宝

    public double getCost() {
        return cost;
    }

    public String getGood_code() {
        return good_code;
    }

    public String getPay_from() {
        return pay_from;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setGood_code(String good_code) {
        this.good_code = good_code;
    }

    public void setPay_from(String pay_from) {
        this.pay_from = pay_from;
    }
}

/*
 * Adds goods name, pay source, balance and cost to the recharge reply, and turns pay_from into a
 * display label. It is the payload type of both order-detail lookups in PayApi.
 */
package com.belvimex.xy.common.engine.pay.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayRechargeResultWithInfo extends PayRechargeResult {
    private String goods_name;
    private String pay_from;
    private double balance;
    /**
     * cost is a String here, while PayRecharge holds it as a double.
     */
    private String cost;

    public final String PAY_FROM_WX = "wxp";//微信支付
    public final String PAY_FROM_ALI = "alp";//支付宝

    public double getBalance() {
        return balance;
    }

    public String getCost() {
        return cost;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPay_from() {
        return pay_from;
    }

    /**
     * Null, and any value other than the two constants, give the same unknown-type label; the
     * match uses equals, so case must agree and "WXP" would be unknown.
     */
    public String getPlatName() {
        if (pay_from == null) {
            return "未知类型";
        } else {
            if (pay_from.equals(PAY_FROM_WX)) {
                return "微信支付";
            } else if (pay_from.equals(PAY_FROM_ALI)) {
                return "支付宝支付";
            } else {
                return "未知类型";
            }
        }
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setPay_from(String pay_from) {
        this.pay_from = pay_from;
    }
}

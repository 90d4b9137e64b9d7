/*
 * Single entry of the love-value log, extending PwCreditLogBase with an int ctype. The TYPE and
 * LOGTYPE constants are public final instance fields, not static, so reading them needs a Wealth
 * object. The LOGTYPE strings match the logType values that WealthTasks documents.
 */
package com.belvimex.xy.patient.engine.wealth.bean;

import com.belvimex.xy.common.engine.wealth.bean.PwCreditLogBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 功能说明：有爱值列表
 * <p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Wealth extends PwCreditLogBase {

    /**
     * 全部
     */
    public final int TYPE_ALL = 1;
    /**
     * 收入
     */
    public final int TYPE_IN = 2;
    /**
     * 支出
     */
    public final int TYPE_OUT = 3;
    /**
     * 全部
     */
    public final String LOGTYPE_ALL = "all";
    /**
     * 积分兑换
     */
    public final String LOGTYPE_EXCHANGE_IN = "exchange_in";
    /**
     * 充值
     */
    public final String LOGTYPE_RECHARGE = "recharge";

    /**
     * Defaults to 0 when absent from the JSON.
     */
    private int ctype;

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }
}

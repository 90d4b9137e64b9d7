/*
 * Holds an order's numeric status as read from the server and says whether that status counts as
 * paid or finished. Unknown JSON fields are ignored.
 */
package com.belvimex.xy.common.engine.pay.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayOrderState extends JacksonBeanBase {
    private int status;
    public static final int ORDER_STATUS_PAYED = 1;
    public static final int ORDER_STATUS_FINISHED = 8;

    public int getStatus() {
        return status;
    }

    /**
     * True only for status 1 or 8; a missing status field leaves the int at 0, which gives false.
     */
    public boolean isPayedOrFinished() {
        if (status == ORDER_STATUS_PAYED || status == ORDER_STATUS_FINISHED)
            return true;
        return false;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Adds the sender and receiver user ids to the PushParamBase fields for a report-read push; both
 * are ints, so each is written to JSON even when unset, as 0.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 描述：报告已读推送所需参数实体类。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportReadPushParam extends PushParamBase {

    // 发送用户ID
    private int from_uid;

    // 接收用户ID
    private int to_uid;

    public int getFrom_uid() {
        return from_uid;
    }

    public int getTo_uid() {
        return to_uid;
    }

    /**
     * Sender id; a value of 0 means it was never set.
     */
    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

}

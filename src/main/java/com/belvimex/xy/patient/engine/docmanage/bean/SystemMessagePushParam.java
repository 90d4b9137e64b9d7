/*
 * Extends the doctor push parameters with the fields a system-message push needs: category code,
 * message type, notice id and trade number. Unset String fields are dropped from JSON output and
 * unknown incoming keys are ignored, while notice_id, being an int, is always written.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 描述：医生推送系统消息所需参数实体类。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SystemMessagePushParam extends DoctorPushParam {

    // 分类code
    private String gcate_code;

    // 消息类型
    private String msg_type;

    // 通知ID
    private int notice_id;

    // 订单号
    private String out_trade_no;

    public String getGcate_code() {
        return gcate_code;
    }

    public String getMsg_type() {
        return msg_type;
    }

    /**
     * Returns 0 when no notice id was set, and that 0 still appears in the serialized JSON.
     */
    public int getNotice_id() {
        return notice_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setGcate_code(String gcate_code) {
        this.gcate_code = gcate_code;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setNotice_id(int notice_id) {
        this.notice_id = notice_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

}

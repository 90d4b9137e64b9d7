/*
 * Extends SystemMessagePushParam with Jackson settings that skip unknown input properties and omit
 * null values on write.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.patient.engine.docmanage.bean.SystemMessagePushParam;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CallMobileFailedPushParam extends SystemMessagePushParam {
    private String gcate_code;

    private String out_trade_no;

    /**
     * The overriding accessors keep gcate_code and out_trade_no in this class's own fields, so
     * calls made through a SystemMessagePushParam reference also read and write these fields.
     */
    @Override
	public String getGcate_code() {
        return gcate_code;
    }

    @Override
	public String getOut_trade_no() {
        return out_trade_no;
    }

    @Override
	public void setGcate_code(String gcate_code) {
        this.gcate_code = gcate_code;
    }

    @Override
	public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

}

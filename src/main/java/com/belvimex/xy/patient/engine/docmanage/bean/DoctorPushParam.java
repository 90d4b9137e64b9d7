/*
 * Adds a sender and recipient user id, from_uid and to_uid, to the push parameters inherited from
 * PushParamBase.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorPushParam extends PushParamBase {
    
    private int from_uid;
    private int to_uid;
    /**
     * Public no-argument constructor that only runs the base constructor, giving Jackson a way to
     * instantiate the bean.
     */
    public DoctorPushParam() {
        super();
    }
    public int getFrom_uid() {
        return from_uid;
    }
    public int getTo_uid() {
        return to_uid;
    }
    
    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }
    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }
    
}

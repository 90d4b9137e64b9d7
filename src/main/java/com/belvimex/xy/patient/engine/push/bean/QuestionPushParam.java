/*
 * Params for the "docquestion" push, also inherited by AlarmPushParam. It holds two int ids that
 * stay 0 when the JSON omits them; NON_NULL still writes them, since ints are never null.
 */
package com.belvimex.xy.patient.engine.push.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionPushParam extends PushParamBase {

    private int from_uid;
    private int to_uid;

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

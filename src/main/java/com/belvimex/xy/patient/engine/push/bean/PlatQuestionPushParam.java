/*
 * Push payload for a platform question, adding the question id qid to the inherited
 * QuestionPushParam fields; qid is 0 if absent.
 */
package com.belvimex.xy.patient.engine.push.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 平台问题推送 (push_type "platquestion")
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlatQuestionPushParam extends QuestionPushParam {
    private int qid;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }
}

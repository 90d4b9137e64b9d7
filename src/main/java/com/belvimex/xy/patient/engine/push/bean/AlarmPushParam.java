/*
 * Registered under "patientseriouswarning"; it adds no fields, so it carries the same from_uid and
 * to_uid as QuestionPushParam.
 */
package com.belvimex.xy.patient.engine.push.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmPushParam extends QuestionPushParam {

}

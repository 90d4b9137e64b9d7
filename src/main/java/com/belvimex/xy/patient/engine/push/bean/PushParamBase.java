/*
 * Maps each push_type value to the Java class that PushBean.params is read into, and these names
 * take effect only through the @JsonTypeInfo on that field. Matching is exact and case-sensitive,
 * so "callMobile" selects CallMobileFailedPushParam while "callmobile" matches no entry. The eight
 * subtypes come from several packages. A new push kind needs a subclass of this type plus a unique
 * name added here.
 */
package com.belvimex.xy.patient.engine.push.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.patient.engine.docmanage.bean.AddHealthyPathPushParam;
import com.belvimex.xy.patient.engine.docmanage.bean.ReportReadPushParam;
import com.belvimex.xy.patient.engine.docmanage.bean.SystemMessagePushParam;
import com.belvimex.xy.patient.engine.life.bean.PatientCommonPushParam;
import com.belvimex.xy.patient.engine.question.bean.CallMobileFailedPushParam;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes(value = { @JsonSubTypes.Type(name = "docquestion", value = QuestionPushParam.class),
        @JsonSubTypes.Type(name = "platquestion", value = PlatQuestionPushParam.class),
        @JsonSubTypes.Type(name = "patientseriouswarning", value = AlarmPushParam.class),
        @JsonSubTypes.Type(name = "patientwarning", value = PatientCommonPushParam.class),
        @JsonSubTypes.Type(name = "callMobile", value = CallMobileFailedPushParam.class),
        @JsonSubTypes.Type(name = "unscramble", value = ReportReadPushParam.class),
        @JsonSubTypes.Type(name = "rp_allot", value = AddHealthyPathPushParam.class),
        @JsonSubTypes.Type(name = "systemmessage",value = SystemMessagePushParam.class)})
public class PushParamBase extends JacksonBeanBase {

}

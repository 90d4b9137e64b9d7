/*
 * Declares no members of its own. Its annotations make Jackson choose a concrete subclass from the
 * ask_type property when reading, and write the subtype's name back into ask_type when serializing
 * a listed subclass. EyAskDefault is used when the value matches none of the listed names or is
 * missing.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.EyAskOffline;
import com.belvimex.xy.common.engine.question.bean.PwEyAskBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * For example, ask_type "4" yields EyAskEvaluate and "9" yields EyAskDefault. EyAskOffline comes
 * from the common package, while the other subclasses resolve within this one.
 */
@JsonTypeInfo(property = "ask_type", use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl = EyAskDefault.class)
@JsonSubTypes({ @JsonSubTypes.Type(name = "0", value = EyAskChar.class), @JsonSubTypes.Type(name = "2", value = EyAskImage.class), @JsonSubTypes.Type(name = "1", value = EyAskVoice.class), @JsonSubTypes.Type(name = "3", value = EyAskCases.class), @JsonSubTypes.Type(name = "4", value = EyAskEvaluate.class), @JsonSubTypes.Type(name = "5", value = EyAskFlag.class), @JsonSubTypes.Type(name = "6", value = EyAskAlarm.class), @JsonSubTypes.Type(name = "7", value = EyAskAlarmException.class), @JsonSubTypes.Type(name = "8", value = EyAskOffline.class) })
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAsk extends PwEyAskBase {

}

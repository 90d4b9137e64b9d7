package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * 详情 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "ask_type", defaultImpl = EyAskDefault.class)
@JsonSubTypes({@JsonSubTypes.Type(value = EyAskChar.class, name = "0"), @JsonSubTypes.Type(value = EyAskImage.class, name = "2"),
        @JsonSubTypes.Type(value = EyAskVoice.class, name = "1"), @JsonSubTypes.Type(value = EyAskCases.class, name = "3"),
        @JsonSubTypes.Type(value = EyAskEvaluate.class, name = "4"), @JsonSubTypes.Type(value = EyAskFlag.class, name = "5"),
        @JsonSubTypes.Type(value = EyAskAlarm.class, name = "6"), @JsonSubTypes.Type(value = EyAskAlarmException.class, name = "7"),
        @JsonSubTypes.Type(value = EyAskOffline.class, name = "8"), @JsonSubTypes.Type(value = EyAskSystem.class, name = "20"),
        @JsonSubTypes.Type(value = EyAskConsultation.class, name = "22"), @JsonSubTypes.Type(value = EyAskComplete.class, name = "23"),
        @JsonSubTypes.Type(value = EyAskPackageCount.class, name = "24")})
public class PwEyAsk extends PwEyAskBase {
}

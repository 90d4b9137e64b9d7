/*
 * Fallback subtype with no fields of its own, named as PwEyAsk's defaultImpl, so Jackson builds it
 * when a message has no ask_type.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 默认类 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskDefault extends PwEyAsk {
    
    public EyAskDefault() {
    }
}

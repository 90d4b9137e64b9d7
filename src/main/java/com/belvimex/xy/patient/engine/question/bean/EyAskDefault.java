/*
 * Adds no fields to the same-package PwEyAsk, only Jackson settings that skip unknown properties
 * and nulls.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskDefault extends PwEyAsk {

}

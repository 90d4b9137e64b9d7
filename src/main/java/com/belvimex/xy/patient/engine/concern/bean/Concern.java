/*
 * Empty Jackson bean: because of ignoreUnknown it can be read from any JSON object while keeping
 * none of its keys.
 */
package com.belvimex.xy.patient.engine.concern.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Concern extends JacksonBeanBase {

}

/*
 * Field-less bean named as defaultImpl in PushBean's params type mapping; because ignoreUnknown is
 * set, any incoming keys are dropped.
 */
package com.belvimex.xy.patient.engine.push.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultPushParam extends JacksonBeanBase {

}

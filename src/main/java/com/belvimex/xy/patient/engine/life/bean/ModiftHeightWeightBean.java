/*
 * Declares no properties of its own, so JSON read into it keeps only what JacksonBeanBase maps;
 * any other incoming properties are ignored.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModiftHeightWeightBean extends JacksonBeanBase{

}

/*
 * Common base for timeline payloads. Its JsonSubTypes table maps the type names text, textImg and
 * link to their classes, and TimelinesItem uses this table when reading its data field.
 */
package com.belvimex.xy.patient.engine.concern.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({@JsonSubTypes.Type(name = "text", value = textItem.class)
    , @JsonSubTypes.Type(name = "textImg", value = textAndImgItem.class)
    , @JsonSubTypes.Type(name = "link", value = linkItem.class)})
public class TimesLinesBase extends JacksonBeanBase {}

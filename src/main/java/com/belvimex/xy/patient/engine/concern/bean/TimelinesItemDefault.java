/*
 * Fallback subtype of TimesLinesBase, used when the type key matches no registered name; it keeps
 * no fields.
 */
package com.belvimex.xy.patient.engine.concern.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelinesItemDefault extends TimesLinesBase {

}

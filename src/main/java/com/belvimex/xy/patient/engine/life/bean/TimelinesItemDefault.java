/*
 * Empty fallback subtype that TimelinesItem uses for data when no type id is given.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelinesItemDefault extends TimesLinesBase {
}

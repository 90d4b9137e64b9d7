/*
 * Subclass of PwEyEventsAppBase that adds no members, only Jackson's ignore-unknown and
 * non-null-on-write annotations.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.xy.common.engine.events.bean.PwEyEventsAppBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HospitalEvents extends PwEyEventsAppBase {

}

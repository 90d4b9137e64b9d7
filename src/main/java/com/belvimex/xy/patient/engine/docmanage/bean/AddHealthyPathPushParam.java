/*
 * Declares no members of its own, so it serializes exactly like DoctorPushParam but gives callers
 * a separate type.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddHealthyPathPushParam extends DoctorPushParam {

}

/*
 * Re-declares the life package's medicine result bean here, adding lenient reading and
 * null-omitting Jackson output.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PwEyUserMedicineResult extends com.belvimex.xy.patient.engine.life.bean.PwEyUserMedicineResult {

}

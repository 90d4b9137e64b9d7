/*
 * Adds no fields to PwEyMedicineBase and only applies skipping of unknown JSON keys and omission
 * of null fields to this type.
 */
package com.belvimex.xy.patient.engine.events.bean;

import com.belvimex.xy.common.engine.medicine.bean.PwEyMedicineBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class PwEyMedicine extends PwEyMedicineBase {

}

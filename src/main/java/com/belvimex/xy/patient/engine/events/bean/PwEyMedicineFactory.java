/*
 * Medicine factory record that adds no fields to PwEyMedicineFactoryBase, only skipping unknown
 * JSON keys and leaving out null fields when written.
 */
package com.belvimex.xy.patient.engine.events.bean;

import com.belvimex.xy.common.engine.medicine.bean.PwEyMedicineFactoryBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class PwEyMedicineFactory  extends PwEyMedicineFactoryBase{

}

package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 保存用的电子检查单 (type 0)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckElectronicSave extends CheckElectronic {
}

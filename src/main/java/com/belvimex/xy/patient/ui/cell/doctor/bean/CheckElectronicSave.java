package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

// 检查报告（电子）
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckElectronicSave extends CheckElectronic {
}

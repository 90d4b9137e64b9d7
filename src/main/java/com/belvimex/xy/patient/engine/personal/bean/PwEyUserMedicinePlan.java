package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.xy.common.engine.personal.bean.PwEyUserMedicinePlanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @功能:添加的药物清单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PwEyUserMedicinePlan extends PwEyUserMedicinePlanBase {
}

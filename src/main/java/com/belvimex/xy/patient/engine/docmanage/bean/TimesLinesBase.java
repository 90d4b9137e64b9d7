/*
 * Serves as an empty shared base for timeline entries, with no fields of its own beyond those of
 * JacksonBeanBase.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.patient.engine.life.bean.MedicineResultGroup;
import com.belvimex.xy.patient.engine.life.bean.PwEyFoodsInfo;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodInfo;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodResult;
import com.belvimex.xy.patient.engine.life.bean.PwEySportsInfo;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserSports;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes(value = { @JsonSubTypes.Type(name = "foods", value = PwEyUserFoods.class),
		@JsonSubTypes.Type(name = "mood", value = PwEyMoodResult.class),
		@JsonSubTypes.Type(name = "sports", value = PwEyUserSports.class),
		@JsonSubTypes.Type(name = "illnessCase", value = PwEyIllnessCase.class),
		@JsonSubTypes.Type(name = "medicineResult", value = MedicineResultGroup.class),
		@JsonSubTypes.Type(name = "advice_mood", value = PwEyMoodInfo.class),
		@JsonSubTypes.Type(name = "advice_foods", value = PwEyFoodsInfo.class),
		@JsonSubTypes.Type(name = "advice_sports", value = PwEySportsInfo.class) })
public class TimesLinesBase extends JacksonBeanBase {

}

/*
 * Common base for timeline data. The @JsonSubTypes list maps each type name that TimelinesItem
 * reads to its class, so a new kind of entry needs both a subclass and a line in that list.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({
        @JsonSubTypes.Type(value = PwEyUserFoods.class, name = "foods"),
        @JsonSubTypes.Type(value = PwEyMoodResult.class, name = "mood"),
        @JsonSubTypes.Type(value = PwEyUserSports.class, name = "sports"),
        @JsonSubTypes.Type(value = MedicineResultGroup.class,name = "medicineResult")
})
public class TimesLinesBase   extends JacksonBeanBase{
}

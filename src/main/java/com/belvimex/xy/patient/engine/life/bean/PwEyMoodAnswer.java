/*
 * Adds nothing to PwEyMoodAnswerBase except the Jackson annotations; PwEyMoodQuestion reads its
 * answers list into this type.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.xy.common.engine.life.bean.PwEyMoodAnswerBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodAnswer extends PwEyMoodAnswerBase {
}

/*
 * Extends PwEyMoodQuestionBase with the list of PwEyMoodAnswer options read from the answers
 * array. The list stays null when the array is missing and is then dropped on write.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.xy.common.engine.life.bean.PwEyMoodQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodQuestion extends PwEyMoodQuestionBase {
	 private List<PwEyMoodAnswer> answers;

	public List<PwEyMoodAnswer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<PwEyMoodAnswer> answers) {
		this.answers = answers;
	}
}

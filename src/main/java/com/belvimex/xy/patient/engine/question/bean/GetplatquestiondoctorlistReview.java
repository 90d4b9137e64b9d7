/*
 * Adds one is_review flag to the shared review base for JSON reading and writing.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyReviewBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetplatquestiondoctorlistReview extends PwEyReviewBase {
	/** 否 **/
	public static final int IS_REVIEW_NO = 0;
	/** 是 **/
	public static final int IS_REVIEW_YES = 1;

	/**
	 * Holds IS_REVIEW_NO or IS_REVIEW_YES; if the JSON omits it the field stays 0, which matches
	 * IS_REVIEW_NO.
	 */
	private int is_review;

	public int getIs_review() {
		return is_review;
	}

	public void setIs_review(int is_review) {
		this.is_review = is_review;
	}

}

/*
 * Gives, for one doctor on a question, the doctor record, the recent exchanges, the first and last
 * replies, a last-exchange time as text, a review and the last ask. The static helper gathers the
 * first reply and the non-evaluation recent exchanges of every doctor who has replied, and returns
 * the greatest of them.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getplatquestiondoctorlist extends JacksonBeanBase {

	private GetplatquestiondoctorlistDoctor doctor;
	private List<PwEyAsk> last_commu;
	private PwEyAsk first_reply;
	private PwEyAsk last_reply;
	private String last_commu_time;
	private GetplatquestiondoctorlistReview review;
	private PwEyAsk last_ask;

	/** Latest message among all doctors' replies, skipping evaluations **/
	public static PwEyAsk getLastAskNoReview(List<Getplatquestiondoctorlist> datas) {
		if (StringUtils2.isNotEmpty(datas)) {
			// Candidates from all doctors go into one list so that a single max compares across
			// every doctor.
			List<PwEyAsk> datas2 = new ArrayList<PwEyAsk>();
			// Example: doctor A has first reply r1 and last_commu [c1, evaluation e1], and doctor
			// B has no first reply but last_commu [c2]; the candidates are then r1 and c1 only.
			for (Getplatquestiondoctorlist data : datas) {
				// Doctors without a first_reply contribute nothing, even if last_commu has
				// entries. The first_reply itself is added whether or not it is an evaluation,
				// because the filter below runs only over last_commu.
				if (data.getFirst_reply() != null) {
					datas2.add(data.getFirst_reply());
					if (StringUtils2.isNotEmpty(data.getLast_commu())) {
						for (PwEyAsk data2 : data.getLast_commu()) {
							if (!(data2 instanceof EyAskEvaluate)) {
								datas2.add(data2);
							}
						}
					}
				}

			}
			// The order comes from PwEyAsk's compareTo. No entry with a first_reply gives null.
			return datas2.isEmpty() ? null : Collections.max(datas2);
		}
		// Also null when datas fails the StringUtils2 check.
		return null;
	}

	public GetplatquestiondoctorlistDoctor getDoctor() {
		return doctor;
	}

	public PwEyAsk getFirst_reply() {
		return first_reply;
	}

	public PwEyAsk getLast_ask() {
		return last_ask;
	}

	public List<PwEyAsk> getLast_commu() {
		return last_commu;
	}

	public String getLast_commu_time() {
		return last_commu_time;
	}

	public PwEyAsk getLast_reply() {
		return last_reply;
	}

	public GetplatquestiondoctorlistReview getReview() {
		return review;
	}

	public void setDoctor(GetplatquestiondoctorlistDoctor doctor) {
		this.doctor = doctor;
	}

	public void setFirst_reply(PwEyAsk first_reply) {
		this.first_reply = first_reply;
	}

	public void setLast_ask(PwEyAsk last_ask) {
		this.last_ask = last_ask;
	}

	public void setLast_commu(List<PwEyAsk> last_commu) {
		this.last_commu = last_commu;
	}

	public void setLast_commu_time(String last_commu_time) {
		this.last_commu_time = last_commu_time;
	}

	public void setLast_reply(PwEyAsk last_reply) {
		this.last_reply = last_reply;
	}

	public void setReview(GetplatquestiondoctorlistReview review) {
		this.review = review;
	}

}

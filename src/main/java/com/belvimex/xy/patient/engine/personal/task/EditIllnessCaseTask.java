/*
 * Saves edits to an illness case by flattening a Casedetail into POST parameters and forwarding
 * the server's result unchanged to the callback. The scalar fields are added first. Then each of
 * the three image lists adds one repeated array-style entry per image, in list order. Nothing is
 * validated locally, so whatever the bean holds is sent as is.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.Casedetail;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑一条就诊记录
 * 
 */
public final class EditIllnessCaseTask implements Task2 {

	private RequestCallback callback;
	private Casedetail caseDetail;

	public EditIllnessCaseTask(Casedetail caseDetail, RequestCallback callback) {
		this.caseDetail = caseDetail;
		this.callback = callback;
	}

	@Override
	public void run() {
		new PersonalApi();
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl("https://api.medapp.example/app/index.php"
				+ "?m=app&app=app&c=personal&a=doeditillnesscase");
		request.setParams(new ArrayList<RequestParam>());
		// Numeric ids pass through String.valueOf and the birth-date parts through ""
		// concatenation; both give plain text, for example a byear of 1980 becomes "1980".
		request.getParams().add(
				new RequestParam("id", String.valueOf(caseDetail.getId())));
		request.getParams().add(new RequestParam("name", caseDetail.getName()));
		request.getParams().add(
				new RequestParam("sex", String.valueOf(caseDetail.getSex())));
		request.getParams().add(
				new RequestParam("address", caseDetail.getAddress()));
		request.getParams().add(
				new RequestParam("byear", "" + caseDetail.getByear()));
		request.getParams().add(
				new RequestParam("bmonth", "" + caseDetail.getBmonth()));
		request.getParams().add(
				new RequestParam("bday", "" + caseDetail.getBday()));
		request.getParams().add(
				new RequestParam("doctor_hospital_id", String.valueOf(caseDetail
						.getDoctor_hospital_id())));
		request.getParams().add(
				new RequestParam("doctor_hospital_name", caseDetail
						.getDoctor_hospital_name()));
		request.getParams().add(
				new RequestParam("department_id", String.valueOf(caseDetail
						.getDepartment_id())));
		// The value comes from getDepartment_name but is sent under the key
		// doctor_department_name, so the bean name and the wire name differ here.
		request.getParams().add(
				new RequestParam("doctor_department_name", caseDetail
						.getDepartment_name()));
		request.getParams().add(
				new RequestParam("doctor_id", String.valueOf(caseDetail
						.getDoctor_id())));
		request.getParams().add(
				new RequestParam("doctor_name", caseDetail.getDoctor_name()));
		request.getParams().add(
				new RequestParam("case_time", caseDetail.getCase_time()));
		request.getParams().add(
				new RequestParam("old_illness", caseDetail.getOld_illness()));
		request.getParams().add(
				new RequestParam("history_illness", caseDetail
						.getHistory_illness()));
		// A null or empty list sends no entry under that key, so the request carries no
		// image_url_case[] values at all.
		List<PwEyIllnessCaseImage> caseImages = caseDetail.getImage_case();
		if (caseImages != null && caseImages.size() > 0) {
			// The same key with a "[]" suffix is repeated once per image, following PHP's form
			// convention for arrays. For example, two case images produce two image_url_case[]
			// entries, in list order.
			for (int index = 0; index < caseImages.size(); index++) {
				request.getParams().add(
						new RequestParam("image_url_case[]", caseImages.get(index)
								.getImage_url()));
			}
		}
		// The result images follow the same null-or-empty rule and are sent as repeated
		// image_url_result[] entries.
		List<PwEyIllnessCaseImage> resultImages = caseDetail.getImage_result();
		if (resultImages != null && resultImages.size() > 0) {
			for (int index = 0; index < resultImages.size(); index++) {
				request.getParams().add(
						new RequestParam("image_url_result[]", resultImages.get(
								index).getImage_url()));
			}
		}
		// The prescription images are handled the same way, under image_url_prescription[].
		List<PwEyIllnessCaseImage> prescriptionImages = caseDetail
				.getImage_prescription();
		if (prescriptionImages != null && prescriptionImages.size() > 0) {
			for (int index = 0; index < prescriptionImages.size(); index++) {
				request.getParams().add(
						new RequestParam("image_url_prescription[]",
								prescriptionImages.get(index).getImage_url()));
			}
		}
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult result = new BaseRequest(request).execute();
		callback.onResult(result);
	}
}

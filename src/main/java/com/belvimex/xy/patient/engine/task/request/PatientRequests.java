/*
 * Builds the GET calls for department, hospital and check record data and executes them through
 * TokenRefreshRequest. Each method takes a builder from RequestHeaders.getAuthedRequest, puts
 * every argument into the URL query string, sets GET, and supplies a parser. That parser gives the
 * Jackson TypeReference describing the ServerData envelope and its content type. The caller
 * receives the RequestContentResult that execute returns.
 */
package com.belvimex.xy.patient.engine.task.request;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.doctor.bean.Department;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.patient.ui.cell.doctor.bean.HosCheckList;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 功能:
 * 病人相关网络接口
 */

public final class PatientRequests {

	/**
	 * 查询科室详情
	 */
	public RequestContentResult<Department> getDepartmentDetail(int departmentId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// The id is concatenated into the query; for example, department 7 gives dep_id=7.
		builder.setUrl("https://api.clinic.example/xy/index.php?m=app&app=app&c=personal&a=getdepartmentdetail&dep_id=" + departmentId);
		builder.setMethod(RequestBuilder.METHOD_GET);
		ResponseParser<Department> paser = new ResponseParser<Department>() {
			// Returns the same type for any code and data.
			@Override
			public TypeReference prase(int code, String data) throws Exception {
				// The anonymous TypeReference subclass keeps the full generic type ServerData of
				// Department at runtime, which a plain class literal cannot express.
				return new TypeReference<ServerData<Department>>() {};
			}
		};
		// The parser is passed to execute, and the result is returned to the caller unchanged.
		return new TokenRefreshRequest(builder).execute(paser);
	}

	/**
	 * 分页请求医院列表
	 */
	public RequestContentResult<List<MyHospital>> getHospitalPage(int page, int perPage) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// For example, page 3 and perPage 10 give page=3&perpage=10; note that the parameter name
		// is lowercase perpage.
		builder.setUrl("https://api.clinic.example/xy/index.php?m=app&app=app&c=personal&a=getpersonalhospital&page=" + page
				+ "&perpage=" + perPage);// 请求医院列表
		builder.setMethod(RequestBuilder.METHOD_GET);
		ResponseParser<List<MyHospital>> paser = new ResponseParser<List<MyHospital>>() {
			@Override
			public TypeReference prase(int code, String data) throws Exception {
				// Nested generics: ServerData wraps a List of MyHospital, so each list item is
				// read as MyHospital.
				return new TypeReference<ServerData<List<MyHospital>>>() {};
			}
		};
		return new TokenRefreshRequest(builder).execute(paser);
	}

	/**
	 * 查询医院详细信息
	 * @param hospitalCode
	 * @return
	 */
	public RequestContentResult<MyHospital> getHospitalDetail(String hospitalCode) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// The hospital code goes into the dep_code parameter. Because of string concatenation, a
		// null code becomes the text null in the URL.
		builder.setUrl("https://api.clinic.example/xy/index.php?m=app&app=app&c=personal&a=gethospitaldetail&dep_code=" + hospitalCode);
		builder.setMethod(RequestBuilder.METHOD_GET);
		ResponseParser<MyHospital> paser = new ResponseParser<MyHospital>() {
			@Override
			public TypeReference prase(int code, String data) throws Exception {
				// The content is a single MyHospital object, not a list.
				return new TypeReference<ServerData<MyHospital>>() {};
			}
		};
		return new TokenRefreshRequest(builder).execute(paser);
	}

	/**
	 * 获取病历检查报告列表
	 */
	public RequestContentResult<List<HosCheckList>> getInspectRecords(String patientId, String hospitalCode) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// dep_code comes before pat_id; for example, code H1 and patient 5 give
		// dep_code=H1&pat_id=5.
		builder.setUrl("https://api.clinic.example/xy/index.php?m=app&app=app&c=casehistory&a=getinspectrecord&dep_code=" + hospitalCode
				+ "&pat_id=" + patientId);
		builder.setMethod(RequestBuilder.METHOD_GET);
		ResponseParser<List<HosCheckList>> paser = new ResponseParser<List<HosCheckList>>() {
			@Override
			public TypeReference prase(int code, String data) throws Exception {
				// The envelope's content is read as a List of HosCheckList.
				return new TypeReference<ServerData<List<HosCheckList>>>() {};
			}
		};
		return new TokenRefreshRequest(builder).execute(paser);
	}
}

/*
 * Fetches hospital, department, disease, team, information-category and medication-calendar data
 * from the server's index.php endpoint, one method per query, with no fields shared between calls.
 * Every method follows the same steps: take a builder from RequestHeaders.getAuthedRequest(),
 * build the query string from the fixed m, app, c and a parameters plus its own arguments, set
 * that as the URL, set a retry count of 3, then pass the builder to TokenRefreshRequest and call
 * execute with a parser naming the ServerData type of the reply. Each method returns the
 * RequestContentResult that execute gives back.
 */
package com.belvimex.xy.common.engine.hospital.api;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkHospital;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.engine.hospital.bean.UseDrugWarningBean;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 医院模块相关功能
 */
public final class HospitalApi {

	/**
	 * 获得医院所有科室
	 */
	public final RequestContentResult<List<PwEyWkDepartment>> getAllDepartments() {
		// The URL and retry count are set on this builder below, and only then is it handed to
		// TokenRefreshRequest.
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// There are no caller arguments, so the query holds only the fixed m, app, c and a values.
		sb.append("?m=app&app=app&c=common&a=getalldepartment");
		builder.setUrl(sb.toString());
		// This is set after the URL. The same value, 3, is used by every method in this class.
		builder.setRetryCount(3);
		// execute returns the RequestContentResult that this method hands straight back. The
		// ResponseParser only tells it which type to build from the reply.
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<PwEyWkDepartment>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				// prase ignores statusCode and jsonString and always returns this TypeReference.
				// The anonymous subclass keeps the full generic type
				// ServerData<List<PwEyWkDepartment>> visible to Jackson at runtime, which a plain
				// class literal cannot express.
				return new TypeReference<ServerData<List<PwEyWkDepartment>>>() {
				};
			}
		});
	}

	/**
	 * 获得某地区的医院列表
	 * 
	 * @param cityId
	 *            地区ID
	 */
	public final RequestContentResult<List<PwEyWkHospital>> getHospitalsByCityId(int cityId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		sb.append("?m=app&app=app&c=common&a=gethospitalbycityid&city_id=");
		// cityId is appended as a decimal int with no range check, so 12 gives "...&city_id=12",
		// and 0 or negative ids are sent unchanged.
		sb.append(cityId);
		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<PwEyWkHospital>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<PwEyWkHospital>>>() {
				};
			}
		});
	}

	/**
	 * 获得医生所建的群组
	 * 
	 * @param doctorId
	 *            医生ID
	 * @param direction
	 *            查询方向
	 * @param limit
	 *            条数
	 * @param timestamp
	 *            查询的位置点
	 */
	public final RequestContentResult<List<Team>> getTeamsByDoctor(int doctorId, int direction, int limit, double timestamp) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// The parameters go out in a fixed order. For example, doctorId 7, direction 1 and limit
		// 20 give "...doctor_id=7&direction=1&limit=20&timestamp=...".
		sb.append("?m=app&app=app&c=personal&a=getallteambydoctor&doctor_id=");
		sb.append(doctorId);
		sb.append("&direction=");
		sb.append(direction);
		sb.append("&limit=");
		sb.append(limit);
		sb.append("&timestamp=");
		// timestamp is a double, so it is appended in Double.toString form: 12.5 becomes "12.5", 3
		// becomes "3.0", and values of 10^7 or more use exponent form such as "1.0E7".
		sb.append(timestamp);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<Team>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<Team>>>() {
				};
			}
		});
	}

	/**
	 * 获得某段时间内用药提醒的日历
	 * 
	 * @param pat_id
	 *            病人ID
	 * @param begentime
	 *            日历起始时间
	 * @param endtime
	 *            日历结束时间
	 */
	public final RequestContentResult<List<UseDrugWarningBean>> getMedicationCalendar(int pat_id, String begentime, String endtime) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		// Only a positive pat_id adds the pat_id parameter. A pat_id of 0 or less takes the else
		// branch, which sends only the time range. Both branches set the URL before the shared
		// retry setting below.
		if (pat_id > 0) {
			StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
			sb.append("?m=app&c=Rpresult&app=app&a=getmedicationcalendar&pat_id=");
			sb.append(pat_id);
			// The start time is sent under the key bigentime. Both time strings are appended
			// exactly as passed in, with no encoding.
			sb.append("&bigentime=");
			sb.append(begentime);
			sb.append("&endtime=");
			sb.append(endtime);
			builder.setUrl(sb.toString());
		} else {
			StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
			// This is the same query as above without pat_id. For example, pat_id 0 with begentime
			// "A" and endtime "B" gives "...a=getmedicationcalendar&bigentime=A&endtime=B".
			sb.append("?m=app&c=Rpresult&app=app&a=getmedicationcalendar&bigentime=");
			sb.append(begentime);
			sb.append("&endtime=");
			sb.append(endtime);
			builder.setUrl(sb.toString());
		}

		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<UseDrugWarningBean>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<UseDrugWarningBean>>>() {
				};
			}
		});
	}

	/**
	 * 医院搜索
	 * 
	 * @param keyword
	 *            搜索词
	 * @param page
	 *            页码
	 * @param perpage
	 *            每页条数
	 */
	public final RequestContentResult<List<MyHospital>> searchHospitals(String keyword, int page, int perpage) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		sb.append("?m=app&app=app&c=common&a=gethospitallistbykeyword&keyword=");
		// keyword is URL-encoded as UTF-8 before it is appended.
		sb.append(StringUtils2.urlEncode(keyword));
		// page and perpage are sent as plain ints, so page 2 and perpage 10 add
		// "&page=2&perpage=10".
		sb.append("&page=");
		sb.append(page);
		sb.append("&perpage=");
		sb.append(perpage);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		// The reply is parsed into MyHospital objects, the same element type that
		// getRecommendHospitalsByCityId returns.
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<MyHospital>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<MyHospital>>>() {
				};
			}
		});
	}

	/**
	 * 获得疾病列表
	 */
	public final RequestContentResult<List<Disease>> getAllDiseases() {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// The method takes no arguments, so only the fixed action parameters are sent.
		sb.append("?m=app&app=app&c=common&a=getdiseaseall&");
		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<Disease>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<Disease>>>() {
				};
			}
		});
	}

	/**
	 * 根据科室获取疾病列表
	 * 
	 * @param departmentId
	 *            科室id
	 */
	public final RequestContentResult<List<Disease>> getDiseasesByDepartment(int departmentId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// The key here is departmentid, without an underscore, while other methods in this class
		// use city_id, doctor_id and disease_id. Each key must match what the server reads.
		sb.append("?m=app&app=app&c=common&a=getdiseasebydepartment&departmentid=");
		sb.append(departmentId);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<Disease>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<Disease>>>() {
				};
			}
		});
	}

	/**
	 * 获取资讯分类
	 * 
	 * @return 分类列表
	 */
	public final RequestContentResult<List<Disease>> getInformationCategories() {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// This is the only method in this class with c=life. Its reply is deserialized into a list
		// of Disease objects.
		sb.append("?m=app&app=app&c=life&a=getinformationcategory");
		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<Disease>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<Disease>>>() {
				};
			}
		});
	}

	/**
	 * 根据疾病获取科室列表
	 * 
	 * @param diseaseId
	 *            疾病id
	 * @return 科室列表
	 */
	public final RequestContentResult<List<PwEyWkDepartment>> getDepartmentsByDiseaseId(int diseaseId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// disease_id is the only argument. The reply uses PwEyWkDepartment, the same element type
		// as getAllDepartments.
		sb.append("?m=app&app=app&c=common&a=getdepartmentbydiseaseid&disease_id=");
		sb.append(diseaseId);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<PwEyWkDepartment>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<PwEyWkDepartment>>>() {
				};
			}
		});
	}

	/**
	 * 获取地区的医院列表
	 * 
	 * @param areaId
	 *            地区id
	 * @return 医院列表
	 */
	public final RequestContentResult<List<HospitalInfo>> getHospitalsByAreaId(int areaId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// The four area-based methods differ only in the a value (gethospitalbyareaid,
		// getdeparthospitalbyareaid, getrecommendhospitalbyareaid and getnearhospitalbyareaid).
		// All of them send areaid and parse a List<HospitalInfo>.
		sb.append("?m=app&app=app&c=common&a=gethospitalbyareaid&areaid=");
		sb.append(areaId);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<HospitalInfo>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<HospitalInfo>>>() {
				};
			}
		});
	}

	/**
	 * 获取地区的科室医院列表
	 * 
	 * @param areaId
	 *            地区id
	 * @return 医院列表
	 */
	public final RequestContentResult<List<HospitalInfo>> getDepartmentHospitalsByAreaId(int areaId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// The query matches getHospitalsByAreaId except for the a value getdeparthospitalbyareaid.
		sb.append("?m=app&app=app&c=common&a=getdeparthospitalbyareaid&areaid=");
		sb.append(areaId);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<HospitalInfo>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<HospitalInfo>>>() {
				};
			}
		});
	}

	/**
	 * 获取地区的推荐医院列表
	 * 
	 * @param areaId
	 *            地区id
	 * @return 医院列表
	 */
	public final RequestContentResult<List<HospitalInfo>> getRecommendHospitalsByAreaId(int areaId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// The query matches getHospitalsByAreaId except for the a value
		// getrecommendhospitalbyareaid.
		sb.append("?m=app&app=app&c=common&a=getrecommendhospitalbyareaid&areaid=");
		sb.append(areaId);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<HospitalInfo>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<HospitalInfo>>>() {
				};
			}
		});
	}

	/**
	 * 根据城市id获得推荐医院列表
	 * 
	 * @param cityId
	 *            城市id
	 */
	public final RequestContentResult<List<MyHospital>> getRecommendHospitalsByCityId(int cityId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// Unlike the area-based recommendation call, this one keys on city_id and parses
		// MyHospital rather than HospitalInfo.
		sb.append("?m=app&app=app&c=common&a=getrecommendhospital&city_id=");
		sb.append(cityId);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<MyHospital>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<MyHospital>>>() {
				};
			}
		});

	}

	/**
	 * 获取附近医院列表
	 * 
	 * @param areaId
	 *            地区id
	 * @return 医院列表
	 */
	public final RequestContentResult<List<HospitalInfo>> getNearHospitalsByAreaId(int areaId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// The query matches getHospitalsByAreaId except for the a value getnearhospitalbyareaid.
		sb.append("?m=app&app=app&c=common&a=getnearhospitalbyareaid&areaid=");
		sb.append(areaId);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<List<HospitalInfo>>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				return new TypeReference<ServerData<List<HospitalInfo>>>() {
				};
			}
		});
	}

	/**
	 * 获得群组详情
	 * 
	 * @param groupId
	 *            群组id
	 */
	public final RequestContentResult<Team> getTeamDetails(int groupId) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

		StringBuilder sb = new StringBuilder("https://api.health-service.example/xy/index.php");
		// This uses c=personal like getTeamsByDoctor, but sends a single groupid.
		sb.append("?m=app&app=app&c=personal&a=getteamdetails&groupid=");
		sb.append(groupId);

		builder.setUrl(sb.toString());
		builder.setRetryCount(3);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<Team>() {
			@Override
			public TypeReference prase(int statusCode, String jsonString) throws Exception {
				// A single Team is returned rather than a list, so ServerData wraps Team directly.
				return new TypeReference<ServerData<Team>>() {
				};
			}
		});
	}

}

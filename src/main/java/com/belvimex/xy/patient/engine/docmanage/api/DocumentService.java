/*
 * Wraps the server's doctor lookup, report-reading and evaluation actions as calls that each
 * return a parsed result object. Each method starts from a RequestBuilder supplied by
 * RequestHeaders and fills in the URL, the HTTP method, and either query parameters, form params
 * or a JSON body. Every GET and the image upload then go to TokenRefreshRequest, while the
 * remaining POSTs go to BaseRequest. In every case execute gets an anonymous ResponseParser whose
 * prase ignores httpCode and content and only names the ServerData wrapper type for the reply.
 * readReport alone works further on what execute returns, rebuilding its list of check items from
 * the JSON by type; the class itself holds no state the methods share.
 */
package com.belvimex.xy.patient.engine.docmanage.api;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.UploadFile;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.doctor.bean.DoctorCard;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.common.engine.doctor.bean.ReportReaddoctor;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.patient.engine.docmanage.bean.DoctorGoodsServe;
import com.belvimex.xy.patient.engine.docmanage.bean.UnscrambleResult;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseImage;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckBaseInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckElectronic;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckPaperinfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckSaveInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.Doctorname;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemSave;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ReportRead;
import com.belvimex.xy.patient.ui.cell.doctor.bean.TeamStatus;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of calls. Every method builds its own
 * RequestBuilder from AccountRequestFactory. Because execute hands back the result itself, each
 * method returns only after the request has finished.
 */
public final class DocumentService {
	/**
	 * (request = "/xy/index.php?m=app&app=app&c=personal&a=getmydoctorlist") 获得我的医生
	 *
	 * @param timestamp 时间戳，分页标志
	 */
	public final RequestContentResult<List<Letterdoctor>> fetchLocationLetterdoctors(Double timestamp) {
		// The builder comes from RequestHeaders.getAuthedRequest; the URL and method are set on it
		// below, and both must be in place before execute runs.
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		// limit is Integer.MAX_VALUE with direction 0, so the client asks for everything after the
		// timestamp. The Double goes through StringBuilder.append, so null becomes
		// "timestamp=null" and 1700000000.0 becomes "timestamp=1.7E9".
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=getmydoctorlist").append("&limit=2147483647&direction=0&timestamp=").append(timestamp);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		// execute returns the result directly; the parser only supplies the
		// ServerData<List<Letterdoctor>> type for the reply.
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Letterdoctor>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Letterdoctor>>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=personal&a=getmydocbyname") 根据名字搜索我的医生
	 *
	 * @param nickName 医生名称
	 */
	public final RequestContentResult<List<Letterdoctor>> fetchLetterdoctorList(String nickName) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=getmydocbyname").append("&nickname=").append(StringUtils2.urlEncode(nickName));
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Letterdoctor>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Letterdoctor>>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=personal&a=getdocbyphone")通过手机搜索医生
	 *
	 * @param doctorPhone 手机号码
	 */
	public final RequestContentResult<List<Letterdoctor>> fetchLetterdoctorByKey(String doctorPhone) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=getdocbyphone").append("&doctor_phone=").append(doctorPhone);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Letterdoctor>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Letterdoctor>>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=personal&a=getmydocbyhospitallist") 我通过医院搜索出来的医生列表
	 *
	 * @param depCode   医院代码
	 * @param timestamp 时间戳，分页标志
	 */
	public final RequestContentResult<List<Letterdoctor>> fetchNearbyLetterdoctors(String depCode, Double timestamp) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=getmydocbyhospitallist").append("&dep_code=").append(depCode).append("&limit=2147483647&direction=0&timestamp=").append(timestamp);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Letterdoctor>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Letterdoctor>>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=personal&a=getdocbyhospital") 根据手机号码搜索医院返回的医生列表
	 *
	 * @param depCode  医院代码
	 * @param mobile 用户手机号码
	 */
	public final RequestContentResult<List<Letterdoctor>> filterLetterdoctors(String depCode, String mobile) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=getdocbyhospital").append("&dep_code=").append(depCode).append("&mobile=").append(mobile);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Letterdoctor>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Letterdoctor>>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=personal&a=getmydocbyhospital") 根据名字搜索我的医院返回的医生列表
	 *
	 * @param depCode  医院代码
	 * @param nickname 医生名称
	 */
	public final RequestContentResult<List<Letterdoctor>> searchLetterdoctors(String depCode, String nickname) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=getmydocbyhospital").append("&dep_code=").append(depCode).append("&nickname=").append(StringUtils2.urlEncode(nickname));
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Letterdoctor>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Letterdoctor>>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=docmanage&a=getdefaultdoctor")得到导诊默认医生
	 *
	 * @param location     所在地，如310000，默认:0全国地区
	 * @param hospitalid   所在医院，如:1；默认:0全部医院
	 * @param departmentid 所在科室,如眼科默认:0全部科室
	 * @param keyword      模糊查询的关键字(眼科等)
	 * @param order        排序结果起始的编号，在默认导诊中默认为0
	 * @param page         分页页码
	 * @param perpage      分页信息
	 * @param sort         排序标志DESC:降序、ASC参数升序;默认参数:0综合
	 */
	public final RequestContentResult<List<Doctor>> searchDoctors(int location, int hospitalid, int departmentid, String keyword, String order, int page, int perpage, String sort) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		// All eight values go into the query string in this order. The ints are written as
		// decimals, such as 310000 for location. keyword is URL-encoded; order and sort are appended
		// as given, so a null sort is sent as "sort=null".
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=docmanage&a=getdefaultdoctor").append("&location=").append(location).append("&hospitalid=").append(hospitalid)
				.append("&departmentid=").append(departmentid).append("&keyword=").append(StringUtils2.urlEncode(keyword)).append("&order=").append(order).append("&page=")
				.append(page).append("&perpage=").append(perpage).append("&sort=").append(sort);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		// The reply is read as a list of Doctor, not the Letterdoctor type used by the lookups
		// above.
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Doctor>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Doctor>>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=common&a=getdoctorlistbydisease")根据疾病标签得到医生对应的信息列表
	 *
	 * @param diseasename 疾病名称
	 * @param page         分页页码
	 * @param perpage      分页信息
	 * @return 包含医生列表的数组
	 */
	public final RequestContentResult<List<Doctor>> fetchDoctorsByName(String diseasename,int page, int perpage) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		// The disease name is URL-encoded as UTF-8 before it is appended. page and perpage are
		// written as decimal ints.
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=common&a=getdoctorlistbydisease").append("&disease=").append(StringUtils2.urlEncode(diseasename)).append("&page=")
				.append(page).append("&perpage=").append(perpage);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		// Apart from the action and the disease parameter name, this matches queryDoctors.
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Doctor>>() {
			 @Override
			 public final TypeReference prase(int httpCode, String content) throws Exception {
				 return new TypeReference<ServerData<List<Doctor>>>() {};
			 }
		});
	}
	/**
	 * (request = "/xy/index.php?m=app&app=app&c=common&a=getdoctorlistbykeyword")根据查询关键字得到医生对应的信息列表
	 *
	 * @param keyword 关键字
	 * @param page         分页页码
	 * @param perpage      分页信息
	 * @return 包含医生列表的数组
	 */
	public final RequestContentResult<List<Doctor>> queryDoctors(String keyword, int page, int perpage) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		// The keyword is URL-encoded as UTF-8 before it is appended. page and perpage are written as
		// decimal ints.
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=common&a=getdoctorlistbykeyword").append("&keyword=").append(StringUtils2.urlEncode(keyword)).append("&page=")
				.append(page).append("&perpage=").append(perpage);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		// Like fetchDoctorsByName, but with the getdoctorlistbykeyword action and a keyword
		// parameter.
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Doctor>>() {
			 @Override
			 public final TypeReference prase(int httpCode, String content) throws Exception {
				 return new TypeReference<ServerData<List<Doctor>>>() {};
			 }
		});
	}

	/**
	 * 设置首页的主治医生
	 *
	 * @param doctor_id 医生ID
	 */
	public final RequestContentResult<Doctorname> fetchDoctorName(int doctor_id) {
		//得到消息模块的实例对象
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=setmaindoctor");
		// 将请求链接地址传给消息模块
		request.setUrl(url.toString());
		// 请求参数列表初始化
		List<RequestParam> listA = new ArrayList<RequestParam>();
		// The id travels as a form parameter of the POST rather than in the query string. "" +
		// doctor_id turns 12 into "12".
		listA.add(new RequestParam("doctor_id", "" + doctor_id));
		request.setParams(listA);
		// Type 2 goes with BaseRequest here. The parameter list must be set before execute,
		// because the model is what the task sends.
		request.setMethod(RequestBuilder.METHOD_POST);
		//用消息模块的实例对象创建一个post任务
		return new BaseRequest(request).execute(new ResponseParser<Doctorname>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<Doctorname>>() {
				};
			}
		});
	}

	/**
	 * 上传报告解读图片
	 *
	 * @param title       标题
	 * @param imageString 图片
	 */
	public final RequestContentResult<PwEyIllnessCaseImage> uploadImage(String title, String imageString) {
		// The builder is made by RequestHeaders.withAuthHeaders around UploadFile.create(title,
		// imageString) instead of getAuthedRequest. No query or form parameters are added, so the
		// content of the upload comes only from that object.
		RequestBuilder request = RequestHeaders.withAuthHeaders(UploadFile.create(title, imageString));
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=Unscramble&a=uploadUnscramble");
		request.setUrl(url.toString());
		// This upload is posted with type 2 but runs through CommonRequestTask, not
		// BaseRequest.
		request.setMethod(RequestBuilder.METHOD_POST);
		// Among the POSTs in this class, this is the only one that goes through
		// TokenRefreshRequest; the others use BaseRequest.
		return new TokenRefreshRequest(request).execute(new ResponseParser<PwEyIllnessCaseImage>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<PwEyIllnessCaseImage>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=personal&a=getdoctordetail")根据医生ID获得医生的详细信息
	 *
	 * @param doctorid 医生ID
	 */
	public final RequestContentResult<Doctor> fetchDoctorDetail(int doctorid) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=getdoctordetail").append("&doctorid=").append(doctorid);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<Doctor>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<Doctor>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=doctorcommunity&a=getdocteamstatusbyuid")获取医生团队状态
	 *
	 * @param doctor_id 医生ID
	 */
	public final RequestContentResult<TeamStatus> fetchTeamStatus(int doctor_id) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=doctorcommunity&a=getdocteamstatusbyuid").append("&doctor_id=").append(doctor_id);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<TeamStatus>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<TeamStatus>>() {
				};
			}
		});
	}

	/**
	 * GET 获取可进行报告解读的我的医生列表
	 */
	public final RequestContentResult<List<ReportReaddoctor>> fetchReportReaddoctors() {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=Personal&a=getmydocjiedubaogaobyuid");
		request.setUrl(url.toString());
		//选择get请求
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<ReportReaddoctor>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<ReportReaddoctor>>>() {
				};
			}
		});
	}

	/**
	 * GET 根据医生ID得到解读报告信息及问题列表
	 *
	 * @param uid 医生ID
	 */
	public final RequestContentResult<ReportRead> readReport(int uid) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=Unscramble&a=getUnscrambleByUid").append("&doctor_id=").append(uid);
		request.setUrl(url.toString());
		//选择get请求
		request.setMethod(RequestBuilder.METHOD_GET);
		// The result is kept in a local variable because, on success, its content list is rebuilt
		// below before it is returned.
		RequestContentResult<ReportRead> feedBack = new TokenRefreshRequest(request).execute(new ResponseParser<ReportRead>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<ReportRead>>() {
				};
			}
		});
		// On failure the result is returned untouched; the rebuild runs only when getResultCode
		// reports success.
		if (feedBack.getResultCode().isSuccess()) {
			// 请求成功
			ReportRead worksetting = feedBack.getContent();
			// A single mapper instance serves every list and item read in the rebuild below.
			final JacksonObjectMaper mapper = new JacksonObjectMaper();
			JSONObject jsonObject = null;
			try {
				// The text from getRawError is parsed again with org.json so each check item can
				// be re-read from its own JSON. If this throws, jsonObject stays null and the
				// trace is only printed.
				jsonObject = new JSONObject(feedBack.getRawError());
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONArray data = null;
			JSONArray object1 = null;
			JSONObject jsonObject1 = null;
			try {
				// Takes the "data" object of the reply. A missing key, or a null jsonObject,
				// throws inside the try and leaves jsonObject1 null, which skips the rebuild.
				jsonObject1 = jsonObject.getJSONObject("data");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The rebuild needs parsed content, a data object, and an unscramble_interpret member
			// that is an array. optJSONArray returns null instead of throwing when the member is
			// absent or not an array.
			if (worksetting != null && jsonObject1 != null && jsonObject1.optJSONArray("unscramble_interpret") != null) {
				try {
					// The array is kept in data so the loop below can walk it element by element.
					data = jsonObject1.getJSONArray("unscramble_interpret");
					List<CheckInfo> contentBases = mapper.readValue(data.toString(), new TypeReference<List<CheckInfo>>() {
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The list Jackson filled is emptied and then refilled one item per array element,
				// so the final order follows the JSON array.
				feedBack.getContent().getUnscramble_interpret().clear();
				for (int i = 0; i < data.length(); i++) {
					// checkInfo starts as a new default CheckInfo. If parsing the element throws,
					// that default stays in place and is still appended after the switch.
					CheckInfo checkInfo = new CheckInfo();
					JSONObject object = null;
					try {
						object = new JSONObject(data.get(i).toString());
						// This first read fills every field of the item from the element's JSON,
						// its data list included, using Jackson's default element type.
						checkInfo = mapper.readValue(object.toString(), CheckInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 按检查单类型解析 data 数组
					switch (checkInfo.getType()) {
						case 0: // 电子检查单
							try {
								object1 = object.getJSONArray("data");
								List<CheckElectronic> checkElectronic = mapper.readValue(object1.toString(),
										new TypeReference<List<CheckElectronic>>() {
										});
								// The item's data list is replaced only when the typed list has
								// entries. An empty array therefore keeps the values from the
								// first read.
								if (StringUtils2.isNotEmpty(checkElectronic)) {
									checkInfo.getData().clear();
									// Each CheckElectronic is added through the CheckBaseInfo loop
									// variable, so CheckElectronic fits that type.
									for (CheckBaseInfo ce : checkElectronic) {
										checkInfo.getData().add(ce);
									}
								}
							} catch (Exception e) {
								// A failure while re-reading is printed, and the item keeps its
								// first-read data.
								e.printStackTrace();
							}
							break;
						case 1: // 纸质检查单
							try {
								// Type 1 follows the same steps as type 0, reading the element's
								// data array again into a CheckPaperinfo list.
								object1 = object.getJSONArray("data");
								List<CheckPaperinfo> checkElectronic = mapper.readValue(object1.toString(),
										new TypeReference<List<CheckPaperinfo>>() {
										});
								// As with type 0, the list is swapped only when the typed list is
								// not empty.
								if (StringUtils2.isNotEmpty(checkElectronic)) {
									checkInfo.getData().clear();
									for (CheckPaperinfo ce : checkElectronic) {

										checkInfo.getData().add(ce);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
					// Each element is appended after its switch, including types other than 0 and
					// 1.
					feedBack.getContent().getUnscramble_interpret().add(checkInfo);
				}
			}
		}
		// Returns the same object that execute produced; on success its content list may have been
		// rebuilt above.
		return feedBack;
	}

	/**
	 * POST 提交患者报告解读
	 *
	 * @param checkSaveInfo 保存检查信息
	 */
	public final RequestContentResult<ProblemInfo> saveCheckInfo(CheckSaveInfo checkSaveInfo) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=Unscramble&a=addUnscramble");
		request.setUrl(url.toString());
		JSONObject jsonobject = null;
		try {
			JacksonObjectMaper mapper = new JacksonObjectMaper();
			// Jackson writes the bean to a JSON string, which is then parsed into an org.json
			// JSONObject, the type setJsonBody takes.
			String jsonString = mapper.writeValueAsString(checkSaveInfo);
			jsonobject = new JSONObject(jsonString);
			request.setJsonBody(jsonobject);
		} catch (Exception e) {
			// If serialization throws, the trace is printed and the POST below still goes out,
			// without a JSON body.
			e.printStackTrace();
		}
		request.setMethod(RequestBuilder.METHOD_POST);
		// Posts through BaseRequest and reads the reply as ServerData<ProblemInfo>.
		return (new BaseRequest(request).execute(new ResponseParser<ProblemInfo>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<ProblemInfo>>() {
				};
			}
		}));
	}
	/**
	 * POST 患者报告解读更新
	 *
	 * @param problemInfo 保存检查信息
	 */
	public final RequestContentResult<ProblemInfo> fetchCheckInfo(CheckSaveInfo problemInfo) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=Unscramble&a=updateUnscramble");
		request.setUrl(url.toString());
		JSONObject jsonobject = null;
		try {
			JacksonObjectMaper mapper = new JacksonObjectMaper();
			String jsonString = mapper.writeValueAsString(problemInfo);
			jsonobject = new JSONObject(jsonString);
			request.setJsonBody(jsonobject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a serialization failure the POST is still sent, just as in saveCheckInfo.
		request.setMethod(RequestBuilder.METHOD_POST);
		return (new BaseRequest(request).execute(new ResponseParser<ProblemInfo>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<ProblemInfo>>() {
				};
			}
		}));
	}
	/**
	 * (request = "/xy/index.php?m=app&app=app&c=common&a=addevaluateforquestion")
	 * POST 添加单个评价
	 *
	 * @param doctorid 医生ID
	 * @param paramid 问题ID
	 * @param evaluateresult 评价级别
	 * @param evaluatetype 评价类型
	 * @param out_trade_no 订单号（咨询ID或订单号）
	 */
	public final RequestResult fetchDocPage(int doctorid,int paramid,int evaluateresult,int evaluatetype,String out_trade_no){
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=common&a=addevaluateforquestion");
		request.setUrl(url.toString());
		// A new list is set first so that the adds below go into it through getParams. Five form
		// fields are sent, in this order.
		request.setParams(new ArrayList<RequestParam>());
		request.getParams().add(new RequestParam("doctor_id", String.valueOf(doctorid)));
		request.getParams().add(new RequestParam("param_id", String.valueOf(paramid)));
		request.getParams().add(new RequestParam("evaluate_result", String.valueOf(evaluateresult)));
		request.getParams().add(new RequestParam("evaluate_type", String.valueOf(evaluatetype)));
		// String.valueOf turns a null out_trade_no into the text "null" instead of leaving the
		// field out.
		request.getParams().add(new RequestParam("out_trade_no", String.valueOf(out_trade_no)));
		request.setMethod(RequestBuilder.METHOD_POST);
		// The parser names ServerData<RequestResult>, and what execute returns is handed back as a
		// RequestResult.
		return new BaseRequest(request).execute(new ResponseParser<RequestResult>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<RequestResult>>() {
				};
			}
		});
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=common&a=addevaluate")
	 * POST 添加评价
	 *
	 * @param doctorid 医生ID
	 * @param paramid 问题ID
	 * @param evaluateresult 评价级别
	 * @param evaluatetext 评价内容
	 * @param evaluatetype 评价类型
	 * @param out_trade_no 订单号（咨询ID或订单号）
	 */
	public final RequestResult queryDocList(int doctorid,int paramid,int evaluateresult,String evaluatetext,int evaluatetype,String out_trade_no){
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=common&a=addevaluate");
		request.setUrl(url.toString());
		// Sends the same fields as fetchDocPage plus evaluate_text, six in all, to the addevaluate
		// action.
		request.setParams(new ArrayList<RequestParam>());
		request.getParams().add(new RequestParam("doctor_id", String.valueOf(doctorid)));
		request.getParams().add(new RequestParam("param_id", String.valueOf(paramid)));
		request.getParams().add(new RequestParam("evaluate_result", String.valueOf(evaluateresult)));
		// A null evaluatetext is sent as "null" by String.valueOf.
		request.getParams().add(new RequestParam("evaluate_text", String.valueOf(evaluatetext)));
		request.getParams().add(new RequestParam("evaluate_type", String.valueOf(evaluatetype)));
		request.getParams().add(new RequestParam("out_trade_no", String.valueOf(out_trade_no)));
		request.setMethod(RequestBuilder.METHOD_POST);
		return new BaseRequest(request).execute(new ResponseParser<RequestResult>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<RequestResult>>() {
				};
			}
		});
	}
	/**
	 * POST 添加报告解读问题
	 *
	 * @param pr 保存的问题信息
	 */
	public final RequestContentResult<ProblemResult> saveProblem(ProblemSave pr) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=Unscramble&a=addUnscrambleProblem");
		request.setUrl(url.toString());
		JSONObject jsonobject = null;
		try {
			JacksonObjectMaper mapper = new JacksonObjectMaper();
			// The ProblemSave bean becomes the JSON body the same way as in saveCheckInfo. A
			// failure is printed and the POST is still sent.
			String jsonString = mapper.writeValueAsString(pr);
			jsonobject = new JSONObject(jsonString);
			request.setJsonBody(jsonobject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setMethod(RequestBuilder.METHOD_POST);
		// The reply is read as ServerData<ProblemResult>.
		return (new BaseRequest(request).execute(new ResponseParser<ProblemResult>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<ProblemResult>>() {
				};
			}
		}));
	}
	/**
	 * (request = "/xy/index.php?m=app&app=app&c=personal&a=getisshowdoctorcard")通过医生ID获得医生请求云卡情况
	 *
	 * @param doc_id 医生ID
	 */
	public final RequestContentResult<List<DoctorCard>> fetchDoctorCards(int doc_id) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=personal&a=getisshowdoctorcard").append("&doc_id=").append(String.valueOf(doc_id));
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<DoctorCard>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<DoctorCard>>>() {
				};
			}
		});
	}

	/**
	 * GET 首诊服务中根据医生方式，展示包含的服务名称
	 *
	 * @param doc_id 医生ID
	 */
	public final RequestContentResult<List<DoctorGoodsServe>> fetchGoodsServe(int doc_id) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=goods&a=getgoodsservetable").append("&doc_id=").append(doc_id);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<DoctorGoodsServe>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<DoctorGoodsServe>>>() {
				};
			}
		});
	}

	/**
	 * The class is final, and since it holds no fields there is nothing to initialise here.
	 */
	public DocumentService() {
	}

	/**
	 * (request = "/xy/index.php?m=app&app=app&c=Unscramble&a=getUnscrambleResult")获取查看报告结果信息
	 *
	 * @param gorderCode 订单号
	 */
	public final RequestContentResult<UnscrambleResult> unscramble(String gorderCode) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&app=app&c=Unscramble&a=getUnscrambleResult").append("&gorder_code=").append(gorderCode);
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(request).execute(new ResponseParser<UnscrambleResult>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<UnscrambleResult>>() {
				};
			}
		});
	}

	/**
	 * 获取手机端疾病
	 *
	 * @param disease_name 疾病名称
	 */
	public final RequestContentResult<List<Disease>> fetchDiseaseList(String disease_name) {
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		StringBuilder url = new StringBuilder();
		url.append("https://api.health-portal.example/xy/index.php")
				.append("?m=app&c=Common&a=getdiseasebyname").append("&app=app").append("&disease_name=").append(StringUtils2.urlEncode(disease_name));
		request.setUrl(url.toString());
		request.setMethod(RequestBuilder.METHOD_GET);
		// The reply is read as a list of Disease entries.
		return new TokenRefreshRequest(request).execute(new ResponseParser<List<Disease>>() {
			@Override
			public final TypeReference prase(int httpCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Disease>>>() {
				};
			}
		});
	}
}

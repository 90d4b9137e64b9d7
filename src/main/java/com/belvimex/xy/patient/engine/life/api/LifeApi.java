/*
 * Wraps endpoints of one server, under the life, rehabilitationpath and goods controllers, each in
 * its own method. Every method takes a RequestBuilder from RequestHeaders.getAuthedRequest() and
 * sets the URL and HTTP method on it. Arguments go either into the query string for GET calls or
 * into a RequestParam list for POST calls. The builder is then handed to a request object whose
 * execute call takes a ResponseParser, and the RequestContentResult it yields is returned
 * unchanged. The class has no fields, so calls share no state and may be made in any order.
 */
package com.belvimex.xy.patient.engine.life.api;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.patient.engine.life.bean.Advice;
import com.belvimex.xy.patient.engine.life.bean.CategoryDiseaseBean;
import com.belvimex.xy.patient.engine.life.bean.DateBean;
import com.belvimex.xy.patient.engine.life.bean.DietinfoDayBean;
import com.belvimex.xy.patient.engine.life.bean.ElementBean;
import com.belvimex.xy.patient.engine.life.bean.FoodType;
import com.belvimex.xy.patient.engine.life.bean.HealthPathListBean;
import com.belvimex.xy.patient.engine.life.bean.HealthUnreadTotalBean;
import com.belvimex.xy.patient.engine.life.bean.ModiftHeightWeightBean;
import com.belvimex.xy.patient.engine.life.bean.PwEyFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodQuestion;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscription;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscriptionType;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoodsRelation;
import com.belvimex.xy.patient.engine.life.bean.SubscriptionTemplate;
import com.belvimex.xy.patient.engine.life.bean.TimelineInfo;
import com.belvimex.xy.patient.engine.life.bean.TodaySportDataBean;
import com.belvimex.xy.patient.engine.life.bean.UserSportsGroup;
import com.belvimex.xy.patient.engine.life.bean.VideoBean;
import com.belvimex.xy.patient.engine.life.bean.VideoInfo;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活模块相关接口请求（请求方式：3 为 GET，2 为 POST）
 */
public final class LifeApi {

	/**
	 * 获取随机问题列表
	 */
	public final RequestContentResult<List<PwEyMoodQuestion>> getRandomQuestionList() {
		// Every method begins from the builder getAuthedRequest returns and only sets URL, method
		// and sometimes params on it afterwards, so whatever else that builder carries reaches
		// each request untouched.
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl("https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=getrandomquestionlist");
		builder.setMethod(RequestBuilder.METHOD_GET);
		// This GET takes no arguments and sets no params list, so the endpoint is chosen only by
		// the a= value in the URL.
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<PwEyMoodQuestion>>() {

			@Override
			public final TypeReference prase(
					int code, String text) throws Exception {
				// The parser ignores both code and text and only supplies a type. The empty
				// anonymous TypeReference subclass keeps the full generic argument
				// ServerData<List<PwEyMoodQuestion>> at runtime, which type erasure would drop
				// from a plain class literal. Every other method in this class repeats this shape
				// with its own payload type.
				return new TypeReference<ServerData<List<PwEyMoodQuestion>>>() {
				};
			}

		});
	}

	/**
	 * 修改身高体重接口，身高和体重都大于0时才提交
	 * 
	 * @param height
	 * @param weight
	 */

	public final RequestContentResult<ModiftHeightWeightBean> editHeightWeight(
			int height, double weight) {
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=edituserheightandweight";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		// Both values must be positive for either to be sent. With height 170 and weight 0 the
		// params list stays empty, yet the POST is still built and executed. The weight goes
		// through Double's string form, so 65 is sent as "65.0" and 65.5 as "65.5".
		if (height > 0 && weight > 0) {
			builder.getParams().add(new RequestParam("height", String.valueOf(height)));
			builder.getParams().add(new RequestParam("weight", String.valueOf(weight)));
		}
		builder.setMethod(RequestBuilder.METHOD_POST);
		// This is the only call in the class built as a BaseRequest. Every other call goes
		// through TokenRefreshRequest.
		BaseRequest request = new BaseRequest(builder);

		return request.execute(new ResponseParser<ModiftHeightWeightBean>() {

			@Override
			public final TypeReference prase(
					int code, String text) throws Exception {
				return new TypeReference<ServerData<ModiftHeightWeightBean>>() {
				};
			}

		});
	}

	/**
	 * 根据用户id获取当前用户下康复计划
	 *
	 * @param identification 作为 limit 参数提交
	 * @param timestamp 时间戳
	 * @param ud 作为 direction 参数提交
	 */
	public final RequestContentResult<List<HealthPathListBean>> fetchRehabPaths(
			int identification, double timestamp, int ud) {

		// Every argument is appended to the query string. For identification 20, timestamp
		// 1500000000.0 and ud 1 the tail reads &limit=20&timestamp=1.5E9&direction=1, because a
		// double is appended in Java's own notation, which switches to exponent form at ten
		// million and above.
		StringBuilder builder = new StringBuilder();
		builder.append("https://api.lifeapp.example/xy/index.php?");
		builder.append("m=app");
		builder.append("&app=app");
		builder.append("&c=rehabilitationpath");
		builder.append("&a=fetchrpbyuserid");
		builder.append("&limit=").append(identification);
		builder.append("&timestamp=").append(timestamp);
		builder.append("&direction=").append(ud);

		RequestBuilder reqBuilder = RequestHeaders.getAuthedRequest();
		reqBuilder.setUrl(builder.toString());
		reqBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(reqBuilder);
		// The result is a list of HealthPathListBean, read through a ServerData wrapper like every
		// other call here.
		return request.execute(new ResponseParser<List<HealthPathListBean>>() {

			@Override
			public final TypeReference prase(
					int code, String text) throws Exception {
				return new TypeReference<ServerData<List<HealthPathListBean>>>() {
				};
			}

		});
	}

	/**
	 * 
	 * 获取所有资讯
	 * 
	 * @param page 页码
	 * @param perpage 每页条数
	 */
	public final RequestContentResult<List<Advice>> getAdviceList(int page, int perpage) {

		// With page 2 and perpage 10 the URL ends in &a=getallinfo&page=2&perpage=10.
		// String.valueOf yields the same text that appending the int directly would.
		StringBuilder params = new StringBuilder();
		params.append("https://api.lifeapp.example/xy/index.php?m=app&app=app&c=");
		params.append("life&a=getallinfo");
		params.append("&page=").append(String.valueOf(page));
		params.append("&perpage=").append(String.valueOf(perpage));

		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params.toString());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<Advice>>() {

			@Override
			public final TypeReference prase(int code,
					String text) throws Exception {
				return new TypeReference<ServerData<List<Advice>>>() {
				};
			}

		});
	}

	/**
	 * 获取订阅内容
	 * 
	 * @param subscription_type_id 订阅分类ID
	 * @param page 页码
	 * @param perpage 每页条数
	 */
	public final RequestContentResult<List<PwEySubscription>> getSubscriptionList(
			int subscription_type_id, int page, int perpage) {
		// The query order is subscription_type_id, page, perpage. For 3, 1 and 20 the tail is
		// &subscription_type_id=3&page=1&perpage=20.
		StringBuilder params = new StringBuilder();
		params.append("https://api.lifeapp.example/xy/index.php?m=app&app=app&c=");
		params.append("life&a=getsubscriptionlist");
		params.append("&subscription_type_id=").append(
				String.valueOf(subscription_type_id));
		params.append("&page=").append(String.valueOf(page));
		params.append("&perpage=").append(String.valueOf(perpage));

		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params.toString());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<PwEySubscription>>() {

			@Override
			public final TypeReference prase(
					int code, String text) throws Exception {
				return new TypeReference<ServerData<List<PwEySubscription>>>() {
				};
			}
		});
	}

	/**
	 * 保存用户饮食信息
	 * 
	 * @param user_foods
	 */
	public final RequestContentResult<PwEyUserFoods> saveUserFoods(
			PwEyUserFoods user_foods) {
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=saveuserfood";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		// user_foods must not be null, since getFoods is called on it with no check. A null or
		// empty foods list skips the loop, so only real_time is sent.
		List<PwEyUserFoodsRelation> foods = user_foods.getFoods();
		if (foods != null && foods.size() > 0) {
			// Each food adds five entries in a fixed order, so two foods give food_id[],
			// food_name[], food_type[], amount[], dish_type[] and then the same five again.
			// Because all five are always added per food, the n-th value of each array belongs to
			// the n-th food.
			for (int i = 0; i < foods.size(); i++) {
				builder.getParams().add(
						new RequestParam("food_id[]", String.valueOf(foods.get(i).getFood_id())));
				builder.getParams().add(
						new RequestParam("food_name[]", foods.get(i).getFood_name()));
				builder.getParams().add(
						new RequestParam("food_type[]", String.valueOf(foods.get(i).getFood_type())));
				builder.getParams().add(
						new RequestParam("amount[]", String.valueOf(foods.get(i).getAmount())));
				builder.getParams().add(
						new RequestParam("dish_type[]", String.valueOf(foods.get(i).getDish_type())));
			}
		}
		// real_time is added once, after all food entries, whatever the list held.
		builder.getParams().add(new RequestParam("real_time", user_foods.getReal_time()));
		builder.setMethod(RequestBuilder.METHOD_POST);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<PwEyUserFoods>() {

			@Override
			public final TypeReference prase(int code,
					String text) throws Exception {

				return new TypeReference<ServerData<PwEyUserFoods>>() {

				};
			}

		});
	}

	/**
	 * 根据名称获取食物
	 * 
	 * @param foodname
	 */
	public final RequestContentResult<List<PwEyFoods>> getFoodsByName(String foodname) {
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&c=life&a=getfoodsbyname&app=app";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		// foodname travels as a POST parameter, unlike the GET lookups in this class, which carry
		// their arguments in the query string.
		builder.getParams().add(new RequestParam("foodname", foodname));
		builder.setMethod(RequestBuilder.METHOD_POST);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<PwEyFoods>>() {

			@Override
			public final TypeReference prase(int code,
					String text) throws Exception {
				return new TypeReference<ServerData<List<PwEyFoods>>>() {
				};
			}
		});
	}

	/**
	 * 获取用户某一天的运动信息列表
	 * 
	 * @param datetime 为 null 时按空串提交
	 * @param dataType
	 */
	public final RequestContentResult<UserSportsGroup> getUserSportList(String datetime, String dataType) {

		// A null datetime is replaced so the query carries datetime= with no value. dataType gets
		// no such check, and StringBuilder appends a null String as the four characters null.
		if (datetime == null) {
			datetime = "";
		}

		StringBuilder builder = new StringBuilder();
		builder.append("https://api.lifeapp.example/xy/index.php?m=app&app=app&c=");
		builder.append("life&a=getusersportlist");
		builder.append("&datetime=").append(datetime);
		// With datetime null and dataType "1" the URL ends in &datetime=&dataType=1.
		builder.append("&dataType=").append(dataType);

		RequestBuilder reqBuilder = RequestHeaders.getAuthedRequest();
		reqBuilder.setUrl(builder.toString());
		reqBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(reqBuilder);
		return request.execute(new ResponseParser<UserSportsGroup>() {

			@Override
			public final TypeReference prase(int code,String text) throws Exception {
				return new TypeReference<ServerData<UserSportsGroup>>() {
				};
			}
		});
	}

	/**
	 * 用户时间轴上的信息
	 * 
	 * @param date
	 * @param dataTypes
	 * @param glide
	 */
	public final RequestContentResult<List<TimelineInfo>> getTimelineInfo(
			String date, List<String> dataTypes, String glide) {
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=getinfofortimeline";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		// date is left out when it is null or the empty string, so the server then receives no
		// date field at all.
		if (date != null && !date.equals("")){
			builder.getParams().add(new RequestParam("date", date));
		}
		// glide is added on every call whatever its value, before any dataType entries.
		builder.getParams().add(new RequestParam("glide", glide));
		// Each element of dataTypes becomes its own dataType[] entry in list order. A null or
		// empty list adds none.
		if (dataTypes != null && dataTypes.size() > 0) {
			for (int i = 0; i < dataTypes.size(); i++) {
				builder.getParams().add(
						new RequestParam("dataType[]", dataTypes.get(i)));
			}
		}
		builder.setMethod(RequestBuilder.METHOD_POST);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<TimelineInfo>>() {

			@Override
			public final TypeReference prase(
					int code, String text) throws Exception {
				return new TypeReference<ServerData<List<TimelineInfo>>>() {
				};
			}
		});
	}

	/**
	 * 获取订阅模板信息
	 * 
	 * @param template_ids
	 */
	public final RequestContentResult<List<SubscriptionTemplate>> getSubscriptionTemplates(
			List<String> template_ids) {
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=gettemplates";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		// String.valueOf on a String element returns its text, and a null element is sent as the
		// text null. An empty or null list sends the POST with an empty params list.
		if (template_ids != null && template_ids.size() > 0) {
			for (int i = 0; i < template_ids.size(); i++) {
				builder.getParams().add(
						new RequestParam("template_ids[]", String
								.valueOf(template_ids.get(i))));
			}
		}
		builder.setMethod(RequestBuilder.METHOD_POST);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<SubscriptionTemplate>>() {

			@Override
			public final TypeReference prase(
					int code, String text) throws Exception {
				return new TypeReference<ServerData<List<SubscriptionTemplate>>>() {
				};
			}
		});
	}

	/**
	 * 获取订阅分类以及各分类下的订阅
	 * 
	 * @param template_ids
	 * @param perpage
	 */
	public final RequestContentResult<List<PwEySubscriptionType>> getTypeAndSubscription(
			List<String> template_ids, int perpage) {
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=gettypeandsubscription";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		// perpage is always the first param, followed by any template_ids[] entries in list order,
		// which use the same element handling as getSubscriptionTemplates.
		builder.getParams().add(new RequestParam("perpage", String.valueOf(perpage)));
		if (template_ids != null && template_ids.size() > 0) {
			for (int i = 0; i < template_ids.size(); i++) {
				builder.getParams().add(
						new RequestParam("template_ids[]", String
								.valueOf(template_ids.get(i))));
			}
		}
		builder.setMethod(RequestBuilder.METHOD_POST);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<PwEySubscriptionType>>() {

			@Override
			public final TypeReference prase(
					int code, String text) throws Exception {
				return new TypeReference<ServerData<List<PwEySubscriptionType>>>() {
				};
			}
		});
	}

	/**
	 * 获取用户饮食数据
	 */
	public final RequestContentResult<List<PwEyUserFoods>> getUserFoods() {
		// A plain GET with no arguments that returns a list of PwEyUserFoods records.
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=getuserfood";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<PwEyUserFoods>>() {

			@Override
			public final TypeReference prase(
					int code, String text) throws Exception {
				return new TypeReference<ServerData<List<PwEyUserFoods>>>() {
				};
			}
		});
	}

	/**
	 * 更新一条饮食记录
	 * 
	 * @param user_foods
	 */
	public final RequestContentResult<PwEyUserFoods> editUserFoods(
			PwEyUserFoods user_foods) {
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=doedituserfood";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		// Same per-food layout as saveUserFoods: five entries per food, in matching positions. A
		// null user_foods fails here at getFoods, and a null or empty list sends no food entries.
		List<PwEyUserFoodsRelation> foods = user_foods.getFoods();
		if (foods != null && foods.size() > 0) {
			for (int i = 0; i < foods.size(); i++) {
				builder.getParams().add(
						new RequestParam("food_id[]", String.valueOf(foods.get(i).getFood_id())));
				builder.getParams().add(
						new RequestParam("food_name[]", foods.get(i).getFood_name()));
				builder.getParams().add(
						new RequestParam("food_type[]", String.valueOf(foods.get(i).getFood_type())));
				builder.getParams().add(
						new RequestParam("amount[]", String.valueOf(foods.get(i).getAmount())));
				builder.getParams().add(
						new RequestParam("dish_type[]", String.valueOf(foods.get(i).getDish_type())));
			}
		}
		builder.getParams().add(new RequestParam("real_time", user_foods.getReal_time()));
		// uf_id is added last, after real_time. It is the only field this update sends that
		// saveUserFoods does not.
		builder.getParams().add(new RequestParam("uf_id", user_foods.getUf_id()));
		builder.setMethod(RequestBuilder.METHOD_POST);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<PwEyUserFoods>() {

			@Override
			public final TypeReference prase(int code,
					String text) throws Exception {

				return new TypeReference<ServerData<PwEyUserFoods>>() {

				};
			}

		});
	}

	/**
	 * 获取用户某一天的运动数据
	 * 
	 * @param date
	 */
	public final RequestContentResult<TodaySportDataBean> getUserSportDataByDate(String date) {

		StringBuilder builder = new StringBuilder();
		builder.append("https://api.lifeapp.example/xy/index.php?m=app&app=app&c=");
		builder.append("life&a=getusersportdatabydate");
		// date is appended unchecked, so a null date gives &date=null in the URL.
		builder.append("&date=").append(date);

		RequestBuilder reqBuilder = RequestHeaders.getAuthedRequest();
		reqBuilder.setUrl(builder.toString());
		reqBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(reqBuilder);
		return request.execute(new ResponseParser<TodaySportDataBean>() {

			@Override
			public final TypeReference prase(int code,String text) throws Exception {
				return new TypeReference<ServerData<TodaySportDataBean>>() {
				};
			}
		});
	}

	/**
	 * 判断是否可以观看课程包中的视频
	 * 
	 * @param item_code
	 * @param goods_code
	 */
	public final RequestContentResult<VideoInfo> getEduVideoFreeTime(String item_code, String goods_code) {

		// item_code and goods_code are concatenated straight into the query under c=goods rather
		// than c=life. Null values appear there as the text null.
		String params = "https://api.lifeapp.example/xy/index.php?m=app&app=app&c=" + "goods&a=geteduvediofreetime&item_code=" + item_code + "&goods_code=" + goods_code;
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		// The empty params list carries nothing for this GET, since both arguments already sit in
		// the URL.
		builder.setParams(new ArrayList<RequestParam>());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<VideoInfo>() {

			@Override
			public final TypeReference prase(int code,String text) throws Exception {
				return new TypeReference<ServerData<VideoInfo>>() {
				};
			}
		});
	}

	/**
	 * 根据饮食类型获取饮食信息
	 */
	public final RequestContentResult<List<FoodType>> getFoodGroupByType() {
		// A GET with no arguments whose result is a list of FoodType groups.
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=getfoodgroupbytype";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<FoodType>>() {

			@Override
			public final TypeReference prase(int code,
					String text) throws Exception {
				return new TypeReference<ServerData<List<FoodType>>>() {
				};
			}
		});
	}

	/**
	 * 获取某一天的饮食和运动总和
	 * 
	 * @param date
	 */
	public final RequestContentResult<DietinfoDayBean> getUserFoodsByDate(String date) {
		// The date is joined by string concatenation, which also turns a null date into the text
		// null. The params list set just after stays empty.
		String params = "https://api.lifeapp.example/xy/index.php?m=app&app=app&c=" + "life&a=getuserfoodsbydate" + "&date=" + date;
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<DietinfoDayBean>() {
			@Override
			public final TypeReference prase(int code,String text) throws Exception {
				return new TypeReference<ServerData<DietinfoDayBean>>() {
				};
			}
		});
	}

	/**
	 * 获取用户的未读取计划数
	 */
	public final RequestContentResult<HealthUnreadTotalBean> getUnreadHealthCount() {
		// Uses the same rehabilitationpath controller as fetchRehabPaths, and takes no arguments.
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=rehabilitationpath&a=fetchrpunreadcount";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<HealthUnreadTotalBean>() {

			@Override
			public final TypeReference prase(int code,String text) throws Exception {
				return new TypeReference<ServerData<HealthUnreadTotalBean>>() {
				};
			}
		});
	}

	/**
	 * 获取用户最新的运动数据
	 */
	public final RequestContentResult<TodaySportDataBean> getUserNowSportData() {

		// Returns the same TodaySportDataBean type as getUserSportDataByDate, but from an endpoint
		// that takes no date.
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=getusernowsportdata";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<TodaySportDataBean>() {
			@Override
			public final TypeReference prase(int code, String text) throws Exception {
				return new TypeReference<ServerData<TodaySportDataBean>>() {
				};
			}
		});
	}

	/**
	 * 互动资讯列表
	 *
	 * 获取不是资讯信息的订阅丶分类表
	 */
	public final RequestContentResult<List<CategoryDiseaseBean>> getNotInformationCategory() {
		// A GET with no arguments whose result is a list of CategoryDiseaseBean entries.
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=getnotinformationcategory";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<CategoryDiseaseBean>>() {
			@Override
			public final TypeReference prase(int code, String text) throws Exception {
				return new TypeReference<ServerData<List<CategoryDiseaseBean>>>() {
				};
			}
		});
	}

	/**
	 * 获取选择开始和结束的日期的时间轴
	 */
	public final RequestContentResult<DateBean> getDateList() {
		// A GET with no arguments. The result is a single DateBean rather than a list.
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=getdatelist";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<DateBean>() {
			@Override
			public final TypeReference prase(int code, String text) throws Exception {
				return new TypeReference<ServerData<DateBean>>() {
				};
			}
		});
	}

	/**
	 * 获取用户最新的指标
	 */
	public final RequestContentResult<List<ElementBean>> getUserElements() {
		// A GET with no arguments whose result is a list of ElementBean entries.
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=life&a=getuserelements";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<ElementBean>>() {
			@Override
			public final TypeReference prase(int code, String text) throws Exception {
				return new TypeReference<ServerData<List<ElementBean>>>() {
				};
			}
		});
	}

	/**
	 * 获取教育包中的所有视频
	 */
	public final RequestContentResult<List<VideoBean>> getEducationVideos() {
		// Uses the goods controller, like getEduVideoFreeTime, and returns every VideoBean in one
		// list, with no paging arguments.
		String params = "https://api.lifeapp.example/xy/index.php" + "?m=app&app=app&c=goods&a=geteducationvideo";
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(params);
		builder.setParams(new ArrayList<RequestParam>());
		builder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<VideoBean>>() {
			@Override
			public final TypeReference prase(int code, String text) throws Exception {
				return new TypeReference<ServerData<List<VideoBean>>>() {
				};
			}
		});
	}

}

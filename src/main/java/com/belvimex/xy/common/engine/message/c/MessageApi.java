/*
 * Builds and runs the message-centre requests against one endpoint, choosing the operation with
 * the a query parameter. Every method follows the same steps: assemble the query string, take an
 * authenticated RequestBuilder from RequestHeaders, set the URL and three retries, wrap it in
 * TokenRefreshRequest, execute it and return the RequestContentResult directly. The three list
 * calls page with direction, limit and timestamp. The ResponseParser given to each call only names
 * the ServerData<T> type that the body is read into.
 */
package com.belvimex.xy.common.engine.message.c;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.message.bean.MessageBean;
import com.belvimex.xy.common.engine.message.bean.MessageCount;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralForPat;
import com.belvimex.xy.common.engine.message.bean.MessageInfo;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;
import com.belvimex.xy.common.engine.message.bean.SystemMessageBean;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 消息请求类
 */
public final class MessageApi {

	/**
	 * 新消息中心
	 *
	 * @return RequestContentResult<MessageCount> 结果
	 */
	public final RequestContentResult<MessageCount> getMessageCount() {
		// Operation newmessageremind takes no parameters, and the result is read as a
		// MessageCount.
		StringBuilder URL = new StringBuilder("https://api.health-app.example/xy/index.php");
		URL.append("?m=app&app=app&c=message&a=newmessageremind");
		// The builder arrives already authenticated; the URL and retry count are set on it before
		// it is wrapped and executed.
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(URL.toString());
		// Three retries are requested, and every method here uses the same count.
		request.setRetryCount(3);
		// execute returns the RequestContentResult itself, so the caller gets the outcome as this
		// method's return value rather than through a callback.
		TokenRefreshRequest requestManager = new TokenRefreshRequest(request);
		return requestManager.execute(new ResponseParser<MessageCount>() {
			@Override
			public TypeReference prase(int statusCode, String response) throws Exception {
				return new TypeReference<ServerData<MessageCount>>() {
				};
			}
		});
	}

	/**
	 * 获取消息详情
	 *
	 * @param id - 消息id
	 * @return RequestContentResult<MessageInfo> 消息详情
	 */
	public final RequestContentResult<MessageInfo> getMessageInfo(int id) {
		StringBuilder URL = new StringBuilder("https://api.health-app.example/xy/index.php");
		URL.append("?m=app&app=app");
		URL.append("&c=message");
		URL.append("&a=getmessageinfo");
		// The id is appended as a decimal int; for example, 42 gives &id=42, and a negative value
		// keeps its minus sign.
		URL.append("&id=" + id);
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(URL.toString());
		request.setRetryCount(3);
		TokenRefreshRequest requestManager = new TokenRefreshRequest(request);
		return requestManager.execute(new ResponseParser<MessageInfo>() {
			@Override
			public TypeReference prase(int statusCode, String response) throws Exception {
				return new TypeReference<ServerData<MessageInfo>>() {
				};
			}
		});
	}

	/**
	 * 新消息中心.
	 *
	 * @param direction 方向
	 * @param limit     数量
	 * @param timestamp 起始时间
	 * @return RequestContentResult<List<QuestionMessageBean>> 问题提醒信息列表
	 */

	public final RequestContentResult<List<QuestionMessageBean>> getQuestionRemindList(int direction, int limit, double timestamp) {
		StringBuilder URL = new StringBuilder("https://api.health-app.example/xy/index.php");
		URL.append("?m=app&app=app");
		URL.append("&c=message");
		URL.append("&a=getquestionremindlist");
		// The paging values go straight into the query; for example, direction 1 and limit 20
		// become &direction=1&limit=20.
		URL.append("&direction=" + direction);
		URL.append("&limit=" + limit);
		// timestamp is a double, so Double.toString formats it: 1500.0 stays 1500.0, but values of
		// 10^7 or more switch to exponent form, for example 1700000000.0 becomes 1.7E9.
		URL.append("&timestamp=" + timestamp);
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(URL.toString());
		request.setRetryCount(3);
		TokenRefreshRequest requestManager = new TokenRefreshRequest(request);
		return requestManager.execute(new ResponseParser<List<QuestionMessageBean>>() {
			@Override
			public TypeReference prase(int statusCode, String response) throws Exception {
				// The body is read as a ServerData holding a List of QuestionMessageBean; the
				// anonymous TypeReference subclass keeps that generic type available at run time.
				return new TypeReference<ServerData<List<QuestionMessageBean>>>() {
				};
			}
		});
	}

	/**
	 * 新消息中心.
	 *
	 * @return RequestContentResult<MessageGeneralForPat> 消息大类
	 */

	public final RequestContentResult<MessageGeneralForPat> getMessageList() {
		StringBuilder URL = new StringBuilder("https://api.health-app.example/xy/index.php");
		// Operation getmessagelist takes no parameters and returns the category summary as
		// MessageGeneralForPat.
		URL.append("?m=app&app=app&c=message&a=getmessagelist");
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(URL.toString());
		request.setRetryCount(3);
		TokenRefreshRequest requestManager = new TokenRefreshRequest(request);
		return requestManager.execute(new ResponseParser<MessageGeneralForPat>() {
			@Override
			public TypeReference prase(int statusCode, String response) throws Exception {
				return new TypeReference<ServerData<MessageGeneralForPat>>() {
				};
			}
		});
	}

	/**
	 * 新消息中心.
	 *
	 * @param direction 方向
	 * @param limit     数量
	 * @param timestamp 起始时间
	 * @return RequestContentResult<List<MessageBean>> 预警消息提醒列表
	 */

	public final RequestContentResult<List<MessageBean>> getRpWarningRemindList(int direction, int limit, double timestamp) {
		StringBuilder URL = new StringBuilder("https://api.health-app.example/xy/index.php");
		URL.append("?m=app&app=app");
		URL.append("&c=message");
		// Uses the same paging parameters as getQuestionRemindList, but the items come back as
		// MessageBean objects carrying AlarmParam extras.
		URL.append("&a=getrpwarningremindlist");
		URL.append("&direction=" + direction);
		URL.append("&limit=" + limit);
		URL.append("&timestamp=" + timestamp);
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(URL.toString());
		request.setRetryCount(3);
		TokenRefreshRequest requestManager = new TokenRefreshRequest(request);
		return requestManager.execute(new ResponseParser<List<MessageBean>>() {
			@Override
			public TypeReference prase(int statusCode, String response) throws Exception {
				return new TypeReference<ServerData<List<MessageBean>>>() {
				};
			}
		});
	}

	/**
	 * 新消息中心.
	 *
	 * @param direction 方向
	 * @param limit     数量
	 * @param timestamp 起始时间
	 * @return RequestContentResult<List<SystemMessageBean>> 系统消息提醒列表
	 */

	public final RequestContentResult<List<SystemMessageBean>> getSystemRemindList(int direction, int limit, double timestamp) {
		StringBuilder URL = new StringBuilder("https://api.health-app.example/xy/index.php");
		URL.append("?m=app&app=app");
		URL.append("&c=message");
		// Uses the same paging scheme; the list items are SystemMessageBean, whose extend_params
		// is a SystemParam.
		URL.append("&a=getsystemremindlist");
		URL.append("&direction=" + direction);
		URL.append("&limit=" + limit);
		URL.append("&timestamp=" + timestamp);
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(URL.toString());
		request.setRetryCount(3);
		TokenRefreshRequest requestManager = new TokenRefreshRequest(request);
		return requestManager.execute(new ResponseParser<List<SystemMessageBean>>() {
			@Override
			public TypeReference prase(int statusCode, String response) throws Exception {
				return new TypeReference<ServerData<List<SystemMessageBean>>>() {
				};
			}
		});
	}

}

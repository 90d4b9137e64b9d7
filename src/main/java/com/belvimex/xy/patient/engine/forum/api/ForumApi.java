/*
 * Builds authenticated GET requests to the forum actions of one server script and returns their
 * decoded results. Each public method follows the same steps: take an authed RequestBuilder from
 * RequestHeaders, append its int arguments to a fixed query string whose a parameter names the
 * action, set GET, wrap the builder in a TokenRefreshRequest and call execute with a
 * ResponseParser. The parser only supplies a Jackson TypeReference, so the type named there, a
 * bean list or an Integer, decides what ServerData payload the body is read into. No state is held
 * between calls, and every method builds its own builder and request.
 */
package com.belvimex.xy.patient.engine.forum.api;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommenddoctor;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommendgroups;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommendpatient;
import com.belvimex.xy.patient.engine.forum.bean.Getusergroups;
import com.belvimex.xy.patient.engine.forum.bean.Getuserinfo;
import com.belvimex.xy.patient.engine.forum.bean.Getuserthreads;
import com.belvimex.xy.patient.engine.forum.bean.Mygroupsbytype;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 用户接口类集合
 * 
 */
public final class ForumApi {
	/**
	 * 查看好友详情
	 */
	public final RequestContentResult<Getuserinfo> getUserInfo(int patientID) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		// The uid parameter is the patientID as decimal text. For example, patientID 42 gives
		// ...&a=getuserinfo&uid=42. Ints need no URL encoding, and a negative id goes out as -42
		// unchanged.
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a=getuserinfo"
                + "&uid=" + String.valueOf(patientID));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<Getuserinfo>() {

			@Override
			public TypeReference<ServerData<Getuserinfo>> prase(int code, String result) throws Exception {
				// prase ignores code and result. The anonymous TypeReference subclass keeps the
				// full generic type ServerData<Getuserinfo> at runtime, which erasure would
				// otherwise lose, so the body can be read into that exact type.
				return new TypeReference<ServerData<Getuserinfo>>() {
				};
			}

		});
	}

	/**
	 * 获取推荐患者
	 */
	public final RequestContentResult<List<Getrecommendpatient>> getRecommendPatients(int page, int size) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		// size is sent under the name perpage, so page 2 and size 10 give
		// ...&a=getrecommendpatient&page=2&perpage=10. No range check is made, so zero or negative
		// values reach the server as they are.
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a=getrecommendpatient"
                + "&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(size));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<List<Getrecommendpatient>>() {

			@Override
			public TypeReference<ServerData<List<Getrecommendpatient>>> prase(int code, String result) throws Exception {
				// Same pattern, but typed as a list, so the payload is read as a JSON array of
				// Getrecommendpatient.
				return new TypeReference<ServerData<List<Getrecommendpatient>>>() {
				};
			}

		});
	}

	/**
	 * 我的小组 (按分类来区分)
	 */
	public final RequestContentResult<List<Mygroupsbytype>> getMyGroupsByType(int tcid, int page, int size) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		// tcid is sent under the name type, after page and perpage. For example, tcid 3, page 1
		// and size 20 give ...&a=mygroupsbyType&page=1&perpage=20&type=3. The action name is split
		// across the two literals.
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a="
                + "mygroupsbyType&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(size) + "&type="
                + String.valueOf(tcid));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<List<Mygroupsbytype>>() {

			@Override
			public TypeReference<ServerData<List<Mygroupsbytype>>> prase(int code, String result) throws Exception {
				return new TypeReference<ServerData<List<Mygroupsbytype>>>() {
				};
			}

		});
	}

	/**
	 * 获取话题的数量
	 */
	public final RequestContentResult<Integer> getThreadNum(int uid) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a=getthreadnum"
                + "&uid=" + String.valueOf(uid));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<Integer>() {

			@Override
			public TypeReference<ServerData<Integer>> prase(int code, String result) throws Exception {
				// The payload is a single number, so the TypeReference names ServerData<Integer>
				// rather than a list.
				return new TypeReference<ServerData<Integer>>() {
				};
			}

		});
	}

	/**
	 * 获取推荐医生
	 */
	public final RequestContentResult<List<Getrecommenddoctor>> getRecommendDoctors(int page, int size) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		// Uses the same paging pair as getRecommendPatients, and no uid is sent. For example, page
		// 1 and size 15 give ...&a=getrecommenddoctor&page=1&perpage=15.
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a=getrecommenddoctor"
                + "&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(size));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<List<Getrecommenddoctor>>() {

			@Override
			public TypeReference<ServerData<List<Getrecommenddoctor>>> prase(int code, String result) throws Exception {
				return new TypeReference<ServerData<List<Getrecommenddoctor>>>() {
				};
			}

		});
	}

	/**
	 * 获取推荐小组
	 */
	public final RequestContentResult<List<Getrecommendgroups>> getRecommendGroups(int tcid, int page, int size) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		// As in getMyGroupsByType, tcid goes out as type and follows page and perpage; only the
		// action name differs between the two URLs.
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a="
                + "getrecommendgroups&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(size) + "&type="
                + String.valueOf(tcid));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<List<Getrecommendgroups>>() {

			@Override
			public TypeReference<ServerData<List<Getrecommendgroups>>> prase(int code, String result) throws Exception {
				return new TypeReference<ServerData<List<Getrecommendgroups>>>() {
				};
			}

		});
	}

	/**
	 * 获取小组数量
	 */
	public final RequestContentResult<Integer> getGroupNum(int uid) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		// Mirrors getThreadNum with the getgroupnum action, and the count comes back as
		// ServerData<Integer>.
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a=getgroupnum"
                + "&uid=" + String.valueOf(uid));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<Integer>() {

			@Override
			public TypeReference<ServerData<Integer>> prase(int code, String result) throws Exception {
				return new TypeReference<ServerData<Integer>>() {
				};
			}

		});
	}

	/**
	 * 获取小组的列表
	 */
	public final RequestContentResult<List<Getusergroups>> getUserGroups(int uid, int page, int size) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		// Here uid follows the paging pair, so uid 7, page 1 and size 20 give
		// ...&a=getusergroups&page=1&perpage=20&uid=7.
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a=getusergroups"
                + "&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(size) + "&uid="
                + String.valueOf(uid));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<List<Getusergroups>>() {

			@Override
			public TypeReference<ServerData<List<Getusergroups>>> prase(int code, String result) throws Exception {
				return new TypeReference<ServerData<List<Getusergroups>>>() {
				};
			}

		});
	}

	/**
	 * 获取话题的列表
	 */
	public final RequestContentResult<List<Getuserthreads>> getUserThreads(int uid, int page, int size) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		// Unlike getUserGroups, uid comes first, so uid 7, page 2 and size 10 give
		// ...&a=getuserthreads&uid=7&page=2&perpage=10.
		requestBuilder.setUrl("https://api.example/xy/index.php?m=app&app=app&c=forum&a=getuserthreads"
                + "&uid=" + String.valueOf(uid) + "&page=" + String.valueOf(page) + "&perpage="
                + String.valueOf(size));
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<List<Getuserthreads>>() {

			@Override
			public TypeReference<ServerData<List<Getuserthreads>>> prase(int code, String result) throws Exception {
				return new TypeReference<ServerData<List<Getuserthreads>>>() {
				};
			}

		});
	}
}

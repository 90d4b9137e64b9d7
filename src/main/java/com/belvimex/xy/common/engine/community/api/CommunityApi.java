/*
 * Builds and sends the community HTTP calls. Joining posts the group id as a form parameter, while
 * every search and list call goes through one generic GET helper that appends its query to the
 * base URL. Each request starts from RequestHeaders.getAuthedRequest and is sent through
 * TokenRefreshRequest. List calls parse into ServerData of a list of beans, with the type chosen
 * by a Jackson TypeReference.
 */
package com.belvimex.xy.common.engine.community.api;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.community.bean.Friendsearch;
import com.belvimex.xy.common.engine.community.bean.Friendsearchdoc;
import com.belvimex.xy.common.engine.community.bean.Groupsearch;
import com.belvimex.xy.common.engine.community.bean.Myfans;
import com.belvimex.xy.common.engine.community.bean.Myfollows;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;
import com.belvimex.xy.common.engine.community.bean.Threads;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区接口: 搜索、加入社区、粉丝和关注。都带 accessToken, 经 TokenRefreshRequest 发送。
 */
public final class CommunityApi {

	/**
	 * The base URL ends with the action parameter name, so each call only appends its action word
	 * and any extra query pairs.
	 */
	private static final String URL = "https://api.example/xy/index.php?m=app&app=app&c=forum&a=";

	/**
	 * 加入社区
	 */
	public final RequestResult joinGroup(int fid) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(URL + "joingroup");
		// A fresh parameter list is set before fid is added, so this request carries only that one
		// form parameter plus whatever headers the authed builder holds.
		builder.setParams(new ArrayList<RequestParam>());
		builder.getParams().add(new RequestParam("fid", String.valueOf(fid)));
		builder.setMethod(RequestBuilder.METHOD_POST);
		return new TokenRefreshRequest(builder).execute();
	}

	/**
	 * 搜索帖子
	 */
	public final RequestContentResult<List<Threads>> searchThreads(String keyword, int page, int perPage) {
		// The anonymous TypeReference subclass keeps the full generic type, a List of Threads
		// inside ServerData, available at run time for parsing.
		return get("searchthreads", keyword, null, page, perPage, new TypeReference<ServerData<List<Threads>>>() {
		});
	}

	/**
	 * 搜索社区
	 */
	public final RequestContentResult<List<Groupsearch>> searchGroups(String keyword, int page, int perPage) {
		return get("searchgroups", keyword, null, page, perPage, new TypeReference<ServerData<List<Groupsearch>>>() {
		});
	}

	/**
	 * 搜索病友
	 */
	public final RequestContentResult<List<Friendsearch>> searchFriends(String keyword, int page, int perPage) {
		return get("searchfriends", keyword, null, page, perPage, new TypeReference<ServerData<List<Friendsearch>>>() {
		});
	}

	/**
	 * 搜索医生
	 */
	public final RequestContentResult<List<Friendsearchdoc>> searchDoctors(String keyword, int page, int perPage) {
		return get("searchdoctors", keyword, null, page, perPage, new TypeReference<ServerData<List<Friendsearchdoc>>>() {
		});
	}

	/**
	 * 粉丝; uid 为 null 时是当前用户
	 */
	public final RequestContentResult<List<Myfans>> getFans(String uid, int page, int perPage) {
		// getFans passes a null keyword, so no keyword ever reaches this URL.
		return get("getfans", null, uid, page, perPage, new TypeReference<ServerData<List<Myfans>>>() {
		});
	}

	/**
	 * 关注的病友, keyword 不为 null 时按关键字筛选; uid 为 null 时是当前用户
	 */
	public final RequestContentResult<List<Myfollows>> getFollows(String keyword, String uid, int page, int perPage) {
		return get("getmyfollows", keyword, uid, page, perPage, new TypeReference<ServerData<List<Myfollows>>>() {
		});
	}

	/**
	 * 关注的医生, keyword 不为 null 时按关键字筛选; uid 为 null 时是当前用户
	 */
	public final RequestContentResult<List<Myfollowsdoc>> getFollowDoctors(String keyword, String uid, int page, int perPage) {
		return get("getmyfollowdoctors", keyword, uid, page, perPage, new TypeReference<ServerData<List<Myfollowsdoc>>>() {
		});
	}

	private <T> RequestContentResult<T> get(String action, String keyword, String uid, int page, int perPage,
			final TypeReference<ServerData<T>> type) {
		// For action getfans, no keyword, uid 42, page 2 and perPage 20, the query tail is
		// getfans&uid=42&page=2&perpage=20. A non-null keyword comes first and is URL-encoded; the
		// uid is appended as given.
		StringBuilder url = new StringBuilder(URL).append(action);
		if (keyword != null) {
			url.append("&keyword=").append(StringUtils2.urlEncode(keyword));
		}
		if (uid != null) {
			url.append("&uid=").append(uid);
		}
		// page and perpage are always sent, even when they are zero or negative.
		url.append("&page=").append(page).append("&perpage=").append(perPage);
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		builder.setUrl(url.toString());
		builder.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(builder).execute(new ResponseParser<T>() {
			@Override
			public TypeReference<ServerData<T>> prase(int code, String content) throws Exception {
				return type;
			}
		});
	}
}

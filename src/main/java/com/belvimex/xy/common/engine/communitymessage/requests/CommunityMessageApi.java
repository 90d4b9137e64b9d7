/*
 * Performs the HTTP calls behind the community-message tasks. Each method takes an authenticated
 * RequestBuilder from RequestHeaders and builds a query-string URL in which c is communitymessage
 * and a selects the action. It sets three retries, wraps the builder in a TokenRefreshRequest and
 * returns the result of execute directly. The anonymous ResponseParser only names the
 * ServerData<List<...>> type that the response body is bound into. Because the result is returned
 * rather than delivered later, the worker tasks call these methods, as GroupTask does.
 */
package com.belvimex.xy.common.engine.communitymessage.requests;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;
import com.belvimex.xy.common.engine.communitymessage.bean.GroupMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.PostReplyMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.ThreadReplyMessage;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class CommunityMessageApi {
	
	/**
	 * 获取通知消息
	 */
	public final RequestContentResult<List<GroupMessage>> getGroupMessages(int page,int perPage){
		RequestBuilder builder =  RequestHeaders.getAuthedRequest();
		// page and perPage are appended as given, with no checks. For example, page 2 and perPage
		// 20 end the URL with &a=getgroupmessage&page=2&perpage=20; the server key is lowercase
		// perpage.
		String url = new StringBuilder("https://api.clinic.example/xy/index.php?m=app&app=app")
		.append("&c=communitymessage")
		.append("&a=getgroupmessage")
		.append("&page=")
		.append(page)
		.append("&perpage=").append(perPage).toString();
		builder.setUrl(url);
		// The retry count is handed to the request engine, which decides how the three attempts
		// are made.
		builder.setRetryCount(3);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<GroupMessage>>() {
			// The parser never reads httpStatus or the body; it returns the same type token for
			// every response.
			@Override
			public final TypeReference<ServerData<List<GroupMessage>>> prase(int httpStatus, String result) throws Exception {

				// The empty anonymous subclass keeps the full generic type at runtime, so Jackson
				// can bind the nested list element type, which a plain Class object cannot
				// express.
				return new TypeReference<ServerData<List<GroupMessage>>>() {
					
				};
				
			}
		});
	}
	
	/**
	 * 获取关注消息
	 */
	public final RequestContentResult<List<AttentionMessage>> getAttentions(int page,int perPage){
		RequestBuilder builder =  RequestHeaders.getAuthedRequest();
		String url = new StringBuilder("https://api.clinic.example/xy/index.php?m=app&app=app")
		.append("&c=communitymessage")
		.append("&a=getattention")
		.append("&page=")
		.append(page)
		.append("&perpage=").append(perPage).toString();
		builder.setUrl(url);
		builder.setRetryCount(3);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<AttentionMessage>>() {
			@Override
			public final TypeReference<ServerData<List<AttentionMessage>>> prase(int httpStatus, String result) throws Exception {

				return new TypeReference<ServerData<List<AttentionMessage>>>() {
					
				};
			}
		});
	}
	
	/**
	 * 分组消息信息
	 */
	public final RequestContentResult<List<Group>> getGroups(int groupId,int page,int perPage){
		RequestBuilder builder =  RequestHeaders.getAuthedRequest();
		// This is the only action here that also sends an id. For example, groupId 7, page 1 and
		// perPage 10 end the URL with &a=getgroupmessageinfo&id=7&page=1&perpage=10.
		String url = new StringBuilder("https://api.clinic.example/xy/index.php?m=app&app=app")
		.append("&c=communitymessage")
		.append("&a=getgroupmessageinfo")
		.append("&id=")
		.append(groupId)
		.append("&page=")
		.append(page)
		.append("&perpage=").append(perPage).toString();
		builder.setUrl(url);
		builder.setRetryCount(3);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<Group>>() {
			@Override
			public final TypeReference<ServerData<List<Group>>> prase(int httpStatus, String result) throws Exception {

				return new TypeReference<ServerData<List<Group>>>() {
				};
			}
		});
	}
	
	/**
	 * 获取回贴消息
	 */
	public final RequestContentResult<List<ThreadReplyMessage>> getThreadReplies(int page,int perPage){
		RequestBuilder builder =  RequestHeaders.getAuthedRequest();
		// Same paging scheme as the other actions, with the getthreadreply action.
		String url = new StringBuilder("https://api.clinic.example/xy/index.php?m=app&app=app")
		.append("&c=communitymessage")
		.append("&a=getthreadreply")
		.append("&page=")
		.append(page)
		.append("&perpage=").append(perPage).toString();
		builder.setUrl(url);
		builder.setRetryCount(3);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<ThreadReplyMessage>>() {
			@Override
			public final TypeReference<ServerData<List<ThreadReplyMessage>>> prase(int httpStatus, String result) throws Exception {

				return new TypeReference<ServerData<List<ThreadReplyMessage>>>() {
					
				};
			}
		});
	}
	
	/**
	 * 获取帖子信息
	 */
	public final RequestContentResult<List<PostReplyMessage>> getPostReplies(int page,int perPage){
		RequestBuilder builder =  RequestHeaders.getAuthedRequest();
		// Same paging scheme, with the getpostreply action.
		String url = new StringBuilder("https://api.clinic.example/xy/index.php?m=app&app=app")
		.append("&c=communitymessage")
		.append("&a=getpostreply")
		.append("&page=")
		.append(page)
		.append("&perpage=").append(perPage).toString();
		builder.setUrl(url);
		builder.setRetryCount(3);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request.execute(new ResponseParser<List<PostReplyMessage>>() {
			@Override
			public final TypeReference<ServerData<List<PostReplyMessage>>> prase(int httpStatus, String result) throws Exception {

				return new TypeReference<ServerData<List<PostReplyMessage>>>() {
					
				};
			}
		});
	}

}

/*
 * Queues a version check on its own thread pool. The task GETs the Android version endpoint with
 * the caller's version code and hands the parsed PwEyAndroidVersion result to VersionCallback.
 */
package com.belvimex.xy.common.engine.version;

import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.threadpool.BaseThreadPool;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;
import com.belvimex.xy.common.engine.version.callback.VersionCallback;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 版本检查: 把当前版本号发给服务器, 取回最新的安卓版本(没有时内容为 null)。不需要登录。
 */
public final class VersionManager extends BaseThreadPool {

	/**
	 * One eager instance, so all checks share its queue.
	 */
	private static VersionManager instance = new VersionManager();

	public static VersionManager getInstance() {
		return instance;
	}

	public void checkVersion(final int versionCode, final VersionCallback callback) {
		addTask(new Task2() {
			@Override
			public void run() {
				// newRequest and BaseRequest are used instead of the authed builder and the
				// TokenRefreshRequest that TaskRequest uses, so no token refresh step runs.
				RequestBuilder builder = RequestHeaders.newRequest();
				// For versionCode 42, the URL ends in a=getandroidversion&version_code=42.
				builder.setUrl("https://api.clinic.example/xy/index.php?m=app&app=app&c=common&a=getandroidversion"
						+ "&version_code=" + versionCode);
				builder.setMethod(RequestBuilder.METHOD_GET);
				// onVersionResult runs on the pool thread, not on the caller's thread.
				callback.onVersionResult(new BaseRequest(builder).execute(new ResponseParser<PwEyAndroidVersion>() {
					@Override
					public TypeReference<ServerData<PwEyAndroidVersion>> prase(int code, String content) throws Exception {
						return new TypeReference<ServerData<PwEyAndroidVersion>>() {
						};
					}
				}));
			}
		});
	}
}

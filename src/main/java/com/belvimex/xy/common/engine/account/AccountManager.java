/*
 * Keeps the signed-in user's token in memory and in a per-user store, and sends account network
 * work to AccountExecutor. Session is the only path that changes the token: login and
 * restoreSession set it, saveToken replaces it after a refresh, and clearSession wipes it. The uid
 * saved under "current_user_uid" in the "current_user" preferences links restarts to the right
 * AccountDaoManager. Registered TokenRefreshCallback listeners hear onSuccess after a login and
 * onStart after a session is cleared.
 */
package com.belvimex.xy.common.engine.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.notification.NotificationHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.ChangepwdCallback;
import com.belvimex.xy.common.engine.account.callback.FindpwdCallback;
import com.belvimex.xy.common.engine.account.callback.PwUserCallback;
import com.belvimex.xy.common.engine.account.callback.TokenCallback;
import com.belvimex.xy.common.engine.account.callback.TokenRefreshCallback;
import com.belvimex.xy.common.engine.account.callback.VerifyCodeCallback;
import com.belvimex.xy.common.engine.account.dao.AccountDaoManager;
import com.belvimex.xy.common.engine.account.task.ChangePasswordCheckTask;
import com.belvimex.xy.common.engine.account.task.ChangePasswordTask;
import com.belvimex.xy.common.engine.account.task.FetchTokenTask;
import com.belvimex.xy.common.engine.account.task.FetchUserTask;
import com.belvimex.xy.common.engine.account.task.FindPasswordCheckTask;
import com.belvimex.xy.common.engine.account.task.RefreshTokenTask;
import com.belvimex.xy.common.engine.account.task.ResetPasswordTask;
import com.belvimex.xy.common.engine.account.task.SendAuthedMobileCodeTask;
import com.belvimex.xy.common.engine.account.task.SendMobileCodeTask;
import com.belvimex.xy.common.engine.account.task.VerifyCodeTask;
import com.uu.service.Scheduler;
import com.uu.service.SchedulerWorker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户登录状态管理
 * 
 */
public final class AccountManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static AccountManager instance = new AccountManager();

	public static AccountManager getInstance() {
		return instance;
	}

	/**
	 * Null means signed out. The field is volatile so that pool threads calling saveToken and UI
	 * threads reading getUserToken see each other's writes.
	 */
	private volatile PwEyAndroidUsertoken userToken;
	private volatile Session session = new Session();
	/**
	 * Bound to one uid. It is replaced on every login or restore and set to null by clearSession,
	 * so saveToken only works while a session is open.
	 */
	private volatile AccountDaoManager daoManager;
	/**
	 * A copy-on-write list, so add and remove calls made during a notification loop do not throw
	 * ConcurrentModificationException; the loop sees the list as it was when it started.
	 */
	private volatile List<TokenRefreshCallback> listeners = new CopyOnWriteArrayList<TokenRefreshCallback>();

	/**
	 * Inner class that mutates the enclosing manager. Tasks receive it so they can store tokens
	 * without holding the manager itself.
	 */
	public final class Session {
		public void saveToken(PwEyAndroidUsertoken token) {
			AccountManager.this.userToken = token;
			// Uses the current daoManager, so it requires an earlier login or restoreSession; it
			// replaces the stored row for that uid.
			daoManager.insertOrUpdatePwEyAndroidUsertoken(token);
		}

		public void login(PwEyAndroidUsertoken userToken, int method) {
			AccountManager.this.userToken = userToken;
			// The store is chosen from the token's uid. For a uid of 42, the key is "42".
			daoManager = new AccountDaoManager(String.valueOf(userToken
					.getUid()));
			daoManager.insertOrUpdatePwEyAndroidUsertoken(userToken);
			SharedPreferences preferences = GlobalApplication.getInstance()
					.getSharedPreferences("current_user",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor preferencesEditor = preferences.edit();
			preferencesEditor.putString("current_user_uid",
					userToken.getUid() + "");
			// commit writes synchronously, so the uid is on disk before the scheduler starts.
			preferencesEditor.commit();
			Scheduler.startService();
			for (TokenRefreshCallback listener : listeners) {
				// Each listener receives the new token and the fixed value 2.
				listener.onSuccess(userToken, 2);
			}
		}

		/**
		 * Requires a live session: it reads userToken and daoManager before nulling them. The
		 * access_token argument is not read.
		 */
		public void clearSession(String access_token) { 
			daoManager
					.deleteUserToken(String.valueOf(userToken.getUid()));
			SharedPreferences sp = GlobalApplication.getInstance()
					.getSharedPreferences("current_user",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			// An empty uid makes a later restoreSession skip its work, so the user stays signed
			// out across restarts.
			e.putString("current_user_uid", "");
			e.commit();
			AccountManager.this.userToken = null;
			daoManager = null;
			Scheduler.stopService();
			SchedulerWorker.stopService();
			NotificationHelper.instance.cancelAll();
			if (listeners != null) {
				for (TokenRefreshCallback listener : listeners) {
					listener.onStart();
				}
			}
		}
	}

	/**
	 * Does nothing when the saved uid is missing or empty, when no token is stored for it, or when
	 * it is already the current session. Otherwise it goes through login, which notifies listeners.
	 */
	public final void restoreSession() {
		SharedPreferences preferences = GlobalApplication.getInstance()
				.getSharedPreferences("current_user",
						Context.MODE_PRIVATE);
		String user_uid = preferences.getString("current_user_uid", null);
		// Proceeds only when a uid is saved and it differs from the in-memory token's uid. With
		// "42" saved and token uid 42, nothing happens.
		if (StringUtils2.isNotEmpty(user_uid) && !(userToken != null && user_uid.equals(String.valueOf(userToken.getUid())))) {
			daoManager = new AccountDaoManager(String.valueOf(user_uid));
			// This local variable hides the field; the field is set only when session.login runs.
			PwEyAndroidUsertoken userToken = daoManager
					.getPwEyAndroidUsertoken();
			if (userToken != null) {
				session.login(userToken, 2);
			}
		}
	}

	public final boolean isLoggedIn() {
		return userToken != null;
	}

	/**
	 * Delegates to clearSession, so it carries the same requirement of a current token; it returns
	 * true whenever it returns at all.
	 */
	public final boolean logout() { 
		session.clearSession("" + userToken.getUid());
		return true;
	}

	/**
	 * 获取在线用户信息
	 */ 
	public static void fetchUserInfo(PwUserCallback callback) {
		// The callback receives the result from the task's run method, not on the caller's stack.
		AccountExecutor.getInstance().addTask(new FetchUserTask(callback));
	}

	/**
	 * 在线请求token登录
	 */
	public static void requestToken(TokenCallback callback) {
		AccountExecutor.getInstance().addTask(new FetchTokenTask(callback));
	}

	/**
	 * 与 requestToken 相同
	 */
	public static void refreshToken(TokenCallback callback) {
		requestToken(callback);
	}

	/**
	 * 发送验证码
	 */
	public static void sendMobileCode(String mobile,
			RequestCallback callback) {
		// Like the other static helpers, it only enqueues the task and returns at once.
		AccountExecutor.getInstance().addTask(
				new SendMobileCodeTask(mobile, callback));
	}
	
	/**
	 * 更改密码
	 */
	public static void requestPasswordChange(String mobile,
			ChangepwdCallback callback) {
		AccountExecutor.getInstance().addTask(
				new ChangePasswordCheckTask(mobile, callback));
	}
	
	/**
	 * 发送验证码
	 */
	public static void requestPasswordReset(String mobile,
			FindpwdCallback callback) {
		AccountExecutor.getInstance().addTask(
				new FindPasswordCheckTask(mobile, callback));
	}
	
	/**
	 * 重置密码
	 */
	public static void resetPassword(String mobile,
			String mobileCode, String password, String status,
			RequestCallback callback) {
		AccountExecutor.getInstance().addTask(
				new ResetPasswordTask(mobile, mobileCode, password, status, callback));
	}
	
	/**
	 * 更改密码
	 */
	public static void changePassword(String mobile,
			String mobileCode, String password, String status,
			RequestCallback callback) {
		AccountExecutor.getInstance().addTask(
				new ChangePasswordTask(mobile, mobileCode, password, status, callback));
	}
	
	/**
	 * 发送验证码
	 */
	public static void sendMobileCodeAuthed(String mobile,
			RequestCallback callback) {
		AccountExecutor.getInstance().addTask(
				new SendAuthedMobileCodeTask(mobile, callback));
	}

	/**
	 * 手动同步调用 不允许在UI线程操作
	 */
	public final RequestContentResult refreshUserToken(String uid) {
		// Blocks the calling thread for the network call. The uid is passed on as the task's
		// refresh value, and a successful reply is saved through session.saveToken.
		RefreshTokenTask task = new RefreshTokenTask(uid, session);
		return task.refresh();
	}

	public final void verifyMobileCode(String mobile,
			String mobileCode, VerifyCodeCallback callback) {
		// The task is given the session so it can record a token itself.
		AccountExecutor.getInstance().addTask(
				new VerifyCodeTask(mobile, mobileCode, callback, session));
	}

	public final PwEyAndroidUsertoken getUserToken() {
		return userToken;
	}

	public final void addListener(TokenRefreshCallback listener) {
		listeners.add(listener);
	}

	public final void removeListener(TokenRefreshCallback listener) {
		listeners.remove(listener);
	}
}

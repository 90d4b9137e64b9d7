/*
 * Queues community requests as Task2 jobs on CommunityMessageTaskQueue. Each job builds a fresh
 * CommunityApi, makes one call and ends by passing the result to the caller's callback. The
 * listener lists are static, so the singleton, any new instance and any subclass all register into
 * the same lists, while each instance keeps its own tracker of joined and quit ids. Many public
 * methods are aliases that forward to a single implementation, so a behaviour change belongs in
 * the method they forward to.
 */
package com.belvimex.xy.common.engine.community;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.callback.MyFollowsCallback;
import com.belvimex.xy.common.engine.community.callback.MyFollowsDoctorsCallback;
import com.belvimex.xy.common.engine.community.callback.SearchDoctorsCallback;
import com.belvimex.xy.common.engine.community.callback.SearchFriendsCallback;
import com.belvimex.xy.common.engine.community.callback.ThreadListCallback;
import com.belvimex.xy.common.engine.community.callback.ThreadUpdateListener;
import com.belvimex.xy.common.engine.community.listener.CommunityJoinListener;
import com.belvimex.xy.common.engine.community.listener.FansResultCallback;
import com.belvimex.xy.common.engine.community.listener.GroupSearchCallback;
import com.belvimex.xy.common.engine.communitymessage.CommunityMessageTaskQueue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 社区: 搜索、加入、粉丝和关注的请求, 以及加入社区的监听。请求在社区任务队列中执行, 回调在线程池中调用。
 * 监听列表为全局共享, 单例和 new 出来的实例都用同一份; 实例另记录本页面未处理的加入和退出。
 */
public class CommunityManager {

	/**
	 * Eagerly created singleton. Subclasses inherit getInstance, so it always returns this one
	 * CommunityManager, never one per subclass.
	 */
	private static CommunityManager instance = new CommunityManager();

	/**
	 * Copy-on-write lists let joinCommunity iterate inside a queued task while pages add or remove
	 * listeners. Each loop sees a snapshot, so a listener removed mid-loop may still get that one
	 * call.
	 */
	private static List<CommunityJoinListener> joinListeners = new CopyOnWriteArrayList<CommunityJoinListener>();
	private static List<ThreadUpdateListener> threadListeners = new CopyOnWriteArrayList<ThreadUpdateListener>();

	/**
	 * Per instance, unlike the listener lists: joins and quits recorded through one instance are
	 * invisible to another.
	 */
	private CommunityChangeTracker pending = new CommunityChangeTracker();

	public static CommunityManager getInstance() {
		return instance;
	}

	public void addListener(CommunityJoinListener listener) {
		joinListeners.add(listener);
	}

	public void removeListener(CommunityJoinListener listener) {
		joinListeners.remove(listener);
	}

	/**
	 * addJoinListener and register are aliases of addListener, and the remove forms are aliases of
	 * removeListener. Adding the same listener twice stores it twice, and each remove takes out
	 * one copy.
	 */
	public void addJoinListener(CommunityJoinListener listener) {
		addListener(listener);
	}

	public void removeJoinListener(CommunityJoinListener listener) {
		removeListener(listener);
	}

	public void register(CommunityJoinListener listener) {
		addListener(listener);
	}

	public void unregister(CommunityJoinListener listener) {
		removeListener(listener);
	}

	public void addListener(ThreadUpdateListener listener) {
		threadListeners.add(listener);
	}

	public void removeListener(ThreadUpdateListener listener) {
		threadListeners.remove(listener);
	}

	/**
	 * 加入社区。成功时先通知所有监听, 再回调。
	 */
	public void joinCommunity(final int fid, final RequestCallback callback) {
		CommunityMessageTaskQueue.getInstance().addTask(new Task2() {
			@Override
			public void run() {
				RequestResult result = new CommunityApi().joinGroup(fid);
				// Listeners hear onJoined before the callback gets the result, and only on a
				// success code; a failed join reaches the callback alone.
				if (result.getResultCode().isSuccess()) {
					for (CommunityJoinListener listener : joinListeners) {
						listener.onJoined(fid);
					}
				}
				callback.onResult(result);
			}
		});
	}

	/**
	 * Alias for joinCommunity.
	 */
	public void joinGroup(int fid, RequestCallback callback) {
		joinCommunity(fid, callback);
	}

	/**
	 * page and perPage pass unchanged to CommunityApi, which writes them into the URL; the
	 * callback receives whatever result the API returns.
	 */
	public void searchGroups(final String keyword, final int page, final int perPage, final GroupSearchCallback callback) {
		CommunityMessageTaskQueue.getInstance().addTask(new Task2() {
			@Override
			public void run() {
				callback.onResult(new CommunityApi().searchGroups(keyword, page, perPage));
			}
		});
	}

	public void searchThreads(final String keyword, final int page, final int perPage, final ThreadListCallback callback) {
		CommunityMessageTaskQueue.getInstance().addTask(new Task2() {
			@Override
			public void run() {
				callback.onResult(new CommunityApi().searchThreads(keyword, page, perPage));
			}
		});
	}

	public void searchFriends(final String keyword, final int page, final int perPage, final SearchFriendsCallback callback) {
		CommunityMessageTaskQueue.getInstance().addTask(new Task2() {
			@Override
			public void run() {
				callback.onResult(new CommunityApi().searchFriends(keyword, page, perPage));
			}
		});
	}

	public void searchDoctors(final String keyword, final int page, final int perPage, final SearchDoctorsCallback callback) {
		CommunityMessageTaskQueue.getInstance().addTask(new Task2() {
			@Override
			public void run() {
				callback.onResult(new CommunityApi().searchDoctors(keyword, page, perPage));
			}
		});
	}

	/**
	 * uid 为 null 时是当前用户的粉丝
	 */
	public void requestFans(final String uid, final int page, final int perPage, final FansResultCallback callback) {
		CommunityMessageTaskQueue.getInstance().addTask(new Task2() {
			@Override
			public void run() {
				callback.onResult(new CommunityApi().getFans(uid, page, perPage));
			}
		});
	}

	/**
	 * The request forms pass a null keyword and the search forms pass a null uid, so at most one
	 * of uid and keyword reaches the URL.
	 */
	public void requestMyFollows(String uid, int page, int perPage, MyFollowsCallback callback) {
		loadFollows(null, uid, page, perPage, callback);
	}

	public void searchMyFollows(String keyword, int page, int perPage, MyFollowsCallback callback) {
		loadFollows(keyword, null, page, perPage, callback);
	}

	public void requestMyFollowDoctors(String uid, int page, int perPage, MyFollowsDoctorsCallback callback) {
		loadFollowDoctors(null, uid, page, perPage, callback);
	}

	public void searchMyFollowDoctors(String keyword, int page, int perPage, MyFollowsDoctorsCallback callback) {
		loadFollowDoctors(keyword, null, page, perPage, callback);
	}

	/**
	 * Shared by both follow methods; CommunityApi.get leaves the null argument out of the request
	 * URL.
	 */
	private void loadFollows(final String keyword, final String uid, final int page, final int perPage, final MyFollowsCallback callback) {
		CommunityMessageTaskQueue.getInstance().addTask(new Task2() {
			@Override
			public void run() {
				callback.onResult(new CommunityApi().getFollows(keyword, uid, page, perPage));
			}
		});
	}

	private void loadFollowDoctors(final String keyword, final String uid, final int page, final int perPage,
			final MyFollowsDoctorsCallback callback) {
		CommunityMessageTaskQueue.getInstance().addTask(new Task2() {
			@Override
			public void run() {
				callback.onResult(new CommunityApi().getFollowDoctors(keyword, uid, page, perPage));
			}
		});
	}

	/**
	 * onJoined and onQuit only record ids in this instance's tracker; unlike joinCommunity, they
	 * notify no listener and send no request.
	 */
	public void onJoined(int id) {
		pending.addJoined(id);
	}

	public void onQuit(int id) {
		pending.addLeft(id);
	}

	/**
	 * Returns the tracker's live set, so clearPending also empties a set that a caller still
	 * holds.
	 */
	public Set<Integer> getPendingJoins() {
		return pending.getJoinedIds();
	}

	public Set<Integer> getPendingQuits() {
		return pending.getLeftIds();
	}

	public void clearPending() {
		pending.clear();
	}
}

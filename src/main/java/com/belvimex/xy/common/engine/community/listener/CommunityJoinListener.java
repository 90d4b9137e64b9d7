package com.belvimex.xy.common.engine.community.listener;

/**
 * 加入、退出社区的监听。退出时 onQuit 和 onLeft 都会被调用, 实现其中一个即可。
 */
public interface CommunityJoinListener {

	void onJoined(int id);

	default void onQuit(int id) {
	}

	default void onLeft(int id) {
	}
}

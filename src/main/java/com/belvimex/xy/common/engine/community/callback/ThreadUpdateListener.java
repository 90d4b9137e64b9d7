/*
 * Notifies listeners of post changes keyed by tid: additions, removals, new reply and like counts,
 * and like status.
 */
package com.belvimex.xy.common.engine.community.callback;

/**
 * 帖子变化监听: 新帖、删帖、回复数和点赞数变化
 */
public interface ThreadUpdateListener {

	void onThreadAdded(int tid);

	void onThreadRemoved(int tid);

	void onReplyCountChanged(int tid, int replies);

	void onLikeCountChanged(int tid, int likeCount);

	void onLikeStatusChanged(int tid, int status);
}

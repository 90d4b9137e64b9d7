/*
 * Post search result: the base post fields plus a group name, a thread name, a creation time and
 * reply and like counts.
 */
package com.belvimex.xy.common.engine.community.bean;

/**
 * 帖子搜索结果
 */
public class Threads extends PwBbsThreadsBase {

	private String gname;
	private String thread_name;
	/**
	 * Kept as the string received; nothing here parses it or checks its format.
	 */
	private String created_time;
	/**
	 * Both counts are primitive ints, so a missing value reads as 0.
	 */
	private int replies;
	private int like_count;

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getThread_name() {
		return thread_name;
	}

	public void setThread_name(String thread_name) {
		this.thread_name = thread_name;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
}

/*
 * Base record for a post: its own id (tid), the id of the forum it belongs to (fid), a subject and
 * body text.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 帖子基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwBbsThreadsBase extends JacksonBeanBase {

	private int tid;
	/**
	 * Same field name as the forum id in PwBbsForumBase, so a post's fid can be passed to
	 * PwBbsForumBase.getByID to find its forum in a loaded list.
	 */
	private int fid;
	private String subject;
	private String content;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

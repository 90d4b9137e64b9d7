/*
 * Base record for a community (forum), holding an id, name, icon and join count, which Groupsearch
 * extends. It also provides a static lookup that scans a list for the entry with a given fid.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 社区(版块)基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwBbsForumBase extends JacksonBeanBase {

	/**
	 * Forum id, the value getByID matches on.
	 */
	private int fid;
	private String name;
	private HeadIcon icon;
	private int join_count;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public HeadIcon getIcon() {
		return icon;
	}

	public void setIcon(HeadIcon icon) {
		this.icon = icon;
	}

	public int getJoin_count() {
		return join_count;
	}

	public void setJoin_count(int join_count) {
		this.join_count = join_count;
	}

	/**
	 * 按 fid 在列表中查找社区, 没有时返回 null。
	 */
	public static PwBbsForumBase getByID(List<? extends PwBbsForumBase> list, int fid) {
		// A null list returns null, and null entries are skipped rather than dereferenced. The
		// first match wins, so if two items share fid 5, the earlier one is returned.
		if (list != null) {
			for (PwBbsForumBase item : list) {
				if (item != null && item.getFid() == fid)
					return item;
			}
		}
		return null;
	}
}

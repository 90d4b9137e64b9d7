/*
 * Two insertion-ordered sets of community ids, one for joins and one for leaves. Repeated ids
 * collapse, an id can sit in both sets, and the getters return the live sets that clear empties.
 */
package com.belvimex.xy.common.engine.community;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 记录页面不在前台时加入和退出的社区 id, 回到页面时据此刷新。
 */
public class CommunityChangeTracker {

	private Set<Integer> joinedIds = new LinkedHashSet<Integer>();
	private Set<Integer> leftIds = new LinkedHashSet<Integer>();

	public void addJoined(int id) {
		joinedIds.add(id);
	}

	public void addLeft(int id) {
		leftIds.add(id);
	}

	public Set<Integer> getJoinedIds() {
		return joinedIds;
	}

	public Set<Integer> getLeftIds() {
		return leftIds;
	}

	public void clear() {
		joinedIds.clear();
		leftIds.clear();
	}
}

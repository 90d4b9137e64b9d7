/*
 * Renames the leave side to quit; every method forwards to the same two sets in
 * CommunityChangeTracker.
 */
package com.belvimex.xy.common.engine.community;

import java.util.Set;

/**
 * 与 CommunityChangeTracker 相同, 退出一侧叫 quit。
 */
public class CommunityChanges extends CommunityChangeTracker {

	public void addQuit(int id) {
		addLeft(id);
	}

	public Set<Integer> getJoined() {
		return getJoinedIds();
	}

	public Set<Integer> getQuit() {
		return getLeftIds();
	}
}

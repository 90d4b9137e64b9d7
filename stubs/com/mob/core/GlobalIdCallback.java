// Stand-in for MobTech's GlobalIdCallback (com.mob.core): told the global id once it is known.
package com.mob.core;

public interface GlobalIdCallback {

	void onGlobalId(String globalId);
}

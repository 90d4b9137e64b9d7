package com.belvimex.xy.common.engine.dao;

/**
 * 持有当前用户的数据管理对象; 未登录时 get() 为 null
 */
public interface DaoHolder<T> {

	T get();

	static boolean isAvailable(DaoHolder<?> holder) {
		return holder != null && holder.get() != null;
	}
}

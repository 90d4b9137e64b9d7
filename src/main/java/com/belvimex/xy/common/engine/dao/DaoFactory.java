/*
 * Lazily builds one data access object for the logged-in user through the class's public String
 * constructor, passing the uid as text. It rebuilds the object whenever the current uid differs
 * from the cached one. get() is synchronized, so the uid check and the replacement happen
 * together.
 */
package com.belvimex.xy.common.engine.dao;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 按当前登录用户创建数据管理对象(构造参数为 uid), 换用户时重新创建。
 */
public class DaoFactory<T> implements DaoHolder<T> {

	private final Constructor<T> constructor;
	private String uid;
	private T dao;

	public DaoFactory(Class<T> daoClass) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, InstantiationException {
		// The constructor is looked up once; a class without a public (String) constructor fails
		// here with NoSuchMethodException.
		constructor = daoClass.getConstructor(String.class);
	}

	@Override
	public synchronized T get() {
		PwEyAndroidUsertoken token = AccountManager.getInstance().getUserToken();
		if (token == null) {
			// When no user is logged in, this returns null and leaves the cached object alone.
			return null;
		}
		String current = String.valueOf(token.getUid());
		// For example, if the object is cached for uid 42 and the user switches to 57, a new
		// object is built with "57".
		if (dao == null || !current.equals(uid)) {
			try {
				dao = constructor.newInstance(current);
				uid = current;
			} catch (Exception e) {
				// A failed construction keeps the previous dao and uid, but this call returns
				// null.
				e.printStackTrace();
				return null;
			}
		}
		return dao;
	}
}

/*
 * Process-wide registry of LocalImageHelper objects keyed by a type string. It remembers a current
 * type so screens can reach the same selection state without passing it along, and every method is
 * synchronized on the single instance.
 */
package com.belvimex.localaltum.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类型（如 "case"、"avatar"）保存各自的图片选择状态
 */
public class LocalAlbumImageHelperManager {

	private static LocalAlbumImageHelperManager instance = new LocalAlbumImageHelperManager();

	private final Map<String, LocalImageHelper> helpers = new HashMap<String, LocalImageHelper>();
	private String currentType = "";

	private LocalAlbumImageHelperManager() {
	}

	public static LocalAlbumImageHelperManager getInstance() {
		return instance;
	}

	/**
	 * 取得（没有则创建）该类型的状态，并设为当前类型
	 */
	public synchronized LocalImageHelper createIfNotExsitAndGetHelper(String type) {
		currentType = type;
		LocalImageHelper helper = helpers.get(type);
		if (helper == null) {
			helper = new LocalImageHelper();
			helpers.put(type, helper);
		}
		return helper;
	}

	public synchronized LocalImageHelper getCunrrentTypeHelper() {
		return createIfNotExsitAndGetHelper(currentType);
	}

	public synchronized void setCurrentType(String type) {
		currentType = type;
	}

	/**
	 * 清除给定类型的状态；不给类型时清除当前类型
	 */
	public synchronized void clear(String... types) {
		// With no arguments the current type's helper is dropped, and the next
		// getCunrrentTypeHelper creates a fresh one; the current type itself stays set.
		if (types.length == 0) {
			helpers.remove(currentType);
		}
		for (String type : types) {
			helpers.remove(type);
		}
	}
}

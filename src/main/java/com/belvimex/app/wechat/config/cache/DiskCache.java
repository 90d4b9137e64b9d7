package com.belvimex.app.wechat.config.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 语音文件的磁盘缓存
 */
public interface DiskCache {

	/**
	 * 缓存目录
	 */
	File getDirectory();

	/**
	 * uri 对应的缓存文件（可能还不存在）
	 */
	File get(String uri);

	/**
	 * 将数据保存为 uri 对应的缓存文件
	 */
	File save(String uri, InputStream in) throws IOException;
}

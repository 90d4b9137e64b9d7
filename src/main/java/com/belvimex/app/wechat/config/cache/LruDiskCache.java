/*
 * Size-bounded variant of EmptyDiskCache. get touches a file's modification time to mark it as
 * used, and each save trims the directory, deleting the least recently touched files until the
 * total fits.
 */
package com.belvimex.app.wechat.config.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 限制总大小（MB）的缓存：超出时删除最久未用的文件
 */
public class LruDiskCache extends EmptyDiskCache {

	private final long maxBytes;

	public LruDiskCache(File dir, long maxSizeMb) {
		super(dir);
		// Converts megabytes to bytes, e.g. 10 becomes 10485760.
		this.maxBytes = maxSizeMb * 1024 * 1024;
	}

	@Override
	public File get(String uri) {
		File file = super.get(uri);
		if (file.exists()) {
			file.setLastModified(System.currentTimeMillis());
		}
		return file;
	}

	@Override
	public File save(String uri, InputStream in) throws IOException {
		File file = super.save(uri, in);
		trim(file);
		return file;
	}

	private synchronized void trim(File keep) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// The file just saved is skipped, so it survives even when it alone exceeds the limit.
		// Leftover temporary files in the directory count toward the total too.
		for (int i = 0; i < files.length && total > maxBytes; i++) {
			if (!files[i].equals(keep)) {
				total -= files[i].length();
				files[i].delete();
			}
		}
	}
}

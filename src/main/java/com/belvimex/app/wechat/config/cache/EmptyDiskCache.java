/*
 * Unbounded file cache that stores each uri under a name derived from its hash code and never
 * deletes anything. save writes to a temporary file and then renames it over the target, so get
 * never points at a half-written file.
 */
package com.belvimex.app.wechat.config.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 不限大小的缓存：文件按 uri 的哈希命名存放在目录中，从不清理
 */
public class EmptyDiskCache implements DiskCache {

	protected final File dir;

	public EmptyDiskCache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	@Override
	public File getDirectory() {
		return dir;
	}

	@Override
	public File get(String uri) {
		// The mask keeps the name non-negative, e.g. a hash of -1 becomes 2147483647. Different
		// uris with equal hashes share one file.
		return new File(dir, String.valueOf(uri.hashCode() & 0x7fffffffL) + ".amr");
	}

	@Override
	public File save(String uri, InputStream in) throws IOException {
		dir.mkdirs();
		File file = get(uri);
		File tmp = new File(file.getAbsolutePath() + ".tmp");
		OutputStream out = new FileOutputStream(tmp);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
		if (file.exists()) {
			// The old file is removed first, because renameTo can fail when the target already
			// exists.
			file.delete();
		}
		if (!tmp.renameTo(file)) {
			throw new IOException("rename failed: " + file);
		}
		return file;
	}
}

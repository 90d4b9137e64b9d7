// Stand-in for MobTech's FileLocks (com.mob.core): runs a task while holding a lock on a file, so other processes wait.
package com.mob.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class FileLocks {

	private FileLocks() {
	}

	/**
	 * @param blocking wait for the lock, else give up when another process holds it
	 * @return true if the task ran under the lock
	 */
	public static boolean synchronizeOnFile(File lockFile, boolean blocking, Runnable task) {
		File dir = lockFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		RandomAccessFile file = null;
		FileLock lock = null;
		try {
			file = new RandomAccessFile(lockFile, "rw");
			FileChannel channel = file.getChannel();
			lock = blocking ? channel.lock() : channel.tryLock();
			if (lock == null) {
				return false;
			}
			task.run();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (lock != null) {
					lock.release();
				}
				if (file != null) {
					file.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

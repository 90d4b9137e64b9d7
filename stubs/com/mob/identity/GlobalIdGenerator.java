// Stand-in for MobTech's GlobalIdGenerator (com.mob.identity): makes a random id once and keeps it in a file under the SDK folder.
package com.mob.identity;

import android.content.Context;

import com.mob.core.CallbackRegistry;
import com.mob.core.GlobalIdCallback;
import com.mob.tools.utils.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

final class GlobalIdGenerator {

	/** Returns the kept id, making and saving a new one the first time. */
	String generate(Context context) {
		File file = new File(h.b(context), "comm/dbs/.globalId");
		String id = read(file);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			write(file, id);
		}
		return id;
	}

	private static String read(File file) {
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int n = in.read(data);
				String id = n > 0 ? new String(data, 0, n, "UTF-8").trim() : "";
				return id.length() > 0 ? id : null;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static void write(File file, String id) {
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(id.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Runs under the global file lock: puts the id in result[0] and tells the waiting callbacks. */
	static final class LockedGenerateTask implements Runnable {
		private final GlobalIdGenerator generator;
		private final String[] result;
		private final Context context;

		LockedGenerateTask(GlobalIdGenerator generator, String[] result, Context context, GlobalIdCallback callback) {
			this.generator = generator;
			this.result = result;
			// callback is already registered with the CallbackRegistry by GlobalIdProvider
			this.context = context;
		}

		@Override
		public void run() {
			result[0] = generator.generate(context);
			// tells the registered callbacks (the caller's among them)
			CallbackRegistry.getInstance(context).dispatch(result[0]);
		}
	}
}

/*
 * Returns the SDK's global id after registering the listener, generating it either directly or,
 * when a listener is given and the config enables it, while holding a lock on a shared lock file.
 */
package com.mob.identity;

import android.content.Context;

import com.mob.core.FileLocks;
import com.mob.core.GlobalIdCallback;
import com.mob.core.CallbackRegistry;
import com.mob.core.SdkConfig;
import com.mob.tools.utils.h;

import java.io.File;

/** 
 * 
 * SDK全局id
 * 
 */
public final class GlobalIdProvider {

	/**
	 * The static synchronized modifier serializes callers in this process, while the lock file
	 * also serializes callers that lock the same file.
	 */
	public synchronized static String getGlobalId(Context ctx, GlobalIdCallback listener) {
		CallbackRegistry.getInstance(ctx).addCallback(listener);

		String globalId;
		GlobalIdGenerator generator = new GlobalIdGenerator();
		if (listener == null || !SdkConfig.useGlobalLock(ctx)) {
			globalId = generator.generate(ctx);
		} else {
			// generate under a cross-process file lock; the task writes its result into idResult
			String[] idResult = new String[1];
			File generatorLock = new File(h.b(ctx), "comm/locks/.globalLock");
			FileLocks.synchronizeOnFile(generatorLock, true, new GlobalIdGenerator.LockedGenerateTask(generator, idResult, ctx, listener));
			// Holds what the locked task stored, and is null if the task never wrote a result.
			globalId = idResult[0];
		}
		return globalId;
	}

}

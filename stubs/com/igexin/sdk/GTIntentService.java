// Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk): there is no push server; a payload handed to the service in its start intent is delivered as a message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

	/** Start-intent extra holding a message payload (byte[]). */
	public static final String EXTRA_PAYLOAD = "payload";

	public abstract void onReceiveServicePid(Context context, int pid);

	public abstract void onReceiveClientId(Context context, String clientid);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

	public abstract void onReceiveOnlineState(Context context, boolean online);

	public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		byte[] payload = intent == null ? null : intent.getByteArrayExtra(EXTRA_PAYLOAD);
		if (payload != null) {
			onReceiveMessageData(this, new GTTransmitMessage(payload));
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

// Stand-in for the iFlytek speech SDK's RecognizerDialog (com.iflytek.cloud.ui): no engine here, so showing it reports an error to the listener and never a result.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final RecognizerDialogListener target = listener;
		if (target != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					target.onError(new SpeechError(SpeechError.ERROR_NO_ENGINE, "语音识别不可用"));
				}
			});
		}
	}
}

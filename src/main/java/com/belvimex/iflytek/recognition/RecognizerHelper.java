/*
 * Keeps one process-wide speech recognizer and fans its events out to any number of registered
 * callbacks. createRecognizer builds the SDK recognizer. The listener objects relay result, error,
 * begin and end-of-speech events to every RecognizerCallback in the shared list, in the order the
 * callbacks were added.
 */
package com.belvimex.iflytek.recognition;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音识别公共类
 */
public final class RecognizerHelper {
	
	/**
	 * Created eagerly, so every caller of getInstance shares the same recognizer and callback
	 * list.
	 */
	private static RecognizerHelper instance = new RecognizerHelper();
	private SpeechRecognizer recognizer;
	private RecognizerDialog dialog;
	private boolean dialogMode;
	/**
	 * A plain ArrayList: duplicates are allowed and receive each event once per copy, and adding
	 * or removing a callback from inside a callback during dispatch throws
	 * ConcurrentModificationException.
	 */
	private List<RecognizerCallback> listeners = new ArrayList<>();
	private InitListener initListener = new InitListener() {

		@Override
		public final void onInit(int code) {
			// Only a non-zero init code is logged as a failure; zero passes silently.
			if (code != 0) {
				Log.e("VoiceSdk", "初始化失败，错误码："+code);
			}
		}
	};
	private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {

		@Override
		public final void onResult(RecognizerResult result, boolean flag) {
			if (listeners != null) {
				for (RecognizerCallback cb : listeners) {
					cb.onRecognizerSuccess(result, flag);
				}
			}
		}

		@Override
		public final void onError(SpeechError error) {
			if (listeners != null) {
				for (RecognizerCallback cb : listeners) {
					// Callbacks receive only the SDK's plain-text description of the error, not
					// its error code.
					cb.error(error.getPlainDescription(true));
				}
			}
		}
	};
	private RecognizerListener recognizerListener = new RecognizerListener() {
		
		@Override
		public final void onVolumeChanged(int volume, byte[] bytes) {
			Log.e("VoiceSdk", "当前正在说话，音量大小："+volume);
		}
		
		@Override
		public final void onResult(RecognizerResult result, boolean flag) {
			if (listeners != null) {
				for (RecognizerCallback cb : listeners) {
					cb.onRecognizerSuccess(result, flag);
				}
			}
		}
		
		@Override
		public final void onError(SpeechError error) {
			if (listeners != null) {
				for (RecognizerCallback cb : listeners) {
					cb.error(error.getPlainDescription(true));
				}
			}
		}
		
		@Override
		public final void onEndOfSpeech() {
			if (listeners != null) {
				for (RecognizerCallback cb : listeners) {
					cb.endOfRecognizer();
				}
			}
		}
		
		@Override
		public final void onBeginOfSpeech() {
			if (listeners != null) {
				for (RecognizerCallback cb : listeners) {
					cb.beginOfRecognizer();
				}
			}
		}
		
		@Override
		public final void onEvent(int eventId, int arg1, int arg2, Bundle bundle) {
			// 20001: 会话 id 事件
			if(20001 == eventId){
				Log.e("VoiceSdk", "session id =" + bundle.getString("session_id"));
			}
		}
	};
	
	public static RecognizerHelper getInstance(){
		return instance;
	}

	/**
	 * 创建识别器实例
	 * 
	 * @param context 上下文
	 * @param dialogMode 未使用，始终使用直接识别模式
	 * @return 识别器实例
	 */
	public final Object createRecognizer(Context context, boolean dialogMode) {
		this.dialogMode = false;
		if (this.dialogMode) {
			dialog = new RecognizerDialog(context, initListener);
		} else {
			// Each call replaces the previous recognizer reference. No init listener is passed, so
			// init failures are not logged here; the returned Object is this recognizer.
			recognizer = SpeechRecognizer.createRecognizer(context, null);
		}
		return recognizer;
	}
	
	/**
	 * 添加监听器
	 * @param listener
	 */
	public final void addListener(RecognizerCallback listener) {
		listeners.add(listener);
	}
	
	/**
	 * 删除监听器
	 * @param listener
	 */
	public final void removeListener(RecognizerCallback listener) {
		// Removes only the first matching entry, so a callback added twice keeps receiving each
		// event once.
		listeners.remove(listener);
	}
}

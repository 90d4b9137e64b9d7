/*
 * Wraps a single lazily created speech synthesizer for text-to-speech, plus helpers for the
 * recognizer dialog and its results. Callers must obtain the synthesizer through getSynthesizer
 * before calling speak. speak reapplies all parameters on each call and forwards playback events
 * to the one registered SpeakCallback. release destroys the engine, so the next getSynthesizer
 * builds a fresh one. getResultText and RecordPermissionListener keep no state of their own.
 */
package com.belvimex.iflytek.synthesis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belvimex.iflytek.recognition.ResultParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SynthesizerHelper {
	
	private static SynthesizerHelper instance = new SynthesizerHelper();
	private SpeechSynthesizer synthesizer;
	/**
	 * Events reach the callback only while one is set; both progress events are logged, but only
	 * buffer progress is forwarded to the callback.
	 */
	private SynthesizerListener synthesizerListener = new SynthesizerListener() {
		
		@Override
		public final void onSpeakResumed() {
			if (speakCallback != null) {
				speakCallback.speakResume();
			}
		}
		
		@Override
		public final void onSpeakPaused() {
			if (speakCallback != null) {
				speakCallback.speakPaused();
			}
		}
		
		@Override
		public final void onSpeakProgress(int arg0, int arg1, int arg2) {
			Log.e("VoiceSdk", "Speak Progress =" + arg0);
		}
		
		@Override
		public final void onSpeakBegin() {
			if (speakCallback != null) {
				speakCallback.speakBegin();
			}
		}
		
		@Override
		public final void onEvent(int eventID, int arg1, int arg2, Bundle bundle) {
			// 20001: 会话 id 事件
			if(20001 == eventID){
				Log.e("VoiceSdk", "session id =" + bundle.getString("session_id"));
			}
		}
		
		@Override
		public final void onCompleted(SpeechError error) {
			if (speakCallback != null) {
				if (error == null) {
					// An empty string signals success, so callers tell success from failure by
					// whether the text is empty.
					speakCallback.completed("");
				} else if (error != null) {
					speakCallback.completed(error.getPlainDescription(true));
				}
			}
		}
		
		@Override
		public final void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
			Log.e("VoiceSdk", "Buffer progress =" + arg0);
			if (speakCallback != null) {
				speakCallback.speakProgress(arg0);
			}
		}
	};
	/**
	 * Holds at most one callback; setSpeakCallback replaces any previous one and
	 * clearSpeakCallback silences all events.
	 */
	private SpeakCallback speakCallback;
	
	public static SynthesizerHelper getInstance() {
		return instance;
	}
	
	/**
	 * 配置语音合成
	 * @param streamType 音频流类型
	 */
	private void configureSpeaker(String streamType) {
		// 清空参数
		synthesizer.setParameter("params", null);
			// 设置在线合成发音人
			synthesizer.setParameter("voice_name", "xiaoyan");
			// 设置合成语速
			synthesizer.setParameter("speed", 30 + "");
			// 设置合成音量
			synthesizer.setParameter("volume", 55 + "");
			// Parameters are cleared and set again on every speak call, so only the values set
			// here, including the stream type chosen by useLocal, apply to the new utterance.
			synthesizer.setParameter("engine_type", "cloud");
			// 设置播放器音频流类型
			synthesizer.setParameter("stream_type", streamType);
	}
	
	/**
	 * 将文本转化成语音
	 * 
	 * @param text 要转化成语音的文本
	 * @param useLocal <code>true</code> 音频流类型 1<br/><code>false</code> 音频流类型 0
	 * @return 0 转化成功；合成器未创建时为 -1
	 */
	public final int speak(String text, boolean useLocal) {
		// Without a prior getSynthesizer call this returns -1 and nothing is spoken; otherwise the
		// SDK's start code is passed back unchanged.
		if (synthesizer != null) {
			if (useLocal) {
				this.configureSpeaker("1");
			} else {
				this.configureSpeaker("0");
			}
			int speak = synthesizer.startSpeaking(text, synthesizerListener);
			if (speak != 0) {
				Log.e("VoiceSdk", "语音合成失败,错误码: " + speak);
			}
			return speak;
		} else {
			return -1;
		}
	}
	
	public final SpeechSynthesizer getSynthesizer(Context context){
		// Created only once; later calls ignore the context and return the same engine until
		// release() clears it.
		if (synthesizer == null) {
			synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
		}
		return synthesizer;
	}
	
	/**
	 * 显示语音识别框
	 */
	public final void showRecognizerDialog(Context context, RecordPermissionListener listener) {
		// A new dialog is built on each call and its init result is ignored; only the given
		// listener sees its events.
		RecognizerDialog dialog = new RecognizerDialog(context, new InitListener() {
			
			@Override
			public void onInit(int arg0) {
				
			}
		});
		dialog.setListener(listener);
		dialog.show();
	}
	
	/**
	 * 设置回调监听器
	 * @param listener
	 */
	public final void setSpeakCallback(SpeakCallback listener) {
		this.speakCallback = listener;
	}
	
	/**
	 * 删除监听器
	 */
	public final void clearSpeakCallback() {
		this.speakCallback = null;
	}
	
	/**
	 * 停止语音合成
	 */
	public final void stopSpeaking() {
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
		}
	}
	
	public final void release() {
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
			// 退出时释放连接
			synthesizer.destroy();
			// Clearing the field lets getSynthesizer create a new engine, and until then speak
			// returns -1.
			synthesizer = null;
		}
	}
	
	public static String getResultText(RecognizerResult results){
		String text = ResultParser.parseText(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString yields an empty string when sn is absent; if parsing throws, sn stays
			// null, which HashMap accepts as a key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 将这组码和值放入到map中
		HashMap<String, String> mIatResults = new HashMap<String, String>();
		// The map only ever holds this one entry, so the returned string equals the parsed text.
		mIatResults.put(sn, text);
		// 将返回结果连接到一起
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		return resultBuffer.toString();
	}
	
	
	/**
	 * 语音识别框出错时，若为录音权限错误（20006）则给出提示
	 */
	public static class RecordPermissionListener implements RecognizerDialogListener{
		
		private Context context;
		
		public RecordPermissionListener(Context context) {
			this.context = context;
		}

		@Override
		public void onResult(RecognizerResult arg0, boolean arg1) {
			
		}

		@Override
		public void onError(SpeechError arg0) {
			// Any other error code, and every result, produces no reaction.
			if (arg0.getErrorCode() == 20006) {
				Toast.makeText(context, "请检查录音权限是否开启", Toast.LENGTH_LONG).show();
			}
		}
	}
}

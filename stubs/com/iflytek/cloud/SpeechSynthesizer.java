// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (com.iflytek.cloud): no engine here, so speaking never starts; startSpeaking returns the error code and calls no listener.
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class SpeechSynthesizer {

	private final Map<String, String> parameters = new HashMap<String, String>();

	private SpeechSynthesizer() {
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer();
	}

	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			parameters.clear();
		} else {
			parameters.put(key, value);
		}
		return true;
	}

	/** Returns 0 when speaking began; here it never does. */
	public int startSpeaking(String text, SynthesizerListener listener) {
		return SpeechError.ERROR_NO_ENGINE;
	}

	public void stopSpeaking() {
	}

	public boolean destroy() {
		return true;
	}
}

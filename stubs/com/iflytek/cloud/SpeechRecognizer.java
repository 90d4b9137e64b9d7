// Stand-in for the iFlytek speech SDK's SpeechRecognizer (com.iflytek.cloud): there is no speech engine on this machine.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}
}

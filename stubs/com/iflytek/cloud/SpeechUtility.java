// Stand-in for the iFlytek speech SDK's SpeechUtility (com.iflytek.cloud): there is no speech engine on this machine.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private SpeechUtility() {
	}

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}

// Stand-in for the iFlytek speech SDK's SpeechError (com.iflytek.cloud): an error code and its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {

	/** Code used by the stand-ins: no speech engine on this machine. */
	public static final int ERROR_NO_ENGINE = 21001;

	private final int errorCode;
	private final String description;

	public SpeechError(int errorCode) {
		this(errorCode, "error " + errorCode);
	}

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
		this.description = description;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? description + "(错误码:" + errorCode + ")" : description;
	}
}

// Stand-in for the zxing scan screen MipcaActivityCapture (com.mining.app.zxing.ui): there is no camera here, so the scan ends cancelled with no result.
package com.mining.app.zxing.ui;

import android.app.Activity;
import android.os.Bundle;

public class MipcaActivityCapture extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}

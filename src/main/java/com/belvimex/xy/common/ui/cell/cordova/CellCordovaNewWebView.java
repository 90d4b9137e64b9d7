/*
 * A web view screen that runs script returned by a child activity. It loads the js_function extra
 * into the web view when request code 2 or 3 comes back with RESULT_OK.
 */
package com.belvimex.xy.common.ui.cell.cordova;

import android.content.Intent;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;

public class CellCordovaNewWebView extends CellWebViewBase {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes are handled the same way, and data is read without a null check.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				String JsFunction = data.getStringExtra("js_function");
				this.getWebView().loadUrl(JsFunction);
			}
		}else if(requestCode == 3){
			if (resultCode == RESULT_OK) {
				String JsFunction = data.getStringExtra("js_function");
				this.getWebView().loadUrl(JsFunction);
			}
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	

}

/*
 * Reloads the balance web page's data after a return from the screen started with request code 1
 * succeeds, by running a page-side refreshData() script in the web view.
 */
package com.belvimex.xy.patient.ui.cell.usercenter;

import android.content.Intent;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;

public class CellMyBalance extends CellWebViewBase {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK triggers the refresh; other results just pass through
		// to the base class.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			getWebView().loadUrl("javascript:refreshData()");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

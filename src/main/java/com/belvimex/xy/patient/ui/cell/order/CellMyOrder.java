/*
 * Order list shown as a web page, with its title and URL injected into the intent. On resume, a
 * non-empty static pendingRefreshType triggers the page's refreshType function once and is then
 * cleared; onDestroy clears it as well.
 */
package com.belvimex.xy.patient.ui.cell.order;

import android.content.Intent;
import android.os.Bundle;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;

/**
 * 我的订单
 */
public class CellMyOrder extends CellWebViewBase {

	public static String pendingRefreshType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are put before super.onCreate so they are already in the intent when the base
		// onCreate runs.
		getIntent().putExtra("title", "我的订单");
		getIntent().putExtra("url", "https://api.health.example/xy/index.php" + "?m=app&c=pay&a=getmyorderlistbyuid&app=app");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		pendingRefreshType = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (StringUtils2.isNotEmpty(pendingRefreshType)) {
			getWebView().loadUrl("javascript:refreshType('" + pendingRefreshType + "')");
			// Cleared right away so the same refresh is not repeated on later resumes.
			pendingRefreshType = null;
		}
	}
}

/*
 * Web-view screen titled from the "title" extra, like the visit detail page. It also creates a
 * loading dialog while loading the page and closes itself when the back key is pressed.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;

public class CellVisitListDetial extends CellWebViewBase {
	private String title4;
	@Override
	protected final void loadPage() {
		super.loadPage();
		// The dialog shows the progress_wait string, and its FinishOnCancelListener is built with
		// this activity; it is dismissed right after show, before loadPage returns.
		LoadingDialog loadingDialog = new LoadingDialog(
				this, getResources().getString(
						R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();
		loadingDialog.dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		title4=  this.getIntent().getStringExtra("title");
		
		TitleBarHelper.setupTitleWithRight(this,
				title4, "", new TitleBar.TitleBarClickListener() {

					@Override
					protected void onClickBack(Activity activity) {
						finish();
					}
					
					@Override
					protected void onClickRight() {
						super.onClickRight();
						
					}
				});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is read from the event, not the keyCode parameter; finish() runs first, and
		// the base class's return value is still passed back.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

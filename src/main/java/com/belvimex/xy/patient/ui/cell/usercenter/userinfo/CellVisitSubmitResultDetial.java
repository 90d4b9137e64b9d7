/*
 * Web-view screen that reads the "articleTitle" extra but sets an empty title bar text. Like the
 * visit list page, it shows and dismisses a loading dialog after loadPage.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import android.os.Bundle;

import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;

public class CellVisitSubmitResultDetial extends CellWebViewBase {
	private String articleTitle;
	@Override
	protected final void loadPage() {
		super.loadPage();
		// Created with the progress_wait text and a FinishOnCancelListener on this activity, then
		// shown and dismissed within the same call.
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
		articleTitle =  this.getIntent().getStringExtra("articleTitle");
		
		// Only onClickRight is overridden here, so back behaves as TitleBarClickListener's own
		// onClickBack does.
		TitleBarHelper.setupTitleWithRight(this,
				"", "", new TitleBar.TitleBarClickListener() {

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
	
}

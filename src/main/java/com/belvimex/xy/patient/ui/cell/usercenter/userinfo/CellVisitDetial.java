/*
 * Web-view screen that takes its title bar text from the "title" extra and closes on the title
 * bar's back action; page loading is left entirely to CellWebViewBase.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import android.app.Activity;
import android.os.Bundle;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellVisitDetial extends CellWebViewBase {
	private String title3;
	/**
	 * Declared final so subclasses cannot replace the inherited loading.
	 */
	@Override
	protected final void loadPage() {
		super.loadPage();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// A missing extra gives null, which is passed to the title bar unchanged.
		title3 =  this.getIntent().getStringExtra("title");
		
		TitleBarHelper.setupTitleWithRight(this,
				title3, "", new TitleBar.TitleBarClickListener() {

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
	
}

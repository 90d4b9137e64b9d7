/*
 * Puts the page title extra on the intent before the base class initialises the page.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;

/**
 * 添加饮食记录（网页，地址由 "url" 传入）
 */
public class CellAddDiet extends CellWebViewBase {

	@Override
	protected void init() {
		getIntent().putExtra("title", "添加饮食");
		super.init();
	}
}

/*
 * Shows the cell_add_fill_pharmacy layout in a CellXiaojingBase screen and adds no behaviour of
 * its own beyond onCreate.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import android.os.Bundle;

import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

/**
 * 填写处方页
 */
public class CellFillPharmacyActivity extends CellXiaojingBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_add_fill_pharmacy);
	}
}

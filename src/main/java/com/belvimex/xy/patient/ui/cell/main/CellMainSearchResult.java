/*
 * A screen that only sets cell_main_search_result as its content after CellXiaojingBase's own
 * onCreate, and holds no other logic.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.os.Bundle;

import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

public class CellMainSearchResult extends CellXiaojingBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_main_search_result);
	}

}

/*
 * Order detail web page using its own layout supplied by getLayoutId. After the base onCreate, it
 * finds the goPay view and attaches a click listener to it.
 */
package com.belvimex.xy.patient.ui.cell.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.patient.R;

/**
 * 我的订单详情
 */
public class CellMyOrderDetial extends CellWebViewBase {
	private TextView goPayButton;

	@Override
	public final int getLayoutId() {
		return R.layout.cell_my_order_detial;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goPayButton = (TextView) findViewById(R.id.goPay);
		goPayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}
}

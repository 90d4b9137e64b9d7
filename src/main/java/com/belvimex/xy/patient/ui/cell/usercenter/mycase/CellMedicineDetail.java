/*
 * Web-view screen with two footer actions. One opens CellMyDoctor with a dep_code extra, the other
 * opens CellPharmacyPatientAddOrModify, and each closes this screen after starting the next one.
 * The title extra is shown in the title bar.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellPharmacyPatientAddOrModify;

/***
 * 用药须知查看详情
 */
public class CellMedicineDetail extends CellWebViewBase implements View.OnClickListener {
	private LinearLayout myDocLayout;// 我的医生
	private LinearLayout nextLayout;
	private String title;// 标题
	private String medicineCode;// 药品编号

	/**
	 * Layout given to CellWebViewBase; it must hold the mydoc and next views that onCreate looks
	 * up.
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.cell_medicine_detial_web;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.mydoc:
			Intent intent = new Intent(this, CellMyDoctor.class);
			intent.putExtra("dep_code", "");
			startActivity(intent);
			// Finishing after the start keeps the back button from returning to this page.
			finish();
			break;
		case R.id.next:
			Intent it = new Intent(this, CellPharmacyPatientAddOrModify.class);
			it.putExtra("medicine_code", title);
			startActivity(it);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// super.onCreate runs first so the layout exists before the findViewById calls below.
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		medicineCode = getIntent().getStringExtra("medicine_code");
		myDocLayout = (LinearLayout) findViewById(R.id.mydoc);
		nextLayout = (LinearLayout) findViewById(R.id.next);
		myDocLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);

		TitleBarHelper.setupTitleWithRight(this, title, "", new TitleBar.TitleBarClickListener() {
			@Override
			protected final void onClickRight() {
			}
		});

	}

}

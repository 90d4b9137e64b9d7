/*
 * Screen that lists medical sections as tappable rows and opens the matching screen for each
 * handled row. onCreate inflates the layout, looks up the rows, registers this activity as their
 * shared click listener and sets up a title bar whose back action finishes the activity. onClick
 * then picks the target by the clicked view's id. Every handled case first calls
 * CellRegist.redirectIfNotLoggedIn and starts the target activity only when that call returns
 * false.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.hospital.CellMyHospital;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseList;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellPharmacyPlanMain;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellRemind;

public class CellMedical extends CellXiaojingBase  implements View.OnClickListener, OnWheelChangedListener{
	//cell view obj
	private RelativeLayout doctorLayout;
	private RelativeLayout hospitalLayout;
	private RelativeLayout casesLayout;
	private RelativeLayout medicationPlanLayout;
	private RelativeLayout medicationRemindLayout;
	private RelativeLayout accompanyingLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below; otherwise they return null
		// and the setOnClickListener calls throw a NullPointerException.
		setContentView(R.layout.cell_medical_list);
		
		doctorLayout = (RelativeLayout) findViewById(R.id.rl_medical_doctor);
		hospitalLayout = (RelativeLayout) findViewById(R.id.rl_medical_hospital);
		casesLayout = (RelativeLayout) findViewById(R.id.rl_medical_cases);
		medicationPlanLayout = (RelativeLayout) findViewById(R.id.rl_medical_medicationplan);
		medicationRemindLayout = (RelativeLayout) findViewById(R.id.rl_medical_medicationremind);
		accompanyingLayout = (RelativeLayout) findViewById(R.id.rl_medical_myaccompanying);
		
		// One listener serves all rows, so onClick must tell them apart by view id; a row added to
		// the layout needs both a registration here and a case there.
		doctorLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		medicationPlanLayout.setOnClickListener(this);
		medicationRemindLayout.setOnClickListener(this);
		casesLayout.setOnClickListener(this);
		accompanyingLayout.setOnClickListener(this);
		
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// The title text is fixed, the right-hand text is empty, and back simply finishes this
		// activity, returning to whichever screen started it.
		TitleBarHelper.setupTitleWithRight(this,
				"我的医疗", "", new TitleBar.TitleBarClickListener() {

					@Override
					protected void onClickBack(Activity activity) {
						finish();
					}

					@Override
					protected void onClickRight() {
					}
				});
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//查阅医生团队
		case R.id.rl_medical_doctor:
			// When redirectIfNotLoggedIn returns true, nothing else happens for this tap; the same
			// guard repeats in every case below.
			if (!CellRegist.redirectIfNotLoggedIn(this)) {
				Intent intent = new Intent(this, CellMyDoctor.class);
				// CellMyDoctor receives the dep_code key with an empty string value rather than no
				// extra at all.
				intent.putExtra("dep_code", "");
				startActivity(intent);
			}
			break;
		//我的医院
		case R.id.rl_medical_hospital:
			if (!CellRegist.redirectIfNotLoggedIn(this)) {
				startActivity(new Intent(this, CellMyHospital.class));
			}
			break;
		//病例管理
		case R.id.rl_medical_cases:
			if (!CellRegist.redirectIfNotLoggedIn(this)) {
				startActivity(new Intent(this, CellCaseList.class));
			}
			break;
		//用药计划
		case R.id.rl_medical_medicationplan:
			if (!CellRegist.redirectIfNotLoggedIn(this)) {
				startActivity(new Intent(this, CellPharmacyPlanMain.class));
			}
			break;
		//用药提醒
		case R.id.rl_medical_medicationremind:
			if (!CellRegist.redirectIfNotLoggedIn(this)) {
				startActivity(new Intent(this, CellRemind.class));
			}
			break;
		// Clicks on ids without a case are ignored.
		default:
			break;
		}
	}
}

/*
 * Shows one doctor's advice: the name, time and content and, when an image URL exists, the
 * creator's head image. Tapping the image opens CellDoctorDetail for the creator's id. The advice
 * comes from the static field, is written into the saved state, and is read back from it when the
 * screen is recreated.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.bean.Advice;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CellDoctorCareDetail extends CellXiaojingBase {

	/**
	 * This must be set before the screen starts, because onCreate reads it without a check.
	 * onDestroy clears it, so every launch has to set it again; a recreated screen takes it back
	 * from its saved state.
	 */
	public static Advice advice;

	ImageView headImage;
	TextView doctorNameView;
	TextView careTimeView;
	TextView careContentView;

	@Override
	protected void onCreate(
			android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before any view is filled, so a recreated screen shows the same advice.
		if (savedInstanceState != null) {
			advice = (Advice) savedInstanceState.getSerializable("advice");
		}
		setContentView(R.layout.cell_doctor_care_detail);
		// 标题栏。

		TitleBarHelper.setupTitleWithRight(this, "医生指导", "", null);

		headImage = (ImageView) findViewById(R.id.guide_news_head);
		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CellDoctorCareDetail.this,
						CellDoctorDetail.class);
				// advice is read when the image is tapped, not when the listener is created.
				intent.putExtra("doctorId", advice.getCreated_id());
				startActivity(intent);
			}
		});

		doctorNameView = (TextView) findViewById(R.id.doctor_name);
		careTimeView = (TextView) findViewById(R.id.care_time);
		careContentView = (TextView) findViewById(R.id.care_content);

		// 设置图片。
		if (advice.getCreated_image() != null && !TextUtils.isEmpty(advice.getCreated_image().getImage_url_10())) {
			ImageLoader.getInstance().displayImage(advice.getCreated_image().getImage_url_10(), headImage);
		}
		doctorNameView.setText(advice.getCreated_name());
		careTimeView.setText(advice.getCreated_time());
		careContentView.setText(advice.getContent());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("advice", advice);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On recreation, onSaveInstanceState runs before onDestroy, so the saved copy survives
		// this clearing.
		advice = null;
	}
}

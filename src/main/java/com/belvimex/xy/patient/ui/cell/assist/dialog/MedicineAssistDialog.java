/*
 * Shows one medicine name in a dialog that uses the TipPlan style and closes on a tap outside it.
 * The group object is stored at construction and read only in onCreate. There its name fills the
 * content view, and TextStyleHelper then styles that view.
 */
package com.belvimex.xy.patient.ui.cell.assist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TextStyleHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.bean.MedicineResultGroup;

/**
 * 用药
 */
public final class MedicineAssistDialog extends Dialog {
	private Context context;

	private MedicineResultGroup medicine;

	public MedicineAssistDialog(Context context, MedicineResultGroup medicine, int resid) {
		super(context, R.style.TipPlan);
		this.context = context;
		this.medicine = medicine;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_medicine_assist);
		TextView medicineView = (TextView) findViewById(R.id.medicine_content);
		medicineView.setText(medicine.getMedicineName());
		TextStyleHelper.applyStyle(context,medicineView);
	}

}

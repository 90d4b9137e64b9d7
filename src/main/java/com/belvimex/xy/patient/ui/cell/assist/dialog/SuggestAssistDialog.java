/*
 * Shows advice text for a timeline entry and picks the title, tag text, colors and tag background
 * from the entry's runtime type. A mood result gets the month color and mood labels, and a sports
 * entry gets the day color and sport labels. Any other type leaves these views as the layout
 * defines them. TextStyleHelper styles the content view in every case.
 */
package com.belvimex.xy.patient.ui.cell.assist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.helper.TextStyleHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserSports;
import com.belvimex.xy.patient.engine.life.bean.TimesLinesBase;

/**
 * 建议
 */
public final class SuggestAssistDialog extends Dialog {
	
	private Context context;
	
	/**
	 * Read only in onCreate; its concrete class, not a stored flag, decides which branch runs.
	 */
	TimesLinesBase suggestion;

	public SuggestAssistDialog(Context context, TimesLinesBase suggestion, int resid) {
		super(context, R.style.TipPlan);
		this.context = context;
		this.suggestion = suggestion;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_suggest_assist);
		TextView title = (TextView) findViewById(R.id.title);
		TextView suggest_type = (TextView) findViewById(R.id.suggest_type);
		TextView contentView = (TextView) findViewById(R.id.mood_content);
		if(suggestion instanceof PwEyMoodResult){
			PwEyMoodResult moodResult = (PwEyMoodResult) suggestion;
			title.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_month_color));
			title.setText("心情建议");
			suggest_type.setText("心情");
			suggest_type.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_month_color));
			suggest_type.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_select_tip_shape);
			// Advice text is set only when the advice object exists and its text is non-empty;
			// otherwise the content view keeps its layout text.
			if (moodResult.getAdvice() != null && StringUtils2.isNotEmpty(moodResult.getAdvice().getAdvice_text())) {
				contentView.setText(moodResult.getAdvice().getAdvice_text());
			}
		}
		if(suggestion instanceof PwEyUserSports){
			PwEyUserSports sport = (PwEyUserSports) suggestion;
			title.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_day_color));
			title.setText("运动建议");
			suggest_type.setText("运动");
			suggest_type.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_day_color));
			suggest_type.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_select_tip_shape);	
			if (sport.getAdvice() != null && StringUtils2.isNotEmpty(sport.getAdvice().getAdvice_text())) {
				contentView.setText(sport.getAdvice().getAdvice_text());
			}
			
		}
		TextStyleHelper.applyStyle(context,contentView);
	}
}

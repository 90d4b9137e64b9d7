/*
 * Shows a mood score and text in a dialog with the fixed title 心情 that closes on an outside tap.
 * Score and content are stored as given and written to their views in onCreate.
 */
package com.belvimex.xy.patient.ui.cell.assist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TextStyleHelper;
import com.belvimex.xy.patient.R;

/**
 * 心情
 */
public final class MoodAssistDialog extends Dialog {
	
	private Context context;

	private String score;
	
	private String content;

	public MoodAssistDialog(Context context, String score, String content, int resid) {
		super(context, R.style.TipPlan);
		this.context = context;
		this.score = score;
		this.content = content;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_mood_assist);
		((TextView)findViewById(R.id.title)).setText("心情");
		TextView contentView = (TextView) findViewById(R.id.mood_content);
		contentView.setText(content);
		((TextView)findViewById(R.id.score)).setText(score);
		// Only the content view gets the helper's styling; the title and score keep their layout
		// styles.
		TextStyleHelper.applyStyle(context, contentView);
	}
}

/*
 * Draws a square TextView whose text is rotated 50 degrees about its centre. Its style comes from
 * static fields set by applyStyle and shared by every instance. Only the attribute-taking
 * constructor reads them, so applyStyle must run before such views are inflated.
 */
package com.belvimex.xy.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RotateTextView extends TextView {
	private static String text;
	private static float textSize;
	private static int rotation,textColor;
	public static void applyStyle(int gravity,int textColor,float textSize,String text)
	{
		RotateTextView.rotation = 50;
		RotateTextView.textColor = textColor;
		RotateTextView.textSize = textSize;
		RotateTextView.text = text;
	}
	public RotateTextView(Context context) {
		super(context, null);
	}
	
	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);
		setGravity(Gravity.CENTER);
		setTextSize(textSize);
		setTextColor(textColor);
		setText(text);
	}

	protected void onDraw(Canvas canvas) {
			canvas.save();
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
			canvas.rotate(rotation, getWidth()/2.0F, getHeight()/2.0F);
			super.onDraw(canvas);
			canvas.restore();
	}
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		// The height is forced to equal the measured width, so the rotated text gets a square box.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
	
}

package com.belvimex.xy.patient.ui.cell.concern.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 回复输入框（在布局中使用）
 */
public class EditTextSpuer extends EditText {

	public EditTextSpuer(Context context) {
		super(context);
	}

	public EditTextSpuer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

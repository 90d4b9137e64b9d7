/*
 * Single-field text editor configured by intent extras: initial text in content, length limits in
 * min_limit and max_limit, and a keyboard mode in input_type. The title bar's right button
 * validates the text through the NumberLimitTextView. If it passes, the text is returned trimmed
 * in content with RESULT_OK; if not, the failure is reported through InputErrorHelper. The back
 * button returns the untrimmed current text, also with RESULT_OK. The digit arrays are instance
 * fields set at construction, so they exist before the key listener asks for them.
 */
package com.belvimex.xy.common.ui.cell.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.InputErrorHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellUserInfoEdit extends CellXiaojingBase {

	String content = "";
	EditText nickNameInput;
	private int type;
	NumberLimitTextView reminderView;
	private int maxLimit;
	int minLimit;
	int inputType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_user_info_edit);
		TitleBarHelper.setupTitleWithRight(this, "", "", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity activity) {
				super.onClickBack(activity);
				Intent intent = new Intent();
				String input = nickNameInput.getText().toString();
				if (input != null) {
					content = input;
				}
				intent.putExtra("content", content);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			protected void onClickRight() {
				// validate returns 0 when the text is within limits; any other value is a code
				// passed to showError together with minLimit.
				int type = reminderView.validate();
				if (type == 0) {
					Intent intent = new Intent();
					intent.putExtra("content", nickNameInput.getText().toString().trim());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					InputErrorHelper.showError(type, minLimit);
				}
			}
		});
		nickNameInput = (EditText) findViewById(R.id.nick_name_edit);
		reminderView = (NumberLimitTextView) findViewById(R.id.text_reminder);
		type = getIntent().getIntExtra("type", 0);
		maxLimit = getIntent().getIntExtra("max_limit", 0);
		minLimit = getIntent().getIntExtra("min_limit", 0);
		String stringExtra = getIntent().getStringExtra("content");
		inputType = getIntent().getIntExtra("input_type", 0);

		// input_type 0 keeps the layout's keyboard and 3 switches to a numeric decimal input type.
		// Any other value installs a character filter: 1 allows digits only, 2 allows digits and a
		// dot, and other values allow digits only.
		if (inputType != 0) {
			if (inputType == 3) {
				nickNameInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			} else {

				nickNameInput.setKeyListener(new NumberKeyListener() {
					@Override
					public int getInputType() {
						// Reports a phone input class so the soft keyboard shows a dial-style pad,
						// while getAcceptedChars decides which keys are kept.
						return InputType.TYPE_CLASS_PHONE;
					}

					@Override
					protected char[] getAcceptedChars() {
						if (inputType == 1) {
							return digits;
						} else if (inputType == 2) {
							return decimalDigits;
						} else {
							return digits;
						}
					}
				});
			}
		}

		if (StringUtils2.isNotEmpty(stringExtra)) {
			nickNameInput.setText(stringExtra);
		}

		// A max_limit of 0 or a missing extra means no upper bound: the limit becomes
		// Integer.MAX_VALUE and the counter is hidden, though it still checks the minimum.
		if (maxLimit == 0) {
			maxLimit = Integer.MAX_VALUE;
			reminderView.setVisibility(View.GONE);
		}

		reminderView.setLimit(minLimit, maxLimit, nickNameInput);

		// Moves the cursor after any prefilled text so typing appends to it.
		Editable etext = nickNameInput.getText();
		Selection.setSelection(etext, etext.length());
	}

	char[] digits = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
	char[] decimalDigits = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.' };

}

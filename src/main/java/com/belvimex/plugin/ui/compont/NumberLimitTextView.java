/*
 * Shows the trimmed length of an EditText as count/max and checks it against a range. setLimit
 * must be called first: it stores the range and the input, adds a watcher that refreshes the count
 * after every edit, and shows the initial count.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 显示输入框已输入字数“n/max”，并检查字数是否在范围内.
 */
public class NumberLimitTextView extends TextView {

	/** 字数符合 */
	public static final int OK = 0;
	/** 少于最少字数 */
	public static final int TOO_SHORT = 1;
	/** 多于最多字数 */
	public static final int TOO_LONG = 2;

	private int minLimit;
	private int maxLimit;
	private EditText editText;

	public NumberLimitTextView(Context context) {
		super(context);
	}

	public NumberLimitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置字数范围和对应的输入框 */
	public void setLimit(int minLimit, int maxLimit, EditText editText) {
		this.minLimit = minLimit;
		this.maxLimit = maxLimit;
		this.editText = editText;
		// Each call adds another watcher, and earlier ones stay attached.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateCount();
			}
		});
		updateCount();
	}

	private int getCount() {
		// Leading and trailing blanks are not counted, so two letters with spaces around them
		// count 2.
		return editText.getText().toString().trim().length();
	}

	private void updateCount() {
		setText(getCount() + "/" + maxLimit);
	}

	/** 检查字数：OK、TOO_SHORT或TOO_LONG */
	public int validate() {
		int count = getCount();
		if (count < minLimit) {
			return TOO_SHORT;
		}
		// With min 5 and max 10, 12 characters give TOO_LONG and 3 give TOO_SHORT.
		if (count > maxLimit) {
			return TOO_LONG;
		}
		return OK;
	}

	/** 结束输入：超出最多字数的部分截去 */
	public void finishInput() {
		String text = editText.getText().toString().trim();
		if (text.length() > maxLimit) {
			// Keeps the first maxLimit characters of the trimmed text, so with max 3, abcd
			// preceded by a blank becomes abc; text within the limit is left untrimmed.
			editText.setText(text.substring(0, maxLimit));
		}
	}
}

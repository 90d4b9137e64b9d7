/*
 * Extends an item with text properties for a TextView. As in the base class, only set values are
 * applied, and on other view types only the base properties take effect.
 */
package com.belvimex.plugin.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * 绑定到TextView的项.
 */
public class TextItem extends AdapterItem {

	private CharSequence text;
	private Integer textColor;
	private Integer textSize;
	private Integer maxWidth;
	private Integer maxLines;
	private Boolean singleLine;
	private Boolean bold;

	/**
	 * Returns a plain String, so styling spans are lost; null when no text was set.
	 */
	public String getText() {
		return text == null ? null : text.toString();
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	/** 字号，单位sp */
	public void setTextSize(int size) {
		this.textSize = size;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	@Override
	protected void bind(View view) {
		super.bind(view);
		if (!(view instanceof TextView)) {
			return;
		}
		TextView textView = (TextView) view;
		if (text != null) {
			textView.setText(text);
		}
		if (textColor != null) {
			textView.setTextColor(textColor);
		}
		if (textSize != null) {
			// TextView.setTextSize takes sp, so 14 means 14sp.
			textView.setTextSize(textSize);
		}
		if (maxWidth != null) {
			textView.setMaxWidth(maxWidth);
		}
		if (singleLine != null) {
			textView.setSingleLine(singleLine);
		}
		// Applied after singleLine so an explicit line limit is what remains on the view.
		if (maxLines != null) {
			textView.setMaxLines(maxLines);
		}
		if (bold != null) {
			// false sets the default typeface, which replaces any font the layout gave.
			textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
	}
}

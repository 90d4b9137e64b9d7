/*
 * Shows a dialog fragment with a text box, a cancel button, a save button labelled by the caller
 * and a character-limit counter. The constructor stores the label, the two listeners and the
 * limits. onCreateView inflates the layout, initView binds the widgets and seeds the text, and
 * initEvent wires the clicks. The show and dismiss overrides keep the showing flag. setText,
 * getText and getLimitCount need the view to exist first, because inputEdit and limitView are only
 * assigned in initView.
 */
package com.belvimex.xy.common.ui.cell.community.view;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.xy.common.R;

/**
 * Silences the lint rule that a fragment should only have a no-argument constructor, because this
 * one takes its state through the constructor.
 */
@SuppressLint("ValidFragment")
public final class InputEditDialog extends DialogFragment {
	private View.OnClickListener cancelListener; // 取消按钮监听
	private View.OnClickListener saveListener; // 评论按钮监听
	private boolean showing = false; // 是否正在显示
	/**
	 * This is read only in initView, so it must be set before the view is created or it will not
	 * appear.
	 */
	String initialText = ""; // 文本框的初始文本
	private EditText inputEdit; // 内容编辑
	private TextView cancelView; // 取消按钮
	private TextView saveView; // 评论按钮
	private NumberLimitTextView limitView; // 字数限制文本
	private LinearLayout containerLayout; // 容器布局
	private String titleText;// 发布名称
	private int maxLines; // 最大行数
	private int maxLength; // 最大长度

	/**
	 * The string s becomes the save button's text, and both limits are passed on to the counter
	 * view.
	 */
	public InputEditDialog(String s, View.OnClickListener cl, View.OnClickListener sl,
			int limitLines, int limitLength) {
		titleText = s;
		cancelListener = cl;
		saveListener = sl;
		maxLines = limitLines;
		maxLength = limitLength;
	}

	// 添加事件监听
	private void initEvent() {
		inputEdit.setOnKeyListener(new View.OnKeyListener() {
			public final boolean onKey(View view, int keyCode, KeyEvent event) {
				// Back dismisses the dialog and clears the text, and returning false leaves the
				// key unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					setText("");
				}
				return false;
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				dismiss();
				setText("");
				// The caller's listener runs after the dialog is already dismissed and cleared.
				cancelListener.onClick(v);
			}
		});

		// Save neither dismisses nor clears, so the caller's listener has to do that itself.
		saveView.setOnClickListener(saveListener);

		containerLayout.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				// Tapping the background dismisses without clearing, so the typed text is still
				// there next time.
				dismiss();
			}
		});
	}

	// 初始化控件
	private void initView(View view) {
		cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		saveView = (TextView) view.findViewById(R.id.tv_save);
		inputEdit = (EditText) view.findViewById(R.id.et_content);

		inputEdit.setText(initialText);

		containerLayout = (LinearLayout) view
				.findViewById(R.id.ll_background_dialog);
		saveView.setText(titleText);
		limitView = (NumberLimitTextView) view
				.findViewById(R.id.text_reminder);

		limitView.setLimit(maxLines, maxLength, inputEdit);
		Editable etable = inputEdit.getText();
		// Puts the cursor after the seeded text.
		Selection.setSelection(etable, etable.length());
	}

	/**
	 * 设置发布文本框的文本
	 */
	public final void setText(String s) {
		inputEdit.setText(s);
	}

	/**
	 * 返回是否正在显示
	 */
	public final boolean isShowing() {
		return showing;
	}

	/**
	 * 获得文本框中的文本
	 */
	public final String getText() {
		return inputEdit.getText().toString();
	}

	/**
	 * 获得字数限制控件返回的数值
	 */
	public final int getLimitCount() {
		return limitView.validate();
	}

	public final void dismiss() {
		super.dismiss();
		showing = false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Normal style with the light Holo theme and no action bar.
		int style = STYLE_NORMAL, theme = android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar;
		setStyle(style, theme);
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// With a null parent, the layout_ attributes on the layout's root are ignored.
		View view = inflater.inflate(
				R.layout.popupwindow_edittext_input, null);

		// Colour 0 makes the window background fully transparent, so only the layout's own
		// background shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 初始化控件
		initView(view);

		// 事件的初始化
		initEvent();

		return view;
	}

	public final void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		// show() only commits a fragment transaction, so showing turns true before onCreateView
		// has run.
		showing = true;
	}
}

/*
 * Input bar built entirely in code: a voice/keyboard toggle, a text box, a press-to-speak button,
 * a more button and a send button. It reads ChatUiConfiguration once at construction for the input
 * length limit and the send button background. Events go out through the ChatInputMenu given to
 * setInputMenu. Sent text goes to that menu's listener, press-to-speak touches are forwarded to
 * it, and the more button toggles its extended menu. voiceMode decides whether the text box or
 * press-to-speak is visible, and whether there is text decides between send and more.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.app.wechat.config.ChatUiOptions;

/**
 * 输入栏：语音/键盘切换、输入框、按住说话、更多、发送
 */
public class ChatPrimaryMenu extends LinearLayout {

	private TextView buttonSetModeVoice;
	private EditText editText;
	private TextView buttonPressToSpeak;
	private TextView buttonMore;
	private TextView buttonSend;
	/**
	 * Starts false, matching the initial layout: text box shown and press-to-speak hidden.
	 */
	private boolean voiceMode;
	private VoiceRecorderView voiceRecorderView;
	private ChatInputMenu inputMenu;

	public ChatPrimaryMenu(Context context) {
		super(context);
		init(context);
	}

	public ChatPrimaryMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		ChatUiOptions options = ChatUiConfiguration.getInstance().getOptions();
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 6 dp converted to pixels, e.g. 12 px at a density of 2.0.
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);

		buttonSetModeVoice = newButton(context, "语音");
		addView(buttonSetModeVoice);

		editText = new EditText(context);
		// The limit comes from the options and is 100 characters by default; input beyond it is
		// cut off.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(options.getEditMaxNum()) });
		editText.setMaxLines(4);
		// Width 0 with weight 1 makes the box take the space the buttons leave; press-to-speak
		// uses the same layout so it fills that slot when swapped in.
		addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		buttonPressToSpeak = newButton(context, "");
		buttonPressToSpeak.setText(R.string.button_pushtotalk);
		buttonPressToSpeak.setVisibility(View.GONE);
		addView(buttonPressToSpeak, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		buttonMore = newButton(context, "+");
		addView(buttonMore);

		buttonSend = newButton(context, "发送");
		// With this id, findViewById(R.id.btn_send) on the bar returns this button.
		buttonSend.setId(R.id.btn_send);
		// 0 means no custom background was configured.
		if (options.getSendButtonBackground() != 0) {
			buttonSend.setBackgroundResource(options.getSendButtonBackground());
		}
		buttonSend.setVisibility(View.GONE);
		addView(buttonSend);

		// 有文字时显示发送按钮，否则显示更多按钮
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, including the setText("") after sending, which brings the
				// more button back.
				boolean hasText = s.length() > 0;
				buttonSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
				buttonMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputMenu != null) {
					// Tapping the text box closes the extended menu.
					inputMenu.hideExtendMenuContainer();
				}
			}
		});
		buttonSetModeVoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setModeVoice(!voiceMode);
			}
		});
		buttonMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputMenu != null) {
					// Leaves voice mode and hides the keyboard before toggling, so the extended
					// menu opens with the text box showing.
					setModeVoice(false);
					hideKeyboard();
					inputMenu.toggleExtendMenuContainer();
				}
			}
		});
		buttonSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString();
				// Whitespace-only input is neither sent nor cleared; other input is sent
				// untrimmed, after the box is cleared.
				if (content.trim().length() == 0) {
					return;
				}
				editText.setText("");
				if (inputMenu != null && inputMenu.listener != null) {
					inputMenu.listener.onSendMessage(content);
				}
			}
		});
		buttonPressToSpeak.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (inputMenu != null && inputMenu.listener != null) {
					// The listener's return value decides whether the touch is consumed; with no
					// listener the touch is left unhandled.
					return inputMenu.listener.onPressToSpeakBtnTouch(v, event);
				}
				return false;
			}
		});
	}

	private TextView newButton(Context context, String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		// 10 dp of padding on each side of every button.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		button.setPadding(pad, pad, pad, pad);
		button.setClickable(true);
		return button;
	}

	void setInputMenu(ChatInputMenu inputMenu) {
		this.inputMenu = inputMenu;
	}

	/**
	 * 切换语音输入（按住说话）和键盘输入
	 */
	private void setModeVoice(boolean voice) {
		voiceMode = voice;
		buttonSetModeVoice.setText(voice ? "键盘" : "语音");
		editText.setVisibility(voice ? View.GONE : View.VISIBLE);
		buttonPressToSpeak.setVisibility(voice ? View.VISIBLE : View.GONE);
		// In voice mode send stays hidden even if the text box still holds text; that text is kept
		// for when keyboard mode returns.
		boolean hasText = !voice && editText.getText().length() > 0;
		buttonSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
		buttonMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
		if (voice) {
			hideKeyboard();
			if (inputMenu != null) {
				inputMenu.hideExtendMenuContainer();
			}
		} else if (voiceRecorderView != null) {
			// Switching back to the keyboard discards any recording in the recorder view, if one
			// has been set.
			voiceRecorderView.discardRecording();
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 设置“按住说话”按钮的文字
	 */
	public void setButtonText(int resId) {
		buttonPressToSpeak.setText(resId);
	}

	/**
	 * The recorder view is used only when leaving voice mode, to discard a recording.
	 */
	public void setPressToSpeakRecorderView(VoiceRecorderView voiceRecorderView) {
		this.voiceRecorderView = voiceRecorderView;
	}
}

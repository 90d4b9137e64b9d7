/*
 * Signs a user in with a mobile number and an SMS code. One button requests the code, and the
 * submit button verifies it; on success the page calls ExitToActivityIncludeCurrent with this
 * class and dispatches event 0 through BroadcastManager. The focus listener and the input watcher
 * keep the hints, the error underlines and the submit button's enabled state in step with the
 * fields. On failure, the server's error keys decide which underline turns red.
 * redirectIfNotLoggedIn lets other screens send users here, and onKeyDown handles back either as a
 * double-press exit or by dispatching event 0, depending on CellConfig.
 */
package com.belvimex.xy.common.ui.cell.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.broadcast.BroadcastManager;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.VerifyCodeCallback;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.cell.extension.config.CellConfig;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CountdownHelper;

/**
 * 注册页
 */
public class CellRegist extends CellXiaojingBase implements android.view.View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Each input has a normal line and an error line. showMobileError and showIdentifyError swap
     * them, and only the mobile pair is swapped back, in onFocusChange.
     */
    View identifyErrorLine;
	View mobileErrorLine;
    View identifyingLine;
    View mobileLine;
	TextView checkNumText;
	TextView phoneNumText;
	TextView agreeProtocolText;
	EditText mobileEdit;
	EditText codeEdit;

	TextView submitButton;
	Button sendCodeButton;
	/**
	 * Made visible when either field gains focus. Nothing in this class hides it again.
	 */
	LinearLayout bottomLoginArea; // 底部登录部分
	View backgroundView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_regist);
		bottomLoginArea = (LinearLayout) findViewById(R.id.ll_bottom_login_area);
		// The keyboard is hidden on open, and together with the clearFocus calls below, the
		// focus-driven hints and labels start in their unfocused state.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        identifyErrorLine = findViewById(R.id.identify_error_line);
	    mobileErrorLine = findViewById(R.id.mobile_error_line);
        identifyingLine = findViewById(R.id.identifying_line);
        mobileLine = findViewById(R.id.mobile_line);
		checkNumText = (TextView) findViewById(R.id.small_check_num_text);
		phoneNumText = (TextView) findViewById(R.id.small_phone_num_text);
		sendCodeButton = (Button) findViewById(R.id.sendding_vericode);
		agreeProtocolText = (TextView) findViewById(R.id.agreeprotocol_tv_id);
		codeEdit = (EditText) findViewById(R.id.identifying_code);
		mobileEdit = (EditText) findViewById(R.id.mobile);

		submitButton = (TextView) findViewById(R.id.submit_button);
		backgroundView = findViewById(R.id.background);

		codeEdit.addTextChangedListener(inputWatcher);
		codeEdit.setOnFocusChangeListener(this);
		mobileEdit.addTextChangedListener(inputWatcher);
		mobileEdit.setOnFocusChangeListener(this);
		codeEdit.clearFocus();
		mobileEdit.clearFocus();

		// Starts disabled until the watcher sees both fields non-empty.
		submitButton.setEnabled(false);

		backgroundView.setBackgroundResource(ThemeColors.getInstance().registBackground);
		submitButton.setBackgroundResource(ThemeColors.getInstance().registSubmitButtonBackground);
		agreeProtocolText.setTextColor(getResources().getColor(ThemeColors.getInstance().protocolTextColor));
		checkNumText.setTextColor(getResources().getColor(ThemeColors.getInstance().hintTextColor));
		phoneNumText.setTextColor(getResources().getColor(ThemeColors.getInstance().hintTextColor));
		sendCodeButton.setTextColor(getResources().getColor(ThemeColors.getInstance().hintTextColor));
		mobileLine.setBackgroundColor(getResources().getColor(ThemeColors.getInstance().lineColor));
        identifyingLine.setBackgroundColor(getResources().getColor(ThemeColors.getInstance().lineColor));
		agreeProtocolText.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/** 单击事件 */
	public void onClick(View v) {
		// Only the protocol branch uses this intent. It passes the page address and title as "url"
		// and "title" extras to CellWebViewBase.
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.back) {
			PluginBaseActivity.exitToActivityIfNotExiOrStartActivity(this, CellRegist.class);
		} else if (id == R.id.agreeprotocol_tv_id) { // 用户协议
			intent.setClass(this, CellWebViewBase.class);
			intent.putExtra("url", "https://api.service.example/app/index.php" + "?m=portal&c=protocol&a=run");
            intent.putExtra("title", "用户协议");
			startActivity(intent);
		} else if (id == R.id.sendding_vericode) {// 点击获取验证码
			// An empty number gets both a toast and the red underline. No length or format check
			// runs before the request; a format error only comes back from the server on submit.
			if (!StringUtils2.isNotEmpty(mobileEdit.getText().toString())) {
				showToast("手机号不能为空");
				showMobileError();
				return;
			}
			final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
			dialog.show();
			// The dialog is dismissed first in both cases. The countdown starts only after
			// success, so a failed send leaves the button usable.
			AccountManager.getInstance().sendMobileCode(mobileEdit.getText().toString().trim(), new RequestCallback() {
				@Override
				public void onResult(final RequestResult result) {
					CellRegist.this.runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss();
							if (!result.getResultCode().isSuccess()) {
								showToast(ResultMessages.getMessage(result));
							} else {
								CountdownHelper.startCountdown(CellRegist.this, sendCodeButton);
							}
						}
					});
				}
			});
		} else if (id == R.id.submit_button) { // 点击提交按钮
			final String mobile = mobileEdit.getText().toString();
			final String code = codeEdit.getText().toString();
			if (!StringUtils2.isNotEmpty(mobile)) {
				showToast("手机号码不能为空");
				showMobileError();
				return;
			}
			if (!StringUtils2.isNotEmpty(code)) {
                showToast("验证码不能为空");
                showIdentifyError();
                return;
            }
			final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
			dialog.show();
			AccountManager km = AccountManager.getInstance();
			// Submits the trimmed mobile and the untrimmed code. A successful result signs the user in.
			km.verifyMobileCode(mobile.trim(), code, new VerifyCodeCallback() {
				@Override
				public void onVerifyCodeResult(final RequestContentResult<PwEyAndroidUsertoken> result) {
					CellRegist.this.runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss();
							if (result.getResultCode().isSuccess()) {
								showToast("登录成功");
								PluginBaseActivity.ExitToActivityIncludeCurrent(CellRegist.class);
								BroadcastManager.getInstance().dispatchEvent(CellRegist.this, 0, new Intent());
							} else {
								showToast(ResultMessages.getMessage(result));
                                // Maps error keys to fields: an expired or wrong code marks the
                                // code underline, and a bad mobile format marks the mobile
                                // underline. Both can be marked at once. The toast is shown either
                                // way.
                                if (result.getError("USER:mobile.code.expired_time.error") != null || result.getError("USER:mobile.code.error") != null) {
                                    showIdentifyError();
                                }
                                if (result.getError("USER:mobile.error.formate") != null) {
                                    showMobileError();
                                }
							}
						}
					});
				}
			});
		}
	}

    /**
     * Returns true after it has navigated here, so the caller can stop its own work. It returns
     * false, doing nothing, when a user is already logged in.
     */
    public static boolean redirectIfNotLoggedIn(Context context){
        if (!AccountManager.getInstance().isLoggedIn()){
            PluginBaseActivity.exitToActivityIfNotExiOrStartActivity(context, CellRegist.class);
            return true;
        }
        return false;
    }

    /**
     * Nothing in this method clears the error. The mobile underline is restored only in
     * onFocusChange, when the trimmed text has 11 characters.
     */
    public final void showMobileError() {
        mobileLine.setVisibility(View.GONE);
        mobileErrorLine.setVisibility(View.VISIBLE);
    }

    /**
     * The code error line is never switched back in this class, so it stays red after a
     * correction.
     */
    public final void showIdentifyError() {
        identifyingLine.setVisibility(View.GONE);
        identifyErrorLine.setVisibility(View.VISIBLE);
    }

	/** 验证码与手机号的输入监听 */
	TextWatcher inputWatcher = new TextWatcher() {
		public void afterTextChanged(Editable arg0) {
			// Counts raw length, so spaces count. For example, a single space in each field
			// enables submit, and then onClick rejects it through StringUtils2.
			if (mobileEdit != null && codeEdit != null) {
				boolean bHasContent = mobileEdit.getText().length() != 0
						&& codeEdit.getText().length() != 0;
				submitButton.setEnabled(bHasContent);
			}
		}

		public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
				int arg3) {
		}

		public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
		}
	};

	/** 焦点的切换 */
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if (id == R.id.mobile) {
			if (hasFocus) {
				phoneNumText.setVisibility(View.VISIBLE);
                submitButton.setBackgroundResource(ThemeColors.getInstance().submitButtonFocusedBackground);
				mobileEdit.setHint("请输入手机号码");
				bottomLoginArea.setVisibility(View.VISIBLE);
			} else {
				phoneNumText.setVisibility(View.GONE);
				mobileEdit.setHint("手机号");
				// When focus leaves the mobile field, empty text marks an error, and exactly 11
				// trimmed characters clears it. A 10-character entry leaves any existing error in
				// place and does not add one.
				if (!StringUtils2.isNotEmpty(mobileEdit.getText().toString())) {
                    showMobileError();
				}
                if (mobileEdit.getText().toString().trim().length() == 11) {
                    mobileLine.setVisibility(View.VISIBLE);
                    mobileErrorLine.setVisibility(View.GONE);
                }
			}
		} else if (id == R.id.identifying_code) {
			if (hasFocus) {
				checkNumText.setVisibility(View.VISIBLE);
                submitButton.setBackgroundResource(ThemeColors.getInstance().submitButtonFocusedBackground);
				codeEdit.setHint("请输入验证码");
				bottomLoginArea.setVisibility(View.VISIBLE);
			} else {
				checkNumText.setVisibility(View.GONE);
				codeEdit.setHint("验证码");
			}
		}
	}

    /**
     * Empty override, so none of the base class's initSliding code runs for this page.
     */
    @Override
    protected void initSliding() {

    }

    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press always counts as more than 3000 ms after it.
     */
    private long lastBackPressTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CellConfig.getInstance().showDivider){
                // Worked case: a press at 10000 ms is more than 3000 after 0, so it is recorded
                // and shows the hint. A second press at 11500 is only 1500 later, so it calls
                // ExitProgram.
                long curTime = System.currentTimeMillis();
                if (curTime - lastBackPressTime > 3000) { // 如果连续按下2次退出键，直接退出app，否则提示
                    lastBackPressTime = curTime;

                    showToast("再按一次，退出程序");
                    return true;
                } else
                    ExitProgram();
            } else {
                // Without the double-press mode, back dispatches event 0 and then also goes on to
                // super.onKeyDown.
                BroadcastManager.getInstance().dispatchEvent(this, 0, new Intent());
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

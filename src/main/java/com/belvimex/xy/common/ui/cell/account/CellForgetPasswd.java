/*
 * Runs one of two password flows on one screen, chosen by the "type" intent extra: 0 resets a
 * forgotten password, and 1 changes the password of the signed-in user. onCreate binds the views
 * and theme, then startFlow sets the title; for type 1 it also fetches the user's mobile number
 * and locks that field. onClick needs two steps in order: the send-code button asks AccountManager
 * for a code and stores the returned Findpwd or Changepwd, and the submit button later passes that
 * bean's status with the code and the new password. Every network callback returns to the UI
 * thread with runOnUiThread before it touches views or dialogs. A successful reset then signs the
 * user in.
 */
package com.belvimex.xy.common.ui.cell.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.broadcast.BroadcastManager;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.Changepwd;
import com.belvimex.xy.common.engine.account.bean.Findpwd;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.bean.PwUser;
import com.belvimex.xy.common.engine.account.callback.ChangepwdCallback;
import com.belvimex.xy.common.engine.account.callback.FindpwdCallback;
import com.belvimex.xy.common.engine.account.callback.PwUserCallback;
import com.belvimex.xy.common.engine.account.callback.VerifyCodeCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CountdownHelper;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

/**
 * 设置新密码页面
 */
public class CellForgetPasswd extends CellXiaojingBase implements android.view.View.OnClickListener {
	/**
	 * Read from the "type" extra in onCreate. For any value other than 0 or 1, startFlow sets no
	 * title, and both buttons only show and then dismiss a loading dialog.
	 */
	private int flowType = 0; // 0-忘记密码 1-修改密码

	/**
	 * Form container. It is hidden when the type-1 user fetch fails, so the empty view shows in
	 * its place.
	 */
	private View allView;
	private Button sendVerifyCodeButton;

	private EditText mobileEdit;
	private EditText passwordEdit;
	private EditText codeEdit;

	private TextView submitButton;

    /**
     * These hold the result of the latest code request, and submit reads their status. They start
     * as fresh beans, so a submit before any code request sends that bean's getStatu(), or ""
     * where it is null.
     */
    private Findpwd findPwd = new Findpwd();
    private Changepwd changePwd = new Changepwd();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_forget_passwd);

        // 重试时重新加载页面
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFlow();
            }
        });

		sendVerifyCodeButton = (Button) findViewById(R.id.sending_vericode);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		passwordEdit = (EditText) findViewById(R.id.password_et_id);
		codeEdit = (EditText) findViewById(R.id.identifying_code);
		submitButton = (TextView) findViewById(R.id.submit_button);

		// All three fields share one watcher, so submit is enabled only when each of them is
		// non-empty.
		mobileEdit.addTextChangedListener(inputWatcher);
		passwordEdit.addTextChangedListener(inputWatcher);
		codeEdit.addTextChangedListener(inputWatcher);
		allView = findViewById(R.id.all);

        sendVerifyCodeButton.setBackgroundResource(ThemeColors.getInstance().sendCodeButtonBackground);
		submitButton.setBackgroundResource(ThemeColors.getInstance().submitButtonBackground);
		findViewById(R.id.rl_global).setBackgroundColor(getResources().getColor(ThemeColors.getInstance().backgroundColor));
		sendVerifyCodeButton.setOnClickListener(this);
		mobileEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
		codeEdit.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// This must be read before startFlow, which branches on it.
		flowType = getIntent().getIntExtra("type", 0);
		startFlow();
	}

    TextWatcher inputWatcher = new TextWatcher() {
        public void afterTextChanged(Editable arg0) {
            if (mobileEdit != null && passwordEdit != null && codeEdit != null) {
                // Counts raw length, so a field holding only spaces enables submit. The
                // StringUtils2 checks in onClick still run afterwards.
                boolean bHasContent = mobileEdit.getText().length() != 0
                        && passwordEdit.getText().length() != 0 && codeEdit.getText().length() != 0;
                submitButton.setEnabled(bHasContent);
            }
        }

        public void beforeTextChanged(CharSequence cs, int start,
                                      int before, int count) {
        }

        public void onTextChanged(CharSequence cs, int start,
                                  int before, int count) {
        }
    };

	/**
	 * Shows the title for the current flowType and, for type 1, fills the mobile field from the
	 * account. It can run more than once through the retry listener.
	 */
	final void startFlow() {
		if (flowType == 1) { // 修改密码
			// Unlike the dialogs for the buttons, this one is cancelable and gets a
			// FinishOnCancelListener built with this activity.
			final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
			dialog.show();
            TitleBarHelper.setupTitleWithRight(this,"修改密码", "", null);

            AccountManager.getInstance().fetchUserInfo(new PwUserCallback() {
				@Override
				public void onPwUserResult(final RequestContentResult<PwUser> result) {
					CellForgetPasswd.this.runOnUiThread(new Runnable() {
						public void run() {
							if (result.getResultCode().isSuccess()) {
								// 获取用户手机号
								mobileEdit.setText(result.getContent().getMobile());
								mobileEdit.setEnabled(false);
								allView.setVisibility(View.VISIBLE);
								EmptyViewHelper.hideEmptyView(CellForgetPasswd.this);
							} else {
								allView.setVisibility(View.GONE);
								EmptyViewHelper.showEmptyView(CellForgetPasswd.this);
								showToast(ResultMessages.getMessage(result));
							}
							// Dismissed in both branches, after the view state is set.
							dialog.dismiss();
						}
					});
				}
			});
		} else if (flowType == 0) { // 忘记密码
            TitleBarHelper.setupTitleWithRight(this, "忘记密码", "", null);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sending_vericode) { // 获取验证码
			String mobile = mobileEdit.getText().toString();
            // 验证手机号
			if (!StringUtils2.isNotEmpty(mobile)) {
				showToast("手机号不能为空");
				return;
			}
            final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
            dialog.show();
            // The flow picks the endpoint. Both endpoints get the same trimmed mobile number.
            if (flowType == 0) {
                AccountManager.getInstance().requestPasswordReset(mobile.trim(), new FindpwdCallback() {
                    @Override
                    public void onFindpwdResult(final RequestContentResult<Findpwd> result) {
                        CellForgetPasswd.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // Kept for the submit step. A later successful request
                                    // replaces it, so submit always uses the status from the most
                                    // recent code.
                                    findPwd = result.getContent();
                                    // The countdown starts on the send button only after a
                                    // successful request. On failure the button stays usable right
                                    // away.
                                    CountdownHelper.startCountdown(CellForgetPasswd.this, sendVerifyCodeButton);
                                } else {
                                    showToast(ResultMessages.getMessage(result));
                                }

                                dialog.dismiss();
                            }
                        });
                    }
                });
            } else if (flowType == 1) {
                AccountManager.getInstance().requestPasswordChange(mobile.trim(), new ChangepwdCallback() {

                    @Override
                    public void onChangepwdResult(final RequestContentResult<Changepwd> result) {
                        CellForgetPasswd.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    changePwd = result.getContent();
                                    CountdownHelper.startCountdown(CellForgetPasswd.this, sendVerifyCodeButton);
                                } else {
                                    showToast(ResultMessages.getMessage(result));
                                }

                                dialog.dismiss();
                            }
                        });
                    }
                });
            } else {
                dialog.dismiss();
            }
		} else if (id == R.id.submit_button) {
			final String mobile = mobileEdit.getText().toString();
			final String password = passwordEdit.getText().toString();
			String code = codeEdit.getText().toString();
            // 验证手机号
			if (!StringUtils2.isNotEmpty(mobile)) {
				showToast("手机号不能为空");
				return;
			}
            // The password is sent as typed, while the mobile number and code are trimmed.
            if (!StringUtils2.isNotEmpty(password)) {
                showToast("密码不能为空");
                return;
            }
			if (!StringUtils2.isNotEmpty(code)) {
				showToast("验证码不能为空");
				return;
			}
			final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
			dialog.show();
            if (flowType == 0) {
                // Passes the status from the reset-code request, with null replaced by "".
                AccountManager.getInstance().resetPassword(mobile.trim(), code.trim(), password, (findPwd.getStatu() == null ? "" : findPwd.getStatu()),
                        new RequestCallback() {
                            @Override
                            public void onResult(final RequestResult result) {
                                CellForgetPasswd.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The first dialog is dismissed before anything else,
                                        // because a successful reset opens a second loading
                                        // dialog. That dialog's local variable shadows the outer
                                        // one.
                                        dialog.dismiss();
                                        if (result.getResultCode().isSuccess()) {
                                            showToast("密码找回成功,正在为您登陆");
                                            final LoadingDialog dialog = new LoadingDialog(CellForgetPasswd.this, getResources().getString(R.string.progress_wait), false, null);
                                            dialog.show();
                                            // Signs in straight away with the trimmed mobile and
                                            // the new password.
                                            AccountManager.getInstance().verifyMobileCode(mobile.trim(), password, new VerifyCodeCallback() {
                                                @Override
                                                public void onVerifyCodeResult(final RequestContentResult<PwEyAndroidUsertoken> loginResult) {
                                                    CellForgetPasswd.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            dialog.dismiss();
                                                            if (loginResult.getResultCode().isSuccess()) {
                                                                showToast("登录成功");
                                                                // This is the same pair of calls CellRegist makes
                                                                // after its own successful sign-in: exit including
                                                                // CellRegist, then dispatch event 0.
                                                                PluginBaseActivity.ExitToActivityIncludeCurrent(CellRegist.class);
                                                                BroadcastManager.getInstance().dispatchEvent(CellForgetPasswd.this, 0, new Intent());
                                                            } else {
                                                                // The password is already reset at this point. Only
                                                                // the automatic sign-in failed, so the page exits to
                                                                // CellRegist and shows that error.
                                                                PluginBaseActivity.ExitToActivity(CellRegist.class);
                                                                showToast(ResultMessages.getMessage(loginResult));
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            showToast(ResultMessages.getMessage(result));
                                        }
                                    }
                                });
                            }
                        });
            } else if (flowType == 1) {
                // The change flow sends the status from the change-code request, with null
                // replaced by "".
                AccountManager.getInstance().changePassword(mobile.trim(), code.trim(), password, (changePwd.getStatu() == null ? "" : changePwd.getStatu()),
                        new RequestCallback() {
                            @Override
                            public void onResult(final RequestResult result) {
                                CellForgetPasswd.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (result.getResultCode().isSuccess()) {
                                            // 密码修改成功, 退出当前页面
                                            showToast("密码设置成功");
                                            // A successful change finishes this page without
                                            // signing in again.
                                            finish();
                                        } else {
                                            showToast(ResultMessages.getMessage(result));
                                        }

                                        // Dismissed in both branches, after the result is handled.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
            }
			else
                dialog.dismiss();
		}
	}
}

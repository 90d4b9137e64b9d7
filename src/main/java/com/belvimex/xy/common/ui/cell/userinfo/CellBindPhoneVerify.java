/*
 * Second step of binding a phone number. It reads the number from the content extra, takes the
 * entered verification code as an int and submits both through PersonalRequests.editMobile. On
 * success it returns RESULT_OK with the number in content, which CellBindPhone forwards to its own
 * caller. On failure it shows the server's message and stays open.
 */
package com.belvimex.xy.common.ui.cell.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.personal.PersonalRequests;
import com.belvimex.xy.common.engine.personal.callback.MobileCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellBindPhoneVerify extends CellXiaojingBase implements android.view.View.OnClickListener {
	TextView submitButton;
	TextView codeInput;
	/**
	 * Static, so it is shared by every instance and overwritten by each onCreate; the callback
	 * reads it when the request finishes.
	 */
	public static String phoneNumber;

	public void onClick(View view) {
		String code = codeInput.getText().toString();
		if (!StringUtils2.isNotEmpty(code)) {
			PluginBaseActivity.showToast("");
			return;
		}
		int codeNumber;
		// The code must parse as an int; non-numeric text or a value beyond int range shows a
		// toast and sends nothing.
		try {
			codeNumber = Integer.valueOf(code);
		} catch (Exception e) {
			e.printStackTrace();
			PluginBaseActivity.showToast("");
			return;
		}
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
		loadingDialog.show();
		PersonalRequests.getInstance().editMobile(phoneNumber, codeNumber, new MobileCallback() {
			@Override
			public void onResult(final RequestResult result) {
				// Posted to the main thread since it finishes the activity, shows toasts and
				// dismisses the dialog.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							Intent intent = new Intent();
							intent.putExtra("content", phoneNumber);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						// Dismissed on both paths, including after finish on success.
						loadingDialog.dismiss();
					}
				});
			}
		});
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.cell_bind_phone_verify);
		codeInput = (TextView) findViewById(R.id.verify_code);
		submitButton = (TextView) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		phoneNumber = getIntent().getStringExtra("content");
		TitleBarHelper.setupTitleWithRight(this, "", "", null);
	}
}

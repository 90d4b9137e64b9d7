/*
 * First step of binding a phone number. It shows the currently bound number passed in the content
 * extra. It sends a verification code to the entered number through AccountManager and, on
 * success, opens CellBindPhoneVerify with that number. When the verify screen returns RESULT_OK
 * for request code 0, its data is passed straight back to this screen's caller and the screen
 * closes.
 */
package com.belvimex.xy.common.ui.cell.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellBindPhone extends CellXiaojingBase implements android.view.View.OnClickListener {
	TextView phoneInput;
	Button submitButton;
	TextView phoneText;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the verify screen started with request code 0 is handled; its Intent, carrying the
		// new number in content, becomes this screen's result.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	public void onClick(View view) {
		final String phone = phoneInput.getText().toString();
		// An empty entry shows a toast and sends nothing; no other format check happens here.
		if (!StringUtils2.isNotEmpty(phone)) {
			PluginBaseActivity.showToast("无效的手机号");
			return;
		}
		// The dialog cannot be cancelled by the user; the callback dismisses it on both success
		// and failure.
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
		loadingDialog.show();
		AccountManager.getInstance().sendMobileCodeAuthed(phone, new RequestCallback() {
			@Override
			public void onResult(final RequestResult result) {
				// The result is handled through runOnUiThread because it starts an activity, shows
				// toasts and dismisses the dialog, which Android requires on the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							Intent intent = new Intent(CellBindPhone.this, CellBindPhoneVerify.class);
							// The verify screen reads this number from content and sends it with
							// the code.
							intent.putExtra("content", phone);
							startActivityForResult(intent, 0);
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						loadingDialog.dismiss();
					}
				});
			}
		});
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.cell_bind_phone);
		phoneInput = (TextView) findViewById(R.id.edit_phone);
		submitButton = (Button) findViewById(R.id.submit_button);
		phoneText = (TextView) findViewById(R.id.bind_phone);
		submitButton.setOnClickListener(this);
		TitleBarHelper.setupTitleWithRight(this, "", "", null);
		phoneText.setText(getIntent().getStringExtra("content"));
	}
}

/*
 * Handles the case-lookup result started from CellAddCaseByID and acts on it on the UI thread. It
 * holds the activity and the loading dialog it must dismiss. Success without content shows a
 * notice that closes the screen. Success with content closes the screen and opens the case in
 * CellWebViewBase. Failure shows a toast and leaves the screen open.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.TextDialog;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllId;
import com.belvimex.xy.patient.engine.illcheckresult.callback.IllIdCallback;

final class CellAddCaseByIDIllIdCallback implements IllIdCallback {
	final CellAddCaseByID activity;
	final LoadingDialog waitDialog;

	CellAddCaseByIDIllIdCallback(CellAddCaseByID activity, LoadingDialog waitDialog) {
		this.activity=activity;
		this.waitDialog=waitDialog;
	}

	@Override
	public void onResult(final RequestContentResult<IllId> result) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (result.getResultCode().isSuccess()) {
					// Success with no content means the record is still being queried, so the user
					// is told a notification will follow.
					if (result.getContent() == null) {
						waitDialog.dismiss();

						// 显示提示对话框
						activity.noticeDialog = new TextDialog(activity, "", "数据查询中，查询结束后通知您，请注意接收小翼如医消息", "", "知道了", false);
						activity.noticeDialog.setListener(new TextDialog.TextDialogCallback() {

							@Override
							public void onCancel() {
								// 回到我的病历页
								activity.finish();
							}
						});
						// Back closes the activity as well as the notice, matching the dialog's
						// cancel button.
						activity.noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								boolean ret = false;
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									activity.finish();
									waitDialog.dismiss();
									ret = true;
								}
								return ret;
							}
						});
						activity.noticeDialog.show();
					} else {
						// 隐藏等待提示
						waitDialog.dismiss();

						// The activity finishes before starting the web view, so Back from the
						// case page skips this screen.
						activity.finish();
						IllId illId = result.getContent();
						Intent intent = new Intent(activity, CellWebViewBase.class);
						// The case page is addressed by appending the returned case id as the
						// case_id query parameter.
						intent.putExtra("url", "https://api.records.example/xy/index.php?m=app&app=app&c=casehistory&a=getmrtitlebycaseid&case_id=" + illId.getId());
						intent.putExtra("title", "病历详情");
						activity.startActivity(intent);

					}
				} else {
					// On failure the screen stays open, so the title-bar action can retry the
					// query.
					PluginBaseActivity.showToast(ResultMessages.getMessage(result));
					waitDialog.dismiss();
				}
			}
		});
	}
}

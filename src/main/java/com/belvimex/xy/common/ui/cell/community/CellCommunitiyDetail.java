/*
 * A screen that shows one community and a join button. The id comes from the intent; a click shows
 * a loading dialog and calls CommunityManager.joinCommunity, and the result is applied on the UI
 * thread.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.helper.CommunityErrorHelper;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

/**
 * 社区详情("community_id"): 加入社区。加入后返回结果码1, 社区的监听由 CommunityManager 通知。
 */
public class CellCommunitiyDetail extends CellXiaojingBase {

	/**
	 * Passed to CommunityErrorHelper.showJoinError on failure; this class does not read it
	 * anywhere else.
	 */
	private final int joinRequestCode = 3;
	private int communityId;
	private Button joinButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_detail);
		// Defaults to 0 when the extra is missing, and that 0 is then sent to joinCommunity as is.
		communityId = getIntent().getIntExtra("community_id", 0);
		TitleBarHelper.setupTitleWithRight(this, "社区详情", "", null);
		joinButton = (Button) findViewById(R.id.btn_join);
		joinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				join();
			}
		});
	}

	private void join() {
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
		loadingDialog.show();
		CommunityManager.getInstance().joinCommunity(communityId, new RequestCallback() {
			@Override
			public void onResult(final RequestResult result) {
				// The callback may arrive on another thread, so all view changes are posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							PluginBaseActivity.showToast("加入成功");
							joinButton.setText("已加入");
							// Disabling the button after success stops a second join from this
							// screen.
							joinButton.setEnabled(false);
							// Result code 1 tells the opening screen that the join succeeded; it
							// is delivered only when this screen finishes.
							setResult(1);
						} else {
							CommunityErrorHelper.showJoinError(CellCommunitiyDetail.this, result, joinRequestCode);
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						// Dismissed after either branch, so the dialog closes once a result
						// arrives.
						loadingDialog.dismiss();
					}
				});
			}
		});
	}
}

/*
 * Lets the user pick one of up to three flags and submits the choice for a doctor. On create it
 * reads the docId extra and wires each flag row, each check icon and the pay button to onClick. It
 * then loads the flag list and copies the first three flag ids into flag1Id to flag3Id on the UI
 * thread, with the first becoming the selection. onClick moves selectedId and the check images
 * between the three flags, and the pay button submits a post carrying selectedId. A successful
 * submit hands selectedId back to the caller through returnResult.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;
import com.belvimex.xy.patient.engine.question.bean.FlagInfo;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.listener.FlagInfoListener;

import java.util.List;

public class CellSendFlag extends CellXiaojingBase implements View.OnClickListener {
	
	private LinearLayout payButton; // 支付按钮
	/**
	 * After any flag click, exactly one of these shows the selected drawable and the other two
	 * show the unchecked one.
	 */
	private ImageView flag1Check, flag2Check, flag3Check;
	private RelativeLayout flag1Layout, flag2Layout, flag3Layout;
	private int docId;
	List<FlagInfo> flagList;
	/**
	 * Flag ids filled from the loaded list. Any slot beyond the number of returned flags stays 0,
	 * and selectedId is 0 until the load succeeds or a flag is tapped.
	 */
	int flag1Id, flag2Id, flag3Id, selectedId;
	
	/**
	 * Returns the chosen flag id to the calling activity under credit_id with RESULT_OK, then
	 * closes this screen.
	 */
	public final void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("credit_id", selectedId);
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.go_pay:
			// Copied into a final local so the request carries the selection as it stood at the
			// tap.
			final int flagId = selectedId;
			final LoadingDialog dialog = new LoadingDialog(CellSendFlag.this, getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(CellSendFlag.this));
			dialog.show();
			// Sends docId, a fixed 5 and the selected flag id. The remaining arguments are passed
			// as null or -1.
			QuestionTasks.getInstance().submitPost(docId, 5, null, null, null, -1,
					flagId, -1, -1, -1, null, new AddDialogListener() {
						@Override
						public void onResult(final RequestContentResult<AddDialogResult> result) {
							// Success closes the screen through returnResult. Failure shows a
							// toast and leaves the screen open.
							if (result.getResultCode().isSuccess()) {
								returnResult();
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}
							dialog.dismiss();
						}
					});
			break;
		// A row and its check icon share a case, so tapping either one selects the same flag.
		case R.id.rl_flag1:
		case R.id.flag_check1:
			selectedId = flag1Id;
			flag1Check.setImageResource(R.drawable.subscription_select);
			flag2Check.setImageResource(R.drawable.pay_no_check);
			flag3Check.setImageResource(R.drawable.pay_no_check);
			break;
		case R.id.rl_flag2:
		case R.id.flag_check2:
			selectedId = flag2Id;
			flag1Check.setImageResource(R.drawable.pay_no_check);
			flag2Check.setImageResource(R.drawable.subscription_select);
			flag3Check.setImageResource(R.drawable.pay_no_check);
			break;
		case R.id.rl_flag3:
		case R.id.flag_check3:
			selectedId = flag3Id;
			flag1Check.setImageResource(R.drawable.pay_no_check);
			flag2Check.setImageResource(R.drawable.pay_no_check);
			flag3Check.setImageResource(R.drawable.subscription_select);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// docId is -1 when the caller did not pass it.
		docId = getIntent().getIntExtra("docId", -1);
		setContentView(R.layout.cell_question_flag);
		
		// Back finishes the activity; the right button's handler does nothing.
		TitleBarHelper.setupTitleWithRight(this, "", "", new TitleBar.TitleBarClickListener(){
			@Override
			protected void onClickBack(Activity activity) {
				activity.finish();
			}
			@Override
			protected void onClickRight() {
				
			}
		});
		flag1Check = (ImageView) findViewById(R.id.flag_check1);
		flag2Check = (ImageView) findViewById(R.id.flag_check2);
		flag3Check = (ImageView) findViewById(R.id.flag_check3);
		flag1Layout = (RelativeLayout) findViewById(R.id.rl_flag1);
		flag2Layout = (RelativeLayout) findViewById(R.id.rl_flag2);
		flag3Layout = (RelativeLayout) findViewById(R.id.rl_flag3);
		payButton = (LinearLayout) findViewById(R.id.go_pay);
		flag1Layout.setOnClickListener(this);
		flag2Layout.setOnClickListener(this);
		flag3Layout.setOnClickListener(this);
		flag1Check.setOnClickListener(this);
		flag2Check.setOnClickListener(this);
		flag3Check.setOnClickListener(this);
		payButton.setOnClickListener(this);	
		
		final LoadingDialog dialog = new LoadingDialog(CellSendFlag.this, getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(CellSendFlag.this));
		// The flag ids are written on the UI thread, the same thread onClick reads them on.
		QuestionTasks.getInstance().loadFlags(new FlagInfoListener() {
			@Override
			public void onResult(final RequestContentResult<List<FlagInfo>> result) {
				if (result.getResultCode().isSuccess()) {
					flagList = result.getContent();
					// With an empty list nothing is copied and every id stays 0.
					if (StringUtils2.isNotEmpty(flagList)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								flag1Id = flagList.get(0).getId();
								// The size checks guard the optional second and third flags, so a
								// one- or two-flag list leaves the later ids at 0.
								if (flagList.size() > 1) {
									flag2Id = flagList.get(1).getId();
								}
								if (flagList.size() > 2) {
									flag3Id = flagList.get(2).getId();
								}
								// Defaults the selection to the first flag, so paying without
								// tapping any flag submits the first one.
								selectedId = flag1Id;
							}
						});
					}
				} else {
					PluginBaseActivity.showToast(ResultMessages.getMessage(result));
				}
				// Dismissed after both success and failure.
				dialog.dismiss();
			}
		});
	}
}

/*
 * Shows a full-screen popup listing drugs for one day and saves the user's selection. The
 * constructor inflates the layout and attaches a DrugAdapter that shares the selectedDrugs list.
 * OK saves for the given date and closes on success. Cancel asks first when anything is selected.
 * A tap above the content closes without saving. Saves go through PatientEngine behind a loading
 * dialog, and the callback returns to the UI thread before touching views. The context must be an
 * Activity, since it is cast for dialogs and runOnUiThread.
 */
package com.belvimex.xy.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase.FinishOnCancelListener;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.patient.PatientEngine;
import com.belvimex.xy.common.engine.patient.bean.DrugInfo;
import com.belvimex.xy.common.engine.personal.callback.MobileCallback;
import com.belvimex.xy.common.ui.adapter.DrugAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DrugListPopupWindow extends PopupWindow {

	private DrugAdapter adapter;
	private View contentView;
	/**
	 * Replaced by the caller's list in the constructor; the adapter reads from that same list.
	 */
	private List<DrugInfo> drugs = new ArrayList<DrugInfo>();
	/**
	 * Handed to the adapter and later to saveDrugs, so both work on this one list instance; its
	 * size decides whether cancel prompts.
	 */
	private List<DrugInfo> selectedDrugs = new ArrayList<DrugInfo>();
	Context context;
	private ImageView okButton;
	private ImageView cancelButton;
	private ListView drugListView;
	private Date date;

	public DrugListPopupWindow(final Context context, final List<DrugInfo> data, Date date) {
		this.date = date;
		drugs = data;
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.take_photo_pop,null);
		okButton = (ImageView) contentView.findViewById(R.id.drug_ok);
		cancelButton = (ImageView) contentView.findViewById(R.id.drug_no);
		drugListView = (ListView) contentView.findViewById(R.id.drug_list);
		final LoadingDialog loadingDialog = new LoadingDialog((Activity)context, this.context.getApplicationContext().getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener((Activity)this.context));
		loadingDialog.show();
		loadingDialog.dismiss();
		// Without a user token no adapter is set, so the list stays empty.
		if(AccountManager.getInstance().getUserToken()!=null){
			((Activity)this.context).runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					// Creates the adapter on the first run; a later run would only refresh it
					// against the current lists.
					if (adapter == null) {
						adapter = new DrugAdapter(context,drugs,selectedDrugs, R.layout.itemdrug_list);
						drugListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
		okButton.setOnClickListener(new android.view.View.OnClickListener() {
			public final void onClick(View arg0) {
				LoadingDialog loadingDialog = new LoadingDialog((Activity)context, context.getApplicationContext().getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener((Activity)context));
				loadingDialog.show();
				// The day is sent as a yyyy-MM-dd string built from the constructor's date.
				String now = new SimpleDateFormat("yyyy-MM-dd").format(date);
				PatientEngine.getInstance().saveDrugs(selectedDrugs, now, new MobileCallback() {
					@Override
					public final void onResult(RequestResult requestResult) {
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								// Success closes the popup; failure shows a toast and leaves it
								// open for another try. The loading dialog closes either way.
								if (requestResult.getResultCode().isSuccess()) {
									dismiss();
								}else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(requestResult));
								}
								loadingDialog.dismiss();
							}
						});
					}
				});
			}
		});
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			public final void onClick(View arg0) {
				// Nothing selected means nothing to lose, so the popup closes at once.
				if(selectedDrugs.size()>0){
					final ConfirmDialog2 confirmDialog = new ConfirmDialog2((Activity)context,"是否保存修改后的用药次数？","","确定","取消");
					confirmDialog.setCancelable(true);
					confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
						@Override
						public final void onConfirm() {
							confirmDialog.dismiss();
							LoadingDialog loadingDialog = new LoadingDialog((Activity)context, context.getApplicationContext().getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener((Activity)context));
							loadingDialog.show();
							String now = new SimpleDateFormat("yyyy-MM-dd").format(date);
							PatientEngine.getInstance().saveDrugs(selectedDrugs, now, new MobileCallback() {
								@Override
								public final void onResult(RequestResult requestResult) {
									((Activity)context).runOnUiThread(new Runnable() {
										@Override
										public final void run() {
											if (requestResult.getResultCode().isSuccess()){
												dismiss();
											}else{
												PluginBaseActivity.showToast(ResultMessages.getMessage(requestResult));
											}
											loadingDialog.dismiss();
										}
									});
								}
							});
						}
						@Override
						public final void onCancel() {
							// Declining discards the selection: both the prompt and the popup
							// close without saving.
							confirmDialog.dismiss();
							dismiss();
						}
					});
					confirmDialog.show();
				}else{
					dismiss();
				}
			}
		});
		setOutsideTouchable(true);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			// 点击弹出内容上方的区域时关闭
			@Override
			public final boolean onTouch(View v, MotionEvent event) {
				// Example: if pop_layout's top is 600 and the finger lifts at y = 400, the tap
				// lies above the content and closes the popup; at y = 700 it does not.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// Action 1 is MotionEvent.ACTION_UP, so only the finger lifting counts. Returning
				// true consumes every touch on the content view.
				if (event.getAction() == 1) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		setContentView(contentView);
		// -1 is MATCH_PARENT, so the popup covers the whole window and its translucent black
		// background dims everything behind it.
		setHeight(-1);
		setWidth(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setAnimationStyle(R.style.take_photo_anim);
	}
}

/*
 * Shows a drug library list loaded from the server and returns the chosen drug to the calling
 * activity. A loading dialog stays up until the request answers, and the response is applied on
 * the UI thread. The current choice lives in the static selectedDrug, which is passed into the
 * adapter and read when the "完成" title button is pressed. That button sends back the drug's name
 * and id with RESULT_OK. onDestroy resets selectedDrug to null so a later opening starts with no
 * choice.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.Drug;
import com.belvimex.xy.patient.engine.personal.callback.DrugListCallback;
import com.belvimex.xy.patient.ui.cell.doctor.adapter.DrugListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CellDrug extends CellXiaojingBase {
	MyListView listView;
	private List<AdapterRow> items = new ArrayList<AdapterRow>();
	DrugListAdapter adapter;
	List<Drug> drugs =new ArrayList<Drug>();
	/**
	 * Static, so the selection is shared by every instance and outlives the activity until
	 * onDestroy clears it; it is handed to the adapter as the initial selection.
	 */
	public static Drug selectedDrug;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_drug_list);
		listView = (MyListView) findViewById(R.id.lv_drug_list);
		TitleBarHelper.setupTitleWithRight(this, "药品库", "完成",
				new TitleBar.TitleBarClickListener() {

					@Override
					protected void onClickBack(Activity act) {
						act.finish();
					}

					@Override
					protected void onClickRight() {
						// A selection counts only if it is non-null and has a non-empty medicine
						// name; otherwise a toast asks the user to pick a drug and the screen
						// stays open.
						if(selectedDrug!=null&&StringUtils2.isNotEmpty(selectedDrug.getMedicine_name())){
							Intent intent = new Intent();
							// The caller receives the name under "Medicine_name" and the id under
							// "id".
							intent.putExtra("Medicine_name", selectedDrug.getMedicine_name());
							intent.putExtra("id", selectedDrug.getId());
							setResult(RESULT_OK, intent);
							finish();	
						}else{
							showToast("请选择药品");	
						}	
					}
				});
		// The dialog is built cancelable, with a FinishOnCancelListener bound to this activity.
		final LoadingDialog loadingDialog = new LoadingDialog(this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();
		PersonalTaskLauncher.getInstance().getDrugList(
				new DrugListCallback() {
					@Override
					public void onResult(
							final RequestContentResult<List<Drug>> result) {
						// The callback may arrive off the main thread, so view and adapter work is
						// posted through runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									drugs = result.getContent();
									// The adapter is created on the first successful result, from
									// the fetched list and the current selectedDrug.
									if(adapter==null){
									    adapter =new DrugListAdapter(CellDrug.this,drugs,R.layout.item_drug_list,selectedDrug);
									    listView.setAdapter(adapter);
									}else{
										adapter.notifyDataSetChanged();
									}
								} else {
									showToast(ResultMessages.getMessage(result));
								}
								// Dismissed after both success and failure, so the dialog never
								// outlives the request.
								loadingDialog.dismiss();
							}
						});
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
         selectedDrug=null;
	}
}

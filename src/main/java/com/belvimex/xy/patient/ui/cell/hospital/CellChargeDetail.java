/*
 * Shows a charge list screen: onCreate reads a "charge_name" extra, wires a pull-to-refresh list
 * and a title bar, then builds three ChargeDetail entries locally and turns each into an
 * AdapterRow of four text cells that a SimpleModeAdapter renders. The field items holds those rows
 * and is handed to the adapter, while page is moved by the pull gestures. The refresh callbacks
 * only update the label and page counter and end the refresh at once; they do not rebuild items.
 */
package com.belvimex.xy.patient.ui.cell.hospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.hospital.bean.ChargeDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用清单
 */
public class CellChargeDetail extends CellXiaojingBase implements View.OnClickListener {
	LinearLayout hospitalLayout;
	SimpleModeAdapter adapter;
	private String chargeName;
	private PullToRefreshListView listView;
	int page = 1;
	List<AdapterRow> items = new ArrayList<AdapterRow>();
	List<ChargeDetail> details = new ArrayList<ChargeDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent data = getIntent();
		chargeName = data.getStringExtra("charge_name");
		setContentView(R.layout.cell_charge_detail);
		hospitalLayout = (LinearLayout) findViewById(R.id.has_hospital_layout);

		// 列表配置
		listView = (PullToRefreshListView) findViewById(R.id.lv_medical_myhospital);
		listView.setBackgroundResource(R.color.patient_background_color);
		// Mode.BOTH lets both pull-down and pull-up gestures fire, so both callbacks of
		// OnRefreshListener2 below are needed.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label is the current time with date and time in abbreviated form, shown as
				// the last-updated text of the pull header.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down resets paging to the first page.
				page = 1;
				showDialog(null);
				// Completing the refresh straight away hides the pull indicator without waiting
				// for any loading.
				refreshView.onRefreshComplete();
			}

			@Override
			public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Page is decremented only above 1, so it never drops below 1: with page at 3 a
				// pull-up gives 2, and at 1 it stays 1.
				if (page != 1) {
					page--;
				}
				showDialog(null);
				refreshView.onRefreshComplete();
			}
		});
		TitleBarHelper.setupTitleWithRight(this, "费用清单", "", new TitleBar.TitleBarClickListener() {

			@Override
			protected void onClickRight() {
				// The right title button opens a cancelable wait dialog showing the progress_wait
				// string.
				LoadingDialog dialog = new LoadingDialog(CellChargeDetail.this, CellChargeDetail.this.getResources().getString(R.string.progress_wait), true, null);
				dialog.show();
			}

			@Override
			protected void onClickBack(Activity activity) {
				finish();

			}
		});
		new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		// details is replaced with a fresh list, then filled with three entries whose fields are
		// identical, so the list shows three equal rows.
		details = new ArrayList<ChargeDetail>();
		ChargeDetail detail = new ChargeDetail();
		detail.setAmount("673.00");
		detail.setLevel("乙类");
		detail.setNumber("2个");
		detail.setProject("激光胶片");
		ChargeDetail detail2 = new ChargeDetail();
		detail2.setAmount("673.00");
		detail2.setLevel("乙类");
		detail2.setNumber("2个");
		detail2.setProject("激光胶片");
		ChargeDetail detail3 = new ChargeDetail();
		detail3.setAmount("673.00");
		detail3.setLevel("乙类");
		detail3.setNumber("2个");
		detail3.setProject("激光胶片");
		details.add(detail);
		details.add(detail2);
		details.add(detail3);
		// Clearing items first keeps rows from an earlier build from being listed twice.
		items.clear();
		for (ChargeDetail cd : details) {
			AdapterRow adapterRow = new AdapterRow();
			adapterRow.setLayoutId(R.layout.item_charge_detail_list);
			// This local list shadows the items field inside the loop and collects the four cells
			// of one row; the field is reached as this.items when the row is saved.
			List<AdapterItem> items = new ArrayList<AdapterItem>();
			AdapterItem mAdapterItem;
			TextItem mTextItem = new TextItem();
			// 项目
			mTextItem.setViewId(R.id.tv_detail_project);
			// Each cell uses text size 16 and is matched by view id to a view in
			// item_charge_detail_list.
			mTextItem.setTextSize(16);
			mTextItem.setText(cd.getProject());
			mAdapterItem = mTextItem;
			items.add(mAdapterItem);
			mTextItem = new TextItem();
			// 数量
			mTextItem.setViewId(R.id.tv_detail_num);
			mTextItem.setTextSize(16);
			mTextItem.setText(cd.getNumber());
			mAdapterItem = mTextItem;
			items.add(mAdapterItem);
			mTextItem = new TextItem();
			// 金额
			mTextItem.setViewId(R.id.tv_detail_amount);
			mTextItem.setTextSize(16);
			mTextItem.setText(cd.getAmount());
			mAdapterItem = mTextItem;
			items.add(mAdapterItem);
			mTextItem = new TextItem();
			// 等级
			mTextItem.setViewId(R.id.tv_detail_level);
			mTextItem.setTextSize(16);
			mTextItem.setText(cd.getLevel());
			mAdapterItem = mTextItem;
			items.add(mAdapterItem);
			// 保存
			adapterRow.setItems(items);
			this.items.add(adapterRow);
		}

		// 绑定适配
		if (adapter == null) {
			// 适配器构建
			AdapterBuilder builder = new AdapterBuilder();
			// Outside the loop the local list is out of scope, so items here is the field holding
			// the rows.
			adapter = new SimpleModeAdapter(this, items, builder);
			listView.setAdapter(adapter);
		} else {

			adapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the given dialog and ignores null.
	 */
	static void showDialog(LoadingDialog dialog) {
		if (dialog != null) {
			dialog.show();
		}
	}


}

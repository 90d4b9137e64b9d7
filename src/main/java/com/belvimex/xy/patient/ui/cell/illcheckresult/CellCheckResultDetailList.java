/*
 * Shows the detail results for one bill as a three-column table: item name, result with its
 * contrast value appended, and reference value. onCreate derives the column widths from the screen
 * width and applies them to the header views. It then reads the bill number and runs queryDetails,
 * which builds rows with the same widths. A failed load shows a retry view that runs queryDetails
 * again.
 */
package com.belvimex.xy.patient.ui.cell.illcheckresult;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.illcheckresult.IllCheckTaskLauncher;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCheckResultDetail;
import com.belvimex.xy.patient.engine.illcheckresult.callback.CheckResultDetailCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.cell_check_reslut_detail_list)
public class CellCheckResultDetailList extends CellXiaojingBase {
	@ViewInject(R.id.lv_check_report_detail_list)
	MyListView detailListView;
	
	/**
	 * The table container, shown on success and hidden on failure.
	 */
	@ViewInject(R.id.all)
	View contentView;
	
	@ViewInject(R.id.tv_item)
	TextView itemNameView;
	
	@ViewInject(R.id.tv_result)
	TextView resultView;
	
	@ViewInject(R.id.tv_reference)
	TextView referenceView;
	

	/**
	 * All four widths are computed in onCreate before queryDetails runs, so the rows and headers
	 * get the same values.
	 */
	private int screenWidth;
	private int itemColumnWidth;
	private int resultColumnWidth;
	private int referenceColumnWidth;
	
	List<AdapterRow> adapterItems = new ArrayList<AdapterRow>();
	SimpleModeAdapter adapter;
	private String billNumber;

	List<IllCheckResultDetail> details = new ArrayList<IllCheckResultDetail>();
	
	/**
	 * Requests the details for billNumber behind a blocking loading dialog, then fills the table
	 * or shows the retry view on the UI thread.
	 */
	void queryDetails() {
		final LoadingDialog loadingDialog = new LoadingDialog(
				CellCheckResultDetailList.this, this.getResources().getString(
						R.string.progress_wait), false, null);
		loadingDialog.show();
		
		IllCheckTaskLauncher.getInstance().enqueueCheckResultDetails(billNumber, new CheckResultDetailCallback() {
			@Override
			public void onResult(final RequestContentResult<List<IllCheckResultDetail>> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Dismissed first, so the spinner closes on both success and failure.
						loadingDialog.dismiss();
						if (result.getResultCode().isSuccess()) {
							// Appends to details, which is never cleared. The rows are then
							// rebuilt from everything loaded so far.
							details.addAll(result.getContent());
				
							adapterItems.clear();
							for (IllCheckResultDetail s : details) {
								AdapterRow adapterRow = new AdapterRow();
					    		adapterRow.setLayoutId(R.layout.item_check_list_report_detail);
		
						    	List<AdapterItem> items = new ArrayList<AdapterItem>();
						    	TextItem item1 = new TextItem();
						    	item1.setViewId(R.id.item);
						    	item1.setWidth(itemColumnWidth);
						    	item1.setText(s.getItem_name());
						    	items.add(item1);

						    	TextItem item2 = new TextItem();
						    	item2.setViewId(R.id.result);
						    	item2.setWidth(resultColumnWidth);
						    	// Result and contrast are joined with no separator, so "5.6" and
						    	// "H" show as "5.6H".
						    	item2.setText(s.getResult()+s.getContrast());
						    	items.add(item2);
						    	
						    	TextItem item3 = new TextItem();
						    	item3.setViewId(R.id.reference_value);
						    	item3.setWidth(referenceColumnWidth);
						    	item3.setText(s.getReference_value());
						    	items.add(item3);

						    	adapterRow.setItems(items);
						    	adapterItems.add(adapterRow);
							}
							
							if (adapter == null) {
						    	AdapterBuilder adapterBuilder = new AdapterBuilder();
						    	// Tapping a row does nothing.
						    	adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
						    		@Override
						    		public void onClick(View itemView, View v, ViewGroup rootView, int index) {
						    			
						    		}
						    	});
						    	adapter = new SimpleModeAdapter(CellCheckResultDetailList.this, adapterItems, adapterBuilder);
						    	detailListView.setAdapter(adapter);
						    } else {
						    	adapter.notifyDataSetChanged();
						    }
							
							// The table appears and the retry view is hidden only after the
							// adapter holds the rows.
							contentView.setVisibility(View.VISIBLE);
							EmptyViewHelper.hideEmptyView(CellCheckResultDetailList.this);
						} else {
							contentView.setVisibility(View.GONE);
							EmptyViewHelper.showEmptyView(CellCheckResultDetailList.this);
						}
					}
				});
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		
		// column widths are scaled from a 720px-wide layout
		screenWidth = ScreenSize.width;
		// For a 1080-pixel screen: 1080/720*300 = 450 and 1080/720*170 = 255. The reference column
		// takes the remainder, 1080-450-255 = 375, so the three widths always sum to screenWidth
		// exactly, whatever the rounding.
		itemColumnWidth = (int) Math.round(screenWidth / 720.0 * 300);
		resultColumnWidth = (int) Math.round(screenWidth / 720.0 * 170);
		referenceColumnWidth = screenWidth - itemColumnWidth - resultColumnWidth;

		TitleBarHelper.setupTitleWithRight(this, "检查报告单", "", null);
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryDetails();
			}
		});
		
		// The headers use the same widths as the row cells, so the columns line up.
		itemNameView.setWidth(itemColumnWidth);
		resultView.setWidth(resultColumnWidth);
		referenceView.setWidth(referenceColumnWidth);
		
		// Read before queryDetails, which sends it with the request.
		this.billNumber = getIntent().getStringExtra("BILL_NUMBER");
		queryDetails();
	}
}

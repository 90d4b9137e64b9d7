/*
 * Shows the charge list for the ID passed in the "eb_id" extra as a four-column table. onCreate
 * sizes the header columns from the screen width and starts loadChargeDetail. That method shows a
 * loading dialog and asks the launcher for the details. Back on the UI thread, it builds one
 * adapter row per detail using the same column widths, so rows line up with the header. On failure
 * the table is hidden, and the empty view's retry listener calls loadChargeDetail again.
 */
package com.belvimex.xy.patient.ui.cell.illcheckresult;

import android.app.Activity;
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
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.illcheckresult.IllCheckTaskLauncher;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllChargeDetail;
import com.belvimex.xy.patient.engine.illcheckresult.callback.ChargeDetailCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 费用清单
 */
@ContentView(R.layout.cell_charge_detail_list)
public class CellChargeDetailList extends Activity {
    /**
     * Backs the adapter, which keeps this same list, so the list is cleared and refilled rather
     * than replaced.
     */
    List<AdapterRow> rows = new ArrayList<>();
    /**
     * Every detail received so far; rows is rebuilt from all of them on each success.
     */
    List<IllChargeDetail> details = new ArrayList<>();
    SimpleModeAdapter adapter;
    @ViewInject(R.id.lv_charge_detail_list)
    MyListView listView;
    @ViewInject(R.id.all)
    View allView;
    @ViewInject(R.id.tv_item)
    TextView itemView;
    @ViewInject(R.id.tv_amounts)
    TextView amountsView;
    @ViewInject(R.id.tv_money)
    TextView moneyView;
    @ViewInject(R.id.tv_rank)
    TextView rankView;
    private int screenWidth;
    private int itemWidth;
    private int amountsWidth;
    private int moneyWidth;
    private int rankWidth;
    private String ebId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        screenWidth = ScreenSize.width;
        // Columns split a 720-unit design width as 270/150/150, with rank taking the rest. At 1080
        // px that gives 405, 225, 225 and 225. Any rounding difference lands in rank, so the four
        // widths always sum to the screen width.
        itemWidth = (int) Math.round(screenWidth / 720.0 * 270);
        amountsWidth = (int) Math.round(screenWidth / 720.0 * 150);
        moneyWidth = (int) Math.round(screenWidth / 720.0 * 150);
        rankWidth = screenWidth - itemWidth - amountsWidth - moneyWidth;
        // This may be null if the extra is absent; it is passed to the request as is.
        ebId = getIntent().getStringExtra("eb_id");
        TitleBarHelper.setupTitleWithRight(this, "\u8d39\u7528\u6e05\u5355", "", null);
        // The empty view's retry action reruns the same request.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChargeDetail();
            }
        });
        // Header cells get the same widths as the row items built later, which keeps the columns
        // aligned.
        itemView.setWidth(itemWidth);
        amountsView.setWidth(amountsWidth);
        moneyView.setWidth(moneyWidth);
        rankView.setWidth(rankWidth);
        loadChargeDetail();
    }

    final void loadChargeDetail() {
        // Shown before the request and dismissed first thing in the callback, whether the result
        // succeeds or fails.
        final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
        dialog.show();
        IllCheckTaskLauncher.getInstance().enqueueChargeDetails(ebId, new ChargeDetailCallback() {
            @Override
            public void onResult(final RequestContentResult<List<IllChargeDetail>> result) {
                // The result is handled on the UI thread because the dialog, the views and the
                // adapter are all touched here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // A success result appends its content to details before rows is rebuilt
                        // from the whole list.
                        if (result.getResultCode().isSuccess()) {
                            details.addAll(result.getContent());
                            rows.clear();
                            for (IllChargeDetail cd : details) {
                                AdapterRow row = new AdapterRow();
                                row.setLayoutId(R.layout.item_charge_list_detail);
                                List<AdapterItem> rowitems = new ArrayList<AdapterItem>();

                                TextItem textItem1 = new TextItem();
                                textItem1.setViewId(R.id.item);
                                textItem1.setWidth(itemWidth);
                                textItem1.setText(cd.getItem_name());
                                rowitems.add(textItem1);
                                TextItem textItem2 = new TextItem();
                                textItem2.setViewId(R.id.amounts);
                                textItem2.setWidth(amountsWidth);
                                // Amount and unit are joined with no separator between them.
                                textItem2.setText(cd.getAmount() + cd.getUnit());
                                rowitems.add(textItem2);
                                TextItem textItem3 = new TextItem();
                                textItem3.setViewId(R.id.money);
                                textItem3.setWidth(moneyWidth);
                                // Prefixing an empty string turns the cost into text, whatever its
                                // type.
                                textItem3.setText("" + cd.getCost());
                                rowitems.add(textItem3);
                                TextItem textItem4 = new TextItem();
                                textItem4.setViewId(R.id.rank);
                                textItem4.setWidth(rankWidth);
                                textItem4.setText(cd.getRank());
                                rowitems.add(textItem4);
                                row.setItems(rowitems);
                                rows.add(row);
                            }
                            // The adapter is built once over rows; later loads only notify it,
                            // since it already reads the refilled list.
                            if (adapter == null) {
                                AdapterBuilder adapterBuilder = new AdapterBuilder();
                                // Item clicks get a listener that does nothing.
                                adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                    @Override
                                    public void onClick(View view, View view1, ViewGroup viewGroup, int i) {
                                    }
                                });
                                adapter = new SimpleModeAdapter(CellChargeDetailList.this, rows, adapterBuilder);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            allView.setVisibility(View.VISIBLE);
                            EmptyViewHelper.hideEmptyView(CellChargeDetailList.this);
                        } else {
                            // Any non-success result hides the table and shows the empty view with
                            // its retry action.
                            allView.setVisibility(View.GONE);
                            EmptyViewHelper.showEmptyView(CellChargeDetailList.this);
                        }
                    }
                });
            }
        });


    }
}

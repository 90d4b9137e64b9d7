/*
 * Shows a pull-to-refresh list of hospital charges, with one row per Charge showing its charge
 * date. The rows are built once in onCreate from a list of three Charge entries and bound through
 * a SimpleModeAdapter; tapping a row opens CellChargeDetail with that row's date as the
 * "charge_name" extra. Pulling down sets pageNumber back to 1, pulling up moves it on by one, and
 * both end the refresh indicator at once.
 */
package com.belvimex.xy.patient.ui.cell.hospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.hospital.bean.Charge;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The OnClickListener switch has only a default branch, so the activity does nothing with view
 * clicks.
 */
public class CellHospitalCharge extends CellXiaojingBase implements View.OnClickListener {

    LinearLayout layout;
    List<AdapterRow> items = new ArrayList<AdapterRow>();
    SimpleModeAdapter adapter;
    private PullToRefreshListView listView;

    List<Charge> charges = new ArrayList<Charge>();
    /**
     * Page counter that starts at 1: after two pull-ups from the start it is 3, and a pull-down
     * returns it to 1.
     */
    int pageNumber = 1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
        }
    }

    /**
     * Null-tolerant, so a null dialog is simply not shown, which is what the refresh handlers
     * pass.
     */
    static void showDialog(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_hospitalcharge);
        layout = (LinearLayout) findViewById(R.id.has_hospital_layout);
        listView = (PullToRefreshListView) findViewById(R.id.lv_medical_myhospital);
        listView.setBackgroundResource(R.color.patient_background_color);
        // BOTH enables pull-down and pull-up, which go to the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the refresh header with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                CellHospitalCharge.this.pageNumber = 1;
                showDialog(null);
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Same timestamp step as the pull-down case.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pulling up advances pageNumber to the next page.
                CellHospitalCharge.this.pageNumber += 1;
                showDialog(null);
                // Ends the refresh straight away, so the indicator does not wait on any loading.
                refreshView.onRefreshComplete();
            }
        });

        // Fixed title meaning "expense list"; the right button only opens a cancelable loading
        // dialog.
        TitleBarHelper.setupTitleWithRight(this, "费用清单", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                CellHospitalCharge.this.finish();
            }

            @Override
            protected void onClickRight() {
                final LoadingDialog loadingDialog = new LoadingDialog(CellHospitalCharge.this, CellHospitalCharge.this
                        .getResources().getString(R.string.progress_wait), true, null);
                loadingDialog.show();
            }
        });

        // Cancelable, and built with a FinishOnCancelListener for this activity.
        final LoadingDialog loadingDialog = new LoadingDialog(CellHospitalCharge.this, CellHospitalCharge.this
                .getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellHospitalCharge.this));

        charges = new ArrayList<Charge>();
        Charge charge1 = new Charge();
        charge1.setCharge_date("2016年8月22日");
        Charge charge2 = new Charge();
        charge2.setCharge_date("2016年8月22日");
        Charge charge3 = new Charge();
        charge3.setCharge_date("2016年8月22日");
        charges.add(charge1);
        charges.add(charge2);
        charges.add(charge3);

        // The item list is cleared before rows are built, so the adapter receives exactly one row
        // per charge.
        items.clear();
        for (Charge charge : charges) {
            AdapterRow row = new AdapterRow();
            row.setLayoutId(R.layout.item_hospital_charge_list);
            // This local list shadows the field, so the row has to be added through this.items.
            List<AdapterItem> items = new ArrayList<AdapterItem>();

            TextItem time = new TextItem();
            time.setViewId(R.id.tv_hospital_charge_date);
            time.setTextSize(16);
            time.setText(charge.getCharge_date());
            items.add(time);
            row.setItems(items);
            this.items.add(row);
        }

        // adapter is always null here on the first onCreate, so the adapter is built and the else
        // branch is not taken.
        if (adapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View view, View view2, ViewGroup viewGroup, final int i) {
                    // Position i indexes charges directly because rows were built one per charge
                    // in the same order.
                    Intent intent = new Intent(CellHospitalCharge.this,CellChargeDetail.class);
                    intent.putExtra("charge_name",charges.get(i).getCharge_date());
                    CellHospitalCharge.this.startActivity(intent);
                }
            });
            adapter = new SimpleModeAdapter(CellHospitalCharge.this, items, builder);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

}

/*
 * Shows a pull-to-refresh balance history screen whose rows open a detail screen when tapped.
 * loadBalanceData fills balanceItems with eight fixed entries and passes them to showBalanceList,
 * which turns each entry into an AdapterRow of image and text items. The adapter is built and
 * bound once; later loads clear and refill adapterItems and then only notify it. balanceItems is
 * shared with the row click listener, which looks up entries by row index. The pay area opens the
 * pay-check screen.
 */
package com.belvimex.xy.patient.ui.cell.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.balance.model.BalanceItem;
import com.belvimex.xy.patient.ui.cell.pay.CellPayCheck;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class CellBalance extends CellXiaojingBase implements View.OnClickListener {

    private LinearLayout payLayout;

    PullToRefreshScrollView scrollView;

    private MyListView balanceList;

    private TextView payMoney;

    private SimpleModeAdapter adapter;

    /**
     * Replaced on each load; the row click listener reads it by row index, so its order must match
     * adapterItems.
     */
    List<BalanceItem> balanceItems;

    /**
     * Cleared and refilled in place by showBalanceList; it is the same list handed to the adapter
     * on the first build.
     */
    private List<AdapterRow> adapterItems = new ArrayList<AdapterRow>();

    @Override
    public void onClick(View v) {
        // Only the pay area, id linearLayout2, is handled, and it opens CellPayCheck.
        switch (v.getId()) {
            case R.id.linearLayout2:
                startActivity(new Intent(this, CellPayCheck.class));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_balance);
        // Sets a title bar whose right text is empty and whose right click does nothing; back
        // finishes the screen.
        TitleBarHelper.setupTitleWithRight(this, "我的余额", "", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });
        // The empty-view retry button reruns the same load.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadBalanceData();
            }
        });
        scrollView = (PullToRefreshScrollView) findViewById(R.id.prs_all);
        // With PULL_FROM_END, a refresh starts by pulling at the bottom of the scroll view, not
        // the top.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Builds the last-updated label from the current time, showing date and time in
                // abbreviated form.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadBalanceData();
                // loadBalanceData runs synchronously here, so the refresh indicator can be
                // completed as soon as it returns.
                scrollView.onRefreshComplete();
            }

        });
        PullRefreshHelper.setupPullRefresh(this, scrollView);
        payMoney = (TextView) findViewById(R.id.pay_money);
        payLayout = (LinearLayout) findViewById(R.id.linearLayout2);
        balanceList = (MyListView) findViewById(R.id.balance_list);
        payLayout.setOnClickListener(this);
        // The first load runs after all views are bound, because showBalanceList needs
        // balanceList.
        loadBalanceData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a loading dialog, builds the entries and dismisses the dialog within the same call.
     * Each call makes a fresh balanceItems list of eight identical entries, each with a
     * weekday-and-time label, a remark, balance -200 and status 1.
     */
    final void loadBalanceData() {
        LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        // fixed sample entries
        balanceItems = new ArrayList<BalanceItem>();
        for (int index = 0; index < 8; index++) {
            BalanceItem item = new BalanceItem();
            item.setLabel("周二\n18:06");
            item.setRemark("预约挂号");
            item.setBalance(-200);
            item.setStatus(1);
            balanceItems.add(item);
        }
        showBalanceList(balanceItems);
        loadingDialog.dismiss();
    }

    private void showBalanceList(final List<BalanceItem> items) {
        adapterItems.clear();
        for (int index = 0; index < items.size(); index++) {
            BalanceItem item = items.get(index);
            AdapterRow row = new AdapterRow();
            row.setLayoutId(R.layout.item_balance_info);

            List<AdapterItem> aItems = new ArrayList<AdapterItem>();

            ImageItem remark = new ImageItem();
            ImageItem.ImageSource urlSource;
            remark.setViewId(R.id.balance_type);
            // Only status 1 adds an image item; for any other status the row carries no item for
            // the balance_type view.
            if (item.getStatus() == 1) {
                urlSource = new ImageItem().new ImageSource();
                urlSource.setUrl("http://203.0.113.10:8888/avatar/sample_app.jpg");
                remark.setImageSource(urlSource);
                aItems.add(remark);
            }

            TextItem timeItem = new TextItem();
            timeItem.setViewId(R.id.data);
            timeItem.setText(item.getLabel());
            aItems.add(timeItem);

            TextItem moneyItem = new TextItem();
            moneyItem.setViewId(R.id.money);
            // The balance becomes text through String.valueOf, with no currency formatting.
            moneyItem.setText(String.valueOf(item.getBalance()));
            aItems.add(moneyItem);

            TextItem typeItem = new TextItem();
            typeItem.setViewId(R.id.pay_name);
            typeItem.setText(item.getRemark());
            aItems.add(typeItem);

            row.setItems(aItems);

            adapterItems.add(row);
        }

        // The first call builds the adapter with its click listener and binds it; later calls only
        // notify it, since adapterItems has been refilled.
        if (adapter == null) {
            AdapterBuilder adapterBuilder = new AdapterBuilder();
            adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {

                @Override
                public void onClick(View view, View rowView, ViewGroup pareView, int index) {
                    Intent intent = new Intent();
                    intent.setClass(CellBalance.this, CellBalanceDetial.class);
                    // Passes the tapped entry's balance and remark under the keys
                    // CellBalanceDetial reads; index is the row position in balanceItems.
                    intent.putExtra("order_money", balanceItems.get(index).getBalance());
                    intent.putExtra("order_name", balanceItems.get(index).getRemark());
                    startActivity(intent);
                }

            });
            adapter = new SimpleModeAdapter(this, adapterItems, adapterBuilder);
            balanceList.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

}

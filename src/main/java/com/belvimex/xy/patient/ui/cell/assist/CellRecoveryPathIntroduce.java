/*
 * Shows the introduction of a recovery package for the doctor id passed in the launching intent as
 * "docId". onCreate sets up the title bar, the retry handler, the header view and a
 * pull-to-refresh list, then calls loadIntroduce. loadIntroduce shows a loading dialog and asks
 * RecoveryPathManager for the package. On the UI thread it turns each IntroduceInfoBean into one
 * adapter row, fills the header and shows the list, the no-data layout or the empty view. The
 * adapter and list header are attached on the first non-null response only; later loads refill the
 * same row list and notify the adapter.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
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
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.recoverypath.RecoveryPathManager;
import com.belvimex.xy.patient.engine.recoverypath.callback.IntroduceCallback;
import com.belvimex.xy.patient.engine.recoverypath.bean.IntroduceInfoBean;
import com.belvimex.xy.patient.engine.recoverypath.bean.RecoveryPathIntroduceBean;
import com.belvimex.xy.patient.ui.cell.assist.view.RecoveryPathHeader;
import com.belvimex.xy.patient.ui.cell.pay.CellRecoveryPathPay;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 康复套餐-套餐介绍.
 */

public class CellRecoveryPathIntroduce extends CellXiaojingBase {
    /**
     * 页面View集.
     */
    private RecoveryPathHeader header;
    /**
     * Assigned in onCreate before the first loadIntroduce call, because the response runnable
     * touches it in every branch. Its inner ListView carries the header as an extra first row.
     */
    private PullToRefreshListView listView;
    /**
     * 数据实体.
     */
    RecoveryPathIntroduceBean pathBean;
    /**
     * Adapter构造所需参数.
     */
    private List<AdapterRow> items = new ArrayList<AdapterRow>();
    /**
     * Null until the first successful response with a non-null bean; that null check decides
     * between building the adapter with its header and only notifying it.
     */
    private SimpleModeAdapter adapter;
    /**
     * Read from the intent in onCreate, 0 when the extra is absent; sent with every load and
     * forwarded to the pay screen.
     */
    int docId;


    /**
     * 加载套餐介绍.
     */
    final void loadIntroduce() {
        final LoadingDialog loadingDialog = new LoadingDialog(
                CellRecoveryPathIntroduce.this, getResources().getString(
                R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(
                        CellRecoveryPathIntroduce.this));
        loadingDialog.show();
        // The callback may arrive off the UI thread, so every view and field update is posted
        // through runOnUiThread.
        RecoveryPathManager.getInstance().loadIntroduce(docId,
                new IntroduceCallback() {
                    @Override
                    public void onIntroduceResult(
                            final RequestContentResult<RecoveryPathIntroduceBean> result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    pathBean = result.getContent();
                                    // A successful result with a null bean skips the list, header
                                    // and adapter work but still hides the empty view and
                                    // dismisses the dialog.
                                    if (pathBean != null) {
                                        // Cleared before the empty check, so a package with no
                                        // entries also removes the rows of an earlier load.
                                        items.clear();
                                        final List<IntroduceInfoBean> data = pathBean.getContent();
                                        if (StringUtils2.isNotEmpty(data)) {
                                            listView.setVisibility(View.VISIBLE);
                                            NoDataHelper.hideNoDataLayout(CellRecoveryPathIntroduce.this);
                                            for (int i = 0; i < data.size(); i++) {
                                                IntroduceInfoBean item = data.get(i);
                                                AdapterRow row = new AdapterRow();
                                                row.setLayoutId(R.layout.item_recovery_path_introduce);
                                                // This local list shadows the field of the same
                                                // name, which is why the finished row is added
                                                // through CellRecoveryPathIntroduce.this.items.
                                                List<AdapterItem> items = new ArrayList<AdapterItem>();
                                                TextItem recovery_path_name = new TextItem();
                                                recovery_path_name.setViewId(R.id.recovery_path_name);
                                                recovery_path_name.setText(item.getType_name());
                                                items.add(recovery_path_name);
                                                TextItem recovery_path_info = new TextItem();
                                                recovery_path_info.setViewId(R.id.recovery_path_info);
                                                // A null introduction is shown as empty text rather
                                                // than throwing.
                                                recovery_path_info.setText(item.getIntroduce() == null ? "" : String.valueOf(item.getIntroduce()));
                                                items.add(recovery_path_info);
                                                // Receives this row's item list together with the
                                                // total row count and the row's index.
                                                CommonUtil.addFooterDivider(items, data.size(), i);
                                                row.setItems(items);
                                                CellRecoveryPathIntroduce.this.items.add(row);
                                            }
                                            // Filled only when there is at least one entry; with
                                            // an empty list the header keeps whatever it showed
                                            // before.
                                            header.setData(pathBean.getTitle(), pathBean.getIntroduce());
                                        } else {
                                            // Success with no entries hides the list and shows the
                                            // no-data layout, which is kept apart from the empty
                                            // view used for a failed request.
                                            listView.setVisibility(View.GONE);
                                            NoDataHelper.showNoDataLayout(CellRecoveryPathIntroduce.this);
                                        }
                                        // The adapter is created even when the list is empty, so
                                        // any later load only needs notifyDataSetChanged.
                                        if (adapter == null) {
                                            AdapterBuilder builder = new AdapterBuilder();
                                            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                @Override
                                                public void onClick(View v, View itemView, ViewGroup parent,
                                                                    final int position) {
                                                    Intent intent = new Intent(CellRecoveryPathIntroduce.this, CellRecoveryPathPay.class);
                                                    // The clicked position is used as an index into the
                                                    // current pathBean content list; the row's own items
                                                    // are not read.
                                                    intent.putExtra("commodity _id", pathBean.getContent().get(position).getType_code());
                                                    intent.putExtra("docId", docId);
                                                    startActivity(intent);
                                                }
                                            });
                                            adapter = new SimpleModeAdapter(CellRecoveryPathIntroduce.this, items, builder);
                                            // Added before setAdapter and, because it sits under
                                            // the adapter null check, only once.
                                            listView.getRefreshableView().addHeaderView(header);
                                            listView.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    EmptyViewHelper.hideEmptyView(CellRecoveryPathIntroduce.this);
                                } else {
                                    // A failed request hides the list and shows the empty view,
                                    // whose retry listener calls loadIntroduce again.
                                    listView.setVisibility(View.GONE);
                                    EmptyViewHelper.showEmptyView(CellRecoveryPathIntroduce.this);
                                }
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_recovery_path_introduce);
        docId = getIntent().getIntExtra("docId", 0);
        // Prepares the no-data layout with null arguments; it becomes visible only when a load
        // succeeds with no entries.
        NoDataHelper.showDefaultNoData(CellRecoveryPathIntroduce.this, null,
                null, null);
        EmptyViewHelper.setRetryListener(CellRecoveryPathIntroduce.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIntroduce();
                    }
                });

        // Back finishes the activity; the right button does nothing.
        TitleBarHelper.setupTitleWithRight(CellRecoveryPathIntroduce.this, "康复套餐", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity mActivity) {
                mActivity.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });
        // Created before the first load because the response runnable calls setData on it and adds
        // it to the list.
        header = new RecoveryPathHeader(this);
        listView = (PullToRefreshListView) findViewById(R.id.recovery_path_list);
        // Pulling from both ends is enabled; what a pull does is set up by PullRefreshHelper.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, listView);
        loadIntroduce();
    }


    /**
     * Both lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

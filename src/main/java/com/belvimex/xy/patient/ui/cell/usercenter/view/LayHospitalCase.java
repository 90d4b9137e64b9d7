/*
 * Shows case records in a list, loading them through PersonalTaskLauncher.loadCaseList and
 * rendering each case as a row of seven text fields. loadCases handles the result on the UI thread
 * and switches among three states: the list, the no-data view, and the retry view managed by
 * EmptyViewHelper. bindItems turns cases into adapter rows and creates the adapter once, attaching
 * click and long-click listeners that read and change this view's package-visible fields. refresh
 * guards against overlapping loads with an atomic flag that only clearRequesting resets.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.callback.CaseListCallback;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.PharmacyPlanSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayHospitalCase extends LinearLayout {
    Context context;
    ListView listView;
    List<CaseList> cases;
    /**
     * refresh sets this flag when a load starts, and nothing in loadCases clears it, so callers
     * must call clearRequesting before a later refresh can load again.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * The adapter is built over this same list instance; bindItems clears and refills it in place
     * so the single adapter keeps seeing the current rows.
     */
    List<AdapterRow> items = new CopyOnWriteArrayList();
    SimpleModeAdapter adapter;
    // 100我要提问
    int type;
    /**
     * Holds the event most recently posted by CaseItemClickListener.
     */
    PharmacyPlanSlot caseEvent;

    ConfirmDialog2 confirmDialog;

    public LayHospitalCase(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        // Inflating with attachToRoot true makes the layout a child of this view, which
        // findViewById needs on the next line.
        LayoutInflater.from(this.context).inflate(R.layout.cell_hospital_case, this, true);
        this.listView = (ListView) findViewById(R.id.hospital_case_list);
        this.listView.addHeaderView(new View(this.context), null, true);
        this.listView.addFooterView(new View(this.context), null, true);
        // The retry path builds a loading dialog with a FinishOnCancelListener for the Activity,
        // then calls loadCases directly, bypassing the requesting flag.
        EmptyViewHelper.setRetryListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog progress = new LoadingDialog(context, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
                progress.show();
                loadCases(progress);
            }
        });
        // Sets up the no-data view with an empty message and no action listener.
        NoDataHelper.showNoDataAction((Activity) this.context, this, "", null, null);
	}


    /**
     * Requires a non-empty cases list; otherwise it only hides the list and leaves items and the
     * adapter as they were. Each case yields one row of key/value pairs: a first param with key
     * "Dept" and value "X" puts "Dept: " in tv_01 and "X" in tv_02.
     */
    void bindItems() {
        if (!StringUtils2.isNotEmpty(this.cases)) {
            this.listView.setVisibility(View.GONE);
            return;
        }
        items.clear();
        for (int i = 0; i < cases.size(); i++) {
            CaseList c = cases.get(i);
            AdapterRow adapterRows = new AdapterRow();
            adapterRows.setLayoutId(R.layout.item_my_case_list);
            List<AdapterItem> adapterItems = new ArrayList();
            TextItem tv01 = new TextItem();
            tv01.setViewId(R.id.tv_01);
            tv01.setText(c.getFrist_param().getKey() + ": ");
            adapterItems.add(tv01);
            TextItem tv02 = new TextItem();
            tv02.setViewId(R.id.tv_02);
            tv02.setText(c.getFrist_param().getValue());
            adapterItems.add(tv02);
            TextItem tv03 = new TextItem();
            tv03.setViewId(R.id.tv_03);
            tv03.setText(c.getSecond_param().getKey() + ": ");
            adapterItems.add(tv03);
            TextItem tv04 = new TextItem();
            tv04.setViewId(R.id.tv_04);
            tv04.setText(c.getSecond_param().getValue());
            adapterItems.add(tv04);
            TextItem tv05 = new TextItem();
            tv05.setViewId(R.id.tv_05);
            tv05.setText(c.getThird_param().getKey() + ": ");
            adapterItems.add(tv05);
            TextItem tv06 = new TextItem();
            tv06.setViewId(R.id.tv_06);
            tv06.setText(c.getThird_param().getValue());
            adapterItems.add(tv06);
            TextItem tvtime = new TextItem();
            tvtime.setViewId(R.id.tv_time);
            tvtime.setText(c.getCreate_time());
            adapterItems.add(tvtime);
            adapterRows.setItems(adapterItems);
            items.add(adapterRows);
        }
        // The adapter is created only once; later calls only notify it, because items is the same
        // list it already holds.
        if (adapter == null) {
            AdapterBuilder adapterBuilder = new AdapterBuilder();
            adapterBuilder.setOnItemClickListener(new CaseItemClickListener(this));
            adapterBuilder.setOnItemLongClickListener(new CaseItemLongClickListener(this));
            adapter = new SimpleModeAdapter(context, items, adapterBuilder);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    public final void refresh() {
        // A dialog is created on every call but shown only when the flag flips from false to true,
        // so a second refresh during a load does nothing.
        LoadingDialog progress = new LoadingDialog(context, getResources().getString(R.string.progress_wait), false, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
        if (requesting.compareAndSet(false, true)) {
            progress.show();
            loadCases(progress);
        }
    }

    public final void loadCases(final LoadingDialog progress) {
        PersonalTaskLauncher.getInstance().loadCaseList(new CaseListCallback() {
            @Override
            public void onResult(final RequestContentResult<List<CaseList>> result) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            if (StringUtils2.isNotEmpty(result.getContent())) {
                                // The previous list is emptied, then replaced by the result's
                                // list, which becomes the list both listeners read and change.
                                if (cases != null) {
                                    cases.clear();
                                }
                                cases = result.getContent();
                                bindItems();
                                listView.setVisibility(View.VISIBLE);
                                EmptyViewHelper.gone(LayHospitalCase.this);
                                NoDataHelper.gone(LayHospitalCase.this);
                            } else {
                                listView.setVisibility(View.GONE);
                                EmptyViewHelper.gone(LayHospitalCase.this);
                                NoDataHelper.visible(LayHospitalCase.this);
                            }
                        } else {
                            // A failed load shows a toast and the retry view, whose listener
                            // reloads.
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                            listView.setVisibility(View.GONE);
                            EmptyViewHelper.visible(LayHospitalCase.this);
                            NoDataHelper.gone(LayHospitalCase.this);
                        }
                        // The dialog is dismissed in all three outcomes.
                        progress.dismiss();
                    }
                });
            }

        });
    }

    /**
     * This is the only place the flag goes back to false, which lets refresh start another load.
     */
    public final void clearRequesting() {
        requesting.set(false);
    }

}

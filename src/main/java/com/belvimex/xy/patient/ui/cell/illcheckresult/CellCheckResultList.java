/*
 * Shows a list of a patient's examination reports and opens a clicked report in a web view.
 * onCreate injects the views, reads reportId from the intent and starts loadPatientInfo.
 * loadPatientInfo fetches the patient and, on success, asks for a registration number in an
 * EditDialog. Confirming stores it in patientId and calls loadHosList, which fetches the report
 * list into hosCheckLists and builds one adapter row per entry into listItems. If the identity
 * card number is missing, the user is sent to CellUserInfo with request code 1, and
 * onActivityResult reruns loadPatientInfo when that screen returns.
 */
package com.belvimex.xy.patient.ui.cell.illcheckresult;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.EditDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.TextDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.illcheckresult.IllCheckTaskLauncher;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCheckResult;
import com.belvimex.xy.patient.engine.illcheckresult.bean.Patient;
import com.belvimex.xy.patient.engine.illcheckresult.callback.PatientCallback;
import com.belvimex.xy.patient.engine.task.PatientTasks;
import com.belvimex.xy.patient.engine.task.callback.CheckListCallback;
import com.belvimex.xy.patient.ui.cell.doctor.bean.HosCheckList;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_check_result_list)
public class CellCheckResultList extends CellXiaojingBase {

    /**
     * Stays null until x.view().inject(this) runs in onCreate, so nothing may touch it before that
     * call.
     */
    @ViewInject(R.id.lv_check_report_list)
    PullToRefreshListView checkReportList;
    /**
     * Recreated on every successful patient load and kept as a field so the loadHosList callbacks
     * can dismiss it; it is null until the first successful load.
     */
    EditDialog patientIdDialog;
    /**
     * Sent with both the patient request and the check-list request.
     */
    String reportId;
    /**
     * Set only in the dialog's confirm handler and read by loadHosList, so it is null until the
     * user has confirmed once.
     */
    String patientId;
    /**
     * Created lazily on the first non-empty result; later results reuse it and only call
     * notifyDataSetChanged.
     */
    SimpleModeAdapter adapter;
    /**
     * Rebuilt in place from hosCheckLists on each result, so row i always describes hosCheckLists
     * entry i, which the click handler relies on.
     */
    List<AdapterRow> listItems = new ArrayList<>();
    List<IllCheckResult>  checkResults = new ArrayList<>();
    /**
     * Passed to ListRefreshHelper.handleResult and read back in onListHasData to build the rows.
     */
    List<HosCheckList> hosCheckLists = new ArrayList<>();

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to open CellUserInfo, so the patient lookup is redone on
        // return whatever resultCode says.
        switch(requestCode){
            case 1:
                loadPatientInfo();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // getStringExtra returns null when the extra is absent, and that null is then sent with
        // both requests.
        reportId = getIntent().getStringExtra("");

        // DISABLED turns off both pull directions; the listener below fires only if a later mode
        // allows pulling.
        checkReportList.setMode(PullToRefreshBase.Mode.DISABLED);
        PullRefreshHelper.setupPullRefresh(this, checkReportList);
        checkReportList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the moment this pull started.
                final String dateFormat = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(dateFormat);
                // FIRST_TYPE maps to ListRefreshHelper.MODE_REFRESH in loadHosList, and now=false
                // means no loading dialog is shown.
                loadHosList(DoublePairUtil.FIRST_TYPE, false);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                final String dateFormat = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(dateFormat);
                // Any mode other than FIRST_TYPE, SECOND_TYPE here, is handled as MODE_LOAD_MORE.
                loadHosList(DoublePairUtil.SECOND_TYPE, false);
            }
        });
        // The right-side text is empty and the listener overrides nothing.
        TitleBarHelper.setupTitleWithRight(this,"检查报告单","",new TitleBar.TitleBarClickListener(){

        });

        // Retrying from the empty view repeats the whole flow from the patient lookup, not only
        // the list request.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                loadPatientInfo();
            }
        });
        loadPatientInfo();
    }

    /**
     * Shows a blocking loading dialog, enqueues the patient request and handles the result on the
     * UI thread, because the callback may arrive on another thread. There are three outcomes: a
     * success prompts for the registration number, a missing identity card number shows a prompt
     * to complete the profile, and any other failure shows the generic empty view.
     */
    final void loadPatientInfo() {
        final LoadingDialog progress = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
        progress.show();
        IllCheckTaskLauncher.getInstance().enqueuePatient(reportId, new PatientCallback() {
            @Override
            public void onResult(final RequestContentResult<Patient> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            String defaultId =null;
                            // The dialog is prefilled only when the content exists and its pat_id
                            // is non-empty; otherwise it opens blank.
                            if(result.getContent()!=null&& StringUtils2.isNotEmpty(result.getContent().getPat_id()))defaultId = result.getContent().getPat_id();

                            patientIdDialog = new EditDialog(CellCheckResultList.this, "请填写患者“登记号”", defaultId, "确定", "取消", false);
                            patientIdDialog.setListener(new EditDialog.EditDialogCallback() {
                                @Override
                                public void onConfirm(String value) {
                                    patientId = value;
                                    // An empty value only shows a toast and sends no request.
                                    if(StringUtils2.isNotEmpty(patientId)){
                                        loadHosList(DoublePairUtil.FIRST_TYPE, true);
                                    }else{
                                        PluginBaseActivity.showToast("请填写病人ID");
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling closes the whole screen, since the list cannot
                                    // load without an id.
                                    finish();
                                }
                            });
                            patientIdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Back closes the screen and returns true to consume the key;
                                    // every other key returns false and keeps its normal handling.
                                    boolean isDown = false;
                                    switch (keyCode) {
                                        case KeyEvent.KEYCODE_BACK:
                                            finish();
                                            isDown = true;
                                            break;
                                    }
                                    return isDown;
                                }
                            });

                            patientIdDialog.show();
                        } else if (result.getError("USER:idcardnumber.notexist") != null) {
                            checkReportList.setVisibility(View.GONE);
                            EmptyViewHelper.hideEmptyView(CellCheckResultList.this);
                            NoDataHelper.showNoDataLayout(CellCheckResultList.this);
                            NoDataHelper.showNoDataView(CellCheckResultList.this, "请补全身份信息", "为了方便查看，请补全您的身份证号信息", "点击去补全", R.style.greenButtonStyle, R.drawable.common_button_selector, new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    final Intent intent = new Intent(CellCheckResultList.this, CellUserInfo.class);
                                    startActivityForResult(intent, 1);
                                }
                            });
                        } else {
                            // For any other failure the empty view is shown, and its retry
                            // listener from onCreate calls loadPatientInfo again.
                            EmptyViewHelper.showEmptyView(CellCheckResultList.this);
                            NoDataHelper.hideNoDataLayout(CellCheckResultList.this);
                            checkReportList.setVisibility(View.GONE);
                        }
                        // Runs after whichever branch was taken, so the loading dialog closes in
                        // all three cases.
                        progress.dismiss();
                    }
                });
            }
        });
    }
    TextDialog queryNoticeDialog;
    /**
     * mode picks refresh or load-more handling; now=true is used only for the first query after
     * confirming the dialog, and is the only case that shows a loading dialog. Otherwise progress
     * stays null, and ListRefreshHelper and the failure branch receive that null.
     */
    private void loadHosList(final int mode, boolean now) {
        // Alias for the activity, used inside the nested anonymous classes.
        final CellCheckResultList list = this;
        final LoadingDialog progress;
        if (now) {
            progress = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false, null);
            progress.show();
        } else {
            progress = null;
        }
        PatientTasks.getInstance().addCheckListTask(patientId, reportId, new CheckListCallback() {
            @Override
            public void onResult(final RequestContentResult<List<HosCheckList>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            // For example, mode FIRST_TYPE gives MODE_REFRESH and SECOND_TYPE
                            // gives MODE_LOAD_MORE; the same progress, possibly null, is handed on
                            // for the helper to handle.
                            ListRefreshHelper.handleResult(list, result, hosCheckLists, null, checkReportList, DoublePairUtil.FIRST_TYPE == mode ? ListRefreshHelper.MODE_REFRESH : ListRefreshHelper.MODE_LOAD_MORE, progress, new ListRefreshHelper.RefreshCallback() {
                                @Override
                                public void onListHasData() {
                                    // Once data arrives the registration-number prompt is closed.
                                    if(patientIdDialog!=null)patientIdDialog.dismiss();
                                    // Rows are rebuilt from every entry, so three reports give
                                    // three rows, each with two text views holding the bill name
                                    // and the inspection date.
                                    listItems.clear();
                                    for (HosCheckList hosCheckList : hosCheckLists) {

                                        final AdapterRow row = new AdapterRow();
                                        row.setLayoutId(R.layout.item_check_list_report);
                                        final List<AdapterItem> items = new ArrayList<>();

                                        final TextItem item1 = new TextItem();
                                        item1.setViewId(R.id.check_item);
                                        item1.setText(hosCheckList.getBill_name());
                                        items.add(item1);

                                        final TextItem item2 = new TextItem();
                                        item2.setViewId(R.id.check_time_tv);
                                        item2.setText(hosCheckList.getInsp_date());
                                        items.add(item2);

                                        row.setItems(items);
                                        listItems.add(row);
                                    }
                                    // listItems is cleared and refilled rather than replaced, so
                                    // after the first build only a change notification is needed.
                                    if (adapter == null) {
                                        final AdapterBuilder builder = new AdapterBuilder();
                                        builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                            @Override
                                            public void onClick(final View parent, final View v, final ViewGroup vg, final int position) {
                                                // position is used directly as an index into
                                                // hosCheckLists, matching the row order built above.
                                                HosCheckList hosCheckList = hosCheckLists.get(position);
                                                String billNumberStr = hosCheckList.getInsp_number();
                                                // The report page address carries the entry's
                                                // inspection number as a query parameter.
                                                String urlStr = "https://api.example/xy/index.php?m=app&app=app&c=Casehistory&a=getcasedetail&wid=" + hosCheckList.getInsp_number() + "&record_type=3";
                                                Intent intent = new Intent();
                                                // CellWebViewBase receives the address, a title and
                                                // the inspection number under the keys url, title
                                                // and BILL_NUMBER.
                                                intent.setClass(CellCheckResultList.this, CellWebViewBase.class);
                                                intent.putExtra("url", urlStr);
                                                intent.putExtra("title", "检查结果");
                                                intent.putExtra("BILL_NUMBER", billNumberStr);
                                                startActivity(intent);
                                            }
                                        });
                                        adapter = new SimpleModeAdapter(CellCheckResultList.this, listItems, builder);
                                        checkReportList.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onNoNewDataOrFailure() {
                                    // Only acts after a successful patient load has created the
                                    // prompt; it is then replaced by a notice dialog saying
                                    // results will be sent later.
                                    if(patientIdDialog!=null) {
                                        patientIdDialog.dismiss();
                                        NoDataHelper.hideNoDataLayout(list);

                                        queryNoticeDialog = new TextDialog(list,"","数据查询中，查询结束后通知您，请注意接收安康助手消息","","知道了",false);
                                        queryNoticeDialog.setListener(new TextDialog.TextDialogCallback() {
                                            @Override
                                            public void onCancel() {
                                                // Dismissing the notice closes the screen.
                                                finish();
                                            }
                                        });
                                        queryNoticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                boolean isDown = false;
                                                switch (keyCode) {
                                                    case KeyEvent.KEYCODE_BACK:
                                                        // As with the registration prompt, back closes the
                                                        // screen and the key is consumed.
                                                        finish();
                                                        isDown = true;
                                                        break;
                                                }
                                                return isDown;
                                            }
                                        });
                                        queryNoticeDialog.show();
                                    }
                                }
                            });
                        } else {
                            // On a failed request the loading dialog, if any, is closed and the
                            // refresh indicator is stopped; the list keeps its earlier content,
                            // and an open registration prompt stays open.
                            if (progress != null) progress.dismiss();
                            checkReportList.onRefreshComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Key handling is left to the base class; back presses while either dialog is showing go to
     * that dialog's own key listener instead.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}

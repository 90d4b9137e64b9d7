/*
 * Runs a two-step picker: it fetches a paged list of hospitals first, and tapping a hospital swaps
 * in that hospital's check sheets, where each tap toggles a sheet in or out of the selection. The
 * selection is kept in three lists that change together: selectedChecks holds the sheets,
 * electronicChecks holds id and name pairs that decide each row's checkmark, and checkInfos groups
 * the same pairs by hospital name and inspection date. All three arrive in the launching intent
 * and are returned as RESULT_OK extras when the user saves, or confirms the save prompt on back.
 * Network callbacks are handled on the UI thread, where the adapter rows are rebuilt from the data
 * lists.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListReceiver;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.task.PatientTasks;
import com.belvimex.xy.patient.engine.task.callback.CheckListCallback;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckBaseInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckElectronic;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.HosCheckList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * ElectronicCheck界面
 */
@ContentView(R.layout.cell_select_hoscheck)
public class CellSelectElectronic extends CellXiaojingBase {

    /**
     * Shows the picked hospital's name; an empty text means no hospital is picked, which is how
     * onClick decides whether to switch back to the hospital list.
     */
    @ViewInject(R.id.tv_hosname)
    private TextView hospitalNameText;
    /**
     * Its background switches between an open and a closed drawable as the screen moves between
     * the check list and the hospital list.
     */
    @ViewInject(R.id.img_switch)
    private ImageView switchImage;
    @ViewInject(R.id.lv_hostipal)
    PullToRefreshListView hospitalListView;
    @ViewInject(R.id.lv_checkname)
    PullToRefreshListView checkListView;

    /**
     * Built on the first bind and replaced by a new adapter on every later bind, with the same
     * item listener attached each time.
     */
    private SimpleModeAdapter hospitalAdapter;
    /**
     * Created once in setModel over checkItems; later loads only notify it, so its listener must
     * read fields at tap time rather than capture a list.
     */
    SimpleModeAdapter checkAdapter;

    /**
     * Replaced on each successful check load with the created times of the first and last sheet in
     * the order the server returned them.
     */
    DoublePairUtil.ValuePair dateRange = new DoublePairUtil.ValuePair();// 检查单创建时间范围

    /**
     * Handed to ListRefreshHelper.handleResult together with each hospital page, and read by
     * position in the hospital item listener, so its order must match hospitalItems.
     */
    private List<MyHospital> hospitals = new ArrayList<MyHospital>();// 医院列表
    /**
     * Sheets of the hospital currently shown; row i of checkItems is built from entry i, and the
     * item listener reads it by the tapped position.
     */
    List<HosCheckList> hospitalChecks = new ArrayList<HosCheckList>();// 电子票检查单
    /**
     * Replaced in onCreate by the list passed in the intent, then grown on load and changed by
     * taps; an empty list blocks saving.
     */
    List<HosCheckList> selectedChecks = new ArrayList<HosCheckList>();// 选中的检查单
    /**
     * Cloned copies taken in onCreate; the back handler compares against it with List.equals,
     * which calls HosCheckList.equals on each pair in order.
     */
    List<HosCheckList> initialSelectedChecks = new ArrayList<HosCheckList>();// 初始化时选中的检查单
    /**
     * Entries with type 0 group the picked sheets by hospital name and inspection date; entries of
     * other types are skipped by both checkInfoAdd and checkInfoRemove.
     */
    List<CheckInfo> checkInfos = new ArrayList<CheckInfo>();// 结构化解读数据
    List<AdapterRow> hospitalItems = new ArrayList<AdapterRow>();
    List<AdapterRow> checkItems = new ArrayList<AdapterRow>();
    /**
     * An inspection id here is what marks a row as checked in setModel, so it must gain and lose
     * ids together with selectedChecks.
     */
    List<CheckElectronic> electronicChecks = new ArrayList<CheckElectronic>();// 电子票存储数据

    /**
     * Page number sent with each hospital request; it starts at 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any use of the annotated views below, or they are still null.
        x.view().inject(this);
        // Both lists accept pulls from either end, and the shared helper attaches the refresh
        // handling to each.
        hospitalListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, hospitalListView);
        checkListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, checkListView);
        NoDataHelper.showDefaultNoData(this, null, null, null);
        // The retry action on the empty view repeats the hospital load with a fresh loading dialog
        // whose cancel listener is built on this activity.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHospitals(new LoadingDialog(CellSelectElectronic.this,
                        getResources().getString(R.string.progress_wait), true,
                        new LoadingDialogBase.FinishOnCancelListener(CellSelectElectronic.this)));
            }
        });

        // The first hospital page is requested here, before the intent extras are read, so the
        // callbacks may run on the UI thread only after onCreate finishes.
        LoadingDialog d = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadHospitals(d);
        // The title reads "Select check sheets" with a "Save" button on the right; the callbacks
        // below decide which result, if any, goes back to the caller.
        TitleBarHelper.setupTitleWithRight(this, "选择检查单", "保存", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickRight() {
                // Save works only with at least one selected sheet; otherwise a toast asks the
                // user to select one and the screen stays open.
                if (selectedChecks.size() != 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The result keys are SELECTCHECK, unscramble_interpret and ELECTROICNAMES.
                    // The selection goes out under a different key from the one it is read from,
                    // ELECTROICSELECT. Each cast to Serializable throws ClassCastException if the
                    // list type is not serializable.
                    bundle.putSerializable("SELECTCHECK", (Serializable) selectedChecks);
                    bundle.putSerializable("unscramble_interpret", (Serializable) checkInfos);
                    bundle.putSerializable("ELECTROICNAMES", (Serializable) electronicChecks);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    PluginBaseActivity.showToast("请选择检查单!");
                }
            }

            @Override
            protected void onClickBack(Activity activity) {
                // With no change from the initial copy the activity closes without calling
                // setResult, so the caller gets Activity.RESULT_CANCELED.
                if (selectedChecks.equals(initialSelectedChecks)) {
                    finish();
                } else {
                    // Asks whether to save the selection, with confirm and cancel buttons;
                    // cancelable, so a dismiss by touch leaves the screen open.
                    final ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(CellSelectElectronic.this,
                            "是否保存所选内容？", "", "确定", "取消");
                    confirmDialog2.setCancelable(true);
                    confirmDialog2.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog2.dismiss();
                            // Confirm repeats the save path; with nothing selected the dialog is
                            // already dismissed and only the toast shows, so the user stays on the
                            // screen.
                            if (selectedChecks.size() != 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("SELECTCHECK", (Serializable) selectedChecks);
                                bundle.putSerializable("unscramble_interpret", (Serializable) checkInfos);
                                bundle.putSerializable("ELECTROICNAMES", (Serializable) electronicChecks);
                                intent.putExtras(bundle);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                PluginBaseActivity.showToast("请选择检查单!");
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Cancel discards the changes: the activity finishes with no result
                            // set.
                            confirmDialog2.dismiss();
                            finish();
                        }
                    });
                    confirmDialog2.show();
                }
            }
        });
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getSerializable returns null for a missing key, so the caller must supply
        // ELECTROICNAMES and ELECTROICSELECT; a null selection makes the size call in the loop
        // below throw.
        electronicChecks = (List<CheckElectronic>) bundle.getSerializable("ELECTROICNAMES");
        selectedChecks = (List<HosCheckList>) bundle.getSerializable("ELECTROICSELECT");

        // If a clone throws, that sheet is left out of the copy, so the lists differ and the back
        // button will prompt even with no user change.
        for (int i = 0; i < selectedChecks.size(); i++) {// 保存初始选中项的副本
            try {
                initialSelectedChecks.add(selectedChecks.get(i).clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // The incoming grouped data replaces the empty default; checkInfoAdd may later swap in a
        // fresh ArrayList when this list is empty.
        checkInfos = (List<CheckInfo>) bundle.getSerializable("unscramble_interpret");

    }

    @Event(value = {R.id.rl_hosname, R.id.rl_electronic}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_hosname:// 点击更改医院
                // Runs only when a hospital is shown; it hides the check list, clears the name and
                // sets the hint "Please select the check hospital", and hides the no-data layout
                // that a failed check load may have left.
                if (!hospitalNameText.getText().toString().equals("")) {
                    checkListView.setVisibility(View.GONE);
                    hospitalListView.setVisibility(View.VISIBLE);
                    hospitalNameText.setText("");
                    hospitalNameText.setHint("请选择检查医院");
                    switchImage.setBackgroundResource(R.drawable.hoscheckclose);
                    NoDataHelper.hideNoDataLayout(this);

                }
                break;
            case R.id.rl_electronic:
                // Opens another instance of this same screen with the current intent's extras,
                // using startActivity, so no result from it comes back here.
                startActivity(new Intent(this, CellSelectElectronic.class).putExtras(getIntent()));
                break;
        }
    }

    @Event(value = {R.id.iv_stateICQY, R.id.rl_electronicInput, R.id.rl_kinds_select, R.id.rl_time_select, R.id.iv_submit,
            R.id.rl_checkLow, R.id.rl_checkHigh})
    private void submit(View view) {
        view.getId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getKeyCode();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null dialog means the load runs without one; otherwise it is shown before the request and
     * handed on to handleResult.
     */
    final void loadHospitals(final LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Asks for page pageIndex with 20 items per page; the reply is moved to the UI thread
        // because every step below touches views.
        PatientTasks.getInstance().addHospitalListTask(pageIndex, 20, "", -1, new MyHospitalListReceiver() {
            @Override
            public void onMyHospitalListReceived(final RequestContentResult<List<MyHospital>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fetched page, the hospitals list, both view arguments and the dialog
                        // all go to the shared list helper; the callback below reads hospitals
                        // after that call has handled them.
                        ListRefreshHelper.handleResult(CellSelectElectronic.this, result, hospitals, hospitalListView,
                                hospitalListView, loadingDialog, new ListRefreshHelper.RefreshCallback() {
                                    @Override
                                    public void onListHasData() {
                                        // On success the rows are rebuilt from scratch: one row
                                        // per hospital, in the same order, showing its department
                                        // name. For example, three hospitals give three rows, and
                                        // tapping position 2 refers to hospitals.get(2).
                                        if (result.getResultCode().isSuccess()) {
                                            if (StringUtils2.isNotEmpty(hospitals)) {
                                                hospitalListView.setVisibility(View.VISIBLE);
                                                hospitalItems.clear();
                                                for (int i = 0; i < hospitals.size(); i++) {
                                                    MyHospital myHospital = hospitals.get(i);
                                                    AdapterRow adapterRow = new AdapterRow();
                                                    adapterRow.setLayoutId(R.layout.item_hospital_name);
                                                    List<AdapterItem> items = new ArrayList<AdapterItem>();
                                                    TextItem textItem;
                                                    {
                                                        textItem = new TextItem();
                                                        textItem.setViewId(R.id.tv_hosname);
                                                        textItem.setText(myHospital.getDep_name());
                                                        items.add(textItem);
                                                    }

                                                    adapterRow.setItems(items);
                                                    hospitalItems.add(adapterRow);
                                                }
                                                bindHospitalAdapter();
                                                bindHospitalAdapter();
                                            }

                                        } else {
                                            // A result that is not a success hides the list and
                                            // shows the empty view, whose retry listener was set
                                            // in onCreate.
                                            hospitalListView.setVisibility(View.GONE);
                                            EmptyViewHelper.showEmptyView(CellSelectElectronic.this);
                                        }
                                    }

                                    @Override
                                    protected void onNoNewDataOrFailure() {
                                        // Steps the page number back by one but never below 1, so
                                        // the first page stays 1.
                                        if (pageIndex != 1) {
                                            pageIndex--;
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * The listener is attached in both branches because the else branch also builds a new adapter,
     * and a new adapter needs its own listener.
     */
    private void bindHospitalAdapter() {
        AdapterBuilder builder = new AdapterBuilder();
        if (hospitalAdapter == null) {
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View parent, View view, ViewGroup viewGroup, int position) {
                    // The tapped position indexes hospitals directly, which depends on
                    // hospitalItems having been built one row per hospital in the same order.
                    hospitalNameText.setText(hospitals.get(position).getDep_name());
                    hospitalListView.setVisibility(View.GONE);
                    checkListView.setVisibility(View.VISIBLE);
                    hospitalChecks.clear();
                    // Each tap starts a fresh refresh-mode load (FIRST_TYPE) of the tapped
                    // hospital's sheets, keyed by its department code.
                    loadChecks(hospitals.get(position).getDep_code(), new LoadingDialog(CellSelectElectronic.this,
                            getResources().getString(R.string.progress_wait), true,
                            new LoadingDialogBase.FinishOnCancelListener(CellSelectElectronic.this)),
                            DoublePairUtil.FIRST_TYPE);
                    switchImage.setBackgroundResource(R.drawable.hoscheckopen);
                }
            });// 添加点击事件
            hospitalAdapter = new SimpleModeAdapter(this, hospitalItems, builder);
            hospitalListView.setAdapter(hospitalAdapter);
        } else {
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View parent, View view, ViewGroup viewGroup, int position) {
                    // Same tap handling as the first branch, so the behavior does not depend on
                    // which adapter instance is active.
                    hospitalNameText.setText(hospitals.get(position).getDep_name());
                    hospitalListView.setVisibility(View.GONE);
                    checkListView.setVisibility(View.VISIBLE);
                    hospitalChecks.clear();
                    loadChecks(hospitals.get(position).getDep_code(), new LoadingDialog(CellSelectElectronic.this,
                            getResources().getString(R.string.progress_wait), true,
                            new LoadingDialogBase.FinishOnCancelListener(CellSelectElectronic.this)),
                            DoublePairUtil.FIRST_TYPE);
                    switchImage.setBackgroundResource(R.drawable.hoscheckopen);
                }
            });// 添加点击事件
            hospitalAdapter = new SimpleModeAdapter(this, hospitalItems, builder);
            hospitalListView.setAdapter(hospitalAdapter);
            // The adapter was just built over the current hospitalItems; the notify asks the list
            // to redraw from that data.
            hospitalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A dialog passed in is used as is and not shown here; only when it is null does this method
     * build and show one. The type picks refresh mode for FIRST_TYPE and load-more mode for any
     * other value.
     */
    private void loadChecks(String depCode, LoadingDialog loadingDialog, final int type) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                    new LoadingDialogBase.FinishOnCancelListener(this));
            loadingDialog.show();
        }
        final LoadingDialog checkDialog = loadingDialog;
        // The old hospital's sheets and rows are cleared, and the adapter notified, so stale rows
        // disappear before the new request returns.
        hospitalChecks.clear();
        checkItems.clear();
        if (checkAdapter != null) {
            checkAdapter.notifyDataSetChanged();
        }
        // The first argument is passed empty; the sheets are keyed by the hospital's department
        // code.
        PatientTasks.getInstance().addCheckListTask("", depCode, new CheckListCallback() {
            @Override
            public void onResult(final RequestContentResult<List<HosCheckList>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful result reaches handleResult; on failure the dialog and
                        // the pull refresh are closed and the message is shown.
                        if (result.getResultCode().isSuccess()) {
                            ListRefreshHelper.handleResult(CellSelectElectronic.this, result, hospitalChecks, null, checkListView,
                                    type == DoublePairUtil.FIRST_TYPE ? ListRefreshHelper.MODE_REFRESH
                                            : ListRefreshHelper.MODE_LOAD_MORE,
                                    checkDialog, new ListRefreshHelper.RefreshCallback() {
                                        @Override
                                        public void onListHasData() {
                                            // Sheets whose inspection number appears in
                                            // electronicChecks are added to selectedChecks, unless
                                            // a sheet with the same number is already there. This
                                            // rebuilds the selection from ids passed in. For
                                            // example, with ids {A} and fetched sheets A and B,
                                            // only A is added, and only once.
                                            if (StringUtils2.isNotEmpty(hospitalChecks)) {
                                                /*
                                                 * 为时间标签赋值
                                                 */
                                                dateRange = DoublePairUtil.ValuePair.create(hospitalChecks.get(0)
                                                                .getCreated_time(),
                                                        hospitalChecks.get(hospitalChecks.size() - 1).getCreated_time());
                                                for (int i = 0; i < hospitalChecks.size(); i++) {
                                                    boolean isrepeat = false;
                                                    for (int j = 0; j < electronicChecks.size(); j++) {
                                                        if (electronicChecks.get(j).getInspection_id().equals(hospitalChecks.get(i).getInsp_number())) {
                                                            isrepeat = true;
                                                        }
                                                    }
                                                    if (isrepeat) {
                                                        boolean isRepeat = false;
                                                        for (int j = 0; j < selectedChecks.size(); j++) {
                                                            if (selectedChecks.get(j).getInsp_number()
                                                                    .equals(hospitalChecks.get(i).getInsp_number())) {
                                                                isRepeat = true;
                                                            }
                                                        }
                                                        if (!isRepeat) {
                                                            selectedChecks.add(hospitalChecks.get(i));
                                                        }
                                                    }
                                                }
                                                // The rows are rebuilt only after the selection is
                                                // restored, though each row's checkmark is computed
                                                // from electronicChecks.
                                                setModel();
                                            }
                                        }

                                        @Override
                                        public void onNoNewDataOrFailure() {
                                            // When the helper reports no data or a failure, the
                                            // check list is hidden and nothing else is reset.
                                            checkListView.setVisibility(View.GONE);
                                        }

                                    });
                        } else {
                            checkDialog.dismiss();
                            checkListView.onRefreshComplete();
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds one row per sheet in hospitalChecks, keeping the same indexes, with its bill name,
     * inspection date and a checkmark icon.
     */
    private void setModel() {
        checkItems.clear();
        for (int i = 0; i < hospitalChecks.size(); i++) {
            HosCheckList checkliststring = hospitalChecks.get(i);
            AdapterRow adapterRow = new AdapterRow();
            adapterRow.setLayoutId(R.layout.item_check_select);
            List<AdapterItem> items = new ArrayList<AdapterItem>();
            TextItem textItem;
            {
                textItem = new TextItem();
                textItem.setViewId(R.id.tv_hosname);
                textItem.setText(checkliststring.getBill_name());
                items.add(textItem);
            }
            {
                textItem = new TextItem();
                textItem.setViewId(R.id.tv_createtime);
                textItem.setText(checkliststring.getInsp_date());
                items.add(textItem);
            }
            ImageItem imageItem;
            {
                imageItem = new ImageItem();
                imageItem.setViewId(R.id.iv_select);
                // The icon is checked when the sheet's inspection number matches any id in
                // electronicChecks, whether or not selectedChecks holds it.
                boolean isrepeat = false;
                for (int j = 0; j < electronicChecks.size(); j++) {
                    if (checkliststring.getInsp_number().equals(electronicChecks.get(j).getInspection_id())) {
                        isrepeat = true;
                    }
                }
                imageItem.setImageResource(isrepeat ? R.drawable.checkselectok
                        : R.drawable.checkselectno);
                items.add(imageItem);
            }


            adapterRow.setItems(items);
            checkItems.add(adapterRow);
        }

        // The adapter and its listener are made only once; later calls just notify it, because it
        // was built over the same checkItems list.
        if (checkAdapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View itemView, View view, ViewGroup viewGroup, int position) {
                    // A sheet counts as selected when any entry of selectedChecks has the same
                    // inspection number, compared by equals on the strings.
                    boolean isRepeat = false;
                    boolean isRepeat2 = false;
                    final HosCheckList hosCheckList = hospitalChecks.get(position);
                    CheckElectronic checkElectronic = new CheckElectronic();
                    ImageView iv_select_model = (ImageView) itemView.findViewById(R.id.iv_select);
                    if (selectedChecks.size() != 0) {
                        for (int i = 0; i < selectedChecks.size(); i++) {
                            if (selectedChecks.get(i).getInsp_number().equals(hospitalChecks.get(position).getInsp_number())) {
                                isRepeat = true;
                            } else if (!isRepeat) {
                                isRepeat2 = true;
                            }
                        }
                        if (isRepeat) {
                            // Deselect removes the sheet from selectedChecks through
                            // List.remove(Object), which matches by HosCheckList.equals. It also
                            // removes electronicChecks entries with the same id and drops the
                            // sheet from its group.
                            selectedChecks.remove(hosCheckList);
                            for (int i = 0; i < electronicChecks.size(); i++) {
                                if (electronicChecks.get(i).getInspection_id().equals(hosCheckList.getInsp_number())) {
                                    electronicChecks.remove(i);
                                }
                            }
                            checkInfoRemove(hosCheckList);
                        } else {
                            // Select adds the sheet to all three lists, so checkmarks, the
                            // returned selection and the grouped data stay in step.
                            selectedChecks.add(hosCheckList);
                            checkElectronic.setInspection_name(hosCheckList.getBill_name());
                            checkElectronic.setInspection_id(hosCheckList.getInsp_number());
                            electronicChecks.add(checkElectronic);

                            checkInfoAdd(hosCheckList);
                        }

                        // Only the tapped row's view is updated; checkItems is not rebuilt, and
                        // the next setModel takes the checkmark from electronicChecks.
                        if (isRepeat) {
                            iv_select_model.setImageResource(R.drawable.checkselectno);
                        } else {
                            iv_select_model.setImageResource(R.drawable.checkselectok);
                        }
                    } else {
                        // With nothing selected yet the tap can only select, so the same three
                        // additions run without a search.
                        selectedChecks.add(hosCheckList);
                        checkElectronic.setInspection_name(hosCheckList.getBill_name());
                        checkElectronic.setInspection_id(hosCheckList.getInsp_number());
                        electronicChecks.add(checkElectronic);

                        //填充数组

                        checkInfoAdd(hosCheckList);

                        // The row icon flips straight to checked, matching the id just added to
                        // electronicChecks.
                        iv_select_model.setImageResource(R.drawable.checkselectok);
                    }
                }
            });
            checkAdapter = new SimpleModeAdapter(this, checkItems, builder);
            checkListView.setAdapter(checkAdapter);
        } else {
            checkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts one picked sheet into checkInfos, as a CheckElectronic with the bill name and
     * inspection number, under a type 0 group keyed by hospital name and inspection date.
     */
    private void checkInfoAdd(final HosCheckList hosCheckList) {
        // An empty list is replaced by a new ArrayList holding a single group for this sheet,
        // which also records the department code.
        if (checkInfos.size() == 0) {
            checkInfos = new ArrayList<>();
            CheckInfo checkInfo = new CheckInfo();
            checkInfo.setHospital(hosCheckList.getHospital_name());
            checkInfo.setDep_code(hosCheckList.getDep_code());
            checkInfo.setInspection_time(hosCheckList.getInsp_date());
            checkInfo.setType(0);
            CheckElectronic checkElectronic = new CheckElectronic();
            checkElectronic.setInspection_name(hosCheckList.getBill_name());
            checkElectronic.setInspection_id(hosCheckList.getInsp_number());
            List<CheckBaseInfo> cekElectronics = new ArrayList<>();
            cekElectronics.add(checkElectronic);
            checkInfo.setData(cekElectronics);
            checkInfos.add(checkInfo);
        } else {
            boolean hasDataHosName = false;
            boolean hasDataTime = false;
            int position = 0;
            // Each pass overwrites both flags and position until an entry matches both hospital
            // and date; the loop then stops, so that entry decides the outcome.
            for (int i = 0; i < checkInfos.size(); i++) {
                if (checkInfos.get(i).getType() == 0) {
                    if (checkInfos.get(i).getHospital().equals(hosCheckList.getHospital_name())) {
                        hasDataHosName = true;
                    } else {
                        hasDataHosName = false;
                    }
                    if (checkInfos.get(i).getInspection_time().equals(hosCheckList.getInsp_date())) {
                        hasDataTime = hasDataHosName;
                        position = i;
                    } else {
                        hasDataTime = false;
                        position = 0;
                    }
                } else {
                    hasDataHosName = false;
                    hasDataTime = false;
                    position = 0;
                }
                if (hasDataHosName && hasDataTime) {
                    break;
                }
            }

            // Since hasDataTime only becomes true when the hospital also matched, the outcome is
            // either to append to the matching group or to create a new one. For example, with one
            // group for hospital H on date d1, a sheet from H on d1 is appended there, and a sheet
            // from H on d2 starts a new group.
            if (hasDataHosName && hasDataTime) {
                CheckElectronic checkElectronic = new CheckElectronic();
                checkElectronic.setInspection_name(hosCheckList.getBill_name());
                checkElectronic.setInspection_id(hosCheckList.getInsp_number());
                checkInfos.get(position).getData().add(checkElectronic);
            } else if (hasDataHosName && !hasDataTime) {
                CheckInfo checkInfo = new CheckInfo();
                checkInfo.setHospital(hosCheckList.getHospital_name());
                checkInfo.setInspection_time(hosCheckList.getInsp_date());
                checkInfo.setType(0);
                checkInfo.setDep_code(hosCheckList.getDep_code());
                CheckElectronic checkElectronic = new CheckElectronic();
                checkElectronic.setInspection_name(hosCheckList.getBill_name());
                checkElectronic.setInspection_id(hosCheckList.getInsp_number());
                List<CheckBaseInfo> cekElectronics = new ArrayList<>();
                cekElectronics.add(checkElectronic);
                checkInfo.setData(cekElectronics);
                checkInfos.add(checkInfo);
            } else if (!hasDataHosName && !hasDataTime) {
                CheckInfo checkInfo = new CheckInfo();
                checkInfo.setHospital(hosCheckList.getHospital_name());
                checkInfo.setInspection_time(hosCheckList.getInsp_date());
                checkInfo.setType(0);
                checkInfo.setDep_code(hosCheckList.getDep_code());
                CheckElectronic checkElectronic = new CheckElectronic();
                checkElectronic.setInspection_name(hosCheckList.getBill_name());
                checkElectronic.setInspection_id(hosCheckList.getInsp_number());
                List<CheckBaseInfo> cekElectronics = new ArrayList<>();
                cekElectronics.add(checkElectronic);
                checkInfo.setData(cekElectronics);
                checkInfos.add(checkInfo);
            }
        }
    }

    /**
     * For each type 0 group whose hospital name and inspection date match the sheet, entries whose
     * inspection id equals the sheet's number are removed.
     */
    private void checkInfoRemove(final HosCheckList hosCheckList) {
        for (int i = 0; i < checkInfos.size(); i++) {
            if (checkInfos.get(i).getType() == 0) {
                if (checkInfos.get(i).getHospital().equals(hosCheckList.getHospital_name()) && checkInfos.get(i).getInspection_time().equals(hosCheckList.getInsp_date())) {
                    for (int j = 0; j < checkInfos.get(i).getData().size(); j++) {
                        CheckElectronic checkElectronic = new CheckElectronic();
                        // Each data entry is cast to CheckElectronic, so a group holding another
                        // CheckBaseInfo type throws ClassCastException here.
                        checkElectronic = (CheckElectronic) checkInfos.get(i).getData().get(j);
                        if (checkElectronic.getInspection_id().equals(hosCheckList.getInsp_number())) {
                            checkInfos.get(i).getData().remove(j);
                        }
                    }
                }
                // Any type 0 group left with no entries is removed, whether or not it matched. For
                // example, removing the only sheet A from a group for hospital H on date d1
                // deletes that whole group.
                if (checkInfos.get(i).getData().size() == 0) {
                    checkInfos.remove(i);
                }
            }
        }
    }
}

/*
 * Lets the user pick hospital checks for one department and hands the picks back to the calling
 * screen. onCreate reads the incoming group and the group list, and seeds electronics from that
 * group's entries. loadCheckList then fetches checks for depCode. On success it ticks every check
 * whose insp_number matches a seeded inspection_id, and showCheckList builds the rows. Each row
 * tap keeps selectedChecks, electronics and checkGroups in step, the last through addToCheckGroups
 * or removeFromCheckGroups. The save button returns all three only when at least one check is
 * ticked.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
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

@ContentView(R.layout.cell_select_hos_check)
public class CellHosCheck extends CellXiaojingBase {

    /**
     * Bound by x.view().inject in onCreate, so it is null before that call; onCreate enables both
     * pull directions on it.
     */
    @ViewInject(R.id.lv_checkname)
    PullToRefreshListView checkListView;

    /**
     * Created on the first showCheckList call over adapterItems; later calls only notify it.
     */
    private SimpleModeAdapter adapter;
    private CheckInfo checkInfo;
    /**
     * Span of created_time from the first to the last fetched check, refreshed on each successful
     * load that has rows.
     */
    private DoublePairUtil.ValuePair dateRange = new DoublePairUtil.ValuePair();
    private int position;
    /**
     * Passed to ListRefreshHelper.handleResult on each successful response; rows and the click
     * handler index into this list.
     */
    private List<HosCheckList> fetchedChecks = new ArrayList<>();
    /**
     * Checks currently ticked, matched to rows by insp_number and returned under SELECTCHECK on
     * save.
     */
    List<HosCheckList> selectedChecks = new ArrayList<>();
    /**
     * Replaced in onCreate by the list passed under unscramble_interpret, edited in place as ticks
     * change, and returned under the same key.
     */
    List<CheckInfo> checkGroups = new ArrayList<>();
    List<AdapterRow> adapterItems = new ArrayList<>();
    private CheckInfo sourceInfo = new CheckInfo();
    /**
     * One entry per ticked inspection, seeded from the incoming group's data; its inspection_id
     * values decide which fetched checks start out ticked.
     */
    List<CheckElectronic> electronics = new ArrayList<>();
    String depCode;
    private int pageNo = 1;

    /**
     * Requests checks for the department code str and applies the result on the UI thread. With
     * loadType FIRST_TYPE the result is handled in refresh mode; any other value uses load-more
     * mode. A dialog passed in is used as given; this method shows only the one it creates when
     * the argument is null.
     */
    final void loadCheckList(String str, LoadingDialog loadingDialog, int loadType) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
            loadingDialog.show();
        }
        final int type = loadType;
        final LoadingDialog dialog = loadingDialog;
        // The first argument is the empty string on every call; str comes from onCreate or the
        // retry view as depCode.
        PatientTasks.addCheckListTask("", str, new CheckListCallback() {
            @Override
            public final void onResult(final RequestContentResult<List<HosCheckList>> requestContentResult) {
                // Handling touches views, so it is posted to the UI thread; runOnUiThread runs it
                // at once when already on that thread.
                CellHosCheck.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Only a successful result reaches handleResult. Any other result code
                        // leaves the list and the selection as they were, reports the failure and
                        // shows the retry view while no check is listed.
                        if (requestContentResult.getResultCode().isSuccess()) {
                            // Unlike the failure branch, this branch neither stops the refresh
                            // indicator nor dismisses the dialog itself; both are handed to
                            // handleResult together with fetchedChecks.
                            ListRefreshHelper.handleResult(CellHosCheck.this, requestContentResult, CellHosCheck.this.fetchedChecks, null, CellHosCheck.this.checkListView, type == DoublePairUtil.FIRST_TYPE ? ListRefreshHelper.MODE_REFRESH : ListRefreshHelper.MODE_LOAD_MORE,
                                    dialog, new ListRefreshHelper.RefreshCallback() {
                                        @Override
                                        public final void onListHasData() {
                                            if (StringUtils2.isNotEmpty(CellHosCheck.this.fetchedChecks)) {
                                                // The emptiness check above guards get(0) and
                                                // get(size - 1). With three checks the pair is
                                                // (first created_time, third created_time).
                                                CellHosCheck.this.dateRange = DoublePairUtil.ValuePair.create(CellHosCheck.this.fetchedChecks.get(0).getCreated_time(), CellHosCheck.this.fetchedChecks.get(CellHosCheck.this.fetchedChecks.size() - 1).getCreated_time());
                                            }
                                            // Mark the checks that were already chosen before as selected
                                            for (int i = 0; i < CellHosCheck.this.fetchedChecks.size(); i++) {
                                                for (int j = 0; j < CellHosCheck.this.electronics.size(); j++) {
                                                    // A check that matches several electronics entries
                                                    // is appended once per match; getInsp_number must be
                                                    // non-null for equals.
                                                    if (CellHosCheck.this.fetchedChecks.get(i).getInsp_number().equals(CellHosCheck.this.electronics.get(j).getInspection_id())) {
                                                        CellHosCheck.this.selectedChecks.add(CellHosCheck.this.fetchedChecks.get(i));
                                                    }
                                                }
                                            }
                                            // Rebuilds every row from fetchedChecks, with ticks
                                            // taken from selectedChecks as just updated.
                                            CellHosCheck.this.showCheckList(CellHosCheck.this.fetchedChecks);
                                        }

                                        @Override
                                        public final void onNoNewDataOrFailure() {
                                        }
                                    });
                        } else {
                            // Stops the pull indicator, since this path never reaches
                            // handleResult.
                            CellHosCheck.this.checkListView.onRefreshComplete();
                            dialog.dismiss();
                            PluginBaseActivity.showToast(ResultMessages.getMessage(requestContentResult));
                            // The retry view appears only when no check is held from earlier; a
                            // failed load-more leaves the existing rows visible.
                            if (!StringUtils2.isNotEmpty(CellHosCheck.this.fetchedChecks)) {
                                EmptyViewHelper.showEmptyView(CellHosCheck.this);
                            }
                        }
                    }
                });
            }
        });
    }

    // Adds the check to its hospital/date group, or starts a new group for it
    private void addToCheckGroups(HosCheckList hosCheckList) {
        // sameHospital becomes 1 when any type-0 group has the check's hospital, whatever its
        // date. groupIndex and sameDate change only on a full match, so both stay 0 when none is
        // found. Groups of any other type are skipped, and type-0 groups need a non-null hospital
        // and inspection_time because equals is called on them.
        int groupIndex = 0;
        int sameDate = 0;
        int sameHospital = 0;
        for (int i = 0; i < checkGroups.size(); i++) {
            if (checkGroups.get(i).getType() == 0) {
                if (checkGroups.get(i).getHospital().equals(hosCheckList.getHospital_name())) {
                    sameHospital = 1;
                }
                if (checkGroups.get(i).getHospital().equals(hosCheckList.getHospital_name()) && checkGroups.get(i).getInspection_time().equals(hosCheckList.getInsp_date())) {
                    // Holds the last type-0 group whose hospital and inspection_time equal the check's.
                    // For groups [A/d1, B/d2] and check B/d2, index 1 matches both fields, so the
                    // check is appended to group 1. Check B/d3 gets a new group.
                    groupIndex = i;
                    // sameHospital was set to 1 earlier in this same iteration, so this assignment
                    // gives 1 and the pair sameHospital 0 with sameDate 1 never arises.
                    sameDate = sameHospital == 0 ? 0 : 1;
                }
            }
        }
        // Full match: the entry joins the found group's data, so a group A/d1 holding one entry
        // gains a second.
        if (sameHospital == 1 && sameDate == 1) {
            CheckElectronic checkElectronic = new CheckElectronic();
            checkElectronic.setInspection_name(hosCheckList.getBill_name());
            checkElectronic.setInspection_id(hosCheckList.getInsp_number());
            checkGroups.get(groupIndex).getData().add(checkElectronic);
        } else if (sameHospital == 1 && sameDate == 0) {
            CheckInfo newGroup = new CheckInfo();
            newGroup.setHospital(hosCheckList.getHospital_name());
            newGroup.setInspection_time(hosCheckList.getInsp_date());
            newGroup.setType(0);
            newGroup.setDep_code(hosCheckList.getDep_code());
            CheckElectronic checkElectronic = new CheckElectronic();
            checkElectronic.setInspection_name(hosCheckList.getBill_name());
            checkElectronic.setInspection_id(hosCheckList.getInsp_number());
            List<CheckBaseInfo> data = new ArrayList<>();
            data.add(checkElectronic);
            newGroup.setData(data);
            checkGroups.add(newGroup);
        } else if (sameHospital == 0 && sameDate == 0) {
            CheckInfo newGroup = new CheckInfo();
            newGroup.setHospital(hosCheckList.getHospital_name());
            newGroup.setInspection_time(hosCheckList.getInsp_date());
            newGroup.setType(0);
            newGroup.setDep_code(hosCheckList.getDep_code());
            CheckElectronic checkElectronic = new CheckElectronic();
            checkElectronic.setInspection_name(hosCheckList.getBill_name());
            checkElectronic.setInspection_id(hosCheckList.getInsp_number());
            List<CheckBaseInfo> data = new ArrayList<>();
            data.add(checkElectronic);
            newGroup.setData(data);
            checkGroups.add(newGroup);
        }
    }

    /**
     * Clears adapterItems and refills it in place with one row per check: bill name, inspection
     * date, and a tick icon set by whether selectedChecks holds a check with the same insp_number.
     * The adapter and its click listener are created on the first call only. Later calls just
     * notify the adapter, which was built over this same adapterItems list.
     */
    private void showCheckList(final List<HosCheckList> list) {
        adapterItems.clear();
        for (int index = 0; index < list.size(); index++) {
            HosCheckList hosCheckList = list.get(index);
            AdapterRow adapterRow = new AdapterRow();
            adapterRow.setLayoutId(R.layout.item_check_select);
            List<AdapterItem> arrayList = new ArrayList<>();
            TextItem textItem = new TextItem();
            textItem.setViewId(R.id.tv_hosname);
            textItem.setText(hosCheckList.getBill_name());
            arrayList.add(textItem);
            TextItem textItem2 = new TextItem();
            textItem2.setViewId(R.id.tv_createtime);
            textItem2.setText(hosCheckList.getInsp_date());
            arrayList.add(textItem2);
            ImageItem imageItem = new ImageItem();
            imageItem.setViewId(R.id.iv_select);
            int selected = 0;
            for (int i = 0; i < selectedChecks.size(); i++) {
                if (hosCheckList.getInsp_number().equals(selectedChecks.get(i).getInsp_number())) {
                    selected = 1;
                }
            }
            imageItem.setImageResource(selected == 0 ? R.drawable.checkselectno : R.drawable.checkselectok);
            arrayList.add(imageItem);
            adapterRow.setItems(arrayList);
            adapterItems.add(adapterRow);
        }
        if (adapter == null) {
            AdapterBuilder adapterBuilder = new AdapterBuilder();
            // The listener keeps the list from the first call; the shown caller always passes the
            // fetchedChecks field, so position indexes into it.
            adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public final void onClick(View view, View childView, ViewGroup viewGroup, int position) {
                    HosCheckList hosCheckList = list.get(position);
                    // The tapped row's icon is switched directly; adapterItems is not rebuilt
                    // here.
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_select);
                    // With nothing ticked yet a tap can only select, so the lookup below is
                    // skipped.
                    if (CellHosCheck.this.selectedChecks.size() != 0) {
                        // 0 when the check is already selected, 1 otherwise
                        int notSelected = 1;
                        for (int i = 0; i < CellHosCheck.this.selectedChecks.size(); i++) {
                            if (CellHosCheck.this.selectedChecks.get(i).getInsp_number().equals(list.get(position).getInsp_number())) {
                                notSelected = 0;
                            }
                        }
                        if (notSelected == 0) {
                            // Deselecting updates selectedChecks, checkGroups and electronics.
                            for (int i = CellHosCheck.this.electronics.size() - 1; i >= 0; i--) {
                                if (CellHosCheck.this.electronics.get(i).getInspection_id().equals(hosCheckList.getInsp_number())) {
                                    CellHosCheck.this.electronics.remove(i);
                                }
                            }
                            // remove(Object) drops only the first element equal to hosCheckList.
                            CellHosCheck.this.selectedChecks.remove(hosCheckList);
                            CellHosCheck.this.removeFromCheckGroups(hosCheckList);
                        } else {
                            // Selecting adds to all three structures so that the save result stays
                            // consistent.
                            CellHosCheck.this.selectedChecks.add(hosCheckList);
                            CheckElectronic checkElectronic = new CheckElectronic();
                            checkElectronic.setInspection_name(hosCheckList.getBill_name());
                            checkElectronic.setInspection_id(hosCheckList.getInsp_number());
                            CellHosCheck.this.electronics.add(checkElectronic);
                            CellHosCheck.this.addToCheckGroups(hosCheckList);
                        }
                        // notSelected 0 means the check was ticked before this tap, so it now
                        // shows the unticked icon.
                        imageView.setImageResource(notSelected == 0 ? R.drawable.checkselectno : R.drawable.checkselectok);
                    } else {
                        CellHosCheck.this.selectedChecks.add(hosCheckList);
                        CheckElectronic checkElectronic = new CheckElectronic();
                        checkElectronic.setInspection_name(hosCheckList.getBill_name());
                        checkElectronic.setInspection_id(hosCheckList.getInsp_number());
                        CellHosCheck.this.electronics.add(checkElectronic);
                        CellHosCheck.this.addToCheckGroups(hosCheckList);
                        imageView.setImageResource(R.drawable.checkselectok);
                    }
                }
            });
            adapter = new SimpleModeAdapter(this, adapterItems, adapterBuilder);
            checkListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * From each type-0 group whose hospital and inspection_time equal the check's, deletes the
     * entries whose inspection_id equals its insp_number. Entries must be CheckElectronic or the
     * cast fails. A group left with no entries stays in checkGroups.
     */
    private void removeFromCheckGroups(HosCheckList hosCheckList) {
        for (int i = 0; i < checkGroups.size(); i++) {
            if (checkGroups.get(i).getType() == 0 && checkGroups.get(i).getHospital().equals(hosCheckList.getHospital_name())
                    && checkGroups.get(i).getInspection_time().equals(hosCheckList.getInsp_date())) {
                for (int j = 0; j < checkGroups.get(i).getData().size(); j++) {
                    new CheckElectronic();
                    if (((CheckElectronic) checkGroups.get(i).getData().get(j)).getInspection_id().equals(hosCheckList.getInsp_number())) {
                        checkGroups.get(i).getData().remove(j);
                    }
                }
            }
        }
    }

    /**
     * Click handler that xUtils binds to the listed view ids. Only iv_back acts, finishing without
     * a result; every other id returns with no effect.
     */
    @Event({2131558780, 2131558824, 2131558827, 2131558797, 2131558801, 2131558805, 2131558810})
    private void submit(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sets the @ContentView layout and fills the @ViewInject fields; checkListView is used
        // below, so this call must come first.
        x.view().inject(this);
        // The bundle and its check entry must be present or this fails here. Entries in
        // checkInfo's data must be CheckElectronic for the cast below, and checkGroups is used by
        // later taps, so unscramble_interpret must be supplied as well.
        Bundle extras = getIntent().getExtras();
        this.checkInfo = (CheckInfo) extras.getSerializable("check");
        this.sourceInfo = (CheckInfo) extras.getSerializable("munscramble_interpret");
        this.checkGroups = (List) extras.getSerializable("unscramble_interpret");
        this.position = getIntent().getIntExtra("position", 0);
        new CheckBaseInfo();
        new CheckElectronic();
        // Seeds electronics from the incoming group so that onListHasData can tick the checks
        // chosen earlier.
        for (int i = 0; i < this.checkInfo.getData().size(); i++) {
            CheckElectronic checkElectronic = (CheckElectronic) this.checkInfo.getData().get(i);
            this.electronics.add(checkElectronic);
        }
        this.depCode = this.checkInfo.getDep_code();
        // BOTH allows pulling from the top and from the bottom.
        this.checkListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, this.checkListView);
        NoDataHelper.showDefaultNoData(this, null, null, null);
        // Retry reloads in first-page mode with a new dialog.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CellHosCheck.this.loadCheckList(CellHosCheck.this.depCode, new LoadingDialog(CellHosCheck.this, CellHosCheck.this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellHosCheck.this)), DoublePairUtil.FIRST_TYPE);
            }
        });
        // First load uses the department code of the incoming group.
        loadCheckList(this.depCode, new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this)), DoublePairUtil.FIRST_TYPE);
        TitleBarHelper.setupTitleWithRight(this, "选择检查单", "保存", new TitleBar.TitleBarClickListener() {
            @Override
            protected final void onClickBack(Activity activity) {
                CellHosCheck.this.finish();
            }

            @Override
            protected final void onClickRight() {
                // Saving needs at least one ticked check; otherwise a toast appears and the screen
                // stays open.
                if (CellHosCheck.this.selectedChecks.size() != 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The casts hold because selectedChecks and electronics are ArrayLists and
                    // checkGroups came from getSerializable.
                    bundle.putSerializable("SELECTCHECK", (Serializable) CellHosCheck.this.selectedChecks);
                    bundle.putSerializable("unscramble_interpret", (Serializable) CellHosCheck.this.checkGroups);
                    bundle.putSerializable("ELECTROICNAMES", (Serializable) CellHosCheck.this.electronics);
                    intent.putExtras(bundle);
                    CellHosCheck.this.setResult(RESULT_OK, intent);
                    CellHosCheck.this.finish();
                    return;
                }
                PluginBaseActivity.showToast("请选择检查单!");
            }
        });
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The only case is default, so every key goes to the standard handling.
        switch (keyEvent.getKeyCode()) {
            default:
                break;
        }
        return super.onKeyDown(i, keyEvent);
    }
}

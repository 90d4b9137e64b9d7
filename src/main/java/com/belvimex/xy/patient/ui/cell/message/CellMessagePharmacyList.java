/*
 * Shows medication-time reminders as a list. On creation it requests the user's medicine results
 * grouped by date and turns each time group of each date group into one row. Two parallel index
 * lists let a tapped row be traced back to its date group and time group. Tapping a row puts that
 * time group's medicines in a static field of CellMessagePharmacy and opens it with the date and
 * time as extras. A push listener, registered in onCreate and removed in onDestroy, records
 * message id -1000 in a MessageIdStore, and onResume reloads the list through refreshList whenever
 * that store holds any ids.
 */
package com.belvimex.xy.patient.ui.cell.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.message.MessageIdStore;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.b.MessagePushListener;
import com.belvimex.xy.common.engine.message.bean.MessagePushList;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicineResultDateGroup;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicineResultTimeGroup;
import com.belvimex.xy.patient.engine.personal.callback.MedicineResultDateGroupsCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_message_pharmacy_list)
public class CellMessagePharmacyList extends CellXiaojingBase {

    /**
     * 列表Listview
     */
    @ViewInject(R.id.lv_message)
    private ListView listView;

    /**
     * 服药时段
     */
    List<UserMedicineResultDateGroup> dateGroups = new ArrayList<UserMedicineResultDateGroup>();

    /**
     * 列表显示项目
     */
    private List<AdapterRow> listItems = new ArrayList<AdapterRow>();

    /**
     * 列表适配器
     */
    private SimpleModeAdapter adapter;

    /**
     * 用药择索引
     */
    List<Integer>[] planIndexes = new List[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds listView from the layout; it must run before loadMedicineList, whose callback sets
        // the adapter on listView.
        x.view().inject(this);

        // The array is created with null slots, so both lists must exist before the load callback
        // appends to them or refreshList clears them.
        planIndexes[0] = new ArrayList<Integer>();
        planIndexes[1] = new ArrayList<Integer>();

        // Paired with removeListener in onDestroy, so pushes are recorded only while this activity
        // exists.
        MessageManager.getInstance().addListener(pushListener);

        // The retry button of the empty view reloads through refreshList, which clears the cached
        // data first.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });
        NoDataHelper.showDefaultNoData(this, null, null, null);
        // The right-hand title text is empty and onClickRight does nothing, so the back button,
        // which finishes the activity, is the only title action.
        TitleBarHelper.setupTitleWithRight(this, "用药提醒", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity thisActivity) {
                thisActivity.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });
        loadMedicineList();
    }

    /**
     * 载入用药服药时间列表
     */
    private void loadMedicineList() {
        // The dialog is cancelable and takes a FinishOnCancelListener built for this activity; the
        // UI-thread callback dismisses it in both the success and failure branches.
        final LoadingDialog dialog = new LoadingDialog(
                this,
                getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        PersonalTaskLauncher personalTaskLauncher = PersonalTaskLauncher
                .getInstance();
        personalTaskLauncher
                .requestMedicineResults(new MedicineResultDateGroupsCallback() {
                    @Override
                    public void onResult(
                            final RequestContentResult<List<UserMedicineResultDateGroup>> result) {
                        // All list, adapter and view changes are posted to the UI thread, where
                        // Android requires views to be touched.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // The field now refers to the returned list itself, so a later
                                    // refreshList clears this same list.
                                    CellMessagePharmacyList.this.dateGroups = result.getContent();
                                    listItems.clear();
                                    // Rows are flattened in order: date groups holding 2 and 3
                                    // time groups give 5 rows, with planIndexes[0] = [0,0,1,1,1]
                                    // and planIndexes[1] = [0,1,0,1,2].
                                    for (UserMedicineResultDateGroup g : dateGroups) {
                                        for (UserMedicineResultTimeGroup gt : g.getPlan_times()) {
                                            AdapterRow row = new AdapterRow();
                                            row.setLayoutId(R.layout.item_message_list);
                                            List<AdapterItem> items = new ArrayList<AdapterItem>();

                                            TextItem title = new TextItem();
                                            title.setViewId(R.id.tv_title);
                                            title.setText(gt.getPlan_time());
                                            items.add(title);

                                            TextItem content = new TextItem();
                                            content.setViewId(R.id.tv_content);
                                            content.setText("您的服药时间到啦！");
                                            content.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
                                            items.add(content);

                                            TextItem time = new TextItem();
                                            time.setViewId(R.id.tv_date);
                                            time.setText(g.getPlan_date());
                                            items.add(time);

                                            row.setItems(items);
                                            listItems.add(row);

                                            // indexOf returns the first equal element, so each row
                                            // maps to its own group only while the groups, and the
                                            // time groups within one date group, are distinct
                                            // under equals.
                                            planIndexes[0].add(dateGroups.indexOf(g));
                                            planIndexes[1].add(g.getPlan_times().indexOf(gt));
                                        }
                                    }

                                    // The adapter is built once, on the first successful load, and
                                    // keeps listItems by reference, so later loads refill that
                                    // same list and only notify the adapter.
                                    if (adapter == null) {
                                        AdapterBuilder builder = new AdapterBuilder();
                                        builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                            @Override
                                            public void onClick(View v, View itemView, ViewGroup parent, int position) {
                                                // position is an index into listItems, and it
                                                // matches the indexes in both planIndexes lists
                                                // because the loop appends a row and its two indexes
                                                // together. The medicines reach CellMessagePharmacy
                                                // through this static field, not through the intent.
                                                CellMessagePharmacy.medicineResults = dateGroups.
                                                        get(planIndexes[0].get(position)).
                                                        getPlan_times().get(planIndexes[1].get(position)).
                                                        getMedicines();
                                                Intent at = new Intent(CellMessagePharmacyList.this, CellMessagePharmacy.class);
                                                at.putExtra("plan_date", dateGroups.get(planIndexes[0].get(position)).getPlan_date());
                                                at.putExtra("plan_time", dateGroups.get(planIndexes[0].get(position)).
                                                        getPlan_times().get(planIndexes[1].get(position)).getPlan_time());
                                                startActivity(at);
                                            }
                                        });
                                        adapter = new SimpleModeAdapter(CellMessagePharmacyList.this, listItems, builder);
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }

                                    // The check counts date groups, not rows, so a date group with
                                    // no time groups still hides the no-data layout even though it
                                    // adds no rows.
                                    if (dateGroups.size() <= 0) {
                                        NoDataHelper.showNoDataLayout(CellMessagePharmacyList.this);
                                        listView.setVisibility(View.GONE);
                                    } else {
                                        NoDataHelper.hideNoDataLayout(CellMessagePharmacyList.this);
                                        listView.setVisibility(View.VISIBLE);
                                    }
                                    EmptyViewHelper.hideEmptyView(CellMessagePharmacyList.this);
                                } else {
                                    // On failure, a list that was loaded earlier stays visible;
                                    // the retry empty view appears only when no date group has
                                    // been loaded. The toast is shown in both cases.
                                    if (dateGroups.size() <= 0) {
                                        EmptyViewHelper.showEmptyView(CellMessagePharmacyList.this);
                                        listView.setVisibility(View.GONE);
                                        NoDataHelper.hideNoDataLayout(CellMessagePharmacyList.this);
                                    } else {
                                        EmptyViewHelper.hideEmptyView(CellMessagePharmacyList.this);
                                    }
                                    PluginBaseActivity.showToast(ResultMessages
                                            .getMessage(result));
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 刷新列表
     */
    final void refreshList() {
        // Clearing the data and notifying the adapter empties the visible list at once, before the
        // new request returns.
        dateGroups.clear();
        listItems.clear();
        for (int i = 0; i < planIndexes.length; i++) {
            planIndexes[i].clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadMedicineList();
    }

    private MessageIdStore messageEngine = new MessageIdStore();
    private MessagePushListener pushListener = new MessagePushListener() {
        @Override
        public void onPushReceived(MessagePushList message) {
            // Only id -1000 is recorded; every other pushed id is ignored.
            if (message.getId() == -1000) {
                messageEngine.addUnreadId(message.getId());
            }
        }

        @Override
        public void onCountChanged(int id) {
            if (id == -1000) {
                messageEngine.addReadId(id);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(pushListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty unread, notice or read id set triggers a reload. setResult(1) reports the
        // reload to the calling activity, and clearAll keeps the next resume from reloading again.
        if (messageEngine.getUnreadIds().size() > 0 ||
                messageEngine.getNoticeIds().size() > 0 ||
                messageEngine.getReadIds().size() > 0) {
            refreshList();
            setResult(1);
            messageEngine.clearAll();
        }
    }

    /**
     * The id array is empty, so this handler is bound to no view.
     */
    @Event({})
    private void submit(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}

/*
 * Shows a pull-to-refresh list of hospitals whose names match a search keyword, fetched through
 * HospitalTasks 20 at a time. The constructor connects pull-down (restart at page 1), pull-up
 * (next page) and the empty-view retry to the request path, and loadHospitals starts a load with a
 * dialog. Each reply runs on the UI thread through ListRefreshHelper with the shared hospitals
 * list, and onListHasData rebuilds adapterItems from hospitals in order. Taps either dial the
 * hospital's phone number or open CellHospital with its dep_code. The context must be an Activity,
 * since it is cast for the dialog, the no-data helper and runOnUiThread.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.bean.MyHospitalDepartment;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListReceiver;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.hospital.CellHospital;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LaySearchHosiptal extends RelativeLayout {

    /**
     * Row models for the adapter. Row i is always built from hospitals.get(i), which both click
     * handlers rely on.
     */
    private List<AdapterRow> adapterItems = new ArrayList<>();
    private List<MyHospital> hospitals = new ArrayList<>();
    /**
     * One-based page number shared by all request paths. Pull-up adds one, and a reply with no new
     * data or a failure takes one off, never going below 1.
     */
    private int page = 1;
    Context context;
    private String keyword;
    private PullToRefreshListView listView;
    private SimpleModeAdapter hospitalAdapter;

    /**
     * Inflates the layout, sets up the no-data view, and connects the retry, pull and item-click
     * listeners. No request starts until loadHospitals, a retry or a pull.
     */
    public LaySearchHosiptal(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.lay_search_hospital, this, true);
        listView = (PullToRefreshListView) findViewById(R.id.lv_medical_myhospital);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this.context, listView);

        NoDataHelper.showNoDataAction((Activity) this.context, this, null, null, null);

        // The retry goes through loadHospitals, so it shows a loading dialog and asks again for
        // the current page.
        EmptyViewHelper.setRetryListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHospitals();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current date and time, abbreviated, become the pull header's last-updated
                // label.
                String label = DateUtils.formatDateTime(LaySearchHosiptal.this.context.getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Back to page 1 with hospitals and adapterItems emptied. The rows are rebuilt
                // from hospitals in the reply callback.
                page = 1;
                hospitals.clear();
                adapterItems.clear();
                // Empties the visible list at once; if no adapter exists yet, this call creates
                // it.
                updateAdapter();
                requestHospitals(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(LaySearchHosiptal.this.context.getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // If onNoNewDataOrFailure runs for this reply, it steps page back again, so the same
                // page is asked for next time.
                page++;
                requestHospitals(null);
            }
        });

        // Item clicks on the ListView itself open the hospital screen, separately from the click
        // listener set on the adapter builder.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //界面跳转
                Intent intent = new Intent(LaySearchHosiptal.this.context, CellHospital.class);
                // The index into hospitals here is the list position minus one.
                intent.putExtra("dep_code", hospitals.get(position - 1).getDep_code());
                LaySearchHosiptal.this.context.startActivity(intent);

            }
        });

    }


    /**
     * Fetches the current page for keyword. The dialog is optional: loadHospitals passes one, and
     * pulls pass null because the pull header already shows progress.
     */
    private void requestHospitals(final LoadingDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
        // Page size is fixed at 20, and page is read at call time, so pull handlers change it
        // before calling.
        HospitalTasks.getInstance().queueMyHospitalsByName(keyword, page, 20, new MyHospitalListReceiver() {
            @Override
            public void onMyHospitalListReceived(final RequestContentResult<List<MyHospital>> result) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same hospitals list is passed in, so its contents after this call
                        // are what onListHasData renders.
                        ListRefreshHelper.handleResult(LaySearchHosiptal.this, result, hospitals, listView, listView, dialog, new ListRefreshHelper.RefreshCallback() {
                            @Override
                            public void onListHasData() {
                                // Every reply rebuilds all rows from hospitals, including
                                // hospitals loaded from earlier pages.
                                adapterItems.clear();
                                for (int i = 0; i < hospitals.size(); i++) {
                                    MyHospital hospital = hospitals
                                            .get(i);
                                    AdapterRow adapterRow = new AdapterRow();
                                    adapterRow.setLayoutId(R.layout.search_hospital_item);
                                    List<AdapterItem> items = new ArrayList<>();
                                    ImageItem headItem = new ImageItem();
                                    headItem.setViewId(R.id.hospital_head);
                                    HeadIcon mHaedIcon = hospital.getImg_url();
                                    // The placeholder is set for every row, so a hospital without
                                    // an image still gets a default picture.
                                    headItem.setPlaceholder(R.drawable.garvaty);
                                    // The image URL is attached only when the icon exists and its
                                    // URL is not empty; otherwise only the placeholder applies.
                                    if (mHaedIcon != null && !StringUtils.isEmpty(mHaedIcon.getImage_url_10())) {
                                        ImageItem.ImageSource imageSource = headItem.new ImageSource();
                                        imageSource.setUrl(mHaedIcon.getImage_url_10());
                                        headItem.setImageSource(imageSource);
                                    }
                                    items.add(headItem);
                                    TextItem hospitalTv = new TextItem();
                                    hospitalTv.setViewId(R.id.hospital_tv);
                                    hospitalTv.setText(hospital.getDep_name());
                                    items.add(hospitalTv);
                                    TextItem level_tv = new TextItem();
                                    level_tv.setViewId(R.id.level_tv);
                                    level_tv.setText(hospital.getGrade());
                                    items.add(level_tv);
                                    TextItem appointment_amount_tv = new TextItem();
                                    appointment_amount_tv.setViewId(R.id.appointment_amount_tv);
                                    // TextUtils.isEmpty is true for null, so a missing telephone
                                    // hides the view. The "null" text the concatenation below
                                    // would produce is then never visible.
                                    if (TextUtils.isEmpty(hospital.getTelephone())) {
                                        appointment_amount_tv.setVisibility(View.GONE);
                                    } else {
                                        appointment_amount_tv.setVisibility(View.VISIBLE);
                                    }
                                    // Concatenating with "" turns a null telephone into the string
                                    // "null" rather than passing null to setText.
                                    appointment_amount_tv.setText("" + hospital.getTelephone());
                                    items.add(appointment_amount_tv);
                                    List<MyHospitalDepartment> departmentList = hospital.getDepartment();
                                    // Up to three departments are shown, in list order. For
                                    // example, four departments give three text items, and two
                                    // give only department_name and department_name2.
                                    if (StringUtils2.isNotEmpty(departmentList)) {
                                        if (departmentList.size() > 0) {
                                            TextItem disease1 = new TextItem();
                                            disease1.setViewId(R.id.department_name);
                                            disease1.setText(departmentList.get(0).getDep_name());
                                            items.add(disease1);
                                        }
                                        if (departmentList.size() > 1) {
                                            TextItem disease2 = new TextItem();
                                            disease2.setViewId(R.id.department_name2);
                                            disease2.setText(departmentList.get(1).getDep_name());
                                            items.add(disease2);
                                        }
                                        if (departmentList.size() > 2) {
                                            TextItem disease3 = new TextItem();
                                            disease3.setViewId(R.id.department_name3);
                                            disease3.setText(departmentList.get(2).getDep_name());
                                            items.add(disease3);
                                        }
                                    }
                                    // The divider helpers get the row index and the total number
                                    // of hospitals, so the result depends on the row's position.
                                    CommonUtil.addHeaderDivider(items, i);
                                    CommonUtil.addFooterDivider(items, hospitals.size(), i);
                                    adapterRow.setItems(items);
                                    adapterItems.add(adapterRow);
                                }
                                // One notify after all rows are rebuilt.
                                updateAdapter();
                            }

                            @Override
                            protected void onNoNewDataOrFailure() {
                                // Reverses the pull-up increment on an empty or failed reply, so
                                // page 4 goes back to 3. Page 1 is left as it is.
                                if (page != 1) page--;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds the adapter once, bound to adapterItems with the builder's click listener. Later
     * calls just notify, since adapterItems is only cleared and refilled, never replaced.
     */
    private void updateAdapter() {
        if (hospitalAdapter == null) {
            AdapterBuilder hospitalAdapterBuilder = new AdapterBuilder();
            hospitalAdapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View row, View view, ViewGroup parent, int positionInView) {

                    // A tap on the phone number view starts a call, and a tap on any other view in
                    // the row opens the hospital screen.
                    if (view.getId() == R.id.appointment_amount_tv) {
                        // ACTION_CALL dials at once rather than opening the dialer, and Android
                        // requires the CALL_PHONE permission for it.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + hospitals.get(positionInView).getTelephone()));
                        context.startActivity(intent);
                    } else {
                        //界面跳转
                        Intent intent = new Intent(LaySearchHosiptal.this.context, CellHospital.class);

                        // Here positionInView indexes hospitals directly, with no offset, matching
                        // row i built from hospitals.get(i).
                        intent.putExtra("dep_code", hospitals.get(positionInView).getDep_code());
                        LaySearchHosiptal.this.context.startActivity(intent);
                    }
                }
            });

            // The listener is registered on the builder before the adapter is constructed from it.
            hospitalAdapter = new SimpleModeAdapter(context, adapterItems, hospitalAdapterBuilder);

            listView.setAdapter(hospitalAdapter);
        } else {
            hospitalAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Public entry point for loading. It shows a loading dialog, requests the current page and is
     * also what the empty-view retry calls.
     */
    public final void loadHospitals() {
        LoadingDialog loadingDialog = new LoadingDialog(context, getResources().getString(
                R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
        requestHospitals(loadingDialog);
    }
}

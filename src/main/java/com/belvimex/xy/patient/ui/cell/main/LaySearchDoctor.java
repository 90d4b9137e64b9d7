/*
 * Shows a pull-to-refresh list of doctors that match a search keyword, fetched from DocManager 20
 * at a time. The constructor connects three things to requestDoctors: pull-down, which restarts
 * from page 1, pull-up, which asks for the next page, and the empty-view retry. loadDoctors starts
 * the first fetch with a loading dialog. Each reply is moved to the UI thread and handed to
 * ListRefreshHelper with the shared doctors list, and onListHasData rebuilds adapterItems from
 * doctors, one row per doctor in the same order. The host context must be an Activity, because it
 * is cast to one for the dialogs and runOnUiThread.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.doctor.bean.DoctorTag;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListRefreshCallback;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaySearchDoctor extends RelativeLayout implements View.OnClickListener {

    private PullToRefreshListView listView;
    private SimpleModeAdapter doctorAdapter;

    /**
     * Row models shown by the adapter. Index i always describes doctors.get(i), because rows are
     * rebuilt from doctors in order; the click handler depends on this.
     */
    private List<AdapterRow> adapterItems = new ArrayList<>();
    private List<Doctor> doctors = new ArrayList<>();
    /**
     * One-based page number sent with each request. Pull-down resets it to 1, pull-up adds one,
     * and a reply with no new data or a failure takes one off again, but never below 1.
     */
    private int page = 1;
    /**
     * Search text fixed at construction and sent unchanged with every page request.
     */
    private String keyword;
    private AtomicBoolean requesting = new AtomicBoolean(false);
    Context context;

    /**
     * Inflates the layout, turns on both pull directions and connects the refresh and retry
     * listeners. No request is sent until loadDoctors, a retry or a pull triggers one.
     */
    public LaySearchDoctor(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.lay_search_doctor_main, this, true);
        listView = (PullToRefreshListView) findViewById(R.id.lv_search_list);
        // Mode.BOTH enables pull-down and pull-up, so both callbacks of the OnRefreshListener2
        // below can fire.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(context, listView);
        // A retry shows a loading dialog and asks again for the current page, without resetting
        // page or clearing the lists.
        EmptyViewHelper.setRetryListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog loadingDialog = new LoadingDialog(context, getResources().getString(
                        R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
                requestDoctors(loadingDialog);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with abbreviated date and time and shows it as the pull
                // header's last-updated label.
                String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Restarting at page 1 with both lists emptied keeps rows and doctors aligned
                // while the first page is fetched again.
                page = 1;
                adapterItems.clear();
                doctors.clear();

                // Pushes the emptied row list to the adapter first, so the old results disappear
                // before the reply arrives. If no adapter exists yet, this call creates it.
                updateAdapter();
                requestDoctors(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // If onNoNewDataOrFailure runs for this reply, it steps page back again, so the next
                // pull-up asks for the same page.
                page++;
                requestDoctors(null);
            }
        });
    }

    /**
     * Fetches the current page for keyword. The dialog is optional: user-started loads pass one,
     * and pulls pass null because the pull header already shows progress.
     */
    private void requestDoctors(final LoadingDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
        // Page size is fixed at 20, and page is read when the request is made, so a change to page
        // during a pull must happen before this call.
        DocManager.getInstance().fetchDocByKeyPaged(keyword, page, 20, new DoctorListRefreshCallback() {
            @Override
            public void onResult(final RequestContentResult<List<Doctor>> result) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The doctors list itself is passed in, so whatever the helper puts in it
                        // is what onListHasData turns into rows. listView is passed twice, in two
                        // separate parameters.
                        ListRefreshHelper.handleResult(LaySearchDoctor.this, result, doctors, listView, listView, dialog,
                                new ListRefreshHelper.RefreshCallback() {
                                    @Override
                                    public void onListHasData() {
                                        // All rows are rebuilt from scratch on every reply, so
                                        // doctors already loaded from earlier pages are rebuilt
                                        // too, in list order.
                                        adapterItems.clear();
                                        for (int i = 0; i < doctors.size(); i++) {
                                            Doctor doctor = doctors.get(i);
                                            AdapterRow adapterRow = new AdapterRow();
                                            adapterRow.setLayoutId(R.layout.search_doctor_item);
                                            List<AdapterItem> items = new ArrayList<>();
                                            // The portrait item is added only when the icon and
                                            // its URL are present; otherwise the row gets no image
                                            // item for that view.
                                            if (doctor.getIcon() != null && StringUtils2.isNotEmpty(doctor.getIcon().getImage_url_10())) {
                                                ImageItem imageItem = new ImageItem();
                                                imageItem.setViewId(R.id.portrait_imageview);
                                                // ImageSource is an inner class of ImageItem, so it
                                                // needs an enclosing instance; here a separate
                                                // ImageItem provides it.
                                                ImageItem.ImageSource imageSource = new ImageItem().new ImageSource();
                                                imageSource.setUrl(doctor.getIcon().getImage_url_10());
                                                imageItem.setImageSource(imageSource);
                                                items.add(imageItem);
                                            }
                                            TextItem textItem = new TextItem();
                                            textItem.setViewId(R.id.doctor_name);
                                            textItem.setText(doctor.getDoctor_name());
                                            items.add(textItem);
                                            // The item for the attending image always sets that
                                            // view to GONE, for every row.
                                            ImageItem imageItem = new ImageItem();
                                            imageItem.setViewId(R.id.attendingImg);
                                            imageItem.setVisibility(View.GONE);
                                            items.add(imageItem);
                                            ImageItem imageItem2 = new ImageItem();
                                            imageItem2.setViewId(R.id.imageView2);
                                            // The check badge shows only when is_check equals
                                            // exactly 1. Any other value, such as 0 or 2, hides
                                            // it.
                                            if (doctor.getIs_check() == 1) {
                                                imageItem2.setVisibility(View.VISIBLE);
                                            } else {
                                                imageItem2.setVisibility(View.GONE);
                                            }
                                            items.add(imageItem2);
                                            TextItem textItem2 = new TextItem();
                                            textItem2.setViewId(R.id.doctor_hospital);
                                            // When the depart or its name is missing, the text
                                            // item is still added but without text, so the view
                                            // keeps what the layout or adapter gives it.
                                            if (doctor.getDepart() != null && StringUtils2.isNotEmpty(doctor.getDepart().getDep_name())) {
                                                textItem2.setText(doctor.getDepart().getDep_name());
                                            }
                                            items.add(textItem2);
                                            TextItem departments = new TextItem();
                                            departments.setViewId(R.id.departments);
                                            // The same null and empty guard, for the department
                                            // field, which is separate from depart above.
                                            if (doctor.getDepartment() != null && StringUtils2.isNotEmpty(doctor.getDepartment().getDep_name())) {
                                                departments.setText(doctor.getDepartment().getDep_name());
                                            }
                                            items.add(departments);
                                            TextItem textItem3 = new TextItem();
                                            textItem3.setViewId(R.id.attending);
                                            textItem3.setText(doctor.getDoctor_title());
                                            items.add(textItem3);
                                            List<DoctorTag> diseasesList = doctor.getDiseases();
                                            if (StringUtils2.isNotEmpty(diseasesList)) {
                                                // At most three diseases are shown, in list order.
                                                // For example, a list of 5 gives disease1 to
                                                // disease3, and a list of 1 gives only disease1,
                                                // with the other two views left as the layout has
                                                // them.
                                                if (diseasesList.size() > 0) {
                                                    TextItem disease1 = new TextItem();
                                                    disease1.setViewId(R.id.doctor_ill_disease1);
                                                    disease1.setText(diseasesList.get(0).getDisease_name());
                                                    disease1.setVisibility(View.VISIBLE);
                                                    items.add(disease1);
                                                }

                                                if (diseasesList.size() > 1) {
                                                    TextItem disease2 = new TextItem();
                                                    disease2.setViewId(R.id.doctor_ill_disease2);
                                                    disease2.setText(diseasesList.get(1).getDisease_name());
                                                    disease2.setVisibility(View.VISIBLE);
                                                    items.add(disease2);
                                                }

                                                if (diseasesList.size() > 2) {
                                                    TextItem disease3 = new TextItem();
                                                    disease3.setViewId(R.id.doctor_ill_disease3);
                                                    disease3.setText(diseasesList.get(2).getDisease_name());
                                                    disease3.setVisibility(View.VISIBLE);
                                                    items.add(disease3);
                                                }
                                            }
                                            // The divider helpers receive the row index and, for
                                            // the footer, the total row count, so the result
                                            // depends on where the row sits in the list.
                                            CommonUtil.addHeaderDivider(items, i);
                                            CommonUtil.addFooterDivider(items, doctors.size(), i);
                                            adapterRow.setItems(items);
                                            adapterItems.add(adapterRow);
                                        }
                                        // One notify after the whole rebuild, rather than one per
                                        // row.
                                        updateAdapter();
                                    }

                                    @Override
                                    protected void onNoNewDataOrFailure() {
                                        // Undoes the pull-up increment when a reply brings nothing
                                        // new or fails. For example, page 3 becomes 4 on pull-up
                                        // and then goes back to 3. Page 1 stays at 1.
                                        if (page != 1) page--;
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Creates the adapter on the first call and binds it to adapterItems. Later calls only notify,
     * because adapterItems is never reassigned, only cleared and refilled.
     */
    private void updateAdapter() {
        if (doctorAdapter == null) {
            AdapterBuilder hospitalAdapterBuilder = new AdapterBuilder();
            hospitalAdapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View row, View view, ViewGroup parent, int position) {
                    //界面跳转
                    Intent intent = new Intent();
                    intent.setClass(context, CellDoctorDetail.class);
                    // The adapter position is used directly as an index into doctors, which is
                    // valid because row i was built from doctors.get(i).
                    intent.putExtra("doctorId", doctors.get(position).getDoctor_id());
                    context.startActivity(intent);
                }
            });

            // The click listener must be set on the builder before the adapter is built from it.
            doctorAdapter = new SimpleModeAdapter(context, adapterItems, hospitalAdapterBuilder);
            listView.setAdapter(doctorAdapter);
        } else {
            doctorAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Public entry point for the first load. It shows a blocking dialog and requests the current
     * page, which is 1 unless a pull has changed it.
     */
    public final void loadDoctors() {
        LoadingDialog loadingDialog = new LoadingDialog(context, getResources().getString(
                R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
        requestDoctors(loadingDialog);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}

/*
 * Lists doctors matching the disease name passed under "disease_name", with pull-down reload,
 * pull-up paging, a title bar and a retry on the empty view; tapping a row opens that doctor's
 * detail screen. onCreate sets up the views and loads page 1 behind a loading dialog. loadDoctors
 * asks DocManager for 20 entries of the current page, and on the UI thread ListRefreshHelper
 * receives the doctors list and calls back to rebuild the rows or to undo a page advance. Rows in
 * items are built from doctors one per index, so a tapped position maps straight back to a doctor.
 * refreshAdapter creates the adapter once and afterwards only notifies it.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.doctor.bean.DoctorTag;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListRefreshCallback;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CellMoreDiseaseDoctor extends CellXiaojingBase {

    private PullToRefreshListView listView;
    /**
     * Null until the first refreshAdapter call, which creates it; later calls only notify.
     */
    private SimpleModeAdapter adapter;
    /**
     * Rows given to the adapter; rebuilt in place on each result and cleared on pull-down.
     */
    List<AdapterRow> items = new ArrayList<AdapterRow>();
    /**
     * Passed to ListRefreshHelper.handleResult; row i is built from doctors.get(i), which keeps
     * tap positions valid.
     */
    List<Doctor> doctors = new ArrayList<Doctor>();
    /**
     * One-based page number sent with each request; pull-up raises it before loading and a failed
     * or empty result lowers it again.
     */
    int page = 1;
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Read once in onCreate and sent as the search key on every fetch; null when the extra is
     * missing.
     */
    private String diseaseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.lv_search_list, which is cast to PullToRefreshListView.
        setContentView(R.layout.cell_more_disease_doctor);
        diseaseName = getIntent().getStringExtra("disease_name");
        listView = (PullToRefreshListView) findViewById(R.id.lv_search_list);
        // BOTH lets the list report pull down and pull up to the listener set below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, listView);
        // 缺省配置
        NoDataHelper.showDefaultNoData(this, null, null, null);
        // Retry shows a new dialog and reloads the current page without resetting page or lists.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LoadingDialog dialog = new LoadingDialog(CellMoreDiseaseDoctor.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellMoreDiseaseDoctor.this));
                loadDoctors(dialog);
            }
        });
        // Back finishes this activity.
        TitleBarHelper.setupTitleWithRight(this, "专家医生", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The reload starts again from page 1 with both lists emptied; refreshAdapter
                // shows the empty list, creating the adapter if none exists yet.
                page = 1;
                items.clear();
                doctors.clear();
                refreshAdapter();
                // Gesture loads pass no dialog because the pull view shows its own progress.
                loadDoctors(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Advanced before the request so loadDoctors fetches the next page;
                // onNoNewDataOrFailure steps it back.
                page++;
                loadDoctors(null);
            }
        });
        // First load, with a dialog, for page 1.
        LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadDoctors(dialog);
    }

    final void refreshAdapter() {
        if (adapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View v, View itemView, ViewGroup parent, int position) {

                    Intent intent = new Intent();
                    // The position is used directly as an index into doctors. This assumes one row
                    // per doctor in the same order, which onListHasData keeps by building rows
                    // from doctors by index.
                    Doctor doctor = doctors.get(position);
                    intent.setClass(CellMoreDiseaseDoctor.this, CellDoctorDetail.class);
                    intent.putExtra("doctorId", doctor.getDoctor_id());
                    startActivity(intent);
                }
            });
            adapter = new SimpleModeAdapter(this, items, builder);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void loadDoctors(final LoadingDialog dialog) {
        if (dialog != null) {
            // Only the first load and retries pass a dialog.
            dialog.show();
        }
        // page is read at call time, so after one pull-up this asks for page 2, 20 doctors per
        // page.
        DocManager.getInstance().fetchDocByKey(diseaseName, page, 20, new DoctorListRefreshCallback() {
            @Override
            public void onResult(final RequestContentResult<List<Doctor>> result) {
                // The result is handled on the UI thread because handleResult and the adapter work
                // on views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // handleResult gets the doctors list, the list view in both view slots and
                        // the dialog, and reports through one of the two callbacks below.
                        ListRefreshHelper.handleResult(CellMoreDiseaseDoctor.this, result, doctors, listView, listView, dialog, new ListRefreshHelper.RefreshCallback() {
                            @Override
                            public void onListHasData() {
                                // Every row is rebuilt from the whole doctors list, not only from
                                // the newest page.
                                items.clear();
                                for (int i = 0; i < doctors.size(); i++) {
                                    Doctor item = doctors.get(i);
                                    AdapterRow adapterRow = new AdapterRow();
                                    adapterRow.setLayoutId(R.layout.item_main_search_doctor);
                                    List<AdapterItem> adapterItems = new ArrayList<>();
                                    ImageItem portraitIcon = new ImageItem();
                                    portraitIcon.setViewId(R.id.portrait_imageview);
                                    // The image source gets a URL only when the head icon exists
                                    // and its image_url_10 is not empty; otherwise it is added
                                    // with no URL.
                                    ImageItem.ImageSource urlLoader = new ImageItem().new ImageSource();
                                    HeadIcon headIcon = item.getIcon();
                                    if (headIcon != null && StringUtils2.isNotEmpty(headIcon.getImage_url_10())) {
                                        urlLoader.setUrl(headIcon.getImage_url_10());
                                    }
                                    portraitIcon.setImageSource(urlLoader);
                                    adapterItems.add(portraitIcon);
                                    TextItem textItem1 = new TextItem();
                                    textItem1.setViewId(R.id.doctor_name);
                                    textItem1.setText(item.getDoctor_name());
                                    adapterItems.add(textItem1);
                                    TextItem textItem2 = new TextItem();
                                    textItem2.setViewId(R.id.title);
                                    textItem2.setText(item.getDoctor_title());
                                    adapterItems.add(textItem2);
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setViewId(R.id.verify);
                                    // Only is_check equal to 1 shows the verify badge; any other
                                    // value hides it.
                                    if (item.getIs_check() == 1) {
                                        imageItem.setVisibility(View.VISIBLE);
                                    } else {
                                        imageItem.setVisibility(View.GONE);
                                    }
                                    adapterItems.add(imageItem);
                                    TextItem textItem3 = new TextItem();
                                    textItem3.setViewId(R.id.hospital);
                                    // getDepart() and getDepartment() are dereferenced directly,
                                    // so both must be non-null for every doctor. An empty name
                                    // hides its view instead of showing blank text.
                                    if (TextUtils.isEmpty(item.getDepart().getDep_name())) {
                                        textItem3.setVisibility(View.GONE);
                                    } else {
                                        textItem3.setVisibility(View.VISIBLE);
                                        textItem3.setText(item.getDepart().getDep_name());
                                    }
                                    adapterItems.add(textItem3);
                                    TextItem textItem4 = new TextItem();
                                    textItem4.setViewId(R.id.office);
                                    if (TextUtils.isEmpty(item.getDepartment().getDep_name())) {
                                        textItem4.setVisibility(View.GONE);
                                    } else {
                                        textItem4.setVisibility(View.VISIBLE);
                                        textItem4.setText(item.getDepartment().getDep_name());
                                    }
                                    adapterItems.add(textItem4);
                                    // At most the first three disease tags are shown; with two
                                    // tags, disease1 and disease2 get items and no item is added
                                    // for disease3.
                                    List<DoctorTag> tags = item.getDiseases();
                                    if (StringUtils2.isNotEmpty(tags)) {
                                        if (tags.size() > 0) {
                                            TextItem textItem5 = new TextItem();
                                            textItem5.setViewId(R.id.doctor_ill_disease1);
                                            String doctor_disease = tags.get(0).getDisease_name();
                                            textItem5.setText(doctor_disease);
                                            textItem5.setVisibility(View.VISIBLE);
                                            adapterItems.add(textItem5);
                                        }
                                        if (tags.size() > 1) {
                                            TextItem textItem6 = new TextItem();
                                            textItem6.setViewId(R.id.doctor_ill_disease2);
                                            String doctor_disease = tags.get(1).getDisease_name();
                                            textItem6.setText(doctor_disease);
                                            textItem6.setVisibility(View.VISIBLE);
                                            adapterItems.add(textItem6);
                                        }
                                        if (tags.size() > 2) {
                                            TextItem textItem7 = new TextItem();
                                            textItem7.setViewId(R.id.doctor_ill_disease3);
                                            String doctor_disease = tags.get(2).getDisease_name();
                                            textItem7.setText(doctor_disease);
                                            textItem7.setVisibility(View.VISIBLE);
                                            adapterItems.add(textItem7);
                                        }
                                    }
                                    // CommonUtil receives the row index, and for the footer also
                                    // doctors.size(), so divider items depend on where the row
                                    // sits in the list.
                                    CommonUtil.addHeaderDivider(adapterItems, i);

                                    CommonUtil.addFooterDivider(adapterItems, doctors.size(), i);
                                    adapterRow.setItems(adapterItems);
                                    items.add(adapterRow);
                                }
                                // Called after all rows are built, so the adapter is created or
                                // notified once per result.
                                refreshAdapter();
                            }

                            @Override
                            protected void onNoNewDataOrFailure() {
                                // Worked case: a pull-up moves page from 3 to 4; when that request
                                // brings no new data, page returns to 3, so the next pull-up asks
                                // for page 4 again. Page 1 is never lowered.
                                if (page != 1) {
                                    page--;
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}

/*
 * Shows two lists of hospitals for the city given in the launching intent. When the user taps one,
 * it asks the server to add the case named by the CAS extra from that hospital. Loading is
 * chained: the queueHospitalInfoList request fills the near list first, and only its success
 * starts the queueHospitalInfoByType request for the recommend list, each behind its own loading
 * dialog. Results become AdapterRow lists kept in fields, so the adapters built on the first load
 * keep reading the same lists while later loads clear, refill and notify them. Any failure shows
 * the shared empty view, whose retry reruns the whole chain.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.bean.HospitalTag;
import com.belvimex.xy.common.engine.hospital.callback.HospitalInfoListCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择获取病历的医院
 *
 */
@ContentView(R.layout.cell_add_illcase_withhosiptal)
public class CellAddIllCaseWithHosiptal extends CellXiaojingBase {

    @ViewInject(R.id.mv_recomend_hosipital)
    ListView recommendListView;

    @ViewInject(R.id.mv_near_hosipital)
    ListView nearListView;

    /**
     * Wraps both lists; hidden while the empty view is shown and made visible again after each
     * successful load.
     */
    @ViewInject(R.id.all)
    View allView;

    /**
     * Both adapters are built lazily on the first successful load and reused afterwards, so null
     * means that list has never loaded.
     */
    SimpleModeAdapter recommendAdapter;
    SimpleModeAdapter nearAdapter;

    /**
     * Case code from the CAS intent extra, sent with every add-from-hospital request.
     */
    String casCode;
    /**
     * City from the city_id extra, 0 when absent; both hospital queries are made for this city.
     */
    int cityId;
    /**
     * Hold the last server content; click handlers look hospitals up here by list position, so
     * each must stay in the same order as its row list.
     */
    List<HospitalInfo> recommendHospitals = new ArrayList<HospitalInfo>();
    List<HospitalInfo> nearHospitals = new ArrayList<HospitalInfo>();
    /**
     * Row lists are handed to the adapters by reference when they are created, so they are cleared
     * and refilled in place rather than replaced, keeping the adapters pointed at the current
     * rows.
     */
    List<AdapterRow> recommendRows = new ArrayList<AdapterRow>();
    List<AdapterRow> nearRows = new ArrayList<AdapterRow>();

    /**
     * Runs the two hospital queries one after the other; each callback posts its work with
     * runOnUiThread before it touches dialogs, adapters or views.
     */
    final void loadHospitals() {
        // Shown before queueing so it covers the whole first request; it is dismissed at the start
        // of the callback whatever the result.
        final LoadingDialog progressDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        progressDialog.show();
        HospitalTasks.getInstance().queueHospitalInfoList(cityId, new HospitalInfoListCallback(){
            @Override
            public final void onHospitalInfoListResult(final RequestContentResult<List<HospitalInfo>> nearResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        progressDialog.dismiss();
                        // On failure the final else shows the empty view and the second request is
                        // never started.
                        if(nearResult.getResultCode().isSuccess()) {
                            // Rows are rebuilt from the new content one per hospital in the same
                            // order, so row i always maps to nearHospitals.get(i).
                            nearHospitals = nearResult.getContent();
                            // Clearing first keeps a retry from appending a second copy of every
                            // row.
                            nearRows.clear();
                            for(int i=0; i<nearHospitals.size(); i++) {
                                HospitalInfo hospitalInfo = nearHospitals.get(i);
                                // Each row uses item_hospital with four items in order: image,
                                // name, rank and type; the rank item is always hidden.
                                AdapterRow adapterRow = new AdapterRow();
                                adapterRow.setLayoutId(R.layout.item_hospital);
                                List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
                                ImageItem imageItem = new ImageItem();
                                imageItem.setViewId(R.id.iv_hospital_image);
                                ImageItem.ImageSource imageSource = imageItem.new ImageSource();
                                imageSource.setUrl("");
                                imageItem.setImageSource(imageSource);
                                adapterItems.add(imageItem);
                                TextItem textItem = new TextItem();
                                textItem.setViewId(R.id.tv_hospital_name);
                                textItem.setText(hospitalInfo.getDep_name());
                                adapterItems.add(textItem);
                                textItem = new TextItem();
                                textItem.setViewId(R.id.tv_hospital_rank);
                                textItem.setVisibility(View.GONE);
                                adapterItems.add(textItem);
                                // The type item starts hidden and is only shown when the hospital
                                // has tags.
                                textItem = new TextItem();
                                textItem.setViewId(R.id.tv_hospital_type);
                                textItem.setVisibility(View.GONE);
                                adapterItems.add(textItem);
                                // The item is changed after it was added to the list, which works
                                // because the list holds the same object. Example: tags [A] show
                                // A; tags [A, B] set A and then B, so B is shown; null or empty
                                // tags leave the type view gone.
                                if(hospitalInfo.getTags() != null && hospitalInfo.getTags().size() > 0) {
                                    textItem.setText(((HospitalTag) hospitalInfo.getTags().get(0)).getName());
                                    textItem.setVisibility(View.VISIBLE);
                                    if(hospitalInfo.getTags().size() >= 2) {
                                        textItem.setText(((HospitalTag) hospitalInfo.getTags().get(1)).getName());
                                        textItem.setVisibility(View.VISIBLE);
                                    }
                                }
                                adapterRow.setItems(adapterItems);
                                nearRows.add(adapterRow);
                            }
                            // The adapter and its click listener are built once; later loads only
                            // notify it, because it already holds nearRows.
                            if (nearAdapter == null) {
                                AdapterBuilder adapterBuilder = new AdapterBuilder();
                                adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                    @Override
                                    public void onClick(View convertView, View view, ViewGroup parent, int position) {
                                        // Looked up in the current nearHospitals, which matches
                                        // the row order built above.
                                        final HospitalInfo info = nearHospitals.get(position);
                                        // Sends the tapped hospital's dep id with the CAS code;
                                        // the result is also posted to the UI thread before toasts
                                        // or finish run.
                                        PersonalTaskLauncher.getInstance().addCaseFromHospital(info.getDep_id(), casCode, new RequestCallback(){
                                            @Override
                                            public final void onResult(final RequestResult result) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        if(result.getResultCode().isSuccess()) {
                                                            PluginBaseActivity.showToast("添加病历成功");
                                                            // RESULT_OK tells the calling screen a case was
                                                            // added before this one closes.
                                                            setResult(RESULT_OK);
                                                            finish();
                                                        } else {
                                                            // On failure the screen stays open so another
                                                            // hospital can be tried.
                                                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                                nearAdapter = new SimpleModeAdapter(CellAddIllCaseWithHosiptal.this, nearRows, adapterBuilder);
                                nearListView.setAdapter(nearAdapter);
                            }
                            else {
                                nearAdapter.notifyDataSetChanged();
                            }
                            // Lists become visible as soon as the first request succeeds, before
                            // the second one returns.
                            EmptyViewHelper.hideEmptyView(CellAddIllCaseWithHosiptal.this);
                            allView.setVisibility(View.VISIBLE);
                            // A fresh dialog covers the second request, because the first one is
                            // already dismissed.
                            final LoadingDialog dialog = new LoadingDialog(CellAddIllCaseWithHosiptal.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellAddIllCaseWithHosiptal.this));
                            dialog.show();
                            // Reached only after the first query succeeded; it fills the recommend
                            // list with the same row layout and tag rules as the near list.
                            HospitalTasks.getInstance().queueHospitalInfoByType(cityId, new HospitalInfoListCallback() {
                                @Override
                                public final void onHospitalInfoListResult(final RequestContentResult<List<HospitalInfo>> recommendResult) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            dialog.dismiss();
                                            if (recommendResult.getResultCode().isSuccess()) {
                                                recommendHospitals = recommendResult.getContent();
                                                // Cleared before refilling for the same reason as
                                                // nearRows, since the recommend adapter holds this
                                                // list.
                                                recommendRows.clear();
                                                for (int i = 0; i < recommendHospitals.size(); i++) {
                                                    HospitalInfo hospitalInfo = recommendHospitals.get(i);
                                                    AdapterRow adapterRow = new AdapterRow();
                                                    adapterRow.setLayoutId(R.layout.item_hospital);
                                                    List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
                                                    ImageItem imageItem = new ImageItem();
                                                    imageItem.setViewId(R.id.iv_hospital_image);
                                                    ImageItem.ImageSource imageSource = imageItem.new ImageSource();
                                                    imageSource.setUrl("");
                                                    imageItem.setImageSource(imageSource);
                                                    adapterItems.add(imageItem);
                                                    TextItem textItem = new TextItem();
                                                    textItem.setViewId(R.id.tv_hospital_name);
                                                    textItem.setText(hospitalInfo.getDep_name());
                                                    adapterItems.add(textItem);
                                                    textItem = new TextItem();
                                                    textItem.setViewId(R.id.tv_hospital_rank);
                                                    textItem.setVisibility(View.GONE);
                                                    adapterItems.add(textItem);
                                                    textItem = new TextItem();
                                                    textItem.setViewId(R.id.tv_hospital_type);
                                                    textItem.setVisibility(View.GONE);
                                                    adapterItems.add(textItem);
                                                    if (hospitalInfo.getTags() != null && hospitalInfo.getTags().size() > 0) {
                                                        textItem.setText(((HospitalTag) hospitalInfo.getTags().get(0)).getName());
                                                        textItem.setVisibility(View.VISIBLE);
                                                        if (hospitalInfo.getTags().size() >= 2) {
                                                            textItem.setText(((HospitalTag) hospitalInfo.getTags().get(1)).getName());
                                                            textItem.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                    adapterRow.setItems(adapterItems);
                                                    recommendRows.add((adapterRow));
                                                }
                                                // Same build-once pattern as the near adapter;
                                                // clicks index into recommendHospitals.
                                                if (recommendAdapter == null) {
                                                    AdapterBuilder adapterBuilder = new AdapterBuilder();
                                                    adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                        @Override
                                                        public void onClick(View convertView, View view, ViewGroup parent, int position) {
                                                            final HospitalInfo info = recommendHospitals.get(position);
                                                            PersonalTaskLauncher.getInstance().addCaseFromHospital(info.getDep_id(), casCode, new RequestCallback() {
                                                                @Override
                                                                public final void onResult(final RequestResult result) {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public final void run() {
                                                                            if (result.getResultCode().isSuccess()) {
                                                                                PluginBaseActivity.showToast("添加病历成功");
                                                                                setResult(RESULT_OK);
                                                                                finish();
                                                                            } else {
                                                                                PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }
                                                    });
                                                    recommendAdapter = new SimpleModeAdapter(CellAddIllCaseWithHosiptal.this, recommendRows, adapterBuilder);
                                                    recommendListView.setAdapter(recommendAdapter);
                                                } else {
                                                    recommendAdapter.notifyDataSetChanged();
                                                }
                                                EmptyViewHelper.hideEmptyView(CellAddIllCaseWithHosiptal.this);
                                                allView.setVisibility(View.VISIBLE);
                                            } else {
                                                // A failure here hides both lists, including the
                                                // near list that did load, and shows the empty view;
                                                // retry reruns both requests.
                                                EmptyViewHelper.showEmptyView(CellAddIllCaseWithHosiptal.this);
                                                allView.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // First request failed: nothing is shown but the empty view, whose
                            // retry starts the chain again.
                            EmptyViewHelper.showEmptyView(CellAddIllCaseWithHosiptal.this);  allView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Injection must run before loadHospitals, because the callbacks use the injected list views
     * and allView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        cityId = getIntent().getIntExtra("city_id", 0);
        casCode = getIntent().getStringExtra("CAS");
        TitleBarHelper.setupTitleWithRight(this, "请选择获取病历的医院", null, null);
        // Retry restarts the whole chain from the first request, not just the part that failed.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public final void onClick(View arg0) {
                loadHospitals();
            }
        });
        loadHospitals();
    }

}

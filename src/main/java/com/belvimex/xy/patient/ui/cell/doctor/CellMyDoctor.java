/*
 * Shows the user's doctors, either all of them or those for one department code. The user can jump
 * to a letter, open a doctor's details, or choose a new code through two search screens. depCode
 * is the shared state: it comes from the launching intent and is replaced by the dep_code that
 * either search screen returns. In onCreate, onActivityResult and onResume it decides whether
 * loadDoctors or loadDoctorsByDep runs. Both loaders show a dialog, post the result to the UI
 * thread, and then either set a new adapter over the returned list or show the no-data layout when
 * the list is empty.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.sidebar.SideBar;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.ui.cell.doctor.adapter.MyDoctorListAdapter;

import java.util.List;

public class CellMyDoctor extends CellXiaojingBase implements View.OnClickListener {

    MyDoctorListAdapter doctorAdapter;
    /**
     * Replaced by each successful load; item clicks index into it by list position.
     */
    List<Letterdoctor> doctors;
    ListView doctorList;
    String depCode;
    TextView centerHint;
    private RelativeLayout searchLayout;
    private SideBar sideBar;
    private final int pageStart = 1;
    /**
     * Reset to (0, 0) before every request.
     */
    private DoublePairUtil.ValuePair dateRange = new DoublePairUtil.ValuePair();
    private TextView searchText;

    /**
     * Loads every doctor. Only this loader looks up centerHint and sideBar and sets the letter
     * listener, so both stay unset on a screen that has only loaded by department.
     */
    private void loadDoctors() {
        LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        // Resetting first means getFirstTypeValue always receives the same pair rather than one
        // left from an earlier call.
        this.dateRange = DoublePairUtil.ValuePair.create(0.0, 0.0);
        final LoadingDialog loadingDialog2 = loadingDialog;
        DocManager.fetchDocRange(1, Integer.MAX_VALUE, DoublePairUtil.getFirstTypeValue(0, this.dateRange), new LetterdoctorListCallback() {
            @Override
            public final void onResult(final RequestContentResult<List<Letterdoctor>> requestContentResult) {
                // View work is posted to the UI thread.
                CellMyDoctor.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (requestContentResult.getResultCode().isSuccess()) {
                            CellMyDoctor.this.doctors = requestContentResult.getContent();
                            CellMyDoctor.this.centerHint = (TextView) CellMyDoctor.this.findViewById(R.id.centerHintTv);
                            CellMyDoctor.this.sideBar = (SideBar) CellMyDoctor.this.findViewById(R.id.sidebar);
                            CellMyDoctor.this.sideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
                                @Override
                                public final void onLetterChanged(String str) {
                                    // A null letter is ignored.
                                    if (str != null) {
                                        // 0 is View.VISIBLE; the hint shows the touched letter.
                                        CellMyDoctor.this.centerHint.setVisibility(0);
                                        CellMyDoctor.this.centerHint.setText(str);
                                        // '#' jumps to the top of the list.
                                        if ("#".equals(str)) {
                                            CellMyDoctor.this.doctorList.setSelection(0);
                                            return;
                                        }
                                        int position;
                                        int charValue = str.toCharArray()[0];
                                        // For example "C" has char code 67, so section 67 - 65 = 2
                                        // is requested; with no adapter yet, the list does not
                                        // scroll.
                                        if (CellMyDoctor.this.doctorAdapter != null) {
                                            // Sections are indexed from 'A'
                                            position = CellMyDoctor.this.doctorAdapter.getPositionForSection(charValue - 65);
                                            CellMyDoctor.this.doctorList.setSelection(position);
                                        }
                                    }
                                }

                                @Override
                                public final void onLetterReleased(String str) {
                                    // 8 is View.GONE.
                                    CellMyDoctor.this.centerHint.setVisibility(8);
                                    CellMyDoctor.this.centerHint.setText(str);
                                }
                            });
                            // Each non-empty result gets a new adapter; any other result hides the
                            // list and shows the no-data layout instead.
                            if (StringUtils2.isNotEmpty(CellMyDoctor.this.doctors)) {
                                CellMyDoctor.this.doctorList.setVisibility(0);
                                NoDataHelper.hideNoDataLayout(CellMyDoctor.this);
                                EmptyViewHelper.hideEmptyView(CellMyDoctor.this);
                                CellMyDoctor.this.doctorAdapter = new MyDoctorListAdapter(CellMyDoctor.this, CellMyDoctor.this.doctors, R.layout.doctor_list_item);
                                CellMyDoctor.this.doctorList.setAdapter(CellMyDoctor.this.doctorAdapter);
                            } else {
                                CellMyDoctor.this.doctorList.setVisibility(8);
                                NoDataHelper.showNoDataLayout(CellMyDoctor.this);
                                EmptyViewHelper.hideEmptyView(CellMyDoctor.this);
                            }
                        } else {
                            // On failure only a toast appears; the current list and adapter are
                            // kept.
                            PluginBaseActivity.showToast(ResultMessages.getMessage(requestContentResult));
                        }
                        // Dismissed on success and on failure alike.
                        loadingDialog2.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Same flow as loadDoctors but for the code str, without the sidebar setup.
     */
    private void loadDoctorsByDep(String str) {
        LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        this.dateRange = DoublePairUtil.ValuePair.create(0.0, 0.0);
        final LoadingDialog loadingDialog2 = loadingDialog;
        DocManager.fetchDocByKeyRange(str, 1, Integer.MAX_VALUE, DoublePairUtil.getFirstTypeValue(0, this.dateRange), new LetterdoctorListCallback() {
            @Override
            public final void onResult(final RequestContentResult<List<Letterdoctor>> requestContentResult) {
                CellMyDoctor.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (requestContentResult.getResultCode().isSuccess()) {
                            CellMyDoctor.this.doctors = requestContentResult.getContent();
                            if (StringUtils2.isNotEmpty(CellMyDoctor.this.doctors)) {
                                CellMyDoctor.this.doctorList.setVisibility(0);
                                NoDataHelper.hideNoDataLayout(CellMyDoctor.this);
                                EmptyViewHelper.hideEmptyView(CellMyDoctor.this);
                                CellMyDoctor.this.doctorAdapter = new MyDoctorListAdapter(CellMyDoctor.this, CellMyDoctor.this.doctors, R.layout.doctor_list_item);
                                CellMyDoctor.this.doctorList.setAdapter(CellMyDoctor.this.doctorAdapter);
                            } else {
                                CellMyDoctor.this.doctorList.setVisibility(8);
                                NoDataHelper.showNoDataLayout(CellMyDoctor.this);
                                EmptyViewHelper.hideEmptyView(CellMyDoctor.this);
                            }
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(requestContentResult));
                        }
                        loadingDialog2.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Both request codes are handled alike. On RESULT_OK a null or empty dep_code loads all
     * doctors, and any other code loads that department.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The new code is stored, so onResume and the title button use it as well.
                    this.depCode = data.getStringExtra("dep_code");
                    if (StringUtils2.isNotEmpty(this.depCode)) {
                        loadDoctorsByDep(this.depCode);
                        return;
                    } else {
                        loadDoctors();
                        return;
                    }
                }
                return;
            case 2:
                if (resultCode == RESULT_OK) {
                    this.depCode = data.getStringExtra("dep_code");
                    if (StringUtils2.isNotEmpty(this.depCode)) {
                        loadDoctorsByDep(this.depCode);
                        return;
                    } else {
                        loadDoctors();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the search screen with the current search text and depCode under request code 1;
        // its result returns through onActivityResult.
        switch (view.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(this, CellDoctorSearch.class);
                intent.putExtra("keyDoc", this.searchText.getText().toString());
                intent.putExtra("dep_code", this.depCode);
                startActivityForResult(intent, 1);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.cell_mydoctor);
        NoDataHelper.showDefaultNoData(this, null, null, null);
        this.searchText = (TextView) findViewById(R.id.search_doctor);
        this.searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        this.searchLayout.setOnClickListener(this);
        this.doctorList = (ListView) findViewById(R.id.doctor_listview);
        // The position maps straight into doctors, the list behind the current adapter after a
        // non-empty load.
        this.doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Intent intent = new Intent();
                intent.putExtra("doctorId", CellMyDoctor.this.doctors.get(i).getUid());
                intent.setClass(CellMyDoctor.this, CellDoctorDetail.class);
                CellMyDoctor.this.startActivity(intent);
            }
        });
        TitleBarHelper.setupTitle(this, "我的医生", R.drawable.addpatientimg, new TitleBar.TitleBarClickListener() {
            @Override
            protected final void onClickBack(Activity activity) {
                CellMyDoctor.this.finish();
            }

            @Override
            protected final void onClickRight() {
                // Request code 2.
                Intent intent = new Intent(CellMyDoctor.this, CellDoctorSearchNum.class);
                // With no code set, an empty string is sent rather than null.
                if (StringUtils2.isNotEmpty(CellMyDoctor.this.depCode)) {
                    intent.putExtra("dep_code", CellMyDoctor.this.depCode);
                } else {
                    intent.putExtra("dep_code", "");
                }
                CellMyDoctor.this.startActivityForResult(intent, 2);
            }
        });
        // Initial code from the launching intent; null or empty loads all doctors.
        this.depCode = getIntent().getStringExtra("dep_code");
        if (StringUtils2.isNotEmpty(this.depCode)) {
            loadDoctorsByDep(this.depCode);
        } else {
            loadDoctors();
        }
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and after each onActivityResult, so each of those loads is
        // followed by another one with the same depCode.
        super.onResume();
        // null or empty loads all doctors, as in onCreate.
        if (StringUtils2.isNotEmpty(this.depCode)) {
            loadDoctorsByDep(this.depCode);
        } else {
            loadDoctors();
        }
    }
}

/*
 * Lists the patient's cases and opens CellCaseDetial for a new case or an existing one. loadCases
 * builds the row-click handler, shows a loading dialog and fills cases with three Case objects
 * that have fixed values. It then calls refreshCaseList to turn them into rows and dismisses the
 * dialog. Both launches of the detail screen use startActivityForResult. onActivityResult reloads
 * the list on RESULT_OK and always sets CellCaseDetial.illnessCase back to null.
 */
package com.belvimex.xy.patient.ui.cell.patient.pcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.title.TitleBar.TitleBarClickListener;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.bean.Case;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CellCaseList extends CellXiaojingBase {
    private ListView caseListView;
    private SimpleModeAdapter caseAdapter;
    List<Case> cases;
    AdapterBuilder caseClickAdapter;
    /**
     * The adapter keeps a reference to this list, so refreshCaseList clears and refills it in
     * place.
     */
    private List<AdapterRow> adapterItems = new CopyOnWriteArrayList<AdapterRow>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_patient_case);
        // Retrying from the empty view runs loadCases again.
        EmptyViewHelper.setRetryListener(CellCaseList.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCases();
            }
        });
        NoDataHelper.showDefaultNoData(CellCaseList.this, null, null, null);
        TitleBarHelper.setupTitleWithRight(this, "患者病历", "",
                new TitleBarClickListener() {
                    @Override
                    protected void onClickRight() {
                        // Clears the static input first, so the detail screen opens with empty
                        // fields. Request code 0 routes the result to the first branch of
                        // onActivityResult.
                        CellCaseDetial.illnessCase = null;
                        Intent intent = new Intent(CellCaseList.this, CellCaseDetial.class);
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 0);
                    }
                });
        caseListView = (ListView) findViewById(R.id.my_case_list);
        loadCases();
    }

    public final void loadCases() {
        // A new click builder is made on every load, but refreshCaseList passes it to the adapter
        // only when the adapter is first created.
        caseClickAdapter = new AdapterBuilder();
        caseClickAdapter.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
            @Override
            public void onClick(View view, View v, ViewGroup viewGroup, int position) {
                if (cases != null) {
                    cases.size();
                }

                Intent intent = new Intent(CellCaseList.this, CellCaseDetial.class);
                // Request code 1 routes the result to the second branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        LoadingDialog loadingDialog = new LoadingDialog(CellCaseList.this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(CellCaseList.this));
        loadingDialog.show();

        // A fresh list is made on each call, so reloading replaces the cases instead of appending
        // to them. The list holds three Case objects with identical field values.
        cases = new ArrayList<>();
        Case mcase1 = new Case();

        mcase1.setProject("22");
        mcase1.setCaseName("333");
        mcase1.setCaseResult("eeee");
        mcase1.setCTResult("rrrr");
        Case mcase2 = new Case();

        mcase2.setProject("22");
        mcase2.setCaseName("333");
        mcase2.setCaseResult("eeee");
        mcase2.setCTResult("rrrr");
        Case mcase3 = new Case();

        mcase3.setProject("22");
        mcase3.setCaseName("333");
        mcase3.setCaseResult("eeee");
        mcase3.setCTResult("rrrr");
        cases.add(mcase1);
        cases.add(mcase2);
        cases.add(mcase3);
        // Everything here runs synchronously, so the dialog is shown and dismissed within this one
        // call.
        refreshCaseList();
        loadingDialog.dismiss();

    }

    private void refreshCaseList() {
        // When StringUtils2 reports the list as empty, the list view is hidden. Otherwise each
        // Case becomes one item_my_case_list row: project in hospital_text, case name in
        // department_text, case result in doctor_text and CT result in date_text.
        if (!StringUtils2.isNotEmpty(cases)) {
            caseListView.setVisibility(View.GONE);
        } else {
            adapterItems.clear();
            for (int i = 0; i < cases.size(); i++) {
                Case item = cases.get(i);
                AdapterRow row = new AdapterRow();
                row.setLayoutId(R.layout.item_my_case_list);
                List<AdapterItem> items = new ArrayList<AdapterItem>();
                TextItem hospitalText = new TextItem();
                hospitalText.setViewId(R.id.hospital_text);
                hospitalText.setText(item.getProject());
                items.add(hospitalText);
                TextItem departmentText = new TextItem();
                departmentText.setViewId(R.id.department_text);
                departmentText.setText(item.getCaseName());
                items.add(departmentText);
                TextItem doctorText = new TextItem();
                doctorText.setViewId(R.id.doctor_text);
                doctorText.setText(item.getCaseResult());
                items.add(doctorText);
                TextItem dateText = new TextItem();
                dateText.setViewId(R.id.date_text);
                dateText.setText(item.getCTResult());
                items.add(dateText);
                row.setItems(items);
                adapterItems.add(row);
            }
            // The adapter is created once. Later refreshes reuse it, and notifyDataSetChanged
            // rebinds the refilled adapterItems.
            if (caseAdapter == null) {
                caseAdapter = new SimpleModeAdapter(CellCaseList.this, adapterItems, caseClickAdapter);
                caseListView.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 reload only on RESULT_OK. Every path, including unknown codes and
        // cancelled results, sets illnessCase back to null, so the next detail screen does not
        // reuse an old case.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    loadCases();
                }
                CellCaseDetial.illnessCase = null;
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    loadCases();
                }
                CellCaseDetial.illnessCase = null;
                break;
            default:
                CellCaseDetial.illnessCase = null;
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}

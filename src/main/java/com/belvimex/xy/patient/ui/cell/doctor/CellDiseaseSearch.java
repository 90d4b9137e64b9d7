package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DiseaseListCallback;
import com.belvimex.xy.patient.ui.cell.doctor.adapter.DiseaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病搜索：按名称搜索疾病，选中后把名称和 id 返回给调用方（"Medicine_name"、"id"）。
 */
public class CellDiseaseSearch extends CellXiaojingBase {
    /**
     * Set by DiseaseListAdapter when a row is tapped, cleared in onDestroy.
     */
    public static Disease selectedDisease;
    EditText searchInput;
    ListView diseaseList;
    List<Disease> diseases = new ArrayList<Disease>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_disease_search);
        searchInput = (EditText) findViewById(R.id.et_search_info);
        diseaseList = (ListView) findViewById(R.id.lv_disease);
        TitleBarHelper.setupTitleWithRight(this, "疾病库", "完成", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {
                if (selectedDisease != null && StringUtils2.isNotEmpty(selectedDisease.getDisease_name())) {
                    Intent intent = new Intent();
                    intent.putExtra("Medicine_name", selectedDisease.getDisease_name());
                    intent.putExtra("id", selectedDisease.getDisease_id());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择疾病");
                }
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车时搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keyword = searchInput.getText().toString().trim();
                    if (keyword.length() > 0) {
                        search(keyword);
                    }
                }
                return false;
            }
        });
    }

    void search(String keyword) {
        final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        DocManager.queryPatientDocs(keyword, new DiseaseListCallback() {
            @Override
            public void onResult(final RequestContentResult<List<Disease>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            diseases = result.getContent() == null ? new ArrayList<Disease>() : result.getContent();
                            selectedDisease = null;
                            diseaseList.setAdapter(new DiseaseListAdapter(-1, CellDiseaseSearch.this, diseases, 0));
                            if (diseases.isEmpty()) {
                                showToast("没有找到相关疾病");
                            }
                        } else {
                            showToast(ResultMessages.getMessage(result));
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedDisease = null;
    }
}

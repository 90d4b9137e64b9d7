/*
 * Lets the user switch between choosing a department and a disease, then returns the chosen ids to
 * the caller. The starting mode comes from the type intent extra: 2 means disease, anything else
 * department, and the mode sets the heading. Tapping the department or disease row changes the
 * mode and the heading. Confirming in the title bar returns diseaseId and departmentId with result
 * code 1 and finishes. The list shows one text row per entry in itemNames, rebuilt on create and
 * when a result with request code 0 comes back.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择科室跟疾病
 * 
 */
@ContentView(R.layout.cell_question_disease_deparment)
public class CellQuestionSelectDD extends CellXiaojingBase {
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.listView)
    private ListView listView;
    int diseaseId;
    int departmentId;
    private int selectType;// 选择类型   1  科室       2  疾病
    private final int diseaseType = 2;
    private final int departmentType = 1;
    /**
     * Rebuilt in place from itemNames, so the adapter created once keeps reading the same list.
     */
    private List<AdapterRow> itemList = new ArrayList<AdapterRow>();
    private List<String> itemNames = new ArrayList<String>();
    private SimpleModeAdapter adapter;//适配器

    public CellQuestionSelectDD() {
    }

    /**
     * Each name becomes one item_history row with a single TextItem bound to tv_history_info. The
     * adapter is created on the first call and only notified on later calls.
     */
    private void refreshItems() {
        itemList.clear();
        for (int index = 0; index < itemNames.size(); index++) {
            AdapterRow row = new AdapterRow();
            row.setLayoutId(R.layout.item_history);
            List<AdapterItem> items = new ArrayList<AdapterItem>();
            TextItem item = new TextItem();
            item.setViewId(R.id.tv_history_info);
            item.setText(itemNames.get(index));
            items.add(item);
            row.setItems(items);
            itemList.add(row);
        }
        if (adapter == null) {
            AdapterBuilder mBuilder = new AdapterBuilder();
            mBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {

                @Override
                public void onClick(View convertView, View clickView, ViewGroup parent, int position) {
                }
            });
            adapter = new SimpleModeAdapter(this, itemList, mBuilder);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each row handler first sets selectType and then derives the heading from it. So the
     * department row always shows 选择科室 and the disease row always shows 选择病种.
     */
    @Event({R.id.rl_department, R.id.rl_disease })
    private void submit(View v) {
        switch (v.getId()) {
            case R.id.rl_department:
                selectType = departmentType;
                String title = "";
                if (selectType == diseaseType) {
                    title = "选择病种";
                } else {
                    title = "选择科室";
                }
                titleView.setText(title);
                break;
            case R.id.rl_disease:
                selectType = diseaseType;
                String title1 = "";
                if (selectType == diseaseType) {
                    title1 = "选择病种";
                } else {
                    title1 = "选择科室";
                }
                titleView.setText(title1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 rebuilds the rows; the result code and the returned data are not
        // read.
        if (requestCode == 0) {
            refreshItems();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // A missing type extra gives 0, which leads to the department heading.
        selectType = getIntent().getIntExtra("type", 0);
        String title = "";
        if (selectType == diseaseType) {
            title = "选择病种";
        } else {
            title = "选择科室";
        }
        titleView.setText(title);
        TitleBarHelper.setupTitleWithRight(this, "选择科室病种", "确定",
                                           new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity context) {
                context.finish();
            }

            @Override
            protected void onClickRight() {
                Intent intent = new Intent();
                // Both ids are returned as the fields hold them; they start at 0.
                intent.putExtra("diseaseId", diseaseId);
                intent.putExtra("departmentId", departmentId);
                setResult(1, intent);
                CellQuestionSelectDD.this.finish();
            }
        });
        refreshItems();
    }
}

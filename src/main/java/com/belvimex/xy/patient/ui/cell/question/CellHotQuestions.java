/*
 * Screen that hosts a LayHotQuestion list, filtered by the disease name and department id passed
 * as intent extras, and loads it at once with a progress dialog. The title reads 热门问题 when no
 * disease name is given and 搜索的问题 otherwise.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.os.Bundle;
import android.view.ViewGroup;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.question.view.LayHotQuestion;

/**
 * 小静 问题搜索
 */
public class CellHotQuestions extends CellXiaojingBase {
    private LayHotQuestion questionView;
    private String diseaseName;
    private int depId;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_hotqustions);
        diseaseName = getIntent().getStringExtra("disease_name");
        // A missing dep_id extra yields 0.
        depId = getIntent().getIntExtra("dep_id", 0);
        ViewGroup contentView = (ViewGroup) findViewById(R.id.content);
        questionView = new LayHotQuestion(this);
        // Both filters are set before the view is attached and reloaded, so the first request
        // already uses them.
        questionView.setFilterKey(diseaseName);
        questionView.setFilterType(depId);
        contentView.addView(questionView);
        if (!StringUtils2.isNotEmpty(diseaseName)) {
            TitleBarHelper.setupTitleWithRight(this, "热门问题", "", null);
        } else {
            TitleBarHelper.setupTitleWithRight(this, "搜索的问题", "", null);
        }
        // 刷新问题列表
        questionView.reloadWithDialog();
    }

}

/*
 * Shows the my-posts screen as a fixed empty page. It reuses the same no-data layout as the other
 * community placeholders and gives the title bar no right-hand text or listener.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.os.Bundle;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

/**
 * 我的帖子。没有取内容的接口, 只显示暂无数据。
 */
public class CellCommunityMyTopic extends CellXiaojingBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_no_data);
		TitleBarHelper.setupTitleWithRight(this, "我的帖子", "", null);
		NoDataHelper.showNoDataLayout(this);
	}
}

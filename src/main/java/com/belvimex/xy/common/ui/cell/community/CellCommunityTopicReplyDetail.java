/*
 * Shows the reply-detail screen as a fixed empty page, using the shared no-data layout and a title
 * bar with empty right-hand text and no listener.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.os.Bundle;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

/**
 * 帖子的回复详情。没有取内容的接口, 只显示暂无数据。
 */
public class CellCommunityTopicReplyDetail extends CellXiaojingBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_no_data);
		TitleBarHelper.setupTitleWithRight(this, "回复详情", "", null);
		NoDataHelper.showNoDataLayout(this);
	}
}

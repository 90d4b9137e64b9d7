/*
 * Opens a news article in the web-view base screen. Before the base onCreate runs, it stores a url
 * extra made of the article URL prefix plus the ID extra, which is 0 when ID is absent.
 */
package com.belvimex.xy.common.ui.cell.news;

import android.content.Intent;
import android.os.Bundle;

import com.belvimex.xy.common.engine.article.ArticleManager;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;

/**
 * 健康资讯详情: 按文章id("ID")打开文章页面, 标题取 "title"。
 */
public class CellNewsDetail extends CellWebViewBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		intent.putExtra("url", ArticleManager.SUBSCRIPTION_INFO_URL + intent.getIntExtra("ID", 0));
		super.onCreate(savedInstanceState);
	}
}

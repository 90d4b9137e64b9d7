/*
 * Shows a paged, pull-to-refresh list of health articles for the keyword passed in the launching
 * intent, and opens a web detail screen when a row is tapped. onCreate wires the list, empty-view
 * retry, title bar and refresh listeners, then starts the first load with a loading dialog.
 * loadArticles asks ArticleManager for page pageIndex with 20 articles and hands the result to
 * ListRefreshHelper on the UI thread, together with the shared articles list. When there is data,
 * the callback rebuilds cellItems from articles and calls setupAdapter. The refresh handlers, the
 * retry button and the load callback all read and change pageIndex, articles and cellItems.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.article.ArticleManager;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.article.callback.ArticleListCallback;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.life.CellDetailWebView;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多健康资讯
 */
public class CellMoreHealthy extends CellXiaojingBase {
	/**
	 * Null until the first setupAdapter call, which creates it.
	 */
	private SimpleModeAdapter adapter;
	private PullToRefreshListView listView; //列表
	private String keyword; // 关键字

	/**
	 * One AdapterRow per article, built in the same order as articles, so a clicked position
	 * indexes both lists.
	 */
	List<AdapterRow> cellItems = new ArrayList<AdapterRow>();
	List<Article> articles = new ArrayList<Article>();
	/**
	 * 1-based number of the last requested page: pull down resets it to 1, pull up raises it, and
	 * an empty or failed load lowers it again unless it is 1.
	 */
	int pageIndex = 1;

	/**
	 * The first call builds the adapter over cellItems and attaches it to listView, which must
	 * already be found in onCreate. Later calls only notify, because the adapter was given this
	 * same cellItems list.
	 */
	final void setupAdapter() {
		if (adapter == null) {
			AdapterBuilder adapterBuilder = new AdapterBuilder();
			adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public final void onClick(View itemView, View view, ViewGroup parent, int position) {
					// The position is used directly as an index into articles, relying on rows
					// matching articles one to one.
					final Article article = articles.get(position);
					final Intent intent = new Intent();
					intent.setClass(CellMoreHealthy.this, CellDetailWebView.class);
					intent.putExtra("article_title", article.getTitle()); //文章标题
					intent.putExtra("degist", article.getDescription()); //描述
					intent.putExtra("image_url", article.getAppimage_url());//图片地址
					intent.putExtra("title", "健康资讯");
					// The detail address is the subscription info base URL followed by the article
					// id.
					intent.putExtra("url", ArticleManager.SUBSCRIPTION_INFO_URL + article.getId());
					startActivity(intent);
				}
			});
			adapter = new SimpleModeAdapter(this, cellItems, adapterBuilder);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The dialog is optional: the initial load and the retry pass one, and the refresh handlers
	 * pass null.
	 */
	final void loadArticles(final LoadingDialog dialog) {
		if (dialog != null) {
			dialog.show();
		}
		// Asks for page pageIndex with a page size of 20.
		ArticleManager.getInstance().loadNewsByDisease(keyword, pageIndex, 20, new ArticleListCallback() {

			@Override
			public final void onArticlesResult(final RequestContentResult<List<Article>> result) {
				// The callback switches to the UI thread before it touches the views or the shared
				// lists.
				CellMoreHealthy.this.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						ListRefreshHelper.handleResult(CellMoreHealthy.this, result, articles, null, listView, dialog,
								new ListRefreshHelper.RefreshCallback() {

									@Override
									public void onListHasData() {
										// Rows are rebuilt from scratch from the whole articles
										// list on every result, not only for the new page.
										cellItems.clear();
										if (StringUtils2.isNotEmpty(articles)) {
											for (int i = 0; i < articles.size(); i++) {
												final Article article = articles.get(i);

												AdapterRow r = new AdapterRow();
												List<AdapterItem> items = new ArrayList<AdapterItem>();
												r.setLayoutId(R.layout.item_consult);

												// 图片
												ImageItem img = new ImageItem();
												img.setViewId(R.id.consult_image_id);
												ImageItem.ImageSource hd = new ImageItem().new ImageSource();
												hd.setUrl(article.getAppimage_url());
												img.setImageSource(hd);

												items.add(img);

												// 标题
												TextItem tvtitle = new TextItem();
												tvtitle.setViewId(R.id.consult_text_id);
												tvtitle.setText(article.getTitle());
												items.add(tvtitle);

												// 描述
												TextItem subTitle = new TextItem();
												subTitle.setViewId(R.id.consult_content);
												subTitle.setText(article.getDescription());
												items.add(subTitle);

												// 阅读量
												TextItem countJd = new TextItem();
												countJd.setViewId(R.id.count_jd);
												// Concatenating with an empty string turns the
												// browse count into text.
												countJd.setText(article.getBrowse_count() + "");
												items.add(countJd);

												// The row index, and for the footer also the total
												// count, are passed so the dividers can depend on
												// where the row sits.
												CommonUtil.addHeaderDivider(items, i);
												CommonUtil.addFooterDivider(items, articles.size(), i);

												r.setItems(items);
												cellItems.add(r);
											}
											// This is reached only when articles is not empty.
											setupAdapter();
										}
									}

									@Override
									public void onNoNewDataOrFailure() {
										// Example: a pull up from page 2 requests page 3; if
										// nothing comes back, pageIndex returns to 2, so the next
										// pull up asks for page 3 again. Page 1 never drops to 0.
										if (pageIndex != 1) {
											pageIndex--;
										}
									}
								});

					}
				});
			}
		});
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取传来参数
		keyword = getIntent().getStringExtra("keyword");
		setContentView(R.layout.cell_more_healthy);
		listView = (PullToRefreshListView) findViewById(R.id.lv_healthy_list);
		// BOTH enables pull down to reload and pull up to fetch the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, listView);
		NoDataHelper.showDefaultNoData(this, null, null, null);
		// The retry button reloads the current pageIndex and shows a loading dialog.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				final LoadingDialog dialog = new LoadingDialog(CellMoreHealthy.this, getResources().getString(
						R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellMoreHealthy.this));
				loadArticles(dialog);
			}
		});
		TitleBarHelper.setupTitleWithRight(this, "健康资讯", "", new TitleBar.TitleBarClickListener() {
			@Override
			protected final void onClickRight() {
			}

			@Override
			protected final void onClickBack(final Activity context) {
				context.finish();
			}
		});

		// 设置刷新监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				final String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A reload starts again from page 1.
				pageIndex = 1;
				cellItems.clear();
				articles.clear();
				// Clearing both lists and notifying empties the visible list before the reload.
				setupAdapter();
				loadArticles(null);
			}

			@Override
			public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				final String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Advanced before loading. onNoNewDataOrFailure undoes this if that page brings nothing
				// back.
				pageIndex++;
				// No dialog is passed here; this loads the page just advanced to.
				loadArticles(null);
			}
		});

		// The first load runs once the listeners are in place, so the results have a list and an
		// adapter path ready to use.
		final LoadingDialog dialog = new LoadingDialog(CellMoreHealthy.this, getResources().getString(
				R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellMoreHealthy.this));
		loadArticles(dialog);

	}

}

/*
 * Shows one disease's subscription articles as a pull-to-refresh list, fetched 20 at a time by
 * page number. The list stays empty until the host calls onFinished, which starts the first load
 * once. Pulling down restarts at page 1 with the list cleared, and pulling up asks for the next
 * page. Each response goes through ListRefreshHelper.handleResult, and onListHasData rebuilds
 * every row from articles before updateAdapter, which creates the adapter on first use and
 * afterwards only notifies it. Tapping a row opens the article in CellDetailWebView.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.belvimex.xy.common.engine.article.ArticleManager;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.article.callback.ArticleListCallback;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.life.CellDetailWebView;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.assist.callback.AssistCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayLifeAssistNews extends LinearLayout implements AssistCallback {

	/**
	 * diseaseId selects whose articles are requested. context is cast to Activity for the dialog,
	 * the no-data view and runOnUiThread, so it must be one.
	 */
	public LayLifeAssistNews(Context context, int diseaseId) {
		super(context);
		this.diseaseId = diseaseId;
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.cell_pull_common_divider_list, this, true);
		
		NoDataHelper.showNoDataAction((Activity)context, this, null, null, null);
		
		EmptyViewHelper.setRetryListener(this, new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadArticles(true);
			}
		});

		listView = (PullToRefreshListView) findViewById(R.id.lv);
		listView.setOnRefreshListener(refreshListener);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(context, listView);
	}
	
	private Context context;
	private int diseaseId;
	
	
	PullToRefreshListView listView;
	private SimpleModeAdapter adapter;
	List<AdapterRow> items = new ArrayList<AdapterRow>();
	/**
	 * Makes onFinished load only once per instance; nothing here resets it, so later selections of
	 * this page do not reload.
	 */
	private AtomicBoolean loadingFlag = new AtomicBoolean(false);
	
	@Override
	public void onFinished(){
		if(loadingFlag.compareAndSet(false, true)){
			loadArticles(true);
		}
	}

	/**
	 * showLoading only controls the dialog: the first load shows it, and pull refreshes pass
	 * false. The callback may run off the UI thread, so the result is posted through
	 * runOnUiThread.
	 */
	private void loadArticles(final boolean showLoading) {
		String title = getResources().getString(R.string.progress_wait);
		LoadingDialogBase.FinishOnCancelListener cancelListener = new LoadingDialogBase.FinishOnCancelListener(
				(Activity) context);
		final LoadingDialog dialog = new LoadingDialog(context, title, false, cancelListener);
		if(showLoading){
			dialog.show();
		}
		ArticleManager.getInstance().loadSubscriptionArticles(diseaseId, page, 20, new ArticleListCallback() {

			@Override
			public void onArticlesResult(final RequestContentResult<List<Article>> result) {
				Activity activity = (Activity) context;
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Receives articles and the dialog, and chooses which of the two callbacks
						// below to run.
						ListRefreshHelper.handleResult(LayLifeAssistNews.this, result, articles, null, listView, dialog, new ListRefreshHelper.RefreshCallback() {
							
							@Override
							public void onListHasData() {
								// Rows are rebuilt for the whole articles list, so row i always
								// shows articles.get(i), which the item click listener relies on.
								items.clear();
								if(StringUtils2.isNotEmpty(articles)){
									for (int i = 0; i < articles.size(); i++) {
										Article article = articles.get(i);
										AdapterRow row = new AdapterRow();
										row.setLayoutId(R.layout.item_consult);
										List<AdapterItem> adtmList = new ArrayList<AdapterItem>();
										ImageItem appimage = new ImageItem();
										appimage.setViewId(R.id.consult_image_id);
										ImageItem.ImageSource imagesource = new ImageItem().new ImageSource();
										imagesource.setUrl(article.getAppimage_url());
										appimage.setImageSource(imagesource);
										adtmList.add(appimage);

										TextItem titleItem = new TextItem();
										titleItem.setViewId(R.id.consult_text_id);
										titleItem.setText(article.getTitle());
										adtmList.add(titleItem);

										TextItem descriptionItem = new TextItem();
										descriptionItem.setViewId(R.id.consult_content);
										descriptionItem.setText(article.getDescription());
										adtmList.add(descriptionItem);
										
										TextItem countItem = new TextItem();
										countItem.setViewId(R.id.count_jd);
										// Concatenated with an empty string so the count is set as
										// text.
										countItem.setText("" + article.getBrowse_count());
										adtmList.add(countItem);

										CommonUtil.addFooterDivider(adtmList, articles.size(), i);

										row.setItems(adtmList);
										items.add(row);
									}
									updateAdapter();
								}
							}
							
							@Override
							public void onNoNewDataOrFailure() {
								// Undoes the increment from a pull-up that got no new data or
								// failed, so the next pull-up asks for the same page: a failed
								// pull from page 2 to 3 sets page back to 2. Page 1 is never
								// decremented.
								if (page != 1) {
									page--;
								}
							}
						});
					}
				});
				
			}
		});
	}

	List<Article> articles = new ArrayList<Article>();
	/**
	 * The adapter is built once over items, the same list that is later cleared and refilled, so
	 * later calls only need notifyDataSetChanged.
	 */
	private void updateAdapter() {
		if (adapter == null) {
			AdapterBuilder ab = new AdapterBuilder();

			ab.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {

				@Override
				public void onClick(View view, View parent, ViewGroup parentView,
						int position) {
					Intent intent = new Intent();
					intent.setClass(context, CellDetailWebView.class);
					// position indexes articles directly because rows are built one per article,
					// in order.
					Article article = articles.get(position);
					intent.putExtra("image_url", article.getAppimage_url());
					intent.putExtra("title", "");
					intent.putExtra("url",
							ArticleManager.SUBSCRIPTION_INFO_URL
									+ article.getId());
					Activity activity = (Activity) context;
					activity.startActivityForResult(intent, 14);
				}

			});

			adapter = new SimpleModeAdapter(context, items, ab);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 1-based number of the last page requested.
	 */
	private int page = 1;

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Resets to page 1 and empties both lists, then updates the adapter so the old rows
			// disappear before the reload arrives.
			page = 1;
			items.clear();
			articles.clear();
			updateAdapter();
			loadArticles(false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Asks for the next page; onNoNewDataOrFailure rolls this back if nothing comes.
			page += 1;
			loadArticles(false);
		}
	};


}

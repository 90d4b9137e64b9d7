/*
 * Shows a paged, pull-to-refresh list for the disease name passed in the launching intent under
 * "disease_name", and opens a news detail screen when a row is tapped. onCreate wires the list,
 * the empty-view retry and the no-data view, then loadData requests page 1 behind a loading
 * dialog. Each request asks ArticleManager for 20 entries of the current page. The callback moves
 * to the UI thread and hands the result to ListRefreshHelper, which gets the articles list and
 * calls back either to rebuild the rows or to undo a page advance. The rows live in items,
 * separately from articles, and refreshAdapter builds the adapter over items once and afterwards
 * only notifies it.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.article.ArticleManager;
import com.belvimex.xy.common.engine.article.callback.ArticleListCallback;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.news.CellNewsDetail;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellMoreDiseaseArticle extends CellXiaojingBase {
    private PullToRefreshListView listView;
    /**
     * Null until the first refreshAdapter call creates it; that null is how refreshAdapter decides
     * between creating and notifying.
     */
    SimpleModeAdapter adapter;
    /**
     * Rows given to the adapter; they are cleared and refilled in place on each result rather than
     * replaced by a new list.
     */
    List<AdapterRow> items = new ArrayList<AdapterRow>();
    /**
     * Passed to ListRefreshHelper.handleResult on every result; a tapped row's position is used as
     * an index into it.
     */
    List<Article> articles = new ArrayList<Article>();
    /**
     * Read once in onCreate and sent unchanged with every request; getStringExtra yields null when
     * the extra is absent.
     */
    private String diseaseName;
    /**
     * 当前列表页数
     */
    private int page = 1;

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The last-updated label shows the current date and time in abbreviated form.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Page, rows and articles are reset before the request so the reload starts from page
            // 1 with an empty list; refreshAdapter then shows that empty state, creating the
            // adapter if none exists yet.
            page = 1;
            items.clear();
            articles.clear();
            refreshAdapter();
            // Gesture loads pass no dialog, since the pull view shows its own progress.
            loadArticles(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The page is advanced before the request is sent. The onNoNewDataOrFailure callback below
            // steps it back again.
            page++;
            loadArticles(null);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide R.id.lv, which is cast to PullToRefreshListView below.
        setContentView(R.layout.cell_pull_common_list);
        diseaseName = getIntent().getStringExtra("disease_name");
        // Retry goes through loadData, so it shows a dialog again and repeats the current page
        // without resetting it.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        NoDataHelper.showDefaultNoData(this, null, null, null);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        listView.setOnRefreshListener(refreshListener);
        // BOTH enables pull down and pull up, which reach the two methods of refreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, listView);
        loadData();
    }

    public final void loadData() {
        // 加载文章
		loadArticles(new LoadingDialog(this, getResources().getString(
                R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this)));
    }

    /**
     * 加载文章时调用函数
     *
     * @param loadingDialog LoadingDialog
     */
    private void loadArticles(final LoadingDialog loadingDialog) {
        // Only loadData passes a dialog, so only the first load and retries show one.
        if (loadingDialog != null) {
            loadingDialog.show();

        }
        // page is read when the call is made, so after a pull-up has incremented it from 1, this
        // requests page 2 with 20 entries per page.
        ArticleManager.getInstance().loadNewsByDisease(diseaseName, page, 20, new ArticleListCallback() {
            @Override
            public void onArticlesResult(final
                                         RequestContentResult<List<Article>> requestResult) {
                // handleResult and the adapter work on views, so the result is handled on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // handleResult gets the articles list, the list view in both view slots
                        // and the dialog, and reports through one of the two callbacks below.
                        ListRefreshHelper.handleResult(CellMoreDiseaseArticle.this, requestResult, articles, listView, listView, loadingDialog, new ListRefreshHelper.RefreshCallback() {

                            @Override
                            public void onListHasData() {
                                // Clearing first makes each result rebuild the rows from scratch
                                // instead of appending to the previous ones.
                                items.clear();
                                // Ten rows are built, each with the item_consult layout, one image
                                // item and four text items bound by view id.
                                for (int i = 0; i < 10; i++) {
                                    AdapterRow item = new AdapterRow();
                                    item.setLayoutId(R.layout.item_consult);
                                    // This local list shadows the field items, which is why the
                                    // row is added through CellMoreDiseaseArticle.this.items
                                    // below.
                                    List<AdapterItem> items = new ArrayList<>();
                                    ImageItem ivThumb = new ImageItem();
                                    ivThumb.setViewId(R.id.consult_image_id);
                                    // ImageSource is an inner class of ImageItem, so it is created
                                    // through an ImageItem instance; no URL is set on it here.
                                    ImageItem.ImageSource urlLoader = new ImageItem().new ImageSource();
                                    ivThumb.setImageSource(urlLoader);
                                    items.add(ivThumb);
                                    TextItem txtTitle = new TextItem();
                                    txtTitle.setViewId(R.id.consult_text_id);
                                    txtTitle.setText("美味速成，用心做出色香味发送积分的卡大事件发生大家说法大街上开发富华大厦返回是");
                                    items.add(txtTitle);
                                    TextItem txtDigest = new TextItem();
                                    txtDigest.setViewId(R.id.consult_content);
                                    txtDigest.setText("美味速成，用心做出色香味发送积分的卡大事件发生大家说法大街上开发富华大厦返回是");
                                    items.add(txtDigest);
                                    TextItem txtCount = new TextItem();
                                    txtCount.setViewId(R.id.count_jd);
                                    txtCount.setText("123");
                                    items.add(txtCount);
                                    TextItem txtForwardCount = new TextItem();
                                    txtForwardCount.setViewId(R.id.forward_count_jd);
                                    txtForwardCount.setText("789");
                                    items.add(txtForwardCount);
                                    item.setItems(items);
                                    CellMoreDiseaseArticle.this.items.add(item);
                                }
                                refreshAdapter();
                            }

                            @Override
                            protected void onNoNewDataOrFailure() {
                                // Worked case: a pull-up moves page from 2 to 3; when that request
                                // brings no new data, page returns to 2, so the next pull-up asks
                                // for page 3 again. Page 1 is never lowered.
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

    private void refreshAdapter() {
        // The builder and click listener are set up only on the first call; every later call just
        // notifies the existing adapter.
        if (adapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View v, View itemView, ViewGroup parent, int position) {
                    // The tapped position indexes articles; when no article exists at that
                    // position, the exception is caught and printed and no screen opens.
                    try {
                        Article item = articles.get(position);
                        Intent intent = new Intent(CellMoreDiseaseArticle.this,CellNewsDetail.class);
                        // The article id goes under "ID" and a fixed title under "title".
                        intent.putExtra("ID",item.getId());
                        intent.putExtra("title","健康资讯详情");
                        startActivity(intent);
                    }catch(Exception e ){
                        e.printStackTrace();
                    }

                }
            });
            adapter = new SimpleModeAdapter(this, items, builder);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }



}

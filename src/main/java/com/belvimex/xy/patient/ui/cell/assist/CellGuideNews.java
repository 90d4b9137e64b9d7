/*
 * Shows a paged list of articles for one category, fetched 15 at a time with
 * LifeManager.enqueueRecordPage and shown as SimpleModeAdapter rows with image, read count and
 * title. onCreate reads the category and title from the launching intent and sets up the
 * pull-to-refresh list. It then requests the first page behind a loading dialog; later pages
 * arrive when the user pulls at the end of the list. All load paths share newsList, items, adapter
 * and pageIndex: a successful non-empty page extends or replaces newsList, and the rows are
 * rebuilt from it. A tap on row n opens CellArticleDetail with the id of newsList entry n, and
 * results are applied inside runOnUiThread, so this shared state changes on the main thread.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscription;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellGuideNews extends CellXiaojingBase {
    /**
     * The pull-to-refresh wrapper; its inner ListView is kept in listView, and that is the view
     * the adapter is attached to.
     */
    PullToRefreshListView pullListView;
    ListView listView;
    /**
     * Null until the first successful non-empty load creates it; each load checks for null to
     * choose between setAdapter and notifyDataSetChanged.
     */
    SimpleModeAdapter adapter;
    /**
     * Category from the "id" intent extra, 0 when absent; it is sent unchanged with every page
     * request.
     */
    int categoryId;
    /**
     * Rows shown by the adapter; each load clears and refills this list in place and never
     * reassigns it, so the list object given to the adapter at creation is the one that changes.
     */
    List<AdapterRow> items = new ArrayList<>();

    /**
     * Next page number to request, starting at 1. It advances only after a successful page with
     * entries, so an empty or failed page is requested again on the next pull. Example: a first
     * load of 15 entries leaves pageIndex at 2, and a pull-up returning 7 more gives 22 entries
     * and pageIndex 3.
     */
    int pageIndex = 1;
    /**
     * Entries received so far, in display order; row position n equals index n here, and the click
     * handlers look entries up by that position when a row is tapped.
     */
    List<PwEySubscription> newsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_guide_news);
        categoryId = getIntent().getIntExtra("id", 0);
        // The title text comes from the "name" intent extra; the right side of the title bar gets
        // empty text and no listener.
        TitleBarHelper.setupTitleWithRight(CellGuideNews.this, getIntent().getStringExtra("name"), "", null);
        pullListView = (PullToRefreshListView) findViewById(R.id.guide_news_list_id);
        // Only the end of the list can be pulled, which fires onPullUpToRefresh below to fetch the
        // next page.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        PullRefreshHelper.setupPullRefresh(this, pullListView);
        // OnRefreshListener2 separates the two pull directions: the pull-down branch runs
        // NewsLoadTask, and the pull-up branch issues the page request itself and stops the
        // indicator in its own result handler.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The header's last-updated label shows the current date and time in abbreviated
                // form.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new NewsLoadTask().execute();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Requests page pageIndex of categoryId with page size 15; the callback's result
                // is applied on the main thread via runOnUiThread.
                LifeManager.getInstance().enqueueRecordPage(categoryId, pageIndex, 15,
                        new SubscriptionCallback() {
                            @Override
                            public void onSubscriptionsLoaded(final RequestContentResult<List<PwEySubscription>> content) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the rows, newsList and pageIndex stay as they
                                        // are and only a toast with the result message is shown.
                                        if (content.getResultCode().isSuccess()) {
                                            List<PwEySubscription> newlist = content.getContent();
                                            // An empty page changes nothing: no rows are rebuilt
                                            // and pageIndex is kept.
                                            if (StringUtils2.isNotEmpty(newlist)) {
                                                newsList.addAll(newlist);
                                                pageIndex++;
                                                // The whole row list is rebuilt from newsList, not
                                                // just from the new page, so rows and newsList stay
                                                // index-aligned for the click handler.
                                                items.clear();
                                                if (StringUtils2.isNotEmpty(newsList)) {
                                                    for (int i = 0; i < newsList.size(); i++) {
                                                        PwEySubscription pe = newsList.get(i);
                                                        AdapterRow item = new AdapterRow();
                                                        item.setLayoutId(R.layout.item_assist_news);
                                                        // Inside the loop, this local list and the TextItem
                                                        // named content shadow the items field and the
                                                        // callback parameter content; the field is reached
                                                        // through CellGuideNews.this.items.
                                                        List<AdapterItem> items = new ArrayList<>();
                                                        // Each row fills three views of item_assist_news:
                                                        // the article image loaded from its URL, the browse
                                                        // count as text and the title.
                                                        ImageItem head = new ImageItem();
                                                        head.setViewId(R.id.guide_news_head);
                                                        ImageItem.ImageSource source = head.new ImageSource();
                                                        source.setUrl(pe.getAppimage_url());
                                                        head.setImageSource(source);
                                                        items.add(head);
                                                        TextItem read_count = new TextItem();
                                                        read_count.setViewId(R.id.read_count_tv);
                                                        // Concatenating with an empty string turns the
                                                        // browse count into its text form for the TextItem.
                                                        read_count.setText(pe.getBrowse_count() + "");
                                                        items.add(read_count);
                                                        TextItem content = new TextItem();
                                                        content.setViewId(R.id.assist_news_content);
                                                        content.setText(pe.getTitle());
                                                        items.add(content);
                                                        item.setItems(items);
                                                        CellGuideNews.this.items.add(item);
                                                    }
                                                    AdapterBuilder builder = new AdapterBuilder();
                                                    // A tap on a row opens CellArticleDetail with that
                                                    // entry's id under the "id" extra; any exception
                                                    // from the lookup or the launch is printed and
                                                    // swallowed, so the list screen stays open.
                                                    builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                        @Override
                                                        public void onClick(View item, View widget, ViewGroup parent, int position) {
                                                            try {
                                                                Intent intent = new Intent(CellGuideNews.this, CellArticleDetail.class);
                                                                intent.putExtra("id", newsList.get(position).getId());
                                                                CellGuideNews.this.startActivity(intent);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                    // The first successful load attaches the adapter to
                                                    // listView; later loads only notify it, because the
                                                    // rows were refilled in the same list object.
                                                    if (adapter == null) {
                                                        adapter = new SimpleModeAdapter(CellGuideNews.this, (List) items, builder);
                                                        listView.setAdapter(adapter);
                                                    } else {
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                }
                                            }


                                        } else {
                                            PluginBaseActivity.showToast(ResultMessages.getMessage(content));
                                        }
                                        // Runs whatever the result was, so the pull indicator
                                        // stops once the response arrives.
                                        pullListView.onRefreshComplete();
                                    }
                                });
                            }
                        });

            }

        });

        // Assigned before the first request is enqueued below, because every result handler uses
        // listView to attach the adapter.
        listView = pullListView.getRefreshableView();

        // Progress dialog shown for the first page only; the result handler dismisses it on
        // success and on failure.
        final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        // Initial load while pageIndex is still 1; it handles results the same way as the pull-up
        // path but closes the dialog instead of the refresh indicator.
        LifeManager.getInstance().enqueueRecordPage(categoryId, pageIndex, 15,
                new SubscriptionCallback() {
                    @Override
                    public void onSubscriptionsLoaded(final RequestContentResult<List<PwEySubscription>> content) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (content.getResultCode().isSuccess()) {
                                    List<PwEySubscription> newlist = content.getContent();
                                    if (StringUtils2.isNotEmpty(newlist)) {
                                        newsList.addAll(newlist);
                                        pageIndex++;
                                        items.clear();
                                        if (StringUtils2.isNotEmpty(newsList)) {
                                            for (int i = 0; i < newsList.size(); i++) {
                                                PwEySubscription pe = newsList.get(i);
                                                AdapterRow item = new AdapterRow();
                                                item.setLayoutId(R.layout.item_assist_news);
                                                List<AdapterItem> items = new ArrayList<>();
                                                ImageItem head = new ImageItem();
                                                head.setViewId(R.id.guide_news_head);
                                                ImageItem.ImageSource source = head.new ImageSource();
                                                source.setUrl(pe.getAppimage_url());
                                                head.setImageSource(source);
                                                items.add(head);
                                                TextItem read_count = new TextItem();
                                                read_count.setViewId(R.id.read_count_tv);
                                                read_count.setText(pe.getBrowse_count() + "");
                                                items.add(read_count);
                                                TextItem content = new TextItem();
                                                content.setViewId(R.id.assist_news_content);
                                                content.setText(pe.getTitle());
                                                items.add(content);
                                                item.setItems(items);
                                                CellGuideNews.this.items.add(item);
                                            }
                                            AdapterBuilder builder = new AdapterBuilder();
                                            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                @Override
                                                public void onClick(View item, View widget, ViewGroup parent, int position) {
                                                    try {
                                                        Intent intent = new Intent(CellGuideNews.this, CellArticleDetail.class);
                                                        intent.putExtra("id", newsList.get(position).getId());
                                                        CellGuideNews.this.startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            if (adapter == null) {
                                                adapter = new SimpleModeAdapter(CellGuideNews.this, (List) items, builder);
                                                listView.setAdapter(adapter);
                                            } else {
                                                adapter.notifyDataSetChanged();
                                            }

                                        }
                                    }


                                } else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(content));
                                }
                                // Dismissed on every outcome of the callback, including failure
                                // and an empty page.
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * Runs the pull-down load. doInBackground only enqueues the request and returns at once, so
     * onPostExecute ends the refresh indicator without waiting for the callback, whose result is
     * applied on the main thread later.
     */
    final class NewsLoadTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            LifeManager.getInstance().enqueueRecordPage(categoryId, pageIndex, 15,
                    new SubscriptionCallback() {
                        @Override
                        public void onSubscriptionsLoaded(final RequestContentResult<List<PwEySubscription>> content) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (content.getResultCode().isSuccess()) {
                                        // Unlike the other two load paths, this one reassigns
                                        // newsList to the returned list instead of appending to
                                        // the existing one, so the rebuilt rows and later tap
                                        // lookups refer to that list.
                                        newsList = content.getContent();
                                        if (StringUtils2.isNotEmpty(newsList)) {
                                            newsList.addAll(newsList);
                                            // pageIndex still advances here, so the next pull-up
                                            // asks for the page after the one just received.
                                            pageIndex++;
                                            items.clear();
                                            if (StringUtils2.isNotEmpty(newsList)) {
                                                for (int i = 0; i < newsList.size(); i++) {
                                                    PwEySubscription pe = newsList.get(i);
                                                    AdapterRow item = new AdapterRow();
                                                    item.setLayoutId(R.layout.item_assist_news);
                                                    List<AdapterItem> items = new ArrayList<>();
                                                    ImageItem head = new ImageItem();
                                                    head.setViewId(R.id.guide_news_head);
                                                    ImageItem.ImageSource source = head.new ImageSource();
                                                    source.setUrl(pe.getAppimage_url());
                                                    head.setImageSource(source);
                                                    items.add(head);
                                                    TextItem read_count = new TextItem();
                                                    read_count.setViewId(R.id.read_count_tv);
                                                    read_count.setText(pe.getBrowse_count() + "");
                                                    items.add(read_count);
                                                    TextItem content = new TextItem();
                                                    content.setViewId(R.id.assist_news_content);
                                                    content.setText(pe.getTitle());
                                                    items.add(content);
                                                    item.setItems(items);
                                                    CellGuideNews.this.items.add(item);
                                                }
                                                AdapterBuilder builder = new AdapterBuilder();
                                                builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                                                    @Override
                                                    public void onClick(View item, View widget, ViewGroup parent, int position) {
                                                        try {
                                                            Intent intent = new Intent(CellGuideNews.this, CellArticleDetail.class);
                                                            intent.putExtra("id", newsList.get(position).getId());
                                                            CellGuideNews.this.startActivity(intent);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                if (adapter == null) {
                                                    adapter = new SimpleModeAdapter(CellGuideNews.this, (List) items, builder);
                                                    listView.setAdapter(adapter);
                                                } else {
                                                    adapter.notifyDataSetChanged();
                                                }

                                            }
                                        }


                                    } else {
                                        // A failure only shows a toast; the refresh indicator is
                                        // stopped separately by onPostExecute.
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(content));
                                    }
                                }
                            });
                        }
                    });
            // Returns right after the request is enqueued; the String[] result carries nothing.
            return null;
        }


        @Override
        protected void onPostExecute(String[] result) {
            // Stops the pull indicator when the background step returns, which happens right after
            // the request is enqueued, not when the response arrives.
            pullListView.onRefreshComplete();
            super.onPostExecute(result);
        }

    }
}

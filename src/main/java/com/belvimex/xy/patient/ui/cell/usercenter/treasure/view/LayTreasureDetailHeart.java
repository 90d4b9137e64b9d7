/*
 * Shows one tab of paged wealth records in a pull-to-refresh list and turns each record into a row
 * of date, description and signed amount. Records come 20 per page through
 * WealthTasks.loadWealthList. The pull listener, refresh() and the empty-view retry button all end
 * in loadWealth. Its callback moves to the UI thread and hands the result to ListRefreshHelper,
 * which calls back either to rebuild rowList or to undo a page advance. These paths share page,
 * wealthList and rowList, and refresh() only starts a load while the loading flag is clear, which
 * finishLoad() resets.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.treasure.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.wealth.WealthTasks;
import com.belvimex.xy.patient.engine.wealth.callback.WealthListCallback;
import com.belvimex.xy.patient.engine.wealth.bean.Wealth;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Context passed in must be an Activity, because the constructor, the retry handler,
 * loadWealth and refresh() all cast it to one.
 */
public class LayTreasureDetailHeart extends LinearLayout {

    private Context context;
    private String category;
    private String subCategory;
    private List<Wealth> wealthList = new CopyOnWriteArrayList<Wealth>();
    /**
     * The adapter receives this list when it is first created, so the list is cleared and refilled
     * in place and never reassigned.
     */
    private List<AdapterRow> rowList = new CopyOnWriteArrayList<AdapterRow>();
    private ListView listView;
    private SimpleModeAdapter adapter;
    private PullToRefreshListView pullListView;
    /**
     * Guards refresh(): the first refresh() sets it, and only finishLoad() clears it.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Zero-based tab index; requests send tabType + 1, so tab 0 asks for type 1.
     */
    private int tabType = 0;
    /**
     * One-based page number sent with each request; pull-up raises it before loading, and an empty
     * or failed load lowers it again.
     */
    private int page = 1;

    public LayTreasureDetailHeart(Context context, int tabType) {
        super(context);
        this.context = context;
        this.tabType = tabType;
        // Attaching to this layout lets the findViewById calls below find the views of
        // tab_pager_treasure_detail.
        LayoutInflater.from(this.context).inflate(R.layout.tab_pager_treasure_detail, this, true);
        pullListView = (PullToRefreshListView) this.findViewById(R.id.lv);
        pullListView.setBackgroundResource(ThemeColors.getInstance().listBackground);
        pullListView.setOnRefreshListener(refreshListener);
        // BOTH enables the two callbacks of refreshListener: pull down reloads from page 1, and
        // pull up fetches the next page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this.context, pullListView);
        listView = pullListView.getRefreshableView();
        NoDataHelper.showNoDataAction(((Activity) context), this, null, null, null);
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view reloads the current page behind a dialog, which goes
                // to loadWealth and then on to ListRefreshHelper with the result.
                final LoadingDialog progressDialog = new LoadingDialog(LayTreasureDetailHeart.this.context, getResources().getString(R.string.progress_wait), true,
                        new LoadingDialogBase.FinishOnCancelListener((Activity) LayTreasureDetailHeart.this.context));
                progressDialog.show();
                loadWealth(progressDialog);
            }
        });
        ((TextView) findViewById(R.id.score)).setText("");
    }

    /**
     * Requests page `page` of 20 records of type tabType + 1, filtered by category and
     * subCategory; progressDialog is null when the pull listeners call it.
     */
    private void loadWealth(final LoadingDialog progressDialog) {
        WealthTasks.loadWealthList(tabType + 1, category, subCategory, page, 20, new WealthListCallback() {
            @Override
            public void onResult(final RequestContentResult<List<Wealth>> result) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ListRefreshHelper.handleResult(LayTreasureDetailHeart.this, result, wealthList, pullListView, pullListView, progressDialog,
                                new ListRefreshHelper.RefreshCallback() {
                                    @Override
                                    public void onListHasData() {
                                        // Rebuilds every row from the whole of wealthList instead
                                        // of appending, so rowList matches wealthList in order and
                                        // count.
                                        rowList.clear();
                                        for (Wealth wealth : wealthList) {
                                            AdapterRow adapterRow = new AdapterRow();
                                            adapterRow.setLayoutId(R.layout.item_treasure_detail);
                                            List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
                                            TextItem timeItem = new TextItem();
                                            timeItem.setViewId(R.id.tv_date);
                                            timeItem.setText(DateFormatHelper.formatTime(wealth.getCreated_time(), "yyyy-MM-dd HH:mm", ""));
                                            adapterItems.add(timeItem);

                                            TextItem contentItem = new TextItem();
                                            contentItem.setViewId(R.id.tv_content);
                                            contentItem.setText(wealth.getDescrip());
                                            adapterItems.add(contentItem);
                                            TextItem numItem = new TextItem();
                                            numItem.setViewId(R.id.tv_num);
                                            // A negative amount already carries its minus sign and
                                            // gets decreaseColor; zero and positive amounts get a
                                            // '+' and increaseColor, so -5 shows "-5", 0 shows
                                            // "+0" and 12 shows "+12".
                                            if (wealth.getAffect() < 0) {
                                                numItem.setText(wealth.getAffect() + "");
                                                numItem.setTextColor(getResources().getColor(ThemeColors.getInstance().decreaseColor));
                                            } else {
                                                numItem.setText("+" + wealth.getAffect());
                                                numItem.setTextColor(getResources().getColor(ThemeColors.getInstance().increaseColor));
                                            }

                                            adapterItems.add(numItem);
                                            adapterRow.setItems(adapterItems);
                                            rowList.add(adapterRow);
                                        }
                                        updateAdapter();
                                    }

                                    @Override
                                    protected void onNoNewDataOrFailure() {
                                        // a failed load does not advance the page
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

    /**
     * Returns to page 1 and empties both lists before the adapter is notified, so the list shows
     * no rows for cleared records.
     */
    private void resetList() {
        page = 1;
        listView.setSelection(0);
        wealthList.clear();
        rowList.clear();
        updateAdapter();
    }

    /**
     * The first call creates the adapter and attaches it to the pull list; later calls only notify
     * it that rowList changed.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new SimpleModeAdapter(context, rowList, null);
            pullListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each handler stamps the pull header with the current date and time before it loads.
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The reset must come first, so that the request goes out with page 1 and the old rows
            // are dropped.
            resetList();
            loadWealth(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Advances before loading; onNoNewDataOrFailure steps back if this page brings nothing
            // or fails.
            page++;
            loadWealth(null);
        }
    };

    /**
     * The dialog is built on every call but only shown and loaded with when the flag flips from
     * false to true; repeated calls before finishLoad() do nothing visible.
     */
    public final void refresh() {
        final LoadingDialog progressDialog = new LoadingDialog(context, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener((Activity) LayTreasureDetailHeart.this.context));
        // loads only once until finishLoad() clears the flag
        if (loading.compareAndSet(false, true)) {
            progressDialog.show();
            loadWealth(progressDialog);
        }

    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * Clears the guard so the next refresh() loads again, and empties the list at page 1, but does
     * not itself start a load.
     */
    public final void finishLoad() {
        loading.set(false);
        resetList();
    }

    public final void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

}

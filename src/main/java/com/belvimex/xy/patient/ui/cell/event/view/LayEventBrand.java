/*
 * Shows a paged, pull-to-refresh list of events inside its host activity, which must be a
 * CellEventBrand because callbacks and clicks cast the context to it. The type given to the
 * constructor chooses which of two fetch calls loadData uses. Each result goes to
 * ListRefreshHelper together with the shared events list, and onListHasData rebuilds the rows list
 * and pushes it to a single adapter through bindAdapter. Pulling down resets to page 1 and clears
 * both lists; pulling up advances page and relies on onNoNewDataOrFailure to step back. The first
 * load comes from loadIfIdle, which stops a second start.
 */
package com.belvimex.xy.patient.ui.cell.event.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.ProgressViewDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.events.EventTasks;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;
import com.belvimex.xy.patient.engine.events.callback.EventListResultListener;
import com.belvimex.xy.patient.engine.events.callback.EventListResultListener2;
import com.belvimex.xy.patient.ui.cell.brand.CellEventBrand;
import com.belvimex.xy.patient.ui.cell.event.CellEventDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayEventBrand extends LinearLayout {
    private Context context;

    private PullToRefreshListView pullListView;

    private ListView innerListView;

    private SimpleModeAdapter adapter;

    /**
     * Holds the events in the order shown. Row positions index into it, so it must stay parallel
     * with items. CopyOnWriteArrayList lets the rebuild loop iterate a snapshot without a
     * ConcurrentModificationException.
     */
    private List<PwEyEvents> events = new CopyOnWriteArrayList<>();

    /**
     * Holds one row per entry of events and is rebuilt in full on each successful load. It is
     * cleared and refilled in place because bindAdapter hands a list to the adapter only when it
     * creates it.
     */
    private List<AdapterRow> items = new CopyOnWriteArrayList<>();

    /**
     * Start guard for loadIfIdle: compareAndSet lets only a call that finds it false start a load,
     * so two calls cannot both start one.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * An empty filter object, passed unchanged to both fetch calls.
     */
    private PwEyEvents queryParams = new PwEyEvents();

    /**
     * 0 selects fetchEventPage and 1 selects fetchEventList; any other value makes loadData do
     * nothing.
     */
    private int type = 0;
    /**
     * The one-based page number, sent with a page size of 20; it never drops below 1.
     */
    private int page = 1;

    public LayEventBrand(Context context,int type) {
        super(context);

        this.context = context;
        this.type = type;
        // Inflated with attachToRoot true, so the findViewById calls below search the inflated
        // layout inside this view.
        LayoutInflater.from(context).inflate(R.layout.cell_pulltorefresh_list, this, true);


        pullListView = (PullToRefreshListView) findViewById(R.id.lv);
        pullListView.setBackgroundResource(ThemeColors.getInstance().backgroundRes);
        pullListView.setOnRefreshListener(refreshListener);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(context, pullListView);
        innerListView = pullListView.getRefreshableView();
        // The cast requires an Activity context, and the host must also be a CellEventBrand for
        // the later casts.
        NoDataHelper.showNoDataAction((Activity) context, this, null, null, null);
        EmptyViewHelper.setRetryListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses the layout's progress view and passes it on to the result handler,
                // unlike the pull gestures, which pass null.
                ProgressViewDialog progressViewDialog = (ProgressViewDialog) findViewById(R.id.progressViewDialog);
                progressViewDialog.showProgress();
                loadData(progressViewDialog);
            }
        });
    }

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The label carries the current date and time, abbreviated, as the time of this
            // refresh.
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The reset order matters. page returns to 1, the list scrolls to the top, both lists
            // are emptied, and the adapter is notified so the old rows disappear before the first
            // page is requested.
            page = 1;
            innerListView.setSelection(0);
            events.clear();
            items.clear();
            bindAdapter();
            loadData(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // page moves ahead before the request. onNoNewDataOrFailure moves it back if the load does
            // not succeed.
            page++;
            loadData(null);
        }
    };

    /**
     * Issues one request for the current page of 20 items, together with the progress view to
     * drive (null for pull gestures). The callback is posted to the host activity's UI thread
     * before ListRefreshHelper sees the result.
     */
    private void loadData(final ProgressViewDialog progressViewDialog) {
        switch (type){
            case 0:
                EventTasks.getInstance().fetchEventPage(queryParams, page, 20, new EventListResultListener2() {
                    @Override
                    public void onResult(final RequestContentResult<List<PwEyEvents>> result) {
                        ((CellEventBrand) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // handleResult is handed the shared events list. onListHasData
                                // rebuilds every row from the whole list, not just the newest
                                // page.
                                ListRefreshHelper.handleResult(LayEventBrand.this, result, events, null, pullListView, progressViewDialog, new ListRefreshHelper.RefreshCallback() {
                                    @Override
                                    public void onListHasData() {
                                        // Rows are rebuilt from every event rather than appended:
                                        // after page 3 at 20 per page, 60 rows are built.
                                        items.clear();
                                        for (PwEyEvents event : events) {
                                            AdapterRow item = new AdapterRow();
                                            item.setLayoutId(R.layout.item_event_list);
                                            List<AdapterItem> itemList = new ArrayList<>();

                                            ImageItem tag = new ImageItem();
                                            tag.setViewId(R.id.iv_tag);
                                            // An event whose status is exactly "end" gets the
                                            // ended tag; any other status value gets the new tag.
                                            if (event.getPat_event_statu().equals("end")){
                                                tag.setImageResource(R.drawable.end_event);
                                            }else{
                                                tag.setImageResource(R.drawable.new_event);
                                            }
                                            itemList.add(tag);

                                            ImageItem logo = new ImageItem();
                                            logo.setViewId(R.id.iv_logo);
                                            Activity activity = (Activity) context;
                                            final DisplayMetrics dm = new DisplayMetrics();
                                            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                                            int width = dm.widthPixels;
                                            // The logo takes the full screen width and one third
                                            // of it as height, so a screen 1080 px wide gives 1080
                                            // by 360.
                                            int height = (int) (width / 3F);
                                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                                            logo.setLayoutParams(lp);
                                            String appLogo = event.getApp_logo();
                                            ImageItem.ImageSource logoLoader = logo.new ImageSource();
                                            // With a null logo URL, the image source is set
                                            // without a URL.
                                            if (appLogo != null) {
                                                logoLoader.setUrl(appLogo);
                                            }
                                            logo.setImageSource(logoLoader);
                                            itemList.add(logo);

                                            TextItem tv = new TextItem();
                                            tv.setViewId(R.id.tv_num);
                                            // Concatenating with an empty string turns the
                                            // enrolment count into text for the TextView.
                                            tv.setText(""+event.getPat_enrollnum());
                                            itemList.add(tv);

                                            item.setItems(itemList);

                                            items.add(item);
                                        }
                                        bindAdapter();
                                    }

                                    @Override
                                    protected void onNoNewDataOrFailure() {
                                        // Undoes the page++ of a pull-up that brought nothing, so
                                        // the next pull-up asks for the same page again: page 3
                                        // goes to 4, the load fails, and page returns to 3. Page 1
                                        // is left alone.
                                        if (page != 1) {
                                            page--;
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case 1:
                // Handled the same way as type 0, but through fetchEventList with its own listener
                // type. The row building is identical, so any change to the row layout must be
                // made in both branches.
                EventTasks.getInstance().fetchEventList(queryParams, page, 20, new EventListResultListener() {
                    @Override
                    public void onResult(final RequestContentResult<List<PwEyEvents>> result) {
                        ((CellEventBrand) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ListRefreshHelper.handleResult(LayEventBrand.this, result, events, null, pullListView, progressViewDialog, new ListRefreshHelper.RefreshCallback() {
                                    @Override
                                    public void onListHasData() {
                                        items.clear();
                                        for (PwEyEvents event : events) {
                                            AdapterRow item = new AdapterRow();
                                            item.setLayoutId(R.layout.item_event_list);
                                            List<AdapterItem> itemList = new ArrayList<>();

                                            ImageItem tag = new ImageItem();
                                            tag.setViewId(R.id.iv_tag);
                                            if (event.getPat_event_statu().equals("end")){
                                                tag.setImageResource(R.drawable.end_event);
                                            }else{
                                                tag.setImageResource(R.drawable.new_event);
                                            }
                                            itemList.add(tag);

                                            ImageItem logo = new ImageItem();
                                            logo.setViewId(R.id.iv_logo);
                                            Activity activity = (Activity) context;
                                            final DisplayMetrics dm = new DisplayMetrics();
                                            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                                            int width = dm.widthPixels;
                                            int height = (int) (width / 3F);
                                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                                            logo.setLayoutParams(lp);
                                            String appLogo = event.getApp_logo();
                                            ImageItem.ImageSource logoLoader = logo.new ImageSource();
                                            if (appLogo != null) {
                                                logoLoader.setUrl(appLogo);
                                            }
                                            logo.setImageSource(logoLoader);
                                            itemList.add(logo);

                                            TextItem tv = new TextItem();
                                            tv.setViewId(R.id.tv_num);
                                            tv.setText(""+event.getPat_enrollnum());
                                            itemList.add(tv);

                                            item.setItems(itemList);

                                            items.add(item);
                                        }
                                        bindAdapter();
                                    }

                                    @Override
                                    protected void onNoNewDataOrFailure() {
                                        if (page != 1) {
                                            page--;
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                break;
        }

    }

    /**
     * Creates the adapter and its click listener on the first call, and afterwards only notifies
     * it. It is called both after a reset and after each rebuild.
     */
    private void bindAdapter() {
        if (adapter == null) {
            AdapterBuilder adapterBuilder = new AdapterBuilder();
            adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View v, View parent, ViewGroup viewGroup, int position) {
                    Intent intent = new Intent(context,CellEventDetail.class);
                    // position is used directly as an index into events, which holds because rows
                    // are built one per event in the same order. The detail screen is started with
                    // request code 2.
                    intent.putExtra("eventId",events.get(position).getEid());
                    ((CellEventBrand) context).
                            startActivityForResult(intent, 2);
                }
            });

            adapter = new SimpleModeAdapter(context, items, adapterBuilder);
            pullListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Starts a load with the layout's progress view only when loading is false, setting it to true
     * in the same atomic step.
     */
    public void loadIfIdle() {
        ProgressViewDialog progressViewDialog = (ProgressViewDialog) findViewById(R.id.progressViewDialog);

        if (loading.compareAndSet(false, true)) {
            progressViewDialog.showProgress();
            loadData(progressViewDialog);
        }
    }
}

/*
 * Shows a paged list of community groups inside a pull-to-refresh list, in one of two modes fixed
 * at construction: mode 0 lists the user's own groups and mode 1 lists recommended groups with a
 * join label. Each fetch goes through loadCommunities, whose callback moves to the UI thread and
 * passes the result and the mode's backing list to ListRefreshHelper. When there is data it calls
 * add(), which rebuilds the adapter rows from that list, and updateAdapter then redraws the view.
 * The owner calls startLoading for the first load, refresh to allow another first load, and
 * unregister when finished, because mode 1 registers a join listener with the shared
 * CommunityManager. The Context must be an Activity, since the callbacks cast it to post work to
 * the UI thread.
 */
package com.belvimex.xy.patient.ui.cell.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.listener.CommunityJoinListener;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.cell.community.helper.CommunityErrorHelper;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.forum.ForumTasks;
import com.belvimex.xy.patient.engine.forum.callback.MyGroupsCallback;
import com.belvimex.xy.patient.engine.forum.callback.RecommendGroupsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommendgroups;
import com.belvimex.xy.patient.engine.forum.bean.Mygroupsbytype;
import com.belvimex.xy.patient.ui.cell.community.CellCommunitySearchCommunity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 群组列表
 */
public class LayCommunity extends LinearLayout {

    /**
     * 控件
     */
    Context context;
    /**
     * 0 selects the user's groups and 1 the recommended groups; with any other value
     * loadCommunities, add and the click handler do nothing.
     */
    private int mode;
    /**
     * Passed unchanged to both fetch calls to choose which category of groups is requested.
     */
    private int category;
    PullToRefreshListView listView;
    ListView contentList;
    View emptyView;

    /**
     * 转换器
     */
    SimpleModeAdapter adapter;

    /**
     * 数据
     */
    private int page = 1;
    /**
     * Rows requested per call, sent together with page to both fetch methods.
     */
    private final int pageSize = 20;

    /**
     * Guards startLoading so its dialog-backed load runs only once; only refresh() sets it back to
     * false, and neither the pull gestures nor retry change it.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Backing list for mode 0, filled through ListRefreshHelper and read by add(); row positions
     * in items match its indices, and the click handler relies on that.
     */
    List<Mygroupsbytype> myGroups = new CopyOnWriteArrayList<Mygroupsbytype>();
    /**
     * Backing list for mode 1; the join listener and joinCommunity change the isJoin flag of its
     * entries in place.
     */
    List<Getrecommendgroups> recommendGroups = new CopyOnWriteArrayList<Getrecommendgroups>();
    /**
     * Rows shown by the adapter; the adapter keeps this same list, so add() clears and refills it
     * rather than replacing it.
     */
    List<AdapterRow> items = new CopyOnWriteArrayList<AdapterRow>();

    /**
     * Group of the last clicked row in mode 1; joinCommunity and join() act on it, so a row click
     * must come first.
     */
    private Getrecommendgroups selectedGroup;

    private final int type = 0;

    public LayCommunity(Context context, int mode, int category){
        super(context);

        this.mode = mode;
        this.context = context;
        this.category = category;

        // Inflates with attach set to true, so the findViewById calls below search the inflated
        // children of this layout.
        LayoutInflater.from(this.context).inflate(R.layout.cell_community_my, this, true);

        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        emptyView = findViewById(R.id.all);

        contentList = listView.getRefreshableView();
        listView.setOnRefreshListener(refreshListener);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page through refreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this.context, listView);
        NoDataHelper.showNoDataAction((Activity) this.context,  this,  null,  null,  null);

        // Retry reloads the current page behind a cancelable dialog that finishes the Activity
        // when cancelled; it leaves the loading flag unchanged.
        EmptyViewHelper.setRetryListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog loading = new LoadingDialog(LayCommunity.this.context, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) LayCommunity.this.context));
                loading.show();

                loadCommunities(loading);
            }
        });

        // Only the recommended list shows join state, so only mode 1 listens for join and leave
        // events; unregister() repeats this check.
        if (this.mode == 1) {
            CommunityManager.getInstance().register(joinListener);
        }
    }

    /**
     * 加入小组监听器
     */
    CommunityJoinListener joinListener = new CommunityJoinListener() {
        @Override
        public void onJoined(final int fid) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Join events are ignored while CellCommunitySearchCommunity is the current
                    // activity; the leave handler below has no such check.
                    if (!PluginBaseActivity.isCurrentActivity(CellCommunitySearchCommunity.class) &&
                            LayCommunity.this.mode == 1) {
                        // Looks the group up by id among the loaded recommended groups; events for
                        // groups that are not loaded are ignored.
                        Getrecommendgroups community = (Getrecommendgroups) Getrecommendgroups.getByID(LayCommunity.this.recommendGroups, fid);
                        if (community != null) {
                            community.setIsJoin(true);
                            // Rebuilds every row so the join label text and colors match the new
                            // flag.
                            add();
                        }
                    }
                }
            });
        }

        @Override
        public void onLeft(final int fid) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LayCommunity.this.mode == 1) {
                        Getrecommendgroups community = (Getrecommendgroups) Getrecommendgroups.getByID(LayCommunity.this.recommendGroups, fid);
                        if (community != null) {
                            community.setIsJoin(false);
                            add();
                        }
                    }
                }
            });
        }
    };

    /**
     * 加载小组
     */
    private void loadCommunities(final LoadingDialog loading) {
        // Requests the current page for the category. The callback's work is posted to the UI
        // thread before it touches views or lists.
        if (mode == 0) {
            ForumTasks.getInstance().fetchMyGroupsByType(category, page, pageSize, new MyGroupsCallback() {
                @Override
                public void onResult(final RequestContentResult<List<Mygroupsbytype>> result) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // handleResult receives the loading dialog, which is null for pull
                            // gestures, and the backing list that add() reads afterwards.
                            ListRefreshHelper.handleResult(LayCommunity.this, result,
                                    myGroups, emptyView, listView, loading, new ListRefreshHelper.RefreshCallback() {
                                        @Override
                                        public void onListHasData() {
                                            add();
                                        }

                                        @Override
                                        public void onNoNewDataOrFailure() {
                                            // Undoes the pull-up page++ so the next pull-up asks
                                            // for the same page again; page 1 is never lowered, so
                                            // a failure on page 3 falls back to 2, while a failure
                                            // on page 1 leaves it at 1.
                                            if (page != 1) {
                                                page--;
                                            }
                                        }
                                    });
                        }
                    });
                }
            });
        } else if (mode == 1) {
            ForumTasks.getInstance().fetchRecommendGroups(category, page, pageSize, new RecommendGroupsCallback() {
                @Override
                public void onResult(final RequestContentResult<List<Getrecommendgroups>> result) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ListRefreshHelper.handleResult(LayCommunity.this, result,
                                    recommendGroups, emptyView, listView, loading, new ListRefreshHelper.RefreshCallback() {
                                        @Override
                                        public void onListHasData() {
                                            add();
                                        }

                                        @Override
                                        public void onNoNewDataOrFailure() {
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
    }

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // Formats the current date and time in short form for the refresh header label.
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Clears the page, the rows and both lists before loading, so page 1 replaces the old
            // content instead of being appended to it.
            reset();
            loadCommunities(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Advanced before the request. onNoNewDataOrFailure() undoes this when it runs.
            page++;

            // Loads the advanced page without a dialog; when it has data, add() redraws all rows
            // from the whole backing list, not only the new page.
            loadCommunities(null);

        }

    };

    /**
     * 复位
     */
    private void reset() {
        // reset also calls updateAdapter so the emptied list is shown at once.
        page = 1;
        items.clear();
        myGroups.clear();
        recommendGroups.clear();
        updateAdapter();
    }

    /**
     * The dialog is built on every call but is shown only when the flag moves from false to true,
     * so a second call before refresh() does nothing.
     */
    public final void startLoading() {
        LoadingDialog loading = new LoadingDialog(context, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
        if (this.loading.compareAndSet(false, true)) {
            loading.show();
            loadCommunities(loading);
        }
    }

    /**
     * 添加
     */
    private void add() {
        // Rebuilds every row from scratch from the mode's backing list, one row per group in list
        // order, which keeps row positions equal to list indices.
        if (mode == 0) {
            items.clear();
            for (Mygroupsbytype fetch : myGroups) {
                AdapterRow one = new AdapterRow();
                one.setLayoutId(R.layout.item_communnity);

                List<AdapterItem> elements = new ArrayList<AdapterItem>();

                // Groups without an icon get no image item in their row.
                if (fetch.getIcon() != null) {
                    ImageItem headerImageItem = new ImageItem();
                    headerImageItem.setViewId(R.id.iv_header);
                    ImageItem.ImageSource loader = headerImageItem.new ImageSource();
                    loader.setUrl(fetch.getIcon().getImage_url_10());
                    headerImageItem.setImageSource(loader);
                    elements.add(headerImageItem);
                }

                TextItem titleTextItem = new TextItem();
                titleTextItem.setViewId(R.id.tv_community_title);
                titleTextItem.setText(fetch.getName());
                elements.add(titleTextItem);

                TextItem creatorTextItem = new TextItem();
                creatorTextItem.setViewId(R.id.tv_create_man);
                creatorTextItem.setText(fetch.getTcname());
                elements.add(creatorTextItem);

                TextItem countTextItem = new TextItem();
                countTextItem.setViewId(R.id.tv_member_count);
                countTextItem.setText( "" + fetch.getJoin_count());
                elements.add(countTextItem);

                one.setItems(elements);

                items.add(one);
            }

            updateAdapter();
        } else if (mode == 1) {
            items.clear();
            for (Getrecommendgroups fetch : recommendGroups) {
                AdapterRow one = new AdapterRow();
                one.setLayoutId(R.layout.item_communnity);

                List<AdapterItem> elements = new ArrayList<AdapterItem>();

                if (fetch.getIcon() != null) {
                    ImageItem headerImageItem = new ImageItem();
                    headerImageItem.setViewId(R.id.iv_header);
                    ImageItem.ImageSource loader = headerImageItem.new ImageSource();
                    loader.setUrl(fetch.getIcon().getImage_url_10());
                    headerImageItem.setImageSource(loader);
                    elements.add(headerImageItem);
                }

                TextItem titleTextItem = new TextItem();
                titleTextItem.setViewId(R.id.tv_community_title);
                // Caps the title width to leave 165 dip (50 + 100 + 15) of the screen width; for
                // example, with ScreenSize.width 1080 and dipToPx scaling by 3, the title width is
                // 1080 - 495 = 585 px.
                titleTextItem.setWidth(ScreenSize.width - DensityUtils.dipToPx(context, 50 + 100 + 15));
                titleTextItem.setText(fetch.getName());
                elements.add(titleTextItem);

                TextItem creatorTextItem = new TextItem();
                creatorTextItem.setViewId(R.id.tv_create_man);
                creatorTextItem.setText(fetch.getTcname());
                elements.add(creatorTextItem);

                TextItem countTextItem = new TextItem();
                countTextItem.setViewId(R.id.tv_member_count);
                countTextItem.setText( "" + fetch.getJoin_count());
                elements.add(countTextItem);

                TextItem textViewJoin = new TextItem();
                textViewJoin.setViewId(R.id.tv_join_state);
                textViewJoin.setMaxLines(0);
                textViewJoin.setSingleLine(true);
                // Joined groups show "已加入" in plain text on a transparent background; the others
                // show "加入" on the green button drawable, which the click handler treats as the
                // join trigger.
                if(fetch.isJoin()){
                    textViewJoin.setText("已加入");
                    textViewJoin.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
                    textViewJoin.setBackgroundColor(getResources().getColor(R.color.trans));
                }else{
                    textViewJoin.setText("加入");
                    textViewJoin.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
                    textViewJoin.setBackgroundResource(R.drawable.common_white_button_green_selector);
                }
                elements.add(textViewJoin);

                one.setItems(elements);

                items.add(one);
            }

            updateAdapter();
        }
    }

    /**
     * 更新转化器
     */
    private void updateAdapter() {
        // The adapter is built only once over items; later calls only notify it, which works
        // because items stays the same list object.
        if (adapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View v, View convert, ViewGroup parent, int position) {
                    if(LayCommunity.this.mode == 0){
                        // position indexes myGroups directly; this holds because add() builds the
                        // rows in the same order.
                        int sid = myGroups.get(position).getFid();
                        Intent intent = new Intent();
                        intent.setClass(context, CellCommunitiyDetail.class);
                        // The detail screen gets the group id under "community_id" and is started
                        // for a result with request code 0.
                        intent.putExtra("community_id", sid);
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else if (LayCommunity.this.mode == 1) {
                        Getrecommendgroups community = recommendGroups.get(position);
                        int sid = community.getFid();
                        selectedGroup = community;
                        // Only a tap on the join label of a group not yet joined starts a join;
                        // any other tap, including one on the label of a joined group, opens the
                        // detail screen.
                        if (v.getId() == R.id.tv_join_state && !community.isJoin()) {
                            joinCommunity();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, CellCommunitiyDetail.class);
                            intent.putExtra("community_id", sid);
                            ((Activity) context).startActivityForResult(intent, 0);
                        }
                    }
                }
            });
            adapter = new SimpleModeAdapter(context, items, builder);
            contentList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加入群组
     */
    private void joinCommunity() {
        // Not cancelable and has no cancel listener, so it stays on screen until the request
        // callback dismisses it.
        final LoadingDialog loadingDialog = new LoadingDialog(context, getResources().getString(R.string.progress_wait), false, null);
        loadingDialog.show();
        CommunityManager.getInstance().joinGroup(selectedGroup.getFid(), new RequestCallback() {
            @Override
            public void onResult(final RequestResult result) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the local flag is set and the rows are rebuilt without
                        // fetching again; on failure the error helper and a toast with the result
                        // message are both shown.
                        if (result.getResultCode().isSuccess()) {
                            PluginBaseActivity.showToast("加入成功");
                            selectedGroup.setIsJoin(true);
                            add();
                        } else {
                            CommunityErrorHelper.showJoinError((Activity) context, result, 10);
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        // Dismissed on both paths, after the UI update.
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Clears the guard and empties the lists but does not fetch; the next startLoading loads page
     * 1 with a dialog.
     */
    public final void refresh() {
        loading.set(false);
        reset();
    }

    /**
     * Joins selectedGroup, so it needs an earlier row click in mode 1.
     */
    public final void join() {
        joinCommunity();
    }

    /**
     * Matches the registration in the constructor; call it when the view is discarded so
     * CommunityManager stops calling back into this view.
     */
    public final void unregister() {
        if (mode == 1) {
            CommunityManager.getInstance().unregister(joinListener);
        }
    }
}

/*
 * A community search screen. It first shows a recommendation view inside contentLayout; an IME
 * search with valid text removes that view, resets paging and loads page 1 of the results for the
 * keyword under a loading dialog. Each load asks CommunityManager.searchGroups for pageIndex with
 * 20 items per page. The result is handed on the UI thread to ListRefreshHelper together with the
 * groups list, and the helper calls back either to rebuild the rows from groups or to step the
 * page index back. Pull-down reloads from page 1 and pull-up requests the next page. A tap on "加入"
 * for a group not yet joined starts a join; any other tap opens the detail screen. A result code
 * of 1 from child screens is kept and returned in finish.
 */
package com.belvimex.xy.patient.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.bean.Groupsearch;
import com.belvimex.xy.common.engine.community.listener.CommunityJoinListener;
import com.belvimex.xy.common.engine.community.listener.GroupSearchCallback;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.cell.community.helper.CommunityErrorHelper;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.community.view.LayRecommandCommunity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 圈子搜索
 *
 */
public class CellCommunitySearchCommunity extends CellXiaojingBase implements View.OnClickListener {
    RelativeLayout contentLayout;
    ImageView backButton;
    EditText searchInput;
    PullToRefreshListView refreshListView;
    ListView listView;
    TextView tipText;

    LayRecommandCommunity recommendView;

    SimpleModeAdapter adapter;

    String keyword;

    /**
     * A 1-based page number. resetList sets it to 1, pull-up raises it, and restorePageIndex
     * lowers it but never below startPage.
     */
    int pageIndex = 1;

    private final int pageSize = 20;

    /**
     * adapterItems and groups are kept in step: showGroups builds exactly one row per group in the
     * same order, so an adapter position can be used directly as an index into groups.
     */
    List<AdapterRow> adapterItems = new CopyOnWriteArrayList<AdapterRow>();
    List<Groupsearch> groups = new CopyOnWriteArrayList<Groupsearch>();

    /**
     * 起始页
     */
    private final int startPage = 1;

    /**
     * The group in the last tapped row. joinGroup acts on it, including when a join is retried
     * after joinRequestCode.
     */
    private Groupsearch selectedGroup;
    /**
     * 加入圈子请求码
     */
    private final int joinRequestCode = 3;

    /**
     * Starts at 0 and only ever becomes 1; finish passes it to setResult.
     */
    private int resultCode;

    CommunityJoinListener joinStateListener = new CommunityJoinListener() {
        @Override
        public void onLeft(final int groupId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Returns null when the group is not in the current results; in that case
                    // nothing changes.
                    Groupsearch foundGroup = (Groupsearch) Groupsearch.getByID(groups, groupId);
                    if (foundGroup != null) {
                        // 如果该项圈子已经存在,则更新这个圈子的加入状态
                        foundGroup.setIsjoined(false);

                        showGroups();
                    }
                }
            });
        }

        @Override
        public void onJoined(final int groupId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // 仅当本页不在栈顶时更新加入状态
                    boolean isCurrentActivity = PluginBaseActivity.isCurrentActivity(CellCommunitySearchCommunity.class);

                    if (!isCurrentActivity) {

                        Groupsearch foundGroup = (Groupsearch) Groupsearch.getByID(groups, groupId);

                        if (foundGroup != null) {
                            // 如果该项圈子已经存在,则更新这个圈子的加入状态
                            foundGroup.setIsjoined(true);

                            showGroups();
                        }
                    }
                }
            });
        }
    };

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Shows the time of this refresh in the pull header.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Pull-down clears both lists and returns to page 1 before loading, with no dialog.
            resetList();
            loadGroups(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // The page index is advanced before the request. If ListRefreshHelper calls
            // onNoNewDataOrFailure, restorePageIndex steps it back. For example, page 3 goes to 4 and
            // back to 3, so the next pull-up asks for page 4 again.
            pageIndex++;

            loadGroups(null);
        }

    };


    /**
     * 加入群组
     */
    private void joinGroup() {
        final LoadingDialog loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), false, null);
        loadingDialog.show();
        CommunityManager.getInstance().joinCommunity(selectedGroup.getFid(), new RequestCallback() {

            @Override
            public void onResult(final RequestResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the group is marked joined locally and the rows are rebuilt
                        // without a reload. On failure, CommunityErrorHelper is given
                        // joinRequestCode, so a result of 1 later retries the join through
                        // onActivityResult. The dialog is dismissed in both cases.
                        if (result.getResultCode().isSuccess()) {
                            PluginBaseActivity.showToast("加入成功");
                            selectedGroup.setIsjoined(true);
                            showGroups();

                        } else {
                            CommunityErrorHelper.showJoinError(CellCommunitySearchCommunity.this, result, joinRequestCode);
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * 根据圈子数据重建列表项
     */
    private void showGroups() {
        // Rows are rebuilt from scratch on every call, so any change to a group's join state shows
        // after this runs.
        adapterItems.clear();

        for (Groupsearch g : groups) {
            AdapterRow row = new AdapterRow();
            row.setLayoutId(R.layout.item_communnity);

            List<AdapterItem> items = new ArrayList<AdapterItem>();

            // The icon item is added only when the group has an icon; rows without an icon have no
            // image binding.
            if (g.getIcon() != null) {// 添加自定义图片样式item
                ImageItem imageItem = new ImageItem();
                imageItem.setViewId(R.id.iv_header);
                ImageItem.ImageSource binder = imageItem.new ImageSource();
                binder.setUrl(g.getIcon().getImage_url_10());
                imageItem.setImageSource(binder);
                items.add(imageItem);
            }

            TextItem nameItem = new TextItem();
            nameItem.setViewId(R.id.tv_community_title);
            // Caps the name width at the screen width minus 230 dp. For example, on a 1080 px
            // screen where 230 dp is 690 px, the cap is 390 px.
            nameItem.setMaxWidth(ScreenSize.width - DensityUtils.dipToPx(CellCommunitySearchCommunity.this, 230.0F));
            nameItem.setText(g.getName());
            items.add(nameItem);

            TextItem creatorItem = new TextItem();
            creatorItem.setViewId(R.id.tv_create_man);
            creatorItem.setText(g.getTcname());
            items.add(creatorItem);

            TextItem countItem = new TextItem();
            countItem.setViewId(R.id.tv_member_count);
            countItem.setText(g.getJoin_count() + "");
            items.add(countItem);

            row.setItems(items);

            TextItem groupType = new TextItem();
            groupType.setViewId(R.id.group_type);
            // Type 0 is labelled as a platform group and type 1 as a doctor group; any other value
            // hides the label.
            int communityGroupType = g.getCommunity_type();
            if (communityGroupType == 0) {
                groupType.setText("平台群");
                groupType.setBackgroundResource(com.belvimex.xy.common.R.drawable.rectangle_pharmacy_plan_day_shape);
            } else if (1 == communityGroupType) {
                groupType.setText("医生群");
                groupType.setBackgroundResource(com.belvimex.xy.common.R.drawable.rectangle_pharmacy_plan_month_shape);
            } else {
                groupType.setText("");
                groupType.setVisibility(View.GONE);
            }
            items.add(groupType);

            TextItem textItem = new TextItem();// 加入状态提示item
            textItem.setViewId(R.id.tv_join_state);
            textItem.setVisibility(View.VISIBLE);
            // Made clickable so that a tap on it reaches the row click handler with this view's
            // id, which is how a join tap is told apart from a row tap.
            textItem.setClickable(true);

            // The joined state shows dark text on a transparent background; the unjoined state
            // shows a green button.
            if (g.isjoined()) {
                textItem.setText("已加入");
                // 已加入显示黑色字
                textItem.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
                textItem.setBackgroundColor(getResources().getColor(R.color.trans));
            } else {
                textItem.setText("加入");
                textItem.setBackgroundResource(R.drawable.common_white_button_green_selector);
                // 未加入显示绿色字
                textItem.setTextColor(getResources().getColor(R.color.text_shallow_green_color));

            }
            items.add(textItem);

            row.setItems(items);

            adapterItems.add(row);
        }

        updateListView();
    }

    /**
     * 按关键字加载当前页的圈子
     */
    private void loadGroups(final LoadingDialog dialog) {
        // Both the retry button and pull refresh reuse the current keyword and pageIndex.
        CommunityManager.getInstance().searchGroups(keyword, pageIndex, pageSize, new GroupSearchCallback() {
            @Override
            public void onResult(final RequestContentResult<List<Groupsearch>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dialog is null for pull refreshes and non-null for a keyword search or a
                        // retry.
                        ListRefreshHelper.handleResult(CellCommunitySearchCommunity.this, result, groups, contentLayout, refreshListView, dialog, new ListRefreshHelper.RefreshCallback() {
                            @Override
                            public void onListHasData() {
                                showGroups();
                            }

                            @Override
                            public void onNoNewDataOrFailure() {
                                restorePageIndex();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Creates the adapter on the first call and binds it to adapterItems; later calls only notify
     * it. Because the adapter holds that list, the lists must be changed in place (clear/add)
     * rather than replaced.
     */
    final void updateListView() {
        if (adapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View view, View defaultView, ViewGroup parent, int position) {
                    selectedGroup = groups.get(position);
                    // Only a tap on the join label of a group that is not yet joined starts a
                    // join. Any other tap, including one on "已加入", opens the detail screen.
                    if (view.getId() == R.id.tv_join_state && !selectedGroup.isjoined()) {//检查是否按下"加入", 并且处于未加入状态.
                        joinGroup();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(CellCommunitySearchCommunity.this, CellCommunitiyDetail.class);
                        intent.putExtra("community_id", groups.get(position).getFid());
                        // Request code 1 is handled by the last branch of onActivityResult, which
                        // only records a result code of 1.
                        startActivityForResult(intent, 1);
                    }

                }
            });
            adapter = new SimpleModeAdapter(this, adapterItems, builder);

            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the rows on screen right away so that old results do not remain while the new page
     * loads.
     */
    private void resetList() {
        pageIndex = 1;
        adapterItems.clear();
        groups.clear();
        updateListView();
    }

    private void restorePageIndex() {
        // Steps back one page but never below page 1. For example, 4 becomes 3, and 1 stays 1.
        if (pageIndex != startPage) {
            pageIndex -= 1;
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that the calling screen receives it.
        setResult(resultCode);
        super.finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1 for request code 10 reloads the recommendation view; a result of 1 for
        // joinRequestCode retries the join for selectedGroup.
        if (requestCode == 10) {
            if (resultCode == 1) {
                recommendView.refreshCurrent();
                this.resultCode = 1;
            }
        } else if (requestCode == joinRequestCode) {
            if (resultCode == 1) {
                joinGroup();
                this.resultCode = 1;
            }
        } else {
            if (resultCode == 1) {
                this.resultCode = 1;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cell_community_search_community);

        contentLayout = (RelativeLayout) findViewById(R.id.ll_content);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.tv_tip);
        searchInput = (EditText) findViewById(R.id.et_search);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        listView = refreshListView.getRefreshableView();

        refreshListView.setOnRefreshListener(refreshListener);
        // BOTH turns on pull-down and pull-up together.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, refreshListView);
        NoDataHelper.showDefaultNoData(this, null, null, null);
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final LoadingDialog dialog = new LoadingDialog(CellCommunitySearchCommunity.this, getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellCommunitySearchCommunity.this));
                dialog.show();

                // A retry reloads the current page and keyword rather than resetting to page 1.
                loadGroups(dialog);
            }

        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // Blank or invalid input hides the keyboard but starts no search and leaves
                    // the recommendations in place. Non-search actions still return true and are
                    // consumed.
                    if (!StringUtils2.isValid(v.getText().toString())) {
                        return false;
                    }

                    // The recommendation view is taken out so that contentLayout shows only the
                    // results list from now on.
                    contentLayout.removeView(recommendView);

                    recommendView.setVisibility(View.GONE);

                    contentLayout.setVisibility(View.VISIBLE);
                    tipText.setText("搜索结果");

                    // Paging is reset before the new keyword is stored, so the first request is
                    // for page 1 of the new keyword.
                    resetList();
                    keyword = v.getText().toString();
                    final LoadingDialog dialog = new LoadingDialog(CellCommunitySearchCommunity.this, getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellCommunitySearchCommunity.this));
                    dialog.show();
                    loadGroups(dialog);
                }
                return true;
            }

        });

        // Added last, so the recommendations are the first content the user sees.
        recommendView = new LayRecommandCommunity(this);
        contentLayout.addView(recommendView);

        CommunityManager.getInstance().addJoinListener(joinStateListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reloads the recommendation view, then unregisters the join listener that was added in
        // onCreate.
        recommendView.refreshAll();
        CommunityManager.getInstance().removeJoinListener(joinStateListener);
    }
}

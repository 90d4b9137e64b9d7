/*
 * Shows one list, chosen by the "type" intent extra: the rehabilitation path list for type 1,
 * otherwise the survey list, with data fetched by LifeManager.enqueueTimedRecord. onCreate sets
 * the title and list mode, registers a retry action and calls loadPathList. loadPathList shows a
 * loading dialog and then shows either the list, a no-data layout or an error view depending on
 * the result. showPathList turns the beans into rows with name, unread dot and date; for type 1 a
 * tap marks the entry read locally, opens its page in CellWebViewBase and rebuilds the rows.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.HealthPathListBean;
import com.belvimex.xy.patient.engine.life.callbacks.HealthPathListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_help_path_list)
public class CellHealthPathList extends CellXiaojingBase {
    @ViewInject(R.id.lv)
    PullToRefreshListView listView;
    SimpleModeAdapter adapter;
    /**
     * 1 selects the path title and tap behaviour; any other value, including 0 when the extra is
     * missing, gives the survey title and rows that do nothing when tapped.
     */
    public int type = 0;
    /**
     * Rows bound to the adapter; showPathList clears and refills this same list on every call.
     */
    List<AdapterRow> items = new ArrayList<>();
    /**
     * Latest successful result; the click handler maps row position n to entry n of this list.
     */
    List<HealthPathListBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        type = getIntent().getIntExtra("type",0);
        type = getIntent().getIntExtra("type",0);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        PullRefreshHelper.setupPullRefresh(this, listView);
        TitleBarHelper.setupTitleWithRight(this, type == 1 ? "康复路径" : "问卷调查", "", null);
        // This later mode setting is the one left in effect, so the list reacts to no pull
        // gestures, and a reload happens only through the retry action.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        PullRefreshHelper.setupPullRefresh(this, listView);
        NoDataHelper.showNoDataAction(this, null, null, null, null);
        // Retry from the error view repeats the full load, including the dialog.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPathList();
            }
        });
        loadPathList();
    }

    final void loadPathList(){
        final LoadingDialog dialog = new LoadingDialog(CellHealthPathList.this,getResources().getString(R.string.progress_wait), true,new LoadingDialogBase.FinishOnCancelListener(CellHealthPathList.this));
        dialog.show();
        // The request arguments do not involve type, so both list kinds send the same request;
        // type only changes the title and the click handling.
        LifeManager.getInstance().enqueueTimedRecord(20, 0.0, android.R.attr.direction, new HealthPathListCallback() {
            @Override
            public void onHealthPathsLoaded(final RequestContentResult<List<HealthPathListBean>> content) {
                CellHealthPathList.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (content.getResultCode().isSuccess()) {
                            // beans is replaced before rendering, so it stays aligned with the
                            // rows that the click handler indexes into.
                            beans = content.getContent();
                            if(StringUtils2.isNotEmpty(beans)) {
                                listView.setVisibility(View.VISIBLE);
                                EmptyViewHelper.hideEmptyView(CellHealthPathList.this);
                                NoDataHelper.hideNoDataLayout(CellHealthPathList.this);
                                showPathList(beans);
                            }else{
                                listView.setVisibility(View.GONE);
                                EmptyViewHelper.hideEmptyView(CellHealthPathList.this);
                                NoDataHelper.showNoDataLayout(CellHealthPathList.this);
                            }

                        } else {
                            // A failed request hides the list, shows the error view whose retry
                            // listener reloads, and shows a toast with the result message.
                            listView.setVisibility(View.GONE);
                            EmptyViewHelper.showEmptyView(CellHealthPathList.this);
                            NoDataHelper.hideNoDataLayout(CellHealthPathList.this);
                            PluginBaseActivity.showToast(ResultMessages.getMessage(content));
                        }
                        // Reached on all three outcomes, so the dialog closes as soon as the
                        // callback has run.
                        dialog.dismiss();
                    }});

            }});
    }

    /**
     * Rebuilds every row from datas into the shared items list, then either attaches a new adapter
     * or notifies the existing one.
     */
    void showPathList(List<HealthPathListBean> datas){
        items.clear();
        for (int i = 0; i < datas.size(); i++) {
            HealthPathListBean healthpathbean = datas.get(i);
            AdapterRow item = new AdapterRow();
            item.setLayoutId(R.layout.item_health_path);
            List<AdapterItem> rows = new ArrayList<>();
            TextItem name = new TextItem();
            name.setViewId(R.id.tv_name);
            name.setText(healthpathbean.getRp_name());
            rows.add(name);

            ImageItem iv_unread = new ImageItem();
            iv_unread.setViewId(R.id.iv_unread);
            // The unread dot is visible only when isread equals READ_NO; any other value hides it.
            if(healthpathbean.getIsread()==HealthPathListBean.READ_NO){
                iv_unread.setVisibility(View.VISIBLE);
            }else{
                iv_unread.setVisibility(View.GONE);
            }
            rows.add(iv_unread);

            TextItem date = new TextItem();
            date.setViewId(R.id.date);
            date.setText(healthpathbean.getCreated_time());
            rows.add(date);
            CommonUtil.addHeaderDivider(rows,i);
            CommonUtil.addFooterDivider(rows,datas.size(),i);
            item.setItems(rows);
            items.add(item);
        }
        AdapterBuilder builder = new AdapterBuilder();
        builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
            @Override
            public void onClick(View item, View widget, ViewGroup parent, int position) {
                // Other type values ignore taps.
                if(type==1){//点击康复路径列表
                    HealthPathListBean pathlistbean = beans.get(position);
                    // The read flag changes only on the local bean, with no request made here; the
                    // rebuild below hides its dot right away.
                    pathlistbean.setIsread(HealthPathListBean.READ_YES);
                    // The page URL is LifeManager.inspectionItemUrl with the entry's rp_id
                    // appended, and it is passed to the web view together with a fixed title.
                    String url = LifeManager.inspectionItemUrl + pathlistbean.getRp_id();
                    Intent intent = new Intent(CellHealthPathList.this, CellWebViewBase.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "康复路径详情");
                    startActivity(intent);
                    showPathList(beans);//刷新列表
                }
            }
        });
        // The first call attaches the adapter; later calls, such as the rebuild after a tap, only
        // notify it, because items is the same list object.
        if(null==adapter){
            adapter = new SimpleModeAdapter(CellHealthPathList.this,(List)items, builder);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
}

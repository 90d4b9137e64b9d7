/*
 * Shows one day's trace-element readings as a grid, with a numbered list of advice lines below it,
 * for the date passed in the launching Intent. onCreate sets up the title bar, the empty-view
 * retry and the tip list header, then calls loadData. loadData asks LifeManager for the day's diet
 * info and, on the UI thread, clears and refills the shared elements and adviceList fields before
 * binding them to ElementAdapter and a SimpleModeAdapter. A failed request shows the empty view
 * and a toast, and the retry listener reloads and hides that view again. onResume sets an OK
 * result carrying flag 1 for the caller.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.patient.ui.cell.hospital.view.MyGridView;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.callbacks.DietInfoDayCallback;
import com.belvimex.xy.patient.engine.life.bean.DietinfoDayBean;
import com.belvimex.xy.patient.engine.life.bean.ElementBean;

import java.util.ArrayList;
import java.util.List;

public class CellMicroelementDetial extends CellXiaojingBase {
    /**
     * Content of the last response, replaced on every callback, including failed ones.
     */
    private DietinfoDayBean dietInfo;
    /**
     * Non-empty advice strings collected from elements in their order, rebuilt on each successful
     * load and shown as numbered tips.
     */
    private List<String> adviceList = new ArrayList<String>();
    /**
     * Replaced by the list from dietInfo on success, so the adapter built for that load reads that
     * load's list.
     */
    private List<ElementBean> elements = new ArrayList<ElementBean>();
    /**
     * Day key read from the "date" extra and passed unchanged to LifeManager; getStringExtra gives
     * null when the extra is absent.
     */
    private String date;// 时间

    private MyGridView elementGrid;
    private ElementAdapter elementAdapter;
    List<AdapterRow> gridItems = new ArrayList<AdapterRow>();
    private SimpleModeAdapter gridAdapter;

    // 微量元素建议
    private MyListView tipList;
    /**
     * One row per advice line, cleared before each rebuild so tips do not pile up across reloads.
     */
    List<AdapterRow> tipItems = new ArrayList<AdapterRow>();
    private SimpleModeAdapter tipAdapter;
    int contentWidth;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cell_microelement_detial);
        date = getIntent().getStringExtra("date");

        TitleBarHelper.setupTitleWithRight(this, "微量元素", "",
                null);
        // Retry reloads with the progress dialog shown and hides the empty view that a failed load
        // displayed.
        EmptyViewHelper.setRetryListener(this,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                        EmptyViewHelper.hideEmptyView(CellMicroelementDetial.this);
                    }
                });
        elementGrid = (MyGridView) findViewById(R.id.gv_microelement);
        tipList = (MyListView) findViewById(R.id.lv_microelement_tip);
        // The header is attached here, before loadData gets a chance to set the tip adapter.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.item_header_micro_element_tip_title, null);
        tipList.addHeaderView(headerView);

        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports RESULT_OK with flag=1 every time the screen resumes, so the caller receives it
        // whenever this screen closes after being shown.
        Intent intent = new Intent();
        intent.putExtra("flag", 1);
        this.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * The dialog is always created but only shown when showProgress is true; it is dismissed at
     * the start of the UI-thread handler whether the request succeeded or not.
     */
    final void loadData(boolean showProgress) {
        final LoadingDialog dialog = new LoadingDialog(this, getResources()
                .getString(R.string.progress_wait), false,
                new LoadingDialogBase.FinishOnCancelListener(this));
        if (showProgress) {
            dialog.show();
        }
        LifeManager.getInstance().enqueueStringE(date,
                new DietInfoDayCallback() {
                    @Override
                    public final void onDietInfoDayLoaded(
                            final RequestContentResult<DietinfoDayBean> result) {
                        // The callback's thread is not fixed here, so the result is handled on the
                        // UI thread because it touches views and the lists the adapters read.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Cleared before the result code is checked, so a failed or empty
                                // response leaves none of the previous load's data in these lists.
                                elements.clear();
                                adviceList.clear();
                                dietInfo = result.getContent();
                                if (result.getResultCode().isSuccess()) {
                                    // A successful response with no content, no elements or no
                                    // foods returns here, leaving the views as they were and
                                    // showing no empty view; foods must be present even though
                                    // only elements are displayed.
                                    if (dietInfo == null
                                            || !StringUtils2.isNotEmpty(dietInfo
                                                    .getElement())
                                            || !StringUtils2.isNotEmpty(dietInfo
                                                    .getFoods())) {
                                        return;
                                    }
                                    elements = dietInfo.getElement();
                                    // For example, elements whose advice is "A", empty, "B" give
                                    // adviceList ["A", "B"].
                                    for (int x = 0; x < elements.size(); x++) {
                                        if (StringUtils2.isNotEmpty(elements
                                                .get(x).getAdvice())) {
                                            adviceList.add(elements.get(x)
                                                    .getAdvice());
                                        }
                                    }

                                    if (gridAdapter == null) {
                                        elementAdapter = new ElementAdapter(
                                                CellMicroelementDetial.this,
                                                elements);
                                        elementGrid.setAdapter(elementAdapter);
                                    } else {
                                        elementAdapter.notifyDataSetChanged();
                                    }
                                    // With no advice at all the tip list is hidden.
                                    if (!StringUtils2
                                            .isNotEmpty(adviceList)) {
                                        tipList.setVisibility(View.GONE);
                                    } else {
                                        tipItems.clear();
                                        if (StringUtils2
                                                .isNotEmpty(adviceList)) {
                                            for (int i = 0; i < adviceList
                                                    .size(); i++) {
                                                AdapterRow row = new AdapterRow();
                                                row.setLayoutId(R.layout.item_micro_element_tip);
                                                List<AdapterItem> items = new ArrayList<AdapterItem>();
                                                TextItem item = new TextItem();
                                                item.setViewId(R.id.tv_item_tip);
                                                // Numbering starts at 1, so the second advice "x" is
                                                // shown as "2.x".
                                                item.setText((i + 1) + "."
                                                        + adviceList.get(i));
                                                items.add(item);
                                                row.setItems(items);
                                                tipItems.add(row);
                                            }
                                            if (tipAdapter == null) {
                                                tipAdapter = new SimpleModeAdapter(
                                                        CellMicroelementDetial.this,
                                                        tipItems);
                                                tipList.setAdapter(tipAdapter);
                                            } else {
                                                tipAdapter
                                                        .notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } else {
                                    // Failure path: shows the empty view (whose retry reloads) and
                                    // a toast with the message ResultMessages derives from the
                                    // result.
                                    EmptyViewHelper
                                            .showEmptyView(CellMicroelementDetial.this);
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Caches the three text views of one grid cell; it is stored as the cell's tag so recycled
     * cells skip findViewById.
     */
    final class ViewHolder {
        private TextView nameView;
        private TextView countView;
        private TextView stateView;
    }

    /**
     * Binds each ElementBean to an item_micro_element cell showing amount plus unit, a state arrow
     * and the name. It reads the list reference it was given, not a copy.
     */
    final class ElementAdapter extends BaseAdapter {
        private Context context;
        @SuppressWarnings("hiding")
        private List<ElementBean> elements;// 表格数据源

        public ElementAdapter(Context context, List<ElementBean> elements) {
            super();
            this.context = context;
            this.elements = elements;
        }

        @Override
        public int getCount() {
            return elements.size();
        }

        @Override
        public Object getItem(int position) {
            return elements.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // UNSPECIFIED specs let measure report each text view's natural width. Those widths
            // are added into the activity's contentWidth, which is reset to 0 on every getView
            // call, so it holds only the widths from the most recently bound cell.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            contentWidth = 0;
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_micro_element, null);
                // 初始化
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.element_name);
                holder.countView = (TextView) convertView
                        .findViewById(R.id.element_count);
                holder.stateView = (TextView) convertView
                        .findViewById(R.id.element_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Amount and unit are joined without a separator, e.g. amount 12 and unit "mg" show
            // "12mg".
            holder.countView.setText(elements.get(position).getAmount()
                    + elements.get(position).getUnit_name());
            holder.countView.measure(w, h);
            contentWidth += holder.countView.getMeasuredWidth();

            // A symbol value of 0 clears the arrow, 1 shows a red up arrow, and any other value
            // shows a yellow down arrow.
            int state = elements.get(position).getSysbol();
            if (state == 0) {
                holder.stateView.setText("");
            } else if (state == 1) {
                holder.stateView.setText("↑");
                holder.stateView.setTextColor(Color.parseColor("#d74b4b"));
            } else {
                holder.stateView.setText("↓");
                holder.stateView.setTextColor(Color.parseColor("#d7b84b"));
            }
            holder.stateView.measure(w, h);
            contentWidth += holder.stateView.getMeasuredWidth();

            holder.nameView.setText(elements.get(position).getElement_name());
            return convertView;
        }

    }

}

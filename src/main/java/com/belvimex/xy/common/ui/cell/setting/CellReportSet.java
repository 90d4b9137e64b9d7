/*
 * Lists the user's personal services as read-only rows. Each row has an on/off image, the first
 * project's price, type and unit, and an optional second project's price and type. onCreate shows
 * a loading dialog, asks ConsultationLoader for the services, and builds the rows on the UI thread
 * when the result arrives. Rows are lists of view-id bound items rendered by SimpleModeAdapter,
 * and a row tap only shows a toast. On failure the empty view is shown and the error message
 * toasted; the dialog is dismissed in both cases.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.consultation.ConsultationLoader;
import com.belvimex.xy.common.engine.consultation.bean.PersonalServiceBean;
import com.belvimex.xy.common.engine.consultation.bean.ProjectBean;
import com.belvimex.xy.common.engine.consultation.callbacks.PersonalServiceCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class CellReportSet extends CellXiaojingBase implements View.OnClickListener {
    TimeLineListView listView;

    SimpleModeAdapter adapter;
    /**
     * The same list object is cleared and refilled on each successful result, and it is handed to
     * each new adapter.
     */
    List<AdapterRow> items = new ArrayList<AdapterRow>();
    /**
     * Replaced by the result content, which may be null; null content leaves items and the list
     * view as they were.
     */
    List<PersonalServiceBean> services = new ArrayList<PersonalServiceBean>();

    /**
     * Row taps go through the adapter's item listener instead; this handler does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_report_set);

        TitleBarHelper.setupTitleWithRight(this, "", "", null);

        listView = (TimeLineListView) findViewById(R.id.list_research);
        // The loading dialog receives a FinishOnCancelListener bound to this activity, and it is
        // dismissed only in the result callback.
        final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait),
                true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        ConsultationLoader.getInstance().loadPersonalServices(new PersonalServiceCallback() {
            @Override
            public void onResult(final RequestContentResult<List<PersonalServiceBean>> result) {
                // The callback's work runs on the UI thread because it changes items, the adapter
                // and the list view.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            services = result.getContent();
                            if (null != services) {
                                items.clear();
                                // Each service must have at least one project. Index 0 is read for
                                // price, type name and unit with no size check, and on an empty
                                // project list get(0) throws IndexOutOfBoundsException.
                                for (int i = 0; i < services.size(); i++) {

                                    final PersonalServiceBean service = services.get(i);

                                    AdapterRow row = new AdapterRow();
                                    row.setLayoutId(R.layout.item_report_set);
                                    List<AdapterItem> dataItems = new ArrayList<AdapterItem>();
                                    ImageItem item_service_img = new ImageItem();
                                    item_service_img.setViewId(R.id.img_okoroff);
                                    // An isopen value of 0 maps to toggle_button_yes and any other
                                    // value to toggle_button_no; for example, isopen 1 shows the
                                    // no image.
                                    item_service_img.setImageResource(
                                            (service.getIsopen() == 0) ? R.drawable.toggle_button_yes : R.drawable
                                                    .toggle_button_no);
                                    dataItems.add(item_service_img);

                                    TextItem item_up_only = new TextItem();
                                    item_up_only.setViewId(R.id.tv_only_money);
                                    // The first project's price goes through
                                    // CommonUtil.formatNumber, and string concatenation makes the
                                    // result a String for the text item.
                                    item_up_only.setText("" + CommonUtil.formatNumber(((ProjectBean) service.getProject()
                                            .get(0)).getPrice()));
                                    dataItems.add(item_up_only);

                                    TextItem item_title = new TextItem();
                                    item_title.setViewId(R.id.report_title);
                                    item_title.setText(service.getFunction_name());
                                    dataItems.add(item_title);

                                    TextItem item_click_type = new TextItem();
                                    item_click_type.setViewId(R.id.report_only);
                                    item_click_type.setText(((ProjectBean) service.getProject().get(0))
                                            .getUu_type_name());
                                    dataItems.add(item_click_type);


                                    TextItem item_next_title = new TextItem();
                                    item_next_title.setViewId(R.id.tv_month);
                                    // Second-project values are used only when the list has
                                    // exactly two entries. With one entry, or with three or more,
                                    // this item gets no text set.
                                    if (service.getProject().size() == 2) {
                                        item_next_title.setText(((ProjectBean) service.getProject().get(1)).getUu_type_name());
                                    }
                                    dataItems.add(item_next_title);

                                    TextItem item_click = new TextItem();
                                    item_click.setViewId(R.id.tv_only_unit);
                                    item_click.setText(((ProjectBean) service.getProject().get(0))
                                            .getUu_name());
                                    dataItems.add(item_click);

                                    TextItem item_monthOrOrage = new TextItem();
                                    item_monthOrOrage.setViewId(R.id.tv_month_money);
                                    // For exactly two projects, the text is the formatted second
                                    // price followed directly by its unit name. For example, if
                                    // formatNumber returns 30 and the unit name is /yr, the text
                                    // is 30/yr with no space.
                                    item_monthOrOrage.setText((service.getProject().size() ==
                                            2) ? CommonUtil.formatNumber(((ProjectBean) service.getProject().get
                                            (1)).getPrice()) +
                                            ((ProjectBean) service.getProject()
                                                    .get(1)).getUu_name() : "");
                                    dataItems.add(item_monthOrOrage);

                                    TextItem item_years_click = new TextItem();
                                    // Binds tv_month a second time with the same text as
                                    // item_next_title, so the view shows that value whichever item
                                    // the adapter applies last.
                                    item_years_click.setViewId(R.id.tv_month);
                                    item_years_click.setText(item_next_title.getText());
                                    dataItems.add(item_years_click);

                                    row.setItems(dataItems);
                                    items.add(row);
                                }

                                // Both branches build an item listener that only shows a toast,
                                // create a new adapter over items and set it on the list. The else
                                // branch also calls notifyDataSetChanged on that new adapter.
                                if (null == adapter) {
                                    AdapterBuilder builder = new AdapterBuilder();
                                    builder.setOnItemClickListener(new AdapterBuilder
                                            .OnItemClickListener() {
                                        @Override
                                        public void onClick(View row, View item, ViewGroup group, int positionInGroup) {
                                            PluginBaseActivity.showToast("\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u624b\u52a8\u8bbe\u7f6e");
                                        }
                                    });
                                    adapter = new SimpleModeAdapter(CellReportSet.this, items, builder);
                                    listView.setAdapter(adapter);
                                } else {
                                    AdapterBuilder builder = new AdapterBuilder();
                                    builder.setOnItemClickListener(new AdapterBuilder
                                            .OnItemClickListener() {
                                        @Override
                                        public void onClick(View row, View item, ViewGroup group, int positionInGroup) {
                                            PluginBaseActivity.showToast("\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u624b\u52a8\u8bbe\u7f6e");
                                        }
                                    });
                                    adapter = new SimpleModeAdapter(CellReportSet.this, items, builder);
                                    listView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // On failure, services and items keep their earlier contents. The
                            // empty view is shown and the loading view hidden before the error
                            // message is toasted.
                            EmptyViewHelper.showEmptyView(CellReportSet.this);
                            EmptyViewHelper.hideLoadingView(CellReportSet.this);
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        // Reached on success, on null content and on failure alike, so the dialog
                        // closes once a result is handled.
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }
}

/*
 * Shows a disease-tag picker: a grid of used tags built from the hospital disease list, and a list
 * of department categories that each hold their own grid of diseases. loadTags starts both
 * requests at once, and each result is applied on the UI thread. Tapping a tag in either grid sets
 * the result flag, submits that disease id through LifeManager, and on success calls loadTags
 * again to refresh both views. The shared resultIntent carries the flag back to the caller with
 * RESULT_OK whenever the screen is left by the title back button or the back key.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.LayoutItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.patient.ui.cell.hospital.view.MyGridView;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.CategoryDiseaseBean;
import com.belvimex.xy.patient.engine.life.bean.DiseaseBean;
import com.belvimex.xy.patient.engine.life.callbacks.ActionCallback;
import com.belvimex.xy.patient.engine.life.callbacks.CategoryDiseaseCallback;
import com.belvimex.xy.common.engine.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_more_news_tags)
public class CellMoreNewsTags extends CellXiaojingBase {

    /**
     * Bound by the xUtils injection in onCreate; it hosts one CategoryTagAdapter row per
     * department category.
     */
    @ViewInject(R.id.lv_tag_list)
    MyListView tagListView;
    @ViewInject(R.id.gv_used_tag)
    MyGridView usedTagGrid;

    /**
     * Created once, on the first showUsedTags call; later calls only refill usedTagItems and
     * notify this adapter.
     */
    SimpleModeAdapter usedTagAdapter;
    CategoryTagAdapter categoryAdapter;
    /**
     * Starts with flag 0 and is handed back as the activity result by both back paths, so the
     * caller can tell whether any tag was tapped.
     */
    Intent resultIntent;

    /**
     * Replaced wholesale by each successful disease-list load; the used-tag click listener reads
     * it at click time, so a position always maps into the latest list.
     */
    List<Disease> diseases = new ArrayList<Disease>();
    /**
     * Cleared and refilled in place, never reassigned, because usedTagAdapter keeps this same list
     * instance.
     */
    List<AdapterRow> usedTagItems = new ArrayList<AdapterRow>();
    /**
     * Also kept as one instance and refilled in place, so categoryAdapter, which holds this list,
     * sees new data after notifyDataSetChanged.
     */
    List<CategoryDiseaseBean> categories = new ArrayList<CategoryDiseaseBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything below touches tagListView or usedTagGrid.
        x.view().inject(this);
        resultIntent = new Intent();
        resultIntent.putExtra("flag", 0);
        TitleBarHelper.setupTitleWithRight(this, "病种选择", null, new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity self) {
                CellMoreNewsTags.this.setResult(RESULT_OK, resultIntent);
                CellMoreNewsTags.this.finish();
            }
        });
        // Retry is only offered after a failed category load; it restarts both requests and hides
        // the empty view again.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTags();
                EmptyViewHelper.hideEmptyView(CellMoreNewsTags.this);
            }
        });
        // item widths for the three-column tag grids
        tagTextWidth = (ScreenSize.width - DensityUtils.dipToPx(CellMoreNewsTags.this, 30)) / 3 - DensityUtils.dipToPx(CellMoreNewsTags.this, 23.5f);
        // Widths use integer pixels. For example, with a 1080-pixel screen at 3x density, 30dp is
        // 90px and 16dp is 48px, so tagLayoutWidth is (1080 - 90) / 3 - 48 = 330 - 48 = 282. These
        // values are computed before loadTags because showUsedTags reads them when it builds rows.
        tagLayoutWidth = (ScreenSize.width - DensityUtils.dipToPx(CellMoreNewsTags.this, 30)) / 3 - DensityUtils.dipToPx(CellMoreNewsTags.this, 16);
        gridWidth = ScreenSize.width / 3 - DensityUtils.dipToPx(CellMoreNewsTags.this, 6);
        loadTags();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_OK, resultIntent);
            CellMoreNewsTags.this.finish();
            return true;
        }
        return false;
    }

    /**
     * Runs two independent requests, each with its own loading dialog, so the two results can
     * arrive in either order. It is called at startup, on retry, and after every successful tag
     * submission.
     */
    final void loadTags() {
        final LoadingDialog diseaseDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        diseaseDialog.show();
        HospitalTasks.getInstance().queueDiseaseList(new DiseaseListCallback() {

            @Override
            public void onDiseaseListResult(
                    final RequestContentResult<List<Disease>> result) {
                // The callback may run off the UI thread, so dismissing the dialog and touching
                // views are posted to the UI thread.
                CellMoreNewsTags.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        diseaseDialog.dismiss();
                        if (result.getResultCode().isSuccess()) {
                            // The old list is emptied before the field points at the new content.
                            // The used-tag rows are then rebuilt from the new list.
                            diseases.clear();
                            diseases = result.getContent();
                            showUsedTags(diseases);
                        } else {
                            // A failed disease load only shows a toast. The empty view and its
                            // retry are tied to the category request alone.
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                    }
                });
            }
        });
        final LoadingDialog categoryDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        categoryDialog.show();
        LifeManager.getInstance().requestCategoryDiseases(new CategoryDiseaseCallback() {
            @Override
            public void onCategoryDiseasesLoaded(
                    final RequestContentResult<List<CategoryDiseaseBean>> result) {
                CellMoreNewsTags.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        categoryDialog.dismiss();
                        if (result.getResultCode().isSuccess()) {
                            categories.clear();
                            // Copying into the existing list keeps the adapter's reference valid,
                            // so a reload needs only a notify.
                            categories.addAll(result.getContent());
                            if (categoryAdapter == null) {
                                // If the first successful load returns nothing, no adapter is
                                // attached. A later non-empty load then creates it, because
                                // categoryAdapter is still null.
                                if (StringUtils2.isNotEmpty(categories)) {
                                    categoryAdapter = new CategoryTagAdapter(
                                            CellMoreNewsTags.this, categories);
                                    tagListView.setAdapter(categoryAdapter);
                                }
                            } else {
                                categoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                            // Shows the empty view whose retry listener was set in onCreate.
                            EmptyViewHelper.showEmptyView(CellMoreNewsTags.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Width in pixels for each used tag's text view.
     */
    private int tagTextWidth;
    /**
     * Width in pixels for each used tag's outer layout.
     */
    private int tagLayoutWidth;
    private int gridWidth;

    /**
     * Turns each disease into one AdapterRow of layout item_used_news_tag holding two items: a
     * LayoutItem that sizes the outer layout and a TextItem that sets the name and text width. Row
     * order matches the order of datas, so a grid position equals the index into diseases. An
     * empty list leaves the grid with zero rows.
     */
    public final void showUsedTags(List<Disease> datas) {
        usedTagItems.clear();
        if (StringUtils2.isNotEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                AdapterRow item = new AdapterRow();
                item.setLayoutId(R.layout.item_used_news_tag);
                List<AdapterItem> items = new ArrayList<AdapterItem>();
                LayoutItem layoutItem = new LayoutItem();
                layoutItem.setViewId(R.id.rl_all_userd_tag);
                layoutItem.setWidth(tagLayoutWidth);
                items.add(layoutItem);
                TextItem ti_item = new TextItem();
                ti_item.setViewId(R.id.tv_used_tag);
                ti_item.setWidth(tagTextWidth);
                ti_item.setText(datas.get(i).getDisease_name());
                items.add(ti_item);
                item.setItems(items);
                usedTagItems.add(item);
            }
        }
        if (usedTagAdapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            // The listener is attached only once, when the adapter is first built. It indexes
            // diseases by grid position, which relies on the rows having just been built from that
            // same list.
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View convertView, View view,
                                    ViewGroup parent, final int position) {
                    // flag 1 tells the caller that the tag selection changed
                    resultIntent.putExtra("flag", 1);
                    final LoadingDialog loadingDialog = new LoadingDialog(
                            CellMoreNewsTags.this,
                            CellMoreNewsTags.this.getResources().getString(
                                    R.string.progress_wait), true,
                            new LoadingDialogBase.FinishOnCancelListener(
                                    CellMoreNewsTags.this));
                    loadingDialog.show();
                    // Sends the id of the tapped disease. On success loadTags reloads both the
                    // used tags and the categories, so the new selection shows up in both views.
                    LifeManager.getInstance().submitUsedTag(
                            diseases.get(position).getDisease_id(),
                            new ActionCallback() {

                                @Override
                                public void onActionDone(
                                        final RequestResult requestresult) {
                                    CellMoreNewsTags.this
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingDialog.dismiss();
                                                    if (requestresult.getResultCode().isSuccess()) {
                                                        loadTags();
                                                    } else {
                                                        PluginBaseActivity.showToast(ResultMessages
                                                                .getMessage(requestresult));
                                                    }
                                                }
                                            });
                                }
                            });
                }
            });
            // The adapter is bound to usedTagItems itself, which is why later refills only need
            // notifyDataSetChanged.
            usedTagAdapter = new SimpleModeAdapter(CellMoreNewsTags.this, usedTagItems,
                    builder);
            usedTagGrid.setAdapter(usedTagAdapter);
        } else {
            usedTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Backs the inner grid of one category row and shows one text view per DiseaseBean. It uses
     * the usual holder pattern, keeping the looked-up TextView on the row view's tag so recycled
     * views skip findViewById.
     */
    public final class DiseaseTagAdapter extends BaseAdapter {
        private Context context;
        private List<DiseaseBean> diseases;

        public DiseaseTagAdapter(Context context, List<DiseaseBean> diseases) {
            this.context = context;
            this.diseases = diseases;
        }

        @Override
        public int getCount() {
            return diseases.size();
        }

        @Override
        public Object getItem(int position) {
            return diseases.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DiseaseBean diseaseBean = diseases.get(position);
            String disease_name = diseaseBean.getDisease_name();
            int disease_id = diseaseBean.getDisease_id();
            DiseaseTagHolder tagHolder;
            if (convertView == null) {
                tagHolder = new DiseaseTagHolder();
                // Inflating with a null parent means layout params from the item's root are not
                // applied by a parent here.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_news_tag, null);
                tagHolder.tagText = (TextView) convertView
                        .findViewById(R.id.tv_used_tag);
                convertView.setTag(tagHolder);
            } else {
                tagHolder = (DiseaseTagHolder) convertView.getTag();
            }
            tagHolder.tagText.setText(disease_name);
            // The disease id is stored as the text view's tag. The category grid's click listener
            // reads it back from the clicked view instead of using the position.
            tagHolder.tagText.setTag(disease_id);
            return convertView;
        }

        final class DiseaseTagHolder {
            TextView tagText;
        }
    }

    /**
     * Builds one list row per department category: the department name as a title and a GridView
     * of that category's diseases. The rows reuse convertView through CategoryTagHolder.
     */
    public final class CategoryTagAdapter extends BaseAdapter {
        private Context context;
        private List<CategoryDiseaseBean> categories;

        public CategoryTagAdapter(Context context,
                                  List<CategoryDiseaseBean> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryDiseaseBean diseaseBean = categories.get(position);
            CategoryTagHolder tagHolder;
            if (convertView == null) {
                tagHolder = new CategoryTagHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.lay_news_tag, null);
                tagHolder.titleView = (TextView) convertView
                        .findViewById(R.id.tag_title);
                tagHolder.tagGrid = (GridView) convertView
                        .findViewById(R.id.gv_tag);
                convertView.setTag(tagHolder);
            } else {
                tagHolder = (CategoryTagHolder) convertView.getTag();
            }
            // A new DiseaseTagAdapter and click listener are attached on every bind. A recycled
            // row therefore always shows and submits the diseases of its current category, not
            // those of the category it last held.
            tagHolder.tagGrid.setAdapter(new DiseaseTagAdapter(context,
                    diseaseBean.getDisease_data()));
            tagHolder.tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    resultIntent.putExtra("flag", 1);
                    // the tag of the text view holds the disease id
                    String diseaseText = view.findViewById(R.id.tv_used_tag).getTag()
                            + "";
                    int diseaseId = Integer.parseInt(diseaseText);
                    final LoadingDialog loadingDialog = new LoadingDialog(
                            CellMoreNewsTags.this,
                            CellMoreNewsTags.this.getResources().getString(
                                    R.string.progress_wait), true,
                            new LoadingDialogBase.FinishOnCancelListener(
                                    CellMoreNewsTags.this));
                    loadingDialog.show();
                    // Same flow as the used-tag click: a dialog is shown, the id is submitted, and
                    // on success loadTags refreshes both the used-tag grid and the categories.
                    LifeManager.getInstance().submitCategoryTag(
                            diseaseId,
                            new ResultCallback() {
                                @Override
                                public void onResult(
                                        final RequestResult requestresult) {
                                    CellMoreNewsTags.this
                                            .runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingDialog.dismiss();
                                                    if (requestresult.getResultCode().isSuccess()) {
                                                        loadTags();
                                                    } else {
                                                        PluginBaseActivity.showToast(ResultMessages
                                                                .getMessage(requestresult));
                                                    }
                                                }
                                            });
                                }
                            });

                }
            });
            // The title is set after the grid, from the same category bean.
            tagHolder.titleView.setText(diseaseBean.getDepartment_name());
            return convertView;
        }

        /**
         * Holds the two views of a category row, so a recycled row does not need to look them up
         * again.
         */
        final class CategoryTagHolder {
            TextView titleView;
            GridView tagGrid;
        }

    }
}

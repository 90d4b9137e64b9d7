/*
 * Lists brand activities from BrandTasks.getBrandList and opens CellBrandDetial for a tapped row.
 * loadBrands shows a loading dialog, then chooses one of three views on the UI thread. It shows
 * the list when the result is non-empty, the no-data layout when the result is empty, and the
 * retry-capable empty view plus a toast on failure. onCreate sets up the no-data layout, the retry
 * listener and the title, then starts the first load.
 */
package com.belvimex.xy.patient.ui.cell.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.brand.BrandTasks;
import com.belvimex.xy.patient.engine.brand.bean.BrandListBean;
import com.belvimex.xy.patient.engine.brand.callback.BrandListCallback;
import com.belvimex.xy.patient.ui.cell.brand.adapter.BrandListAdapter;

import java.util.List;

public class CellMyBrand extends CellXiaojingBase {
    private ListView brandList;
    /**
     * Latest list from a successful load, also handed to the adapter.
     */
    private List<BrandListBean> brands;
    private BrandListAdapter adapter;

    /**
     * Called at start and from the retry view. Every successful call builds a fresh adapter and
     * click listener from the new result.
     */
    final void loadBrands() {
        final LoadingDialog loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        BrandTasks.getBrandList(new BrandListCallback(){

            @Override
            public final void onResult(RequestContentResult<List<BrandListBean>> result) {
                CellMyBrand.this.runOnUiThread(new Runnable(){

                    @Override
                    public final void run() {
                        if (result.getResultCode().isSuccess()) {
                            CellMyBrand.this.brands = result.getContent();
                            // StringUtils2.isNotEmpty decides between the list and the no-data
                            // layout. An empty list still counts as success, so it shows the
                            // no-data layout, not the retry view.
                            if (StringUtils2.isNotEmpty(CellMyBrand.this.brands)) {
                                CellMyBrand.this.brandList.setVisibility(View.VISIBLE);
                                EmptyViewHelper.hideEmptyView(CellMyBrand.this);
                                NoDataHelper.hideNoDataLayout(CellMyBrand.this);
                                // Captured so clicks index into the list this adapter was built
                                // from, even if brands is later replaced.
                                final List<BrandListBean> list = CellMyBrand.this.brands;
                                CellMyBrand.this.adapter = new BrandListAdapter(CellMyBrand.this, CellMyBrand.this.brands, R.layout.item_brand_info);
                                // An empty header and footer are added before setAdapter. The
                                // header shifts row positions by one, which the click handler
                                // subtracts.
                                CellMyBrand.this.brandList.addFooterView(new View(CellMyBrand.this));
                                CellMyBrand.this.brandList.addHeaderView(new View(CellMyBrand.this));
                                CellMyBrand.this.brandList.setAdapter(CellMyBrand.this.adapter);
                                CellMyBrand.this.brandList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                                    @Override
                                    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        // positions count the header view added above
                                        int index = position - CellMyBrand.this.brandList.getHeaderViewsCount();
                                        // Header and footer taps fall outside the range. With one
                                        // header, position 0 gives -1 and the footer at size + 1
                                        // gives size, so both are ignored, while position 1 maps
                                        // to row 0.
                                        if (index < 0 || index >= list.size()) {
                                            return;
                                        }
                                        // Opens the detail screen for this row's activity id with
                                        // type 0, the value for which CellBrandDetial shows its
                                        // collect and sign-up buttons. The title and url extras
                                        // are fixed.
                                        Intent intent = new Intent(CellMyBrand.this, CellBrandDetial.class);
                                        intent.putExtra("title", "\u6d3b\u52a8\u8be6\u60c5");
                                        intent.putExtra("url", "http://www.baidu.com");
                                        intent.putExtra("eid", ((BrandListBean)list.get(index)).getActivity_id());
                                        intent.putExtra("type", 0);
                                        CellMyBrand.this.startActivity(intent);
                                    }
                                });
                            } else {
                                CellMyBrand.this.brandList.setVisibility(View.GONE);
                                EmptyViewHelper.hideEmptyView(CellMyBrand.this);
                                NoDataHelper.showNoDataLayout(CellMyBrand.this);
                            }
                        } else {
                            // Failure hides the list and shows the empty view, whose retry
                            // listener calls loadBrands again.
                            CellMyBrand.this.brandList.setVisibility(View.GONE);
                            EmptyViewHelper.showEmptyView(CellMyBrand.this);
                            NoDataHelper.hideNoDataLayout(CellMyBrand.this);
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cell_my_brand);
        NoDataHelper.showDefaultNoData(this, null, null, null);
        // The retry view reruns the full load, loading dialog included.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener(){

            @Override
            public final void onClick(View v) {
                CellMyBrand.this.loadBrands();
            }
        });
        TitleBarHelper.setupTitleWithRight(this, "\u6211\u7684\u6d3b\u52a8", "", new TitleBar.TitleBarClickListener(){

            @Override
            protected final void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected final void onClickRight() {
            }
        });
        this.brandList = (ListView)this.findViewById(R.id.brand_list);
        // The first load starts only after brandList is found, because the result handler uses
        // that view.
        this.loadBrands();
    }

    /**
     * Resuming does not refetch, so returning from the detail screen shows the list as previously
     * loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Builds a disease-tag picker screen with two grids, each filled with fifteen placeholder rows
 * that cycle through five fixed labels. xUtils injects the layout and both grid views in onCreate,
 * before any adapter work. Cell widths come from a quarter of the screen width minus a dp margin.
 * Tapping a cell in either grid removes that row from its list and refreshes the grid. Each grid's
 * adapter is created on the first refresh and is only notified on later ones.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.LayoutItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.xy.patient.ui.cell.hospital.view.MyGridView;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_microelement_tags)
public class CellMicroelementTags extends CellXiaojingBase {
    @ViewInject(R.id.gv_tag)
    MyGridView tagGrid;
    @ViewInject(R.id.gv_used_tag)
    MyGridView usedTagGrid;

    SimpleModeAdapter usedTagAdapter;
    SimpleModeAdapter tagAdapter;
    /**
     * Backing lists handed to the adapters; the click handlers change them in place and never
     * replace them, so notifyDataSetChanged picks up removals.
     */
    List<AdapterRow> usedTagItems = new ArrayList<AdapterRow>();
    List<AdapterRow> tagItems = new ArrayList<AdapterRow>();

    /**
     * Pixel widths, computed once in onCreate.
     */
    private int usedTagWidth;
    private int tagWidth;
    private int tagPadWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches tagGrid or usedTagGrid, which stay null until
        // injection.
        x.view().inject(this);

        TitleBarHelper.setupTitleWithRight(this, "病种选择", null,
                null);

        // Example: with ScreenSize.width 1080 and dipToPx doubling dp values, usedTagWidth = 270 -
        // 23 = 247 and tagWidth = 270 - 8 = 262, so the outer cell is wider than its text.
        usedTagWidth = ScreenSize.width / 4 - DensityUtils
                .dipToPx(this, 11.5f);
        tagWidth = ScreenSize.width / 4 - DensityUtils
                .dipToPx(this, 4.0f);
        tagPadWidth = ScreenSize.width / 4 - DensityUtils
                .dipToPx(this, 6.0f);// 左右间距3

        // i % 5 picks the label, so the 15 rows show each of the 5 labels three times; e.g. i = 7
        // gives 7 % 5 = 2.
        for (int i = 0; i < 15; i++) {
            AdapterRow row1 = new AdapterRow();
            row1.setLayoutId(R.layout.item_used_news_tag);
            List<AdapterItem> USEDItems1 = new ArrayList<AdapterItem>();
            // The outer container gets tagWidth while the text inside gets the narrower
            // usedTagWidth.
            LayoutItem item0 = new LayoutItem();
            item0.setViewId(R.id.rl_all_userd_tag);
            item0.setWidth(tagWidth);
            USEDItems1.add(item0);
            TextItem UsedItem1 = new TextItem();
            UsedItem1.setViewId(R.id.tv_used_tag);
            UsedItem1.setWidth(usedTagWidth);
            if (i % 5 == 0) {
                UsedItem1.setText("前列腺癌");
            } else if (i % 5 == 1) {
                UsedItem1.setText("前列腺");
            } else if (i % 5 == 2) {
                UsedItem1.setText("前列");
            } else if (i % 5 == 3) {
                UsedItem1.setText("前");
            } else if (i % 5 == 4) {
                UsedItem1.setText("前列线癌病");
            }
            USEDItems1.add(UsedItem1);
            row1.setItems(USEDItems1);
            usedTagItems.add(row1);
        }

        refreshUsedTags();

        loadTags();
    }

    private void loadTags() {
        // Same labels as the used grid, but the item_news_tag layout gets no outer LayoutItem; its
        // text still uses usedTagWidth.
        for (int i = 0; i < 15; i++) {
            AdapterRow row1 = new AdapterRow();
            row1.setLayoutId(R.layout.item_news_tag);
            List<AdapterItem> USEDItems1 = new ArrayList<AdapterItem>();
            TextItem UsedItem1 = new TextItem();
            UsedItem1.setViewId(R.id.tv_used_tag);
            UsedItem1.setWidth(usedTagWidth);
            if (i % 5 == 0) {
                UsedItem1.setText("前列腺癌");
            } else if (i % 5 == 1) {
                UsedItem1.setText("前列腺");
            } else if (i % 5 == 2) {
                UsedItem1.setText("前列");
            } else if (i % 5 == 3) {
                UsedItem1.setText("前");
            } else if (i % 5 == 4) {
                UsedItem1.setText("前列线癌病");
            }
            USEDItems1.add(UsedItem1);
            row1.setItems(USEDItems1);
            tagItems.add(row1);
        }
        refreshTags();
    }

    /**
     * 已选标签数据
     */
    private void refreshUsedTags() {
        // The first call builds the adapter with a remove-on-click listener and binds it to the
        // grid; later calls only notify the existing adapter.
        if (usedTagAdapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View v, View convertView,
                        ViewGroup parent, int position) {
                    // position indexes usedTagItems directly; removing a row shifts every later
                    // row down by one before the refresh redraws.
                    usedTagItems.remove(position);
                    refreshUsedTags();
                }
            });
            usedTagAdapter = new SimpleModeAdapter(this, usedTagItems, builder);
            usedTagGrid.setAdapter(usedTagAdapter);
        } else {
            usedTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新标签
     */
    private void refreshTags() {
        if (tagAdapter == null) {
            AdapterBuilder builder = new AdapterBuilder();
            builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                @Override
                public void onClick(View v, View convertView,
                        ViewGroup parent, int position) {
                    // Same removal rule for the lower grid, applied to tagItems.
                    tagItems.remove(position);
                    refreshTags();
                }
            });
            tagAdapter = new SimpleModeAdapter(this, tagItems, builder);
            tagGrid.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Hosts a two-tab screen whose tabs switch an InnerViewPager between two LayEventBrand pages built
 * with indexes 0 and 1. Tab taps only move the pager. The page-change listener then records
 * currentPage, moves the highlight (indicator icon and theme-colored text) to the chosen tab, and
 * asks that page to load if idle. A phone-state listener, registered in onCreate and removed in
 * onDestroy, asks every page to load if idle on state 2.
 */
package com.belvimex.xy.patient.ui.cell.brand;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.event.view.LayEventBrand;

import java.util.ArrayList;
import java.util.List;

public class CellEventBrand extends CellXiaojingBase implements View.OnClickListener {
    private RelativeLayout myTab;
    private RelativeLayout newTab;
    ImageView myIcon;
    TextView myText;
    ImageView newIcon;
    TextView newText;
    private InnerViewPager pager;
    /**
     * Number of tabs, matching the count of pages built in onCreate.
     */
    public final int tabCount = 2;
    /**
     * Pager position last handled by onPageSelected. Position 0 is the rl_new tab and 1 the rl_my
     * tab, matching onClick.
     */
    int currentPage;
    /**
     * One page per tab, indexed by pager position. The adapter hands out these same view objects
     * rather than creating new views.
     */
    List<LayEventBrand> pages = new ArrayList<LayEventBrand>();
    private PagerAdapter pagerAdapter = new PagerAdapter(){

        // Detaches the page view from the pager but keeps it in pages, so instantiateItem can add
        // the same instance back later.
        @Override
        public final void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager)arg0).removeView((View)CellEventBrand.this.pages.get(arg1));
        }

        @Override
        public final int getCount() {
            return CellEventBrand.this.pages.size();
        }

        @Override
        public final Object instantiateItem(View arg0, int arg1) {
            ((ViewPager)arg0).addView((View)CellEventBrand.this.pages.get(arg1));
            return CellEventBrand.this.pages.get(arg1);
        }

        // instantiateItem returns the page view itself, so the key and the view are matched by
        // identity.
        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };
    private PhoneStateCallback phoneListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // rl_new maps to position 0 and rl_my to 1. The tab highlight changes in
            // onPageSelected, not here.
            case R.id.rl_new: {
                this.pager.setCurrentItem(0);
                break;
            }
            case R.id.rl_my: {
                this.pager.setCurrentItem(1);
                break;
            }
            default: {
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tab_main_event_brand);
        this.currentPage = 0;
        TitleBarHelper.setupTitleWithRight(this, "\u54c1\u724c\u6d3b\u52a8", "", new TitleBar.TitleBarClickListener(){

            @Override
            protected final void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected final void onClickRight() {
            }
        });
        this.pager = (InnerViewPager)this.findViewById(R.id.view_pager);
        this.newIcon = (ImageView)this.findViewById(R.id.iv_new);
        this.myIcon = (ImageView)this.findViewById(R.id.iv_my);
        // Both indicator icons get the theme color as background, and only the new tab's text is
        // colored, matching the starting page 0.
        this.myIcon.setBackgroundResource(ThemeColors.getInstance().mainColor);
        this.newIcon.setBackgroundResource(ThemeColors.getInstance().mainColor);
        this.newText = (TextView)this.findViewById(R.id.tv_new);
        this.myText = (TextView)this.findViewById(R.id.tv_my);
        this.newText.setTextColor(this.getResources().getColor(ThemeColors.getInstance().mainColor));
        this.newTab = (RelativeLayout)this.findViewById(R.id.rl_new);
        this.myTab = (RelativeLayout)this.findViewById(R.id.rl_my);
        this.myTab.setOnClickListener(this);
        this.newTab.setOnClickListener(this);
        // Builds the two pages with their index. pages is filled before the adapter is set because
        // getCount reads its size.
        for (int i = 0; i < 2; ++i) {
            this.pages.add(new LayEventBrand(this, i));
        }
        this.pager.setCurrentItem(this.currentPage);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public final void onPageScrollStateChanged(int pos) {
            }

            @Override
            public final void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public final void onPageSelected(int pos) {
                // Selecting the already current page skips both the restyle and the load.
                if (CellEventBrand.this.currentPage == pos) {
                    return;
                }
                CellEventBrand.this.currentPage = pos;
                // Both tabs are reset to a hidden icon and black text before the selected one is
                // highlighted, so after a change only the tab at pos shows the theme color.
                CellEventBrand.this.newIcon.setVisibility(View.GONE);
                CellEventBrand.this.newText.setTextColor(CellEventBrand.this.getResources().getColor(R.color.black_text_color));
                CellEventBrand.this.myIcon.setVisibility(View.GONE);
                CellEventBrand.this.myText.setTextColor(CellEventBrand.this.getResources().getColor(R.color.black_text_color));
                if (pos == 0) {
                    CellEventBrand.this.newIcon.setVisibility(View.VISIBLE);
                    CellEventBrand.this.newText.setTextColor(CellEventBrand.this.getResources().getColor(ThemeColors.getInstance().mainColor));
                } else if (pos == 1) {
                    CellEventBrand.this.myIcon.setVisibility(View.VISIBLE);
                    CellEventBrand.this.myText.setTextColor(CellEventBrand.this.getResources().getColor(ThemeColors.getInstance().mainColor));
                }
                // Each switch asks the newly selected page to load if idle.
                CellEventBrand.this.pages.get(pos).loadIfIdle();
            }
        });
        this.phoneListener = new PhoneStateCallback(){

            @Override
            public final void onCallStateChanged(int state) {
                // Only state 2 triggers a refresh; all other states are ignored.
                if (2 != state) {
                    return;
                }
                for (LayEventBrand lay : CellEventBrand.this.pages) {
                    lay.loadIfIdle();
                }
            }
        };
        TelePhonyManager.getInstance().addListener(this.phoneListener);
        // onPageSelected would return early for position 0 because currentPage already equals 0,
        // so the first page is loaded here directly.
        this.pages.get(this.currentPage).loadIfIdle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener from the shared TelePhonyManager instance stops phone-state events
        // from reaching this screen's pages after it is destroyed.
        TelePhonyManager.getInstance().removeListener(this.phoneListener);
    }

}

/*
 * Shows two reward pages, a rank page and a badge page, in a ViewPager under two tab headers. The
 * pages are built once as Views and given to a PagerAdapter that adds and removes those same
 * instances. Selecting a page, by swiping or by tapping a header through submit, recolors the
 * headers with the theme's main color and asks that page to load its data.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.task.view.LayTaskRewardBadge;
import com.belvimex.xy.patient.ui.cell.usercenter.task.view.LayTaskRewardRank;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 任务奖励
 */
@ContentView(R.layout.cell_task_reward)
public class CellTaskReward extends CellXiaojingBase {
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_rank)
    TextView rankText;
    @ViewInject(R.id.tv_achieve)
    TextView achieveText;
    @ViewInject(R.id.iv_rank)
    ImageView rankIcon;
    @ViewInject(R.id.iv_achieve)
    ImageView achieveIcon;

    /**
     * Index of the page last handled; onPageSelected compares against it so reselecting the same
     * page does not reload.
     */
    int currentPage;
    /**
     * Tab indices match the order pages are added in onCreate: rank first, badge second.
     */
    private final int rankTab = 0;
    private final int achieveTab = 1;

    List<View> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        currentPage = 0;
        TitleBarHelper.setupTitleWithRight(CellTaskReward.this, "任务奖励", "", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });

        // 设置样式
        rankText.setTextColor(getResources().getColor(ThemeColors.getInstance().mainColor));
        // Both tab icons get the theme color as background; only the rank text starts highlighted,
        // since page 0 is shown first.
        rankIcon.setBackgroundResource(ThemeColors.getInstance().mainColor);
        achieveIcon.setBackgroundResource(ThemeColors.getInstance().mainColor);
        // 设置页面
        pages.add(new LayTaskRewardRank(this));
        pages.add(new LayTaskRewardBadge(this));
        ((LayTaskRewardRank) pages.get(0)).loadData();
        viewPager.setCurrentItem(currentPage);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both headers are reset to black text with icons hidden, then only the selected
                // one is highlighted; the page's data is requested again each time it becomes
                // selected.
                if (currentPage != position) {
                    currentPage = position;
                    rankIcon.setVisibility(View.GONE);
                    rankText.setTextColor(getResources().getColor(R.color.black_text_color));
                    achieveIcon.setVisibility(View.GONE);
                    achieveText.setTextColor(getResources().getColor(R.color.black_text_color));

                    if (position == rankTab) {
                        rankIcon.setVisibility(View.VISIBLE);
                        rankText.setTextColor(getResources().getColor(ThemeColors.getInstance().mainColor));
                        ((LayTaskRewardRank) pages.get(0)).loadData();
                    } else if (position == achieveTab) {
                        achieveIcon.setVisibility(View.VISIBLE);
                        achieveText.setTextColor(getResources().getColor(ThemeColors.getInstance().mainColor));
                        ((LayTaskRewardBadge) pages.get(1)).loadData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Tapping a header only moves the pager; highlighting and loading follow from onPageSelected.
     */
    @Event(value = {R.id.rl_rank,R.id.rl_achieve})
    private void submit(final View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.rl_rank:
                viewPager.setCurrentItem(rankTab);
                break;
            case R.id.rl_achieve:
                viewPager.setCurrentItem(achieveTab);
                break;
            default:
                break;
        }
    }

    /**
     * Each page object is its View, so isViewFromObject compares by identity; destroyItem detaches
     * the View, but it stays in pages and is added back on the next instantiateItem.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    };
}

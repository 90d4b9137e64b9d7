/*
 * Hosts a four-page task screen where a row of four tabs drives a ViewPager whose pages are
 * LayTaskSystem views. The pages are built once in onCreate and kept in taskViews. Tab clicks move
 * the pager. Page selection restyles the tabs and refreshes only the newly shown page. Reward
 * claims raised from any page go through TaskManager behind a loading dialog. Both a successful
 * claim and a return from a screen started for a result stop loading on every page and reload only
 * the current one.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.task.view.LayTaskSystem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_task_system)
public class CellTaskSystem extends CellXiaojingBase {
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    /**
     * Each tab has a text label and an image indicator. The selected tab shows its indicator and
     * theme-coloured text, while the others are hidden and black, as set in onPageSelected.
     */
    @ViewInject(R.id.tv_all)
    TextView tvAll;
    @ViewInject(R.id.tv_doing)
    TextView tvDoing;
    @ViewInject(R.id.tv_unopen)
    TextView tvUnopen;
    @ViewInject(R.id.tv_finish)
    TextView tvFinish;
    @ViewInject(R.id.iv_all)
    ImageView ivAll;
    @ViewInject(R.id.iv_doing)
    ImageView ivDoing;
    @ViewInject(R.id.iv_unopen)
    ImageView ivUnopen;
    @ViewInject(R.id.iv_finish)
    ImageView ivFinish;

    /**
     * Maps each tab's clickable row to its page index, 0 to 3, and only moves the pager. The
     * restyling and refresh happen in onPageSelected, which ignores a position equal to
     * currentIndex, so clicking the tab already shown reloads nothing.
     */
    @Event({R.id.rl_all, R.id.rl_doing, R.id.rl_unopen, R.id.rl_finish})
    private void submit(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_doing:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_unopen:
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_finish:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Holds one page per tab, in tab order, filled once in onCreate and reused by the adapter so
     * each page keeps its own state across swipes. currentIndex is the page shown and indexes this
     * list, so it must stay within 0 to 3.
     */
    List<LayTaskSystem> taskViews = new ArrayList<>();
    int currentIndex;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any loading state left on any page is cleared first. Then only the visible page reloads,
        // and the others reload when they are next selected.
        for (LayTaskSystem laytaskView : taskViews) {
            laytaskView.stopLoading();
        }
        taskViews.get(currentIndex).refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Starts on the first tab. The initial refresh, setCurrentItem and the guard in
        // onPageSelected all read this value.
        currentIndex = 0;

        // The right title button opens the reward screen, and back simply finishes this activity.
        TitleBarHelper.setupTitleWithRight(this, "系统任务", "任务奖励", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickBack(Activity baseActivity) {
                baseActivity.finish();
            }

            @Override
            protected void onClickRight() {
                Intent intent = new Intent(CellTaskSystem.this, CellTaskReward.class);
                startActivity(intent);
            }
        });


        // Only the first tab's label is coloured here, matching the starting index 0. All four
        // indicators take the theme colour as background and are later shown or hidden rather than
        // recoloured.
        tvAll.setTextColor(getResources().getColor(ThemeColors.getInstance().themeColor));
        ivAll.setBackgroundResource(ThemeColors.getInstance().themeColor);
        ivDoing.setBackgroundResource(ThemeColors.getInstance().themeColor);
        ivUnopen.setBackgroundResource(ThemeColors.getInstance().themeColor);
        ivFinish.setBackgroundResource(ThemeColors.getInstance().themeColor);

        // Builds exactly four pages, one per tab index. Each page gets its index and a callback
        // used to claim a task's reward by id.
        for (int i = 0; i < 4; i++) {
            LayTaskSystem layTaskSystem = new LayTaskSystem(this, i, new LayTaskSystem.OnTaskItemClickListener() {

                @Override
                public void onTaskClick(final int taskId) {
                    // A cancelable wait dialog covers the claim request until its result comes
                    // back.
                    final LoadingDialog dialog = new LoadingDialog(CellTaskSystem.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellTaskSystem.this));
                    dialog.show();
                    TaskManager.getInstance().receiveReward(taskId, new RequestCallback() {

                        @Override
                        public void onResult(final RequestResult result) {
                            // The result is handled on the UI thread because it touches toasts,
                            // the page views and the dialog.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        PluginBaseActivity.showToast("领取成功");
                                        // After a successful claim, every page's loading is
                                        // stopped and only the current page reloads. On failure, a
                                        // message built from the result is shown instead. The
                                        // dialog is dismissed in both cases.
                                        for (LayTaskSystem laytaskView : taskViews) {
                                            laytaskView.stopLoading();
                                        }
                                        taskViews.get(currentIndex).refresh();
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            });

            taskViews.add(layTaskSystem);
        }

        // Loads the first page up front. onPageSelected refreshes only when the position changes,
        // so it would not reload page 0 at start.
        taskViews.get(currentIndex).refresh();

        viewPager.setCurrentItem(currentIndex);
        // The adapter reads taskViews when asked, so the list must already hold all four pages
        // before this call.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The guard skips a repeated selection of the page already shown. Otherwise all
                // four tabs are reset to a hidden indicator and black text, and the one at
                // position is then highlighted. For example, swiping to page 2 shows ivUnopen,
                // colours tvUnopen and reloads taskViews[2].
                if (currentIndex != position) {
                    currentIndex = position;
                    ivAll.setVisibility(View.GONE);
                    tvAll.setTextColor(getResources().getColor(R.color.black_text_color));
                    ivDoing.setVisibility(View.GONE);
                    tvDoing.setTextColor(getResources().getColor(R.color.black_text_color));
                    ivUnopen.setVisibility(View.GONE);
                    tvUnopen.setTextColor(getResources().getColor(R.color.black_text_color));
                    ivFinish.setVisibility(View.GONE);
                    tvFinish.setTextColor(getResources().getColor(R.color.black_text_color));
                    if (position == 0) {
                        ivAll.setVisibility(View.VISIBLE);
                        tvAll.setTextColor(getResources().getColor(ThemeColors.getInstance().themeColor));
                    } else if (position == 1) {
                        ivDoing.setVisibility(View.VISIBLE);
                        tvDoing.setTextColor(getResources().getColor(ThemeColors.getInstance().themeColor));
                    } else if (position == 2) {
                        ivUnopen.setVisibility(View.VISIBLE);
                        tvUnopen.setTextColor(getResources().getColor(ThemeColors.getInstance().themeColor));
                    } else if (position == 3) {
                        ivFinish.setVisibility(View.VISIBLE);
                        tvFinish.setTextColor(getResources().getColor(ThemeColors.getInstance().themeColor));
                    }
                    taskViews.get(position).refresh();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Serves the prebuilt pages instead of creating new ones. instantiateItem attaches a page and
     * returns that same page as its key, which is why isViewFromObject is a plain identity check.
     * destroyItem only detaches the page, leaving it in taskViews to be attached again later.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(taskViews.get(position));
        }

        @Override
        public int getCount() {
            return taskViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(taskViews.get(position));
            return taskViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };
}

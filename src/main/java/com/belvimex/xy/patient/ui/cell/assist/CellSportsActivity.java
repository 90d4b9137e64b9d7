/*
 * Shows a user's step counts for a chosen date as a line chart, with day, week, month and year
 * tabs and step totals under the chart. onCreate reads the starting date and range from the intent
 * extras "time" and "type", highlights the matching tab and calls loadSports. Each tab click, each
 * empty-view retry and each date picked from the title bar's right button also ends in loadSports.
 * loadSports runs a LifeManager sync on a worker thread, then requests step data for the fields
 * dateTime and rangeType and applies the reply on the UI thread. Those fields are read when the
 * request is made, so callers set them before calling loadSports.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.ArrayStats;
import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.ErrorKeys;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.chart.LineChartBuilder;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserSports;
import com.belvimex.xy.patient.engine.life.bean.UserSportsGroup;
import com.belvimex.xy.patient.engine.life.callbacks.SportsGroupCallback;
import com.belvimex.xy.patient.engine.life.task.StepRecorder;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CellSportsActivity extends CellXiaojingBase {

    /**
     * Step records from the last successful load; each entry becomes one chart point, labelled
     * with its created time and valued by its step count.
     */
    List<PwEyUserSports> sports;
    /**
     * Date sent with each request; it starts from the "time" extra, is replaced by each picked
     * date, and is set back to prevDateTime when the server reports an error.
     */
    String dateTime;
    /**
     * The date in use before the latest pick, kept so a failed request can put dateTime back; it
     * stays null until a date has been picked.
     */
    String prevDateTime;
    /**
     * Range code sent as text with the request and used to choose the chart type and the average
     * divisor: 0 day, 1 week, 2 month (the monthText tab), 3 year.
     */
    private int rangeType = 0;
    @ViewInject(R.id.graph)
    LinearLayout graphLayout;
    @ViewInject(R.id.day)
    TextView dayText;
    @ViewInject(R.id.week)
    TextView weekText;
    @ViewInject(R.id.moon)
    TextView monthText;
    @ViewInject(R.id.year)
    TextView yearText;
    @ViewInject(R.id.all)
    View allView;
    @ViewInject(R.id.total_step_count)
    TextView totalStepText;
    @ViewInject(R.id.average_step_count)
    TextView averageStepText;


    /**
     * Clears the selected state and restores the dark text colour on all four tabs, so each click
     * handler can then highlight exactly one.
     */
    private void resetTabs() {
        dayText.setSelected(false);
        dayText.setTextColor(getResources().getColor(
                R.color.text_dark_black_text_color));
        weekText.setSelected(false);
        weekText.setTextColor(getResources().getColor(
                R.color.text_dark_black_text_color));
        monthText.setSelected(false);
        monthText.setTextColor(getResources().getColor(
                R.color.text_dark_black_text_color));
        yearText.setSelected(false);
        yearText.setTextColor(getResources().getColor(
                R.color.text_dark_black_text_color));
    }

    /**
     * @msg 加载sports，刷新UI
     */
    final void loadSports() {
        // This dialog is dismissed in the finally block of the UI callback, so once the reply
        // arrives it closes on success, on failure and on an exception while showing the data.
        final LoadingDialog dialog = new LoadingDialog(CellSportsActivity.this, getResources()
                .getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(CellSportsActivity.this));
        dialog.show();

        // The sync and the request start off the UI thread; every view change happens later inside
        // runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The data request is made from inside the sync callback, so it waits for the sync
                // to report back; the sync's code and result are not checked, so the request goes
                // out whether or not the sync succeeded.
                LifeManager.getInstance().sync(new StepRecorder.StepCallback() {
                    @Override
                    public void onResult(int code, RequestResult result) {
                        // dateTime and rangeType are read here, when the sync reports back, not
                        // when loadSports was called; rangeType is appended to an empty string to
                        // send it as text, so 2 becomes "2".
                        LifeManager.getInstance().enqueueStringsW(dateTime, "" + rangeType, new SportsGroupCallback() {
                            @Override
                            public void onSportsGroupLoaded(RequestContentResult<UserSportsGroup> rcr) {
                                final RequestContentResult<UserSportsGroup> groupResult = rcr;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if(groupResult.getResultCode().isSuccess()){
                                                //显示数据
                                                sports = rcr.getContent().getDatas();
                                                // The negated check sends an empty reply down this
                                                // branch: the content area is hidden and a toast
                                                // says the current condition has no data.
                                                if (!StringUtils2.isNotEmpty(sports)){
                                                    allView.setVisibility(View.GONE);
                                                    showToast("当前条件没有数据");
                                                }else {
                                                    allView.setVisibility(View.VISIBLE);
                                                    EmptyViewHelper
                                                            .hideEmptyView(CellSportsActivity.this);

                                                    LineChartBuilder lineChartBuilder = new LineChartBuilder();
                                                    LineChartBuilder.ChartData chartData = lineChartBuilder.new ChartData();
                                                    List<String[]> rows = new ArrayList<String[]>();
                                                    List<double[]> series = new ArrayList<double[]>();
                                                    String[] rows1 = null;
                                                    double[] series1 = null;
                                                    // The four range branches fill the arrays the same
                                                    // way and differ only in the chart type they set;
                                                    // the arrays are sized to the whole list on the
                                                    // first pass, so entry i of the reply lands at index
                                                    // i.
                                                    for (int i = 0; i < sports.size(); i++) {
                                                        if (rangeType == 0) {
                                                            PwEyUserSports st = sports.get(i);
                                                            if (rows1 == null) {
                                                                rows1 = new String[sports.size()];
                                                            }
                                                            if (series1 == null) {
                                                                series1 = new double[sports.size()];
                                                            }
                                                            rows1[i] = st.getCreated_time();
                                                            series1[i] = st.getSteps();
                                                            chartData.setType(0);
                                                        }

                                                        if (1 == rangeType) {
                                                            PwEyUserSports st = sports.get(i);
                                                            if (rows1 == null) {
                                                                rows1 = new String[sports.size()];
                                                            }
                                                            if (series1 == null) {
                                                                series1 = new double[sports.size()];
                                                            }
                                                            rows1[i] = st.getCreated_time();
                                                            series1[i] = st.getSteps();
                                                            chartData.setType(1);
                                                        }

                                                        if (2 == rangeType) {
                                                            PwEyUserSports st = sports.get(i);
                                                            if (rows1 == null) {
                                                                rows1 = new String[sports.size()];
                                                            }
                                                            if (series1 == null) {
                                                                series1 = new double[sports.size()];
                                                            }
                                                            rows1[i] = st.getCreated_time();
                                                            series1[i] = st.getSteps();
                                                            chartData.setType(2);
                                                        }
                                                        if (3 == rangeType) {
                                                            PwEyUserSports st = sports.get(i);
                                                            if (rows1 == null) {
                                                                rows1 = new String[sports.size()];
                                                            }
                                                            if (series1 == null) {
                                                                series1 = new double[sports.size()];
                                                            }
                                                            rows1[i] = st.getCreated_time();
                                                            series1[i] = st.getSteps();
                                                            chartData.setType(3);
                                                        }
                                                    }
                                                    // The chart takes lists of label arrays and value
                                                    // arrays; this screen always adds exactly one
                                                    // series.
                                                    rows.add(rows1);
                                                    series.add(series1);

                                                    // The total is the sum of every step value; the cast
                                                    // to long for display drops any fraction.
                                                    double totalStep = ArrayStats.sum(series1);
                                                    totalStepText.setText((long) totalStep + "");
                                                    // The total is divided by 7 for week, 365 for year,
                                                    // the number of returned entries for month, and 1
                                                    // for day, so the day average equals the total.
                                                    // Example: a week totalling 14000 steps shows 2000;
                                                    // a month reply of 30 entries totalling 24000 shows
                                                    // 800.
                                                    averageStepText.setText(Math.round(totalStep /
                                                            (rangeType == 1 ? 7 : rangeType == 2 ? rows1.length : rangeType == 3 ? 365 : 1)) + "");

                                                    chartData.setRows(rows);
                                                    chartData.setSeries(series);
                                                    chartData.setLegends(new String[]{"步数"});
                                                    // The chart title is the date string returned by the
                                                    // server, not the local dateTime.
                                                    chartData.setTitle(rcr.getContent().getDate_time());
                                                    GraphicalView view = lineChartBuilder.buildLineChart(CellSportsActivity.this, chartData);
                                                    // The previous chart is removed before the new one
                                                    // is added, so switching ranges replaces the graph
                                                    // instead of stacking a second one.
                                                    graphLayout.removeAllViewsInLayout();
                                                    graphLayout.addView(view);
                                                }
                                            }else {
                                                // A network error hides the content and shows the
                                                // empty view, whose retry listener set in onCreate
                                                // calls loadSports again.
                                                if(groupResult.getResultCode().isNetworkError()){
                                                    allView.setVisibility(View.GONE);
                                                    EmptyViewHelper.showEmptyView(CellSportsActivity.this);
                                                }else if(groupResult.getError(ErrorKeys.ERROR) != null){
                                                    dateTime = prevDateTime;
                                                }
                                                // Both failure paths end with a toast of the message
                                                // derived from the result.
                                                showToast(ResultMessages.getMessage(groupResult));
                                            }
                                        } catch (Exception e) {
                                            // An exception while building the view is only
                                            // printed; the finally block still closes the dialog.
                                            e.printStackTrace();
                                        }finally {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Each tab handler resets all tabs, highlights its own and sets rangeType before reloading,
     * because the request reads rangeType.
     */
    @Event(R.id.day)
    private void dayClick(View v) {
        resetTabs();
        dayText.setSelected(true);
        dayText.setTextColor(getResources().getColor(R.color.white_text_color));
        rangeType = 0;
        loadSports();
    }

    /**
     * The monthText tab maps to range 2.
     */
    @Event(R.id.moon)
    private void moonClick(View v) {
        resetTabs();
        monthText.setSelected(true);
        monthText.setTextColor(getResources().getColor(
                R.color.white_text_color));
        rangeType = 2;
        loadSports();
    }

    @Event(R.id.week)
    private void weekClick(View v) {
        resetTabs();
        weekText.setSelected(true);
        weekText.setTextColor(getResources()
                .getColor(R.color.white_text_color));
        rangeType = 1;
        loadSports();
    }

    @Event(R.id.year)
    private void yearClick(View v) {
        resetTabs();
        yearText.setSelected(true);
        yearText.setTextColor(getResources()
                .getColor(R.color.white_text_color));
        rangeType = 3;
        loadSports();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_sports);

        // Injection must run before the tab fields are touched below and before loadSports reaches
        // any view.
        x.view().inject(this);

        dateTime = getIntent().getStringExtra("time");
        // A missing "type" extra defaults to 0, the day range.
        rangeType = getIntent().getIntExtra("type", 0);

        // This retry listener belongs to the empty view that a network error shows.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSports();
            }
        });

        TitleBarHelper.setupTitleWithRight(this,
                "运动记录", "日期",
                new TitleBar.TitleBarClickListener() {
                    @Override
                    protected void onClickRight() {
                        super.onClickRight();
                        // The picker opens on the current dateTime when it is non-empty, otherwise
                        // on today's date from DateFormatHelper.
                        new BirthdayPickerDialog(CellSportsActivity.this, R.style.ActionSheetDialogStyle,
                                new BirthdayPickerDialog.OnBirthdayPickedListener() {
                                    @Override
                                    public void onBirthdayPicked(String dateTime) {
                                        // The listener's parameter shadows the field, so the field
                                        // is reached through CellSportsActivity.this; the old date
                                        // is saved first so an error can restore it.
                                        prevDateTime = CellSportsActivity.this.dateTime;
                                        CellSportsActivity.this.dateTime = dateTime;
                                        loadSports();
                                    }
                                }, StringUtils2.isNotEmpty(dateTime) ? dateTime : DateFormatHelper.getCurrentDate())
                                .show();
                    }
                });
        // Highlights the tab for the starting range; a value outside 0 to 3 leaves no tab
        // highlighted.
        switch (rangeType){
            case 0:
                dayText.setSelected(true);
                dayText.setTextColor(getResources().getColor(R.color.white_text_color));
                break;
            case 1:
                weekText.setSelected(true);
                weekText.setTextColor(getResources().getColor(R.color.white_text_color));
                break;
            case 2:
                monthText.setSelected(true);
                monthText.setTextColor(getResources().getColor(R.color.white_text_color));
                break;
            case 3:
                yearText.setSelected(true);
                yearText.setTextColor(getResources().getColor(R.color.white_text_color));
                break;
        }
        loadSports();
    }

}

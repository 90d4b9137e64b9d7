/*
 * Builds an AChartEngine line chart view from a ChartData holder. buildLineChart gets a one-color,
 * circle-point renderer from the inherited buildRenderer and styles it with theme colors and
 * dp-scaled text sizes. It then sets axis ranges and X text labels according to the chart type. It
 * uses indices 0..n-1 of the first row as X values and passes them, with the legends and series,
 * to the inherited buildDataset. The rows, series and legends of ChartData must be set before
 * building, because the first row and getMaxValue drive the Y range, the pan and zoom limits and
 * the left margin.
 */
package com.belvimex.xy.common.ui.compont.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.belvimex.plugin.engine.util.ArrayHelper;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public final class LineChartBuilder extends BaseChart {
    public final GraphicalView buildLineChart(Context context, ChartData chartData) {
        // Only one theme color and one point style are passed in; buildRenderer turns them into
        // the series renderers adjusted in the loop below.
        int[] colors = { context.getResources().getColor(ThemeColors.getInstance().chartLineColor) };
        PointStyle[] styles = { PointStyle.CIRCLE };
        XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        int length = renderer.getSeriesRendererCount();
        // Each series renderer that buildRenderer created is cast to XYSeriesRenderer so its
        // circle points are drawn filled rather than hollow.
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer serRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            serRenderer.setFillPoints(true);
        }
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(context.getResources().getColor(ThemeColors.getInstance().chartBackgroundColor));// 设置背景颜色
        renderer.setGridColor(context.getResources().getColor(ThemeColors.getInstance().chartGridColor));
        renderer.setMarginsColor(context.getResources().getColor(ThemeColors.getInstance().chartGridColor)); // 设置边距颜色
        renderer.setChartTitleTextSize(DensityUtils.dipToPx(context, 15));
        renderer.setAxisTitleTextSize(DensityUtils.dipToPx(context, 13)); // 设置标题字体的大小
        // 设置x轴和y轴的最大最小值 按照实际范围进行设置
        double[] d = {0, chartData.rows.get(0).length, 0, chartData.getMaxValue()};

        // The limits array is {xMin, xMax, yMin, yMax}: X spans 0 to the number of labels in the
        // first row, and Y spans 0 to the largest series value, so 24 labels and a maximum of 87.5
        // give {0, 24, 0, 87.5}.
        renderer.setPanLimits(d);
        renderer.setZoomLimits(d);
        renderer.setLegendTextSize(DensityUtils.dipToPx(context, 10)); // 设置图例字体的大小

        // 计算Y轴的坐标标题宽度
        int clapValue = (int) (DensityUtils.getTextWidth(String.valueOf((int) chartData.getMaxValue()), DensityUtils.dipToPx(
                context, 11)) / context.getResources().getDisplayMetrics().density + 0.5f);

        // The width of the integer part of the maximum, measured at the 11dp label size, is
        // converted back to dp and rounded, padded by 3dp, and converted to px again; for example,
        // a maximum of 1234.7 measures "1234", and if that is 60px at density 2 it becomes 30dp,
        // then 33dp, then 66px.
        clapValue = DensityUtils.dipToPx(context, clapValue + 3);

        // The 30dp floor keeps room for the Y axis title and labels when the largest value has
        // only a few digits.
        if (clapValue < DensityUtils.dipToPx(context, 30)) {
            clapValue = DensityUtils.dipToPx(context, 30);
        }

        // AChartEngine reads margins as top, left, bottom, right, so only the left margin follows
        // the Y label width.
        renderer.setMargins(new int[] { DensityUtils.dipToPx(context, 20), clapValue, DensityUtils.dipToPx(context, 20),
                DensityUtils.dipToPx(context, 20)

        });// 设置图表边距
        renderer.setXLabelsColor(Color.BLACK);
        renderer.setYLabelsColor(0, Color.BLACK);
        renderer.setLabelsTextSize(DensityUtils.dipToPx(context, 11));// 设置标签字体大小
        renderer.setExternalZoomEnabled(true); // 设置是否可以放大或缩小
        // Panning is switched off on both axes even though pan limits were set above; zooming is
        // left to external controls.
        renderer.setPanEnabled(false, false);// 设置是否可以平移

        // 设置Y轴放大限制
        renderer.setZoomInLimitY(chartData.getMaxValue());
        renderer.setPointSize(DensityUtils.dipToPx(context, 3));

        // All four types share the titles, the black axes and the Y range of 0 to the maximum plus
        // 5 percent headroom (a maximum of 200 gives 210). They differ only in the X range: type 0
        // spans 0 to 23, type 1 spans 0 to 6, and types 2 and 3 span every point of the first row.
        // Any other type leaves the titles and ranges unset.
        if (chartData.getType() == 0) {
            renderer.setChartTitle(chartData.title);
            renderer.setXTitle(chartData.xTitle); // x轴的名字
            renderer.setYTitle(chartData.yTitle);
            renderer.setXAxisMin(0);
            renderer.setXAxisMax(23);
            renderer.setYAxisMin(0);
            renderer.setYAxisMax(chartData.getMaxValue() + chartData.getMaxValue() / 20);
            renderer.setAxesColor(Color.BLACK);
            renderer.setLabelsColor(Color.BLACK);
        } else if (chartData.getType() == 1) {
            renderer.setChartTitle(chartData.title);
            renderer.setXTitle(chartData.xTitle); // x轴的名字
            renderer.setYTitle(chartData.yTitle);
            renderer.setXAxisMin(0);
            renderer.setXAxisMax(6);
            renderer.setYAxisMin(0);
            renderer.setYAxisMax(chartData.getMaxValue() + chartData.getMaxValue() / 20);
            renderer.setAxesColor(Color.BLACK);
            renderer.setLabelsColor(Color.BLACK);
        } else if (chartData.getType() == 2) {
            renderer.setChartTitle(chartData.title);
            renderer.setXTitle(chartData.xTitle); // x轴的名字
            renderer.setYTitle(chartData.yTitle);
            renderer.setXAxisMin(0);
            renderer.setXAxisMax(chartData.rows.get(0).length - 1);
            renderer.setYAxisMin(0);
            renderer.setYAxisMax(chartData.getMaxValue() + chartData.getMaxValue() / 20);
            renderer.setAxesColor(Color.BLACK);
            renderer.setLabelsColor(Color.BLACK);
        } else if (chartData.getType() == 3) {
            renderer.setChartTitle(chartData.title);
            renderer.setXTitle(chartData.xTitle); // x轴的名字
            renderer.setYTitle(chartData.yTitle);
            renderer.setXAxisMin(0);
            renderer.setXAxisMax(chartData.rows.get(0).length - 1);
            renderer.setYAxisMin(0);
            renderer.setYAxisMax(chartData.getMaxValue() + chartData.getMaxValue() / 20);
            renderer.setAxesColor(Color.BLACK);
            renderer.setLabelsColor(Color.BLACK);
        }

        // Text labels are taken from the first row at fixed indices, so that row must have more
        // entries than the largest index: at least 22 for type 0, 6 for type 1, 27 for type 2 and
        // 11 for type 3. A shorter row throws ArrayIndexOutOfBoundsException.
        int[] day = null;
        if (chartData.getType() == 0) {
            day = new int[] { 2, 6, 11, 16, 21 };// 显示5个底下的刻度
            for (int i = 0; i < day.length; i++) {
                renderer.addXTextLabel(day[i], chartData.rows.get(0)[day[i]]);
            }

            // Setting zero automatic X labels hides the numeric ticks, so only the text labels
            // added above are shown.
            renderer.setXLabels(0);

        }

        else if (chartData.getType() == 1) {
            day = new int[] { 1, 3, 5 };
            for (int i = 0; i < day.length; i++) {
                renderer.addXTextLabel(day[i], chartData.rows.get(0)[day[i]]);
            }
            renderer.setXLabels(0);
        } else if (chartData.getType() == 2) {
            day = new int[] { 4, 15, 26 };// 显示3个底下的刻度
            for (int i = 0; i < day.length; i++) {
                renderer.addXTextLabel(day[i], chartData.rows.get(0)[day[i]]);
            }
            renderer.setXLabels(0);
        } else if (chartData.getType() == 3) {
            day = new int[] { 2, 6, 10 };// 显示3个底下的刻度
            for (int i = 0; i < day.length; i++) {
                renderer.addXTextLabel(day[i], chartData.rows.get(0)[day[i]]);
            }
            renderer.setXLabels(0);
        }

        renderer.setYLabels(12); // y轴标签个数
        renderer.setShowGrid(true); // 显示网格
        renderer.setXLabelsAlign(Paint.Align.CENTER); // 设置标签对齐方式
        renderer.setYLabelsAlign(Paint.Align.RIGHT);

        // x轴取值为各点的下标
        List<double[]> datas = new ArrayList<double[]>();

        // The first row fixes the number of points, and point i gets X value i, so the text labels
        // added by index line up with the data.
        String[] row = chartData.rows.get(0);

        double[] s = new double[row.length];
        for (int i = 0; i < s.length; i++) {
            s[i] = i;

        }

        // Only one X array is built; it is handed to buildDataset together with every legend and
        // series.
        datas.add(s);

        XYMultipleSeriesDataset dataset = buildDataset(chartData.legends, datas, chartData.series);
        return ChartFactory.getLineChartView(context, dataset, renderer);

    }

    /**
     * This is a non-static inner class, so an enclosing LineChartBuilder instance is needed to
     * create one; buildLineChart reads its package-private fields directly.
     */
    public final class ChartData {
        /**
         * The type selects the X range and label positions in buildLineChart, which also handles
         * type 3; values outside 0 to 3 leave both unset.
         */
        private int type; // 0 one day , 1 weekly, 2 monthly

        public final int getType() {
            return type;
        }

        public final void setType(int type) {
            this.type = type;
        }

        // the title
        String title;

        /**
         * The axis titles have no setters here and are assigned directly by code in the same
         * package.
         */
        String xTitle;
        String yTitle;

        public final void setTitle(String title) {
            this.title = title;
        }

        // the first row holds the x axis labels
        List<String[]> rows;

        /**
         * Only the first row is used by the builder, both for the X label texts and for the number
         * of points.
         */
        public final void setRows(List<String[]> rows) {
            this.rows = rows;
        }

        // one string as a series name
        String[] legends;

        public final void setLegends(String[] legends) {
            this.legends = legends;
        }

        // series
        List<double[]> series;

        public final void setSeries(List<double[]> series) {
            this.series = series;
        }

        /**
         * Takes the maximum of each series through a boxed list, then the maximum of those; for
         * example, {3, 9} and {12, 1} give 12. An empty series list or an empty array makes
         * Collections.max throw NoSuchElementException, and the value is recomputed on every call,
         * which buildLineChart makes several times.
         */
        public final double getMaxValue() {
            List<Double> ms = new ArrayList<Double>();

            for (double[] ds : series) {
                List<Double> dattds = Arrays.asList(ArrayHelper.toObjectArray(ds));
                double maxValue = Collections.max(dattds);
                ms.add(maxValue);

            }
            return Collections.max(ms);
        }
    }

}

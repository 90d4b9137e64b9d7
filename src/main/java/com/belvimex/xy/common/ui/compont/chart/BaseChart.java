/*
 * Helpers for AChartEngine line charts. buildRenderer gives each series its colour and point
 * style, and buildDataset turns parallel arrays of titles, x values and y values into one series
 * per title. A subclass uses both in the same index order, so dataset series i is drawn by
 * renderer i.
 */
package com.belvimex.xy.common.ui.compont.chart;

import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 图表的公共部分: 按颜色和点样式建渲染器, 按标题和坐标建数据集。
 */
public abstract class BaseChart {

	/**
	 * 每条线一个渲染器, colors 和 styles 一一对应。
	 */
	protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
			seriesRenderer.setColor(colors[i]);
			// styles must be at least as long as colors, or this index throws.
			seriesRenderer.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(seriesRenderer);
		}
		return renderer;
	}

	/**
	 * 第 i 条线的标题为 titles[i], 点为 (xValues[i][k], yValues[i][k])。
	 */
	protected XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> xValues, List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			// The point count follows xV, so yV needs at least as many entries.
			for (int k = 0; k < xV.length; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}
}

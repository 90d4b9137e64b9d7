// Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer): the look of an XY chart (colours, texts, ranges, labels) and its series renderers.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import android.graphics.Color;
import android.graphics.Paint;

public class XYMultipleSeriesRenderer {

	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private final SortedMap<Double, String> xTextLabels = new TreeMap<Double, String>();

	private boolean applyBackgroundColor;
	private int backgroundColor = Color.BLACK;
	private int marginsColor = Color.TRANSPARENT;
	private int gridColor = Color.argb(75, 200, 200, 200);
	private int axesColor = Color.LTGRAY;
	private int labelsColor = Color.LTGRAY;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private float chartTitleTextSize = 15;
	private float axisTitleTextSize = 12;
	private float legendTextSize = 12;
	private float labelsTextSize = 10;
	private float pointSize = 3;
	/**
	 * Nothing in these stubs reads the pan and zoom fields below, so setting them changes nothing;
	 * in AChartEngine they limit how far touch can pan and zoom the chart.
	 */
	private double[] panLimits;
	private double[] zoomLimits;
	private double zoomInLimitY;
	private int[] margins = { 20, 30, 10, 20 };
	private boolean externalZoomEnabled;
	private boolean panXEnabled = true;
	private boolean panYEnabled = true;
	private String chartTitle = "";
	private String xTitle = "";
	private String yTitle = "";
	private double xMin = Double.NaN;
	private double xMax = Double.NaN;
	private double yMin = Double.NaN;
	private double yMax = Double.NaN;
	private int xLabels = 5;
	private int yLabels = 5;
	private boolean showGrid;
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** Only one Y scale is drawn: the colour of scale 0. */
	public void setYLabelsColor(int scale, int color) {
		if (scale == 0) {
			yLabelsColor = color;
		}
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setPanLimits(double[] limits) {
		panLimits = limits;
	}

	public void setZoomLimits(double[] limits) {
		zoomLimits = limits;
	}

	public void setZoomInLimitY(double limit) {
		zoomInLimitY = limit;
	}

	/** top, left, bottom, right, in pixels */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setExternalZoomEnabled(boolean enabled) {
		externalZoomEnabled = enabled;
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		panXEnabled = enabledX;
		panYEnabled = enabledY;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setXAxisMin(double min) {
		xMin = min;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** Number of numeric X labels; 0 shows only the text labels. */
	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	// read by GraphicalView when drawing
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
	public int getBackgroundColor() { return backgroundColor; }
	public int getMarginsColor() { return marginsColor; }
	public int getGridColor() { return gridColor; }
	public int getAxesColor() { return axesColor; }
	public int getLabelsColor() { return labelsColor; }
	public int getXLabelsColor() { return xLabelsColor; }
	public int getYLabelsColor() { return yLabelsColor; }
	public float getChartTitleTextSize() { return chartTitleTextSize; }
	public float getAxisTitleTextSize() { return axisTitleTextSize; }
	public float getLegendTextSize() { return legendTextSize; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public float getPointSize() { return pointSize; }
	public int[] getMargins() { return margins; }
	public String getChartTitle() { return chartTitle; }
	public String getXTitle() { return xTitle; }
	public String getYTitle() { return yTitle; }
	public double getXAxisMin() { return xMin; }
	public double getXAxisMax() { return xMax; }
	public double getYAxisMin() { return yMin; }
	public double getYAxisMax() { return yMax; }
	public int getXLabels() { return xLabels; }
	public int getYLabels() { return yLabels; }
	public boolean isShowGrid() { return showGrid; }
	public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
	public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
	public SortedMap<Double, String> getXTextLabels() { return xTextLabels; }
}

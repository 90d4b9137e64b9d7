// Stand-in for AChartEngine's GraphicalView (org.achartengine): draws a line chart (background, grid, axes, labels, titles, legend, each series as a polyline with points) on a Canvas.
package org.achartengine;

import java.util.Map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Unlike AChartEngine's GraphicalView, this stub has no touch handling and no zoom or repaint
 * methods, so the renderer's pan and zoom settings do nothing, and the chart is redrawn only when
 * the View is invalidated.
 */
public class GraphicalView extends View {

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		XYMultipleSeriesRenderer r = mRenderer;
		int width = getWidth();
		int height = getHeight();
		int[] m = r.getMargins();
		float legendHeight = mDataset.getSeriesCount() > 0 ? r.getLegendTextSize() * 1.5f : 0;
		float left = m[1];
		float top = m[0];
		float right = width - m[3];
		float bottom = height - m[2] - legendHeight;
		if (right <= left || bottom <= top) {
			return;
		}

		mPaint.setStyle(Paint.Style.FILL);
		if (r.isApplyBackgroundColor()) {
			mPaint.setColor(r.getMarginsColor());
			canvas.drawRect(0, 0, width, height, mPaint);
			mPaint.setColor(r.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, mPaint);
		}

		// ranges: the renderer's, else the data's
		double[] range = { r.getXAxisMin(), r.getXAxisMax(), r.getYAxisMin(), r.getYAxisMax() };
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				range = widen(range, series.getX(i), series.getY(i), r);
			}
		}
		double minX = valid(range[0], 0);
		double maxX = valid(range[1], minX + 1);
		double minY = valid(range[2], 0);
		double maxY = valid(range[3], minY + 1);
		if (maxX == minX) {
			maxX = minX + 1;
		}
		if (maxY == minY) {
			maxY = minY + 1;
		}
		float xScale = (float) ((right - left) / (maxX - minX));
		float yScale = (float) ((bottom - top) / (maxY - minY));

		// Y labels and horizontal grid
		mPaint.setTextSize(r.getLabelsTextSize());
		mPaint.setTextAlign(r.getYLabelsAlign());
		int yCount = Math.max(r.getYLabels(), 1);
		for (int i = 0; i <= yCount; i++) {
			double value = minY + (maxY - minY) * i / yCount;
			float y = (float) (bottom - (value - minY) * yScale);
			if (r.isShowGrid()) {
				mPaint.setColor(r.getGridColor());
				canvas.drawLine(left, y, right, y, mPaint);
			}
			mPaint.setColor(r.getYLabelsColor());
			canvas.drawText(label(value), left - 4, y + r.getLabelsTextSize() / 3, mPaint);
		}

		// X labels (numeric ticks, then text labels) and vertical grid
		mPaint.setTextAlign(r.getXLabelsAlign());
		int xCount = r.getXLabels();
		for (int i = 0; xCount > 0 && i <= xCount; i++) {
			double value = minX + (maxX - minX) * i / xCount;
			drawXLabel(canvas, (float) (left + (value - minX) * xScale), top, bottom, label(value));
		}
		for (Map.Entry<Double, String> entry : r.getXTextLabels().entrySet()) {
			double value = entry.getKey();
			if (value >= minX && value <= maxX) {
				drawXLabel(canvas, (float) (left + (value - minX) * xScale), top, bottom, entry.getValue());
			}
		}

		// axes
		mPaint.setColor(r.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, mPaint);
		canvas.drawLine(left, top, left, bottom, mPaint);

		// titles
		mPaint.setColor(r.getLabelsColor());
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(r.getChartTitleTextSize());
		drawString(canvas, r.getChartTitle(), width / 2f, top - r.getChartTitleTextSize() / 2);
		mPaint.setTextSize(r.getAxisTitleTextSize());
		drawString(canvas, r.getXTitle(), (left + right) / 2, bottom + r.getLabelsTextSize() + r.getAxisTitleTextSize() * 1.5f);
		canvas.save();
		canvas.rotate(-90, r.getAxisTitleTextSize(), (top + bottom) / 2);
		drawString(canvas, r.getYTitle(), r.getAxisTitleTextSize(), (top + bottom) / 2);
		canvas.restore();

		// series and legend
		float legendX = left;
		mPaint.setTextAlign(Paint.Align.LEFT);
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			SimpleSeriesRenderer sr = r.getSeriesRendererAt(s);
			mPaint.setColor(sr.getColor());
			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - minX) * xScale);
				float y = (float) (bottom - (series.getY(i) - minY) * yScale);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			canvas.drawPath(path, mPaint);
			if (sr instanceof XYSeriesRenderer && ((XYSeriesRenderer) sr).getPointStyle() == PointStyle.CIRCLE) {
				mPaint.setStyle(((XYSeriesRenderer) sr).isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				for (int i = 0; i < series.getItemCount(); i++) {
					canvas.drawCircle((float) (left + (series.getX(i) - minX) * xScale),
							(float) (bottom - (series.getY(i) - minY) * yScale), r.getPointSize(), mPaint);
				}
			}
			canvas.restore();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setTextSize(r.getLegendTextSize());
			String title = series.getTitle() == null ? "" : series.getTitle();
			float legendY = height - m[2] - r.getLegendTextSize() / 3;
			canvas.drawRect(legendX, legendY - r.getLegendTextSize() / 2, legendX + r.getLegendTextSize(), legendY, mPaint);
			canvas.drawText(title, legendX + r.getLegendTextSize() * 1.5f, legendY, mPaint);
			legendX += r.getLegendTextSize() * 3 + mPaint.measureText(title);
		}
	}

	private void drawXLabel(Canvas canvas, float x, float top, float bottom, String text) {
		if (mRenderer.isShowGrid()) {
			mPaint.setColor(mRenderer.getGridColor());
			canvas.drawLine(x, top, x, bottom, mPaint);
		}
		mPaint.setColor(mRenderer.getXLabelsColor());
		drawString(canvas, text, x, bottom + mRenderer.getLabelsTextSize() * 1.2f);
	}

	/** As the library does, a title or label left null is not drawn. */
	private void drawString(Canvas canvas, String text, float x, float y) {
		if (text != null) {
			canvas.drawText(text, x, y, mPaint);
		}
	}

	/** Fills the bounds the renderer leaves open with the data. */
	private static double[] widen(double[] range, double x, double y, XYMultipleSeriesRenderer r) {
		if (Double.isNaN(r.getXAxisMin())) {
			range[0] = Double.isNaN(range[0]) ? x : Math.min(range[0], x);
		}
		if (Double.isNaN(r.getXAxisMax())) {
			range[1] = Double.isNaN(range[1]) ? x : Math.max(range[1], x);
		}
		if (Double.isNaN(r.getYAxisMin())) {
			range[2] = Double.isNaN(range[2]) ? y : Math.min(range[2], y);
		}
		if (Double.isNaN(r.getYAxisMax())) {
			range[3] = Double.isNaN(range[3]) ? y : Math.max(range[3], y);
		}
		return range;
	}

	private static double valid(double value, double fallback) {
		return Double.isNaN(value) || Double.isInfinite(value) ? fallback : value;
	}

	/**
	 * Whole values print without decimals, as in AChartEngine, but other values are rounded here
	 * to one decimal in the default locale, where AChartEngine prints the full double: 0.25 gives
	 * 0.3 here and 0.25 there.
	 */
	private static String label(double value) {
		return value == Math.rint(value) ? Long.toString((long) value) : String.format("%.1f", value);
	}
}

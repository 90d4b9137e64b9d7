/*
 * Draws a circular progress indicator into its bounds in three layers using one shared Paint. The
 * layers are a filled disc, a full track ring, and an arc starting at the top whose sweep is
 * progress times 360 degrees. Instances come from the nested Builder. The progress and ring-color
 * setters invalidate the drawable, so the next draw reflects the new values.
 */
package com.belvimex.xy.common.ui.cell.life;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 环形进度: 底环、进度环和中间填充。progress 为 0~1, 负值时逆时针画; progress 和 ringColor 可做属性动画。
 */
public class CircularProgressDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringBounds = new RectF();
	private final int strokeWidth;
	private final int trackColor;
	private final int fillColor;
	private int ringColor;
	private float progress;

	CircularProgressDrawable(int strokeWidth, int trackColor, int ringColor, int fillColor) {
		this.strokeWidth = strokeWidth;
		this.trackColor = trackColor;
		this.ringColor = ringColor;
		this.fillColor = fillColor;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidateSelf();
	}

	public int getRingColor() {
		return ringColor;
	}

	public void setRingColor(int ringColor) {
		this.ringColor = ringColor;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float size = Math.min(bounds.width(), bounds.height());
		// The ring rect is the largest centered square, inset by half the stroke so the stroke
		// stays inside the bounds. For example, 100x80 bounds with stroke 10 give a 70x70 square
		// centered in them.
		float half = strokeWidth / 2f;
		ringBounds.set(bounds.centerX() - size / 2 + half, bounds.centerY() - size / 2 + half,
				bounds.centerX() + size / 2 - half, bounds.centerY() + size / 2 - half);

		// The fill is drawn first so the track and arc strokes lie on top of it. Style and color
		// are reset for each layer because the Paint is shared.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		canvas.drawOval(ringBounds, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(trackColor);
		canvas.drawOval(ringBounds, paint);

		paint.setColor(ringColor);
		// -90 starts the arc at twelve o'clock. Progress 0.25 sweeps 90 degrees clockwise, and
		// -0.25 sweeps 90 degrees counter-clockwise.
		canvas.drawArc(ringBounds, -90, 360 * progress, false, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public static class Builder {
		private int strokeWidth;
		private int trackColor;
		private int ringColor;
		private int fillColor;

		public Builder setStrokeWidth(int strokeWidth) {
			this.strokeWidth = strokeWidth;
			return this;
		}

		public Builder setTrackColor(int trackColor) {
			this.trackColor = trackColor;
			return this;
		}

		public Builder setRingColor(int ringColor) {
			this.ringColor = ringColor;
			return this;
		}

		public Builder setFillColor(int fillColor) {
			this.fillColor = fillColor;
			return this;
		}

		/**
		 * Builder fields that are never set stay 0. A 0 stroke width draws a hairline, and 0
		 * colors are fully transparent.
		 */
		public CircularProgressDrawable build() {
			return new CircularProgressDrawable(strokeWidth, trackColor, ringColor, fillColor);
		}
	}
}

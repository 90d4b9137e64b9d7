/*
 * Crop view for a square area. placeImage sets the matrix so the image covers a square inset by
 * SnsClipView.BORDERDISTANCE on each side. Touch events then pan and pinch-scale that matrix, and
 * clip renders the view and cuts out the square.
 */
package com.belvimex.localaltum.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片，clip() 截取 SnsClipView 圆框内的正方形区域
 */
public class SnsClipImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;
	/**
	 * Cleared on a new bitmap or a size change, so placeImage runs once per layout and does not
	 * undo the user's moves.
	 */
	private boolean placed;

	public SnsClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
						detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		placed = false;
		placeImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placed = false;
		placeImage();
	}

	/**
	 * 图片缩放到铺满圆框并居中
	 */
	private void placeImage() {
		Drawable d = getDrawable();
		// Waits until the view has a width and the drawable a positive size; onSizeChanged calls
		// it again later.
		if (placed || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		float side = getWidth() - 2 * SnsClipView.BORDERDISTANCE;
		// The larger ratio makes the image cover the square. With width 720, a 600 side and a
		// 1200x800 image, the ratios are 0.5 and 0.75, so the scale is 0.75, the size 900x600 and
		// the x offset -90.
		float scale = Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
				(getHeight() - d.getIntrinsicHeight() * scale) / 2);
		setImageMatrix(matrix);
		placed = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning happens only with one finger and no pinch; lastX and lastY still update on
			// every move, so the image does not jump when a pinch ends.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 截取圆框外接的正方形区域
	 */
	public Bitmap clip() {
		// The view draws itself with the current matrix, so the bitmap holds exactly what the user
		// sees.
		Bitmap full = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(full));
		int side = getWidth() - 2 * SnsClipView.BORDERDISTANCE;
		int top = Math.max(0, getHeight() / 2 - side / 2);
		Bitmap clipped = Bitmap.createBitmap(full, SnsClipView.BORDERDISTANCE, top, side,
				Math.min(side, getHeight() - top));
		// createBitmap may hand back the source when the region is the whole bitmap, and that
		// bitmap must then not be recycled.
		if (clipped != full) {
			full.recycle();
		}
		return clipped;
	}
}

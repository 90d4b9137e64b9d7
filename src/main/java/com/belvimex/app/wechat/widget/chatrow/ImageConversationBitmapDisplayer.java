/*
 * Universal Image Loader displayer that redraws each loaded bitmap into a new ARGB bitmap. The new
 * bitmap is clipped to a rounded body plus a small triangle, and subclasses pick the triangle's
 * side through isArrowRight.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 聊天图片：缩放到控件大小，裁成带小尖角的气泡形状
 */
public abstract class ImageConversationBitmapDisplayer implements BitmapDisplayer {

	private static final float RADIUS = 12f;
	private static final float ARROW = 12f;

	/**
	 * Target size; zero or less (the default) keeps the loaded bitmap's own dimension.
	 */
	private int width;
	private int height;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 尖角是否在右侧（发送的消息）
	 */
	protected abstract boolean isArrowRight();

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		int w = width > 0 ? width : bitmap.getWidth();
		int h = height > 0 ? height : bitmap.getHeight();
		// The bitmap is scaled first so the shader maps it one-to-one onto the w by h canvas;
		// CLAMP only matters outside that area.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Path path = new Path();
		boolean right = isArrowRight();
		// The body leaves an ARROW-wide strip free on the arrow side. For w = 200 with the arrow
		// on the right, the body spans x 0..188 and the triangle runs (188,12) to (200,18) to
		// (188,24).
		RectF body = right ? new RectF(0, 0, w - ARROW, h) : new RectF(ARROW, 0, w, h);
		path.addRoundRect(body, RADIUS, RADIUS, Path.Direction.CW);
		// 尖角位于上方距顶部 2 倍尖角处
		float edge = right ? w - ARROW : ARROW;
		float tip = right ? w : 0;
		path.moveTo(edge, ARROW);
		path.lineTo(tip, ARROW * 1.5f);
		path.lineTo(edge, ARROW * 2);
		path.close();
		canvas.drawPath(path, paint);
		imageAware.setImageBitmap(out);
	}
}

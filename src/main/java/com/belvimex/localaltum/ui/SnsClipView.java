/*
 * Draws a crop guide: a translucent dark mask covers the view except a centred circle, which gets
 * a white outline. onSizeChanged builds the mask path and circle bounds, and onDraw paints from
 * them, so a size change must come before the first draw.
 */
package com.belvimex.localaltum.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SnsClipView extends View {
    public static final int BORDERDISTANCE = 50;
    private static final int mMaskColor = Color.parseColor("#AA000000");
    /**
     * Static, so every instance shares the radius from the latest getMaskPath call.
     */
    private static int mRadius = 200;
    private int bottom;
    private int left;
    private Paint mPaint;
    private Paint mPaint1;
    private Path mPath;
    private int right;
    private int top;

    public SnsClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint1 = new Paint();
        mPaint1.setColor(Color.WHITE);
        mPaint1.setAntiAlias(true);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint = new Paint();
        mPaint.setColor(mMaskColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private Path getMaskPath(int width, int height) {
        // The circle spans the width less 50 per side, centred vertically; a 1080 by 1920 view
        // gives radius 490 and bounds 50, 470, 1030, 1450.
        mRadius = width / 2 - BORDERDISTANCE;
        left = width / 2 - mRadius;
        top = height / 2 - mRadius;
        right = left + mRadius * 2;
        bottom = top + mRadius * 2;
        Path localPath = new Path();
        localPath.moveTo(left, height / 2);
        localPath.addArc(new RectF(left, top, right, bottom), 0.0F, 360.0F);
        // The rectangle runs against the arc's clockwise sweep, so under non-zero winding the disc
        // nets zero and stays unpainted; the segment from the arc's end is retraced on closing.
        localPath.lineTo(0.0F, height);
        localPath.lineTo(width, height);
        localPath.lineTo(width, 0.0F);
        localPath.lineTo(0.0F, 0.0F);
        localPath.lineTo(0.0F, height);
        return localPath;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(this.mPath, this.mPaint);
        canvas.drawCircle(left + mRadius, top + mRadius, mRadius, mPaint1);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mPath = getMaskPath(w, h);
    }
}

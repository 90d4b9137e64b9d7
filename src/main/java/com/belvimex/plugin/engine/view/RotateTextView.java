package com.belvimex.plugin.engine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RotateTextView extends TextView {

    /**
     * These fields are static, so every instance shares one configuration and the last configure
     * call wins.
     */
    private static float textSize;

    private static int rotation;

    private static int textColor;

    private static String text;

    public RotateTextView(Context context) {
        super(context, null);

    }

    /**
     * Text, size and color are copied at construction, so configure must run before inflation;
     * rotation is read on every draw instead.
     */
    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(textSize);
        setTextColor(textColor);
        setText(text);
    }

    /**
     * Rotation is in degrees, as Canvas.rotate takes it.
     */
    public static void configure(int iRotation, int iTextColor, float iTextSize, String iText) {
        rotation = iRotation;
        textColor = iTextColor;
        textSize = iTextSize;
        text = iText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save's the current state of the canvas
        canvas.save();
        // Offsets the drawing by the compound padding.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

        // Pivot is the view centre, e.g. a 200x200 view with rotation 45 turns about (100, 100).
        canvas.rotate(rotation, getWidth() / 2.0F, getHeight() / 2.0F);

        // Draws the content of the bubble as normal with the rotation put in
        // place.
        super.onDraw(canvas);

        // This restores the canvas back so anything drawn afterwards is not
        // rotated.
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Make the view square, using the measured width for both sides
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}

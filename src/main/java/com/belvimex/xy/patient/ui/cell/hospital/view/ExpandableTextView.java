/*
 * A vertical container that shows a text view and a toggle label, collapsing the text to a set
 * number of lines and animating its height when either view is clicked. setText marks the layout
 * for remeasuring. onMeasure then measures the text at full length. Only if the text has more
 * lines than the limit does it record the full text height, cap the lines and show the toggle.
 * onClick reads those recorded heights to build an ExpandAnimation, which resizes this layout and
 * the text's max height each frame and fades the text toward full opacity.
 */
package com.belvimex.xy.patient.ui.cell.hospital.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.xy.patient.R;

/**
 * 可伸缩TextView
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ExpandableTextView.class.getSimpleName();
    protected TextView contentView;
    protected TextView toggleView;
    private int collapsedMaxLines;//默认收缩行数
    private int animDuration;//时长
    /**
     * Text alpha at the start of each toggle animation; every frame then raises it linearly toward
     * 1.
     */
    private float collapsedAlpha;
    private boolean animating;
    private boolean needsMeasure;//需要测量改变
    private boolean collapsed = true;//收缩
    /**
     * Measured height of the whole layout with the text capped, used as the target when
     * collapsing.
     */
    private int collapsedHeight;//高
    /**
     * Full height of the text, from top padding, all laid-out lines and bottom padding; it is set
     * only when the text exceeds the line limit.
     */
    private int extraHeight;
    /**
     * Height of this layout not taken by the text, such as the toggle and paddings; it is
     * subtracted each animation frame to get the text's max height.
     */
    private int contentOffset;
    private int position;
    /**
     * Keyed by position, this holds the collapsed flag written on each toggle when the array is
     * set.
     */
    private SparseBooleanArray expandStates;//伸缩状态
    private OnExpandStateListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Reads the styleable by index: 0 is the collapsed line limit (default 8), 1 is the animation
     * duration in ms (default 300) and 2 is the start alpha (default 0.7). The view starts hidden
     * and shows only once setText gets non-empty text.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext()
                .obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        collapsedMaxLines = attributes.getInt(0, 8);
        animDuration = attributes.getInt(1, 300);
        collapsedAlpha = attributes.getFloat(2, 0.7f);
        attributes.recycle();
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    /**
     * 设置文本
     *
     * @param text
     */
    public final void setText(@Nullable CharSequence text) {
        // Forces the two-pass measure in onMeasure so line count and heights are recomputed for
        // the new text, from the wrapped height rather than the one a toggle animation left.
        needsMeasure = true;
        // This expects layout params to be present, so the view must already sit in a parent.
        // Resetting to wrap content undoes any fixed height the animation wrote.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        contentView.setText(text);
        // Null or empty text hides the whole layout, and onMeasure skips its work while the layout
        // is hidden.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The toggle is visible only when the last measure found more lines than the limit, so
        // clicks on short text do nothing.
        if (toggleView.getVisibility() == View.VISIBLE) {
            collapsed = !collapsed;
            toggleView.setText(collapsed ? getResources().getString(R.string.text_open) : getResources().getString(R.string.text_close));
            if (expandStates != null) {
                expandStates.put(position, collapsed);//设收缩
            }
            animating = true;
            final Animation animation;
            if (collapsed) {
                // Collapsing animates from the current height back to the height recorded by
                // onMeasure.
                animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
            } else {
                // Expanding adds the text's missing height: with a layout of 300, text of 240 and
                // extraHeight of 400, the target is 300 + 400 - 240 = 460.
                animation = new ExpandAnimation(this, getHeight(), (getHeight() + extraHeight - contentView.getHeight()));
            }
            animation.setFillAfter(true);//设置true，保持动画效果
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Drops the filled animation once it is done; the height stays because
                    // applyTransformation wrote it into the layout params.
                    clearAnimation();
                    animating = false;
                    if (listener != null) {
                        // 监听接口没有声明回调方法
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    final float targetAlpha = collapsedAlpha;
                    if (Build.VERSION.SDK_INT >= 11) {//>=11直接设置透明，否则设置透明动画
                        contentView.setAlpha(targetAlpha);
                    } else {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(targetAlpha, targetAlpha);
                        alphaAnimation.setDuration(0);
                        alphaAnimation.setFillAfter(true);
                        contentView.startAnimation(alphaAnimation);
                    }
                }
            });
            // Cancels any running animation, so the new one starts from the current height.
            clearAnimation();
            startAnimation(animation);
        }
    }

    @Override
    protected void onFinishInflate() {
        contentView = (TextView) findViewById(R.id.text_content);
        contentView.setOnClickListener(this);
        toggleView = (TextView) findViewById(R.id.text_show);
        toggleView.setText(collapsed ? getResources().getString(R.string.text_open) : getResources().getString(R.string.text_close));
        toggleView.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While animating, this layout takes every touch, so none reach the text or the toggle and
        // repeat clicks are blocked mid-animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a pending text change, or while hidden, it measures normally, so relayouts
        // driven by the animation keep the heights already recorded.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;
        // First pass: the toggle is hidden and the text has no line cap, to learn its real line
        // count.
        toggleView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView.getLineCount() <= collapsedMaxLines) {
            return;
        }

        final TextView textView = contentView;
        // getLineTop at lineCount gives the bottom of the last line, which is the total height of
        // the laid-out text.
        final int unscaledLineHeight = textView.getLayout().getLineTop(textView.getLineCount());
        extraHeight = textView.getCompoundPaddingTop() + unscaledLineHeight
                + textView.getCompoundPaddingBottom();


        // When expanded the text keeps no cap; only the collapsed state limits lines before the
        // second pass measures with the toggle shown.
        if (collapsed) {
            contentView.setMaxLines(collapsedMaxLines);
        }
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            // Posted so it runs after layout, when both getHeight values are the laid-out sizes
            // rather than earlier ones.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentOffset = getHeight() - contentView.getHeight();
                }
            });
            // This measured height becomes the collapse target in onClick.
            collapsedHeight = getMeasuredHeight();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {//不可横向
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Height animation on this layout between two pixel values, lasting animDuration.
     */
    final class ExpandAnimation extends Animation {
        private final int fromHeight;
        private final int toHeight;
        private final View view;

        public ExpandAnimation(View view, int fromHeight, int toHeight) {
            this.view = view;
            this.fromHeight = fromHeight;
            this.toHeight = toHeight;
            setDuration(animDuration);
        }

        @Override
        public final void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation: from 300 to 460 at 0.5 gives 380, and the text gets 380 minus
            // contentOffset as its max height.
            final int newHeight = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - contentOffset);
            // Skipped when the start alpha is already 1. Otherwise alpha rises from collapsedAlpha
            // to 1 in both directions; for example, 0.7 at 0.5 gives 0.85.
            if (Float.compare(collapsedAlpha, 1f) != 0) {
                final float alpha = collapsedAlpha + interpolatedTime * (1f - collapsedAlpha);
                if (Build.VERSION.SDK_INT >= 11) {
                    contentView.setAlpha(alpha);
                } else {//动画平滑过渡
                    AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
                    alphaAnimation.setDuration(0);
                    alphaAnimation.setFillAfter(true);
                    contentView.startAnimation(alphaAnimation);
                }
            }
            // Writing the height into the layout params and requesting layout resizes the real
            // bounds each frame, which willChangeBounds also reports.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public final boolean willChangeBounds() {
            return true;
        }
    }

    public interface OnExpandStateListener {
    }
}

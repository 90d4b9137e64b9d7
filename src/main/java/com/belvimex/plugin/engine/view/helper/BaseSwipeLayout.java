/*
 * Wraps an activity's content in a frame that can be dragged off screen from a screen edge, and
 * reports a completed swipe through SwipeCallback. attachToActivity moves the decor view's first
 * child into this layout and puts the layout into the decor view. When an edge drag starts, the
 * inner ViewDragHelper callback captures the first child and limits its motion to one axis, chosen
 * by the edge. On release it settles the child either fully off screen or back to its start.
 * computeScroll drives that settle frame by frame, and the callback fires once the child has moved
 * a full width or height.
 */
package com.belvimex.plugin.engine.view.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvimex.plugin.R;

/**
 * 滑动返回Layout.
 * 
 */
public class BaseSwipeLayout extends FrameLayout {

   /**
    * Tracks touches and runs the settle animation; created in the constructor with sensitivity 1.0
    * and left-edge tracking enabled.
    */
   private ViewDragHelper dragHelper;

   /**
    * Target used when a drag is released short of halfway; currentPosition holds the last clamped
    * offset, written by the clamp callbacks and reset to zero on release.
    */
   private Point startPosition = new Point();
   private Point currentPosition = new Point();

   /**
    * edgeTracking records the flags given to setEdgeTracking; edgeDirection is overwritten with
    * the edge that started the current drag and selects the axis and thresholds used in the
    * callbacks.
    */
   private int edgeTracking = ViewDragHelper.EDGE_LEFT;
   private int edgeDirection = ViewDragHelper.EDGE_LEFT;

   /**
    * The view that gets dragged, taken from the first child after inflation or on the first edge
    * drag.
    */
   private View childView;
   private Activity activity;
   private SwipeCallback listener;

   /**
    * 回调监听.
    * 
    */
   public interface SwipeCallback {

      void onSwiped();
   }

   public BaseSwipeLayout(Context context) {
      this(context, null);
   }

   public BaseSwipeLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public BaseSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      // 创建拖拽辅助类.
      dragHelper = ViewDragHelper.create(this, 1.0f, new DragInternalCallback());
      // 设置边界左边滑动.
      dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
   }

   @Override
   public void computeScroll() {

      // continueSettling returns true while a settle is still moving the view; invalidate
      // schedules another frame so computeScroll runs again until it ends.
      if (dragHelper.continueSettling(true)) {
         invalidate();
      }
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();

      if (getChildCount() > 0) {
         childView = getChildAt(0);
      }
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {

      // Intercepts only when the helper sees a drag it should own, so taps still reach the
      // children.
      return dragHelper.shouldInterceptTouchEvent(ev);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {

      // Returning true keeps the rest of the gesture coming here so the helper can follow the
      // whole drag.
      dragHelper.processTouchEvent(event);
      return true;
   }

   /**
    * 设置滑动方向： 左边、右边、底部. 默认是左边，可组合使用
    * 
    * @see {@link ViewDragHelper#EDGE_LEFT}
    * @see {@link ViewDragHelper#EDGE_RIGHT}
    * @see {@link ViewDragHelper#EDGE_BOTTOM}
    */
   public final void setEdgeTracking(int value) {
      // Flags combine bitwise, e.g. EDGE_LEFT | EDGE_BOTTOM lets a drag start from either edge.
      edgeTracking = value;
      dragHelper.setEdgeTrackingEnabled(value);
   }

   /**
    * 滑动Layout绑定到Activity.
    * 
    */
   public final void attachToActivity(Activity active) {
      activity = active;

      // Reads the theme's window background resource id (0 if unset) so the moved content keeps
      // that background after the window background is made transparent during a drag.
      TypedArray a = active.getTheme().obtainStyledAttributes(new int[] {
         android.R.attr.windowBackground
      });
      int background = a.getResourceId(0, 0);
      a.recycle();

      // The content must be removed from decor before addView, since a view that still has a
      // parent cannot be added elsewhere; this layout then takes its place in decor.
      ViewGroup decor = (ViewGroup) active.getWindow().getDecorView();
      ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
      decorChild.setBackgroundResource(background);
      decor.removeView(decorChild);
      addView(decorChild);

      decor.addView(this);
   }

   /**
    * 设置滑动返回监听.
    * 
    */
   public final void setListener(SwipeCallback callBack) {
      listener = callBack;
   }

   private class DragInternalCallback extends ViewDragHelper.Callback {

      @Override
      public boolean tryCaptureView(View view, int id) {

         // With false, a plain touch never captures; dragging only begins through captureChildView
         // in onEdgeDragStarted.
         return false;
      }

      @Override
      public int clampViewPositionHorizontal(View child, int left, int dx) {

         currentPosition.x = left;
         // Bottom-edge drags move only vertically, so the horizontal offset is pinned at 0; left
         // and right drags pass through unchanged.
         return (edgeDirection == ViewDragHelper.EDGE_BOTTOM) ? 0 : left;
      }

      @Override
      public int clampViewPositionVertical(View child, int top, int dy) {

         currentPosition.y = top;
         return (edgeDirection == ViewDragHelper.EDGE_BOTTOM) ? top : 0;
      }

      @Override
      public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
         super.onViewPositionChanged(changedView, left, top, dx, dy);

         switch (edgeDirection) {
            case ViewDragHelper.EDGE_LEFT:

               // A left-edge swipe completes once the child's left reaches the layout width, e.g.
               // width 1080 and left 1080, meaning it is fully off the right side.
               if (left >= getWidth()) {
                  if (listener != null) {
                     listener.onSwiped();
                  }
               }
               break;

            case ViewDragHelper.EDGE_RIGHT:

               if (left <= -getWidth()) {
                  if (listener != null) {
                     listener.onSwiped();
                  }
               }
               break;

            case ViewDragHelper.EDGE_BOTTOM:

               // A bottom drag counts as done when top reaches minus the height, with the child
               // moved up off screen.
               if (top <= -getHeight()) {
                  if (listener != null) {
                     listener.onSwiped();
                  }
               }
               break;

            default:
               break;
         }
      }

      @Override
      public void onViewReleased(View releasedChild, float xvel, float yvel) {
         super.onViewReleased(releasedChild, xvel, yvel);

         switch (edgeDirection) {
            case ViewDragHelper.EDGE_LEFT:

               // Halfway rule: with width 1080, releasing at x 600 (more than 540) settles to
               // 1080, which then triggers onSwiped through onViewPositionChanged; releasing at
               // 400 returns to the start.
               if (currentPosition.x > getWidth() / 2) {

                  dragHelper.settleCapturedViewAt(getWidth(), startPosition.y);
               } else {
                  dragHelper.settleCapturedViewAt(startPosition.x, startPosition.y);
               }
               break;

            case ViewDragHelper.EDGE_RIGHT:

               if (currentPosition.x < -getWidth() / 2) {

                  dragHelper.settleCapturedViewAt(-getWidth(), startPosition.y);
               } else {
                  dragHelper.settleCapturedViewAt(startPosition.x, startPosition.y);
               }
               break;

            case ViewDragHelper.EDGE_BOTTOM:

               if (currentPosition.y < -getHeight() / 2) {

                  dragHelper.settleCapturedViewAt(startPosition.x, -getHeight());
               } else {
                  dragHelper.settleCapturedViewAt(startPosition.x, startPosition.y);
               }
               break;

            default:
               break;
         }

         // Cleared so the next drag starts from fresh offsets.
         currentPosition.x = 0;
         currentPosition.y = 0;

         // Starts the computeScroll loop that animates the settle.
         invalidate();
      }

      @Override
      public void onEdgeDragStarted(int edgeFlags, int pointerId) {

         // The edge reported here decides the axis and thresholds for the rest of this drag.
         edgeDirection = edgeFlags;

         if (activity != null) {
            // Keeps the area the moving content uncovers from being painted with the window
            // background; the background set in attachToActivity keeps the content itself opaque.
            activity.getWindow().setBackgroundDrawableResource(R.color.transparent);
         }

         // Covers the case where onFinishInflate ran with no children and the content was added
         // later by attachToActivity.
         if (childView == null) {

            childView = getChildAt(0);
         }
         dragHelper.captureChildView(childView, pointerId);
      }
   }

}

// Stand-in for android-spinnerwheel's AbstractWheel (antistatic.spinnerwheel): a vertical wheel that draws its adapter's items, scrolls by drag and fling, and selects the centre item.
package antistatic.spinnerwheel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

/**
 * Keeps the scroll state in mPosition, a float item index that drags, flings and animated moves
 * change. moveTo clamps it to the list and selects the nearest item, and the changing listeners
 * get the old and new index. computeScroll drives the Scroller and snaps to the selected item when
 * a fling ends. Item views come from the adapter, are cached per index, and are measured and drawn
 * straight onto the canvas around the centre band.
 */
public abstract class AbstractWheel extends View {

	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = 5;
	/** Scroll position in items: mCurrentItem when at rest. */
	private float mPosition;
	private int mItemHeight;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<View> mItemCache = new ArrayList<View>();
	private final Scroller mScroller;
	private final Paint mLinePaint = new Paint();
	private VelocityTracker mVelocityTracker;
	private float mLastY;
	private boolean mFlinging;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mItemCache.clear();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mLinePaint.setColor(Color.LTGRAY);
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mObserver.onChanged();
	}

	public WheelViewAdapter getViewAdapter() {
		return mAdapter;
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Out-of-range indexes are clamped to the first or last item here, unlike
		// android-spinnerwheel, which leaves a non-cyclic wheel unchanged for them.
		index = Math.max(0, Math.min(count - 1, index));
		mScroller.forceFinished(true);
		mFlinging = false;
		if (animated && mItemHeight > 0) {
			int from = (int) (mPosition * mItemHeight);
			mScroller.startScroll(0, from, 0, index * mItemHeight - from);
		} else {
			mPosition = index;
		}
		select(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.remove(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private void select(int index) {
		int old = mCurrentItem;
		if (index == old) {
			return;
		}
		mCurrentItem = index;
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	/** Moves by a number of items, keeping inside the list, and selects the item nearest the centre. */
	private void moveTo(float position) {
		int count = getItemsCount();
		mPosition = Math.max(0, Math.min(Math.max(0, count - 1), position));
		if (count > 0) {
			select(Math.round(mPosition));
		}
		invalidate();
	}

	private View getItemView(int index) {
		while (mItemCache.size() <= index) {
			mItemCache.add(null);
		}
		View view = mAdapter.getItem(index, mItemCache.get(index), null);
		if (view.getLayoutParams() == null) {
			// item views are drawn here, not added to a parent; TextView needs params to relayout
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		mItemCache.set(index, view);
		return view;
	}

	private void measureItem(View view, int width) {
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		if (getItemsCount() > 0) {
			View first = getItemView(0);
			measureItem(first, width);
			if (first.getMeasuredHeight() > 0) {
				mItemHeight = first.getMeasuredHeight();
			}
		}
		int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0 || mItemHeight == 0) {
			return;
		}
		int width = getWidth();
		float centreTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mItemHeight) / 2f;
		int half = mVisibleItems / 2 + 1;
		int centre = Math.round(mPosition);
		for (int i = Math.max(0, centre - half); i <= Math.min(count - 1, centre + half); i++) {
			View item = getItemView(i);
			measureItem(item, width);
			float top = centreTop + (i - mPosition) * mItemHeight;
			canvas.save();
			canvas.translate(0, top);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centreTop, width, centreTop, mLinePaint);
		canvas.drawLine(0, centreTop + mItemHeight, width, centreTop + mItemHeight, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0 || mItemHeight == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mScroller.forceFinished(true);
				mFlinging = false;
				mLastY = event.getY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				moveTo(mPosition - (event.getY() - mLastY) / mItemHeight);
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mVelocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) mVelocityTracker.getYVelocity();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				int max = (getItemsCount() - 1) * mItemHeight;
				mFlinging = true;
				mScroller.fling(0, (int) (mPosition * mItemHeight), 0, -velocity, 0, 0, 0, max);
				invalidate();
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			float position = (float) mScroller.getCurrY() / mItemHeight;
			if (mFlinging) {
				moveTo(position);
			} else {
				mPosition = position;
				invalidate();
			}
			if (mScroller.isFinished()) {
				snap();
			}
		} else if (mFlinging) {
			snap();
		}
	}

	/** After a fling, settles on the selected item. */
	private void snap() {
		mFlinging = false;
		int from = (int) (mPosition * mItemHeight);
		int to = mCurrentItem * mItemHeight;
		if (from != to) {
			mScroller.startScroll(0, from, 0, to - from);
			invalidate();
		}
	}
}

// Stand-in for PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a vertical layout around the refreshable view; a pull past the edge calls the listeners.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/**
		 * The library's Mode also has MANUAL_REFRESH_ONLY, which is missing here.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeader() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooter() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private CharSequence mLastUpdated;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;
	private boolean mRefreshing;
	private float mDownY;
	private int mPull; // >0 pulling down from the start, <0 pulling up from the end
	private final int mTouchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = newLabel(context);
		mFooter = newLabel(context);
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, pad, 0, pad);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Children declared in XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			// A refreshable view that is not a ViewGroup gets the child placed beside it here,
			// whereas the library throws UnsupportedOperationException.
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
		mListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
		mListener = null;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				// The label is only stored and appears under the loading text once a refresh
				// starts, never during a pull, whereas the library shows it in the header straight
				// away.
				mLastUpdated = label;
			}
		};
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** Starts a refresh from the start, as a pull down does. */
	public final void setRefreshing() {
		if (mMode.showHeader()) {
			startRefresh(true);
		}
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mPull = 0;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	private void startRefresh(boolean fromStart) {
		mRefreshing = true;
		TextView label = fromStart ? mHeader : mFooter;
		label.setText(mLastUpdated == null ? "正在加载..." : "正在加载...\n" + mLastUpdated);
		label.setVisibility(VISIBLE);
		if (mListener != null) {
			mListener.onRefresh(this);
		} else if (mListener2 != null) {
			if (fromStart) {
				mListener2.onPullDownToRefresh(this);
			} else {
				mListener2.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mPull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mDownY;
				if (dy > mTouchSlop && mMode.showHeader() && isReadyForPullStart()) {
					mPull = 1;
					return true;
				}
				if (dy < -mTouchSlop && mMode.showFooter() && isReadyForPullEnd()) {
					mPull = -1;
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPull == 0) {
			return super.onTouchEvent(ev);
		}
		TextView label = mPull > 0 ? mHeader : mFooter;
		float dy = Math.abs(ev.getY() - mDownY);
		// Release counts once the finger is more than a sixth of this layout's height from where
		// it went down, so on a 1200 px layout that means past 200 px; the library instead
		// compares the pull with the size of its loading header, and nothing here moves with the
		// finger.
		boolean far = dy > getHeight() / 6f;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				label.setText(far ? "释放立即刷新" : (mPull > 0 ? "下拉刷新" : "上拉加载更多"));
				label.setVisibility(VISIBLE);
				return true;
			case MotionEvent.ACTION_UP:
				boolean fromStart = mPull > 0;
				mPull = 0;
				label.setVisibility(GONE);
				if (far) {
					startRefresh(fromStart);
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				mPull = 0;
				label.setVisibility(GONE);
				return true;
		}
		return true;
	}
}

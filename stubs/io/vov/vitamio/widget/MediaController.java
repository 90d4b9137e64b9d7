// Stand-in for Vitamio's MediaController (io.vov.vitamio.widget): a panel shown over its anchor view that controls a MediaPlayerControl.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A bare panel with no play button or seek bar that only shows and hides itself, unlike Vitamio's,
 * which draws playback controls.
 */
public class MediaController extends FrameLayout {

	public interface MediaPlayerControl {
		void start();

		void pause();

		long getDuration();

		long getCurrentPosition();

		void seekTo(long pos);

		boolean isPlaying();

		int getBufferPercentage();
	}

	private static final int DEFAULT_TIMEOUT = 3000;

	protected MediaPlayerControl mPlayer;
	protected View mAnchor;

	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	public MediaController(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}

	/** Puts the panel over the anchor, in the anchor's parent. */
	public void setAnchorView(View anchor) {
		mAnchor = anchor;
		if (getParent() == null && anchor != null && anchor.getParent() instanceof ViewGroup) {
			((ViewGroup) anchor.getParent()).addView(this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	public void show(int timeout) {
		setVisibility(VISIBLE);
		removeCallbacks(mHide);
		if (timeout > 0) {
			postDelayed(mHide, timeout);
		}
	}

	public void hide() {
		removeCallbacks(mHide);
		setVisibility(GONE);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}
}

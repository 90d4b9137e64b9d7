// Stand-in for Vitamio's VideoView (io.vov.vitamio.widget): keeps path and position; there is no decoder here, so starting playback reports an error.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * Never plays: start only posts MEDIA_ERROR_UNKNOWN to the error listener on the main thread, and
 * pause does nothing, unlike Vitamio's VideoView, which decodes the video onto this surface.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {

	private final MediaPlayer mMediaPlayer = new MediaPlayer();
	private String mPath;
	private long mPosition;
	private MediaController mMediaController;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		mPath = path;
		mPosition = 0;
	}

	public void setMediaController(MediaController controller) {
		mMediaController = controller;
		if (controller != null) {
			controller.setMediaPlayer(this);
			controller.setAnchorView(this);
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	/** No decoder: the error listener hears of it once the listeners are set. */
	@Override
	public void start() {
		if (mPath == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
			}
		});
	}

	@Override
	public void pause() {
	}

	@Override
	public long getDuration() {
		return -1;
	}

	@Override
	public long getCurrentPosition() {
		return mPosition;
	}

	@Override
	public void seekTo(long pos) {
		mPosition = pos;
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}
}

/*
 * Records a press-to-talk voice clip into an AMR file through MediaRecorder while showing an
 * overlay with volume bars and a tip line. Touch events from the caller's button drive it:
 * ACTION_DOWN starts recording, ACTION_MOVE toggles the cancel tip when the finger leaves the top
 * of the button, and ACTION_UP either discards or finishes. While isRecording is true, a Handler
 * reposts the updater every UPDATE_INTERVAL ms to redraw the bars, show a countdown and finish
 * automatically at the configured maximum length. The recorder, voiceFile, isRecording and the
 * wake lock are shared state that stopRecording resets before it hides the overlay. Results go out
 * through the optional VoiceRecorderCallback.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.config.AudioRecorderConfigeration;
import com.belvimex.app.wechat.config.AudioRecorderOptions;
import com.belvimex.app.wechat.config.ChatUiConfiguration;

import java.io.File;

/**
 * 按住说话的录音浮层：用 MediaRecorder 录到文件，显示音量、上滑取消和倒计时
 */
public class VoiceRecorderView extends RelativeLayout {

	/**
	 * Milliseconds between updater runs, so the bars refresh about ten times a second.
	 */
	private static final int UPDATE_INTERVAL = 100;

	private TextView volumeView;
	private TextView tipView;
	private MediaRecorder recorder;
	private File voiceFile;
	private long startTime;
	private boolean isRecording;
	/**
	 * True while the finger is above the button. It keeps showCancelTip from firing callbacks on
	 * every move and stops the countdown from overwriting the cancel tip.
	 */
	private boolean cancelTip;
	private PowerManager.WakeLock wakeLock;
	private VoiceRecorderCallback recorderCallback;
	/**
	 * The Handler is bound to the looper of the thread that constructs the view, so the updater
	 * runs there.
	 */
	private final Handler handler = new Handler();

	public VoiceRecorderView(Context context) {
		super(context);
		init(context);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Builds the overlay in code: a centered vertical box with the volume text above the tip text.
	 * The padding is 20dp in pixels, so a density of 2.0 gives 40 px. The view starts GONE and
	 * becomes visible only after recording has started.
	 */
	private void init(Context context) {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setBackgroundColor(Color.parseColor("#AA000000"));
		int pad = (int) (20 * getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad, pad, pad);
		volumeView = new TextView(context);
		volumeView.setTextColor(Color.WHITE);
		volumeView.setTextSize(24);
		volumeView.setGravity(Gravity.CENTER);
		tipView = new TextView(context);
		tipView.setTextColor(Color.WHITE);
		tipView.setGravity(Gravity.CENTER);
		box.addView(volumeView);
		box.addView(tipView);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(box, lp);
		setVisibility(View.GONE);
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The wake lock is created once here, acquired in startRecording and released through
		// wakeLockRelease from stopRecording.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "chat:voice");
	}

	public void setRecorderCallback(VoiceRecorderCallback recorderCallback) {
		this.recorderCallback = recorderCallback;
	}

	/**
	 * Reads the options from the AudioLoader singleton on every call, so each updater tick sees
	 * the current configuration.
	 */
	private AudioRecorderOptions options() {
		AudioRecorderConfigeration config = AudioLoader.getInstance().getAudioConfigeration().getAudioRecorderConfigeration();
		return config.getAudioRecorderOptions();
	}

	/**
	 * 按下开始录音，上滑提示取消，松开时发送或取消
	 */
	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
		// Down, move and up return true so the button keeps receiving the gesture. Any other
		// action, such as ACTION_CANCEL, discards an active recording, reports failure and returns
		// false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			startRecording();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (isRecording) {
				// Coordinates are relative to the pressed button, so a negative y means the finger
				// has slid above its top edge.
				showCancelTip(event.getY() < 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			// startRecording may have failed and left isRecording false, in which case there is
			// nothing to stop or report.
			if (!isRecording) {
				return true;
			}
			if (event.getY() < 0) {
				discardRecording();
				if (recorderCallback != null) {
					recorderCallback.onVoiceFailed();
				}
			} else {
				finishRecording();
			}
			return true;
		default:
			if (isRecording) {
				discardRecording();
				if (recorderCallback != null) {
					recorderCallback.onVoiceFailed();
				}
			}
			return false;
		}
	}

	/**
	 * A second ACTION_DOWN during a recording is ignored. The file is named from the current
	 * millis inside the disk-cache directory. Any exception during setup or start releases the
	 * recorder, shows a toast and reports onVoiceFailed, and isRecording stays false.
	 */
	private void startRecording() {
		if (isRecording) {
			return;
		}
		File dir = AudioLoader.getInstance().getAudioConfigeration().getAudioRecorderConfigeration()
				.getDiskCache().getDirectory();
		dir.mkdirs();
		voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
		try {
			recorder = new MediaRecorder();
			// MediaRecorder needs the source, then the format, then the encoder and its
			// parameters, before setOutputFile and prepare; start only works after prepare. Mono
			// at 8000 Hz is the AMR-NB narrowband rate.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setAudioChannels(1);
			recorder.setAudioSamplingRate(8000);
			recorder.setOutputFile(voiceFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			releaseRecorder();
			Toast.makeText(getContext(), "录音失败，请检查录音权限是否开启", Toast.LENGTH_SHORT).show();
			if (recorderCallback != null) {
				recorderCallback.onVoiceFailed();
			}
			return;
		}
		// State is set only after start has succeeded, so a failed start leaves the ACTION_UP
		// branch with nothing to do.
		isRecording = true;
		startTime = System.currentTimeMillis();
		wakeLock.acquire();
		cancelTip = false;
		tipView.setText("手指上滑，取消发送");
		setVisibility(View.VISIBLE);
		if (recorderCallback != null) {
			recorderCallback.onVoiceRecordStart();
		}
		// The first tick comes after UPDATE_INTERVAL, and each tick reposts itself.
		handler.postDelayed(updater, UPDATE_INTERVAL);
	}

	/**
	 * Only a real change of side updates the text and calls onTipButtonCancel or onTipButtonStop,
	 * so repeated moves on the same side send nothing.
	 */
	private void showCancelTip(boolean cancel) {
		if (cancel == cancelTip) {
			return;
		}
		cancelTip = cancel;
		tipView.setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
		if (recorderCallback != null) {
			if (cancel) {
				recorderCallback.onTipButtonCancel();
			} else {
				recorderCallback.onTipButtonStop();
			}
		}
	}

	/**
	 * 更新音量和倒计时，到达最长时长时自动发送
	 */
	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			if (!isRecording) {
				return;
			}
			// Elapsed time is truncated to whole seconds: 59.9 s counts as 59. With a maximum of
			// 60, the recording finishes on the first tick at or after 60 s.
			int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
			AudioRecorderOptions options = options();
			if (seconds >= options.getMaxTimeLength()) {
				finishRecording();
				return;
			}
			int levels = ChatUiConfiguration.getInstance().getOptions().getAmplitudeNum();
			int level = 0;
			try {
				// getMaxAmplitude gives the peak since the previous call, from 0 to 32767, and
				// this maps it onto levels bars plus one. With 7 levels, an amplitude of 16384
				// gives 16384*7/32768+1 = 4 bars. The loop below caps the count at levels, and
				// level stays 0 if the call throws.
				level = recorder.getMaxAmplitude() * levels / 32768 + 1;
			} catch (Exception e) {
			}
			StringBuilder bars = new StringBuilder();
			for (int i = 0; i < Math.min(level, levels); i++) {
				bars.append('▮');
			}
			volumeView.setText(bars);
			// After tipTime seconds the countdown replaces the swipe hint, except while the cancel
			// tip is shown. With a maximum of 60, at 50 s elapsed it shows 10 seconds left.
			if (!cancelTip && seconds >= options.getTipTime()) {
				tipView.setText("还可以说" + (options.getMaxTimeLength() - seconds) + "秒");
			}
			handler.postDelayed(this, UPDATE_INTERVAL);
		}
	};

	private void finishRecording() {
		// Length is measured before stopping and rounded, so 0.4 s becomes 0 and is rejected as
		// too short, while 0.5 s becomes 1 and is kept.
		int length = (int) Math.round((System.currentTimeMillis() - startTime) / 1000.0);
		stopRecording();
		if (length < 1) {
			if (voiceFile != null) {
				voiceFile.delete();
			}
			Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
			if (recorderCallback != null) {
				recorderCallback.onVoiceFailed();
			}
			return;
		}
		if (recorderCallback != null) {
			recorderCallback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), length);
		}
	}

	/**
	 * isRecording is cleared first so a pending updater run returns early. MediaRecorder.stop
	 * throws if almost nothing was recorded; that is swallowed here, and the recorder is released
	 * in either case.
	 */
	private void stopRecording() {
		isRecording = false;
		handler.removeCallbacks(updater);
		try {
			if (recorder != null) {
				recorder.stop();
			}
		} catch (Exception e) {
		}
		releaseRecorder();
		wakeLockRelease();
		setVisibility(View.GONE);
	}

	/**
	 * Setting the field to null lets both the start-failure path and stopRecording call this
	 * without releasing the same recorder twice.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 放弃正在进行的录音并删除文件
	 */
	public void discardRecording() {
		// Does nothing unless a recording is active. The partial file is deleted only after the
		// recorder has stopped writing it.
		if (isRecording) {
			stopRecording();
			if (voiceFile != null) {
				voiceFile.delete();
			}
		}
	}

	/**
	 * The isHeld check matters because WakeLock.release throws when a reference-counted lock is
	 * not held.
	 */
	public void wakeLockRelease() {
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * onVoiceFailed is sent for a setup failure, a clip under one second, a release above the
	 * button and a cancelled gesture. onVoiceRecordComplete carries the rounded length in seconds.
	 */
	public interface VoiceRecorderCallback {
		/**
		 * 录音完成
		 * @param voiceFilePath 录音文件
		 * @param voiceTimeLength 时长（秒）
		 */
		void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);

		void onVoiceFailed();

		void onVoiceRecordStart();

		/**
		 * 手指回到按钮上（松开发送）
		 */
		void onTipButtonStop();

		/**
		 * 手指上滑（松开取消）
		 */
		void onTipButtonCancel();
	}
}

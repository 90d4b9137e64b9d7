/*
 * Plays one local audio file through MediaPlayer and reports prepare, playing, stop, cancel and
 * error events to an AudioPlayListener. While playing it listens to the shared configuration. When
 * options change it stops, adds the time played to a seek offset and restarts, so playback resumes
 * near the same spot with the new stream type. Completion, cancel and playback exceptions reset
 * the offset to zero.
 */
package com.belvimex.app.wechat.engine;

import android.media.MediaPlayer;

import com.belvimex.app.wechat.config.AudioPlayerConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerOptions;
import com.belvimex.app.wechat.listener.AudioPlayListener;
import com.belvimex.plugin.engine.util.StringUtils2;

import java.io.File;

public class AudioPlayer {
	MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean isPlaying;
	private AudioPlayerConfigeration audioPlayerConfigeration;
	private AudioPlayListener audioPlayListener;
	private String audioUrl;
	private long dislplaytime = 0;
	/**
	 * Offset in milliseconds that playVoice seeks to; dislplaytime holds the wall-clock time of
	 * the last start.
	 */
	private long seekTotalMillSecond = 0;

	public AudioPlayer(String audioUrl,
			AudioPlayerConfigeration audioPlayerConfigeration,
			AudioPlayListener audioPlayListener) {
		this.audioPlayerConfigeration = audioPlayerConfigeration;
		this.audioPlayListener = audioPlayListener;
		this.audioUrl = audioUrl;
	}

	private AudioPlayerConfigeration.ConfigerationChangeListener configerationChangeListener = new AudioPlayerConfigeration.ConfigerationChangeListener() {

		@Override
		public void onOptionChange(AudioPlayerOptions options) {
			stopPlayVoice();
			// Example: started at offset 0 with dislplaytime 1000, an option change at 4500 gives
			// 3500 elapsed, so playback restarts at 3500 ms.
			long totlaTime = System.currentTimeMillis() - dislplaytime;
			seekTotalMillSecond = totlaTime + seekTotalMillSecond;
			playVoice();
		}
	};

	private void stopPlayVoice() {
		// May already be null after completion or an exception released it. A released player
		// cannot be reused, so playVoice builds a new one.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		audioPlayerConfigeration
				.removeConfigerationChangeListener(configerationChangeListener);
	}

	public void cancelPalyVoice() {
		stopPlayVoice();
		seekTotalMillSecond = 0;
		audioPlayListener.onCancel(audioUrl);
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void playVoice() {

		if (StringUtils2.isNotEmpty(audioUrl)) {
			File file = new File(audioUrl);
			if (file.exists()) {
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
				}
				// The stream type is read from the current options on every play, which is what
				// lets the restart in onOptionChange apply new options.
				mediaPlayer.setAudioStreamType(audioPlayerConfigeration
						.getAudioPlayerOptions().getAudioStreamType());
				audioPlayerConfigeration
						.addConfigerationChangeListener(configerationChangeListener);
				try {
					mediaPlayer.setDataSource(audioUrl);
					mediaPlayer.prepare();
					audioPlayListener.onPrepare(audioUrl);
					if (seekTotalMillSecond != 0) {
						mediaPlayer.seekTo((int) seekTotalMillSecond);
					}
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mediaPlayer.release();
									mediaPlayer = null;
									seekTotalMillSecond = 0;
									audioPlayListener.onStop(audioUrl);
									stopPlayVoice();
								}
							});
					isPlaying = true;
					mediaPlayer.start();
					dislplaytime = System.currentTimeMillis();
					audioPlayListener.onPlaying(audioUrl);
				} catch (Exception e) {
					e.printStackTrace();
					isPlaying = false;
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					// Clears this attempt's state so a later play starts from the beginning and no
					// longer reacts to option changes.
					seekTotalMillSecond = 0;
					audioPlayerConfigeration
							.removeConfigerationChangeListener(configerationChangeListener);
					audioPlayListener.onError(audioUrl, "播放异常");
				}
			} else {
				audioPlayListener.onError(audioUrl, "文件不存在");
			}
		} else {
			audioPlayListener.onError(audioUrl, "文件不存在");
		}

	}

}

/*
 * Plays one row's voice message on click and keeps class-wide static state (playMsgId, isPlaying,
 * currentPlayListener) so that only one voice plays across all rows. onClick stops any current
 * playback, and a tap on the message already playing just stops it. Otherwise onClick plays the
 * local file, or downloads it first through AudioLoader. playVoice stops text reading, marks a
 * received voice as read, animates the icon and hands the file to an AudioPlayer. stopPlayUi
 * restores the icon and clears the static state only when this instance owns it.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.app.wechat.engine.AudioPlayer;
import com.belvimex.app.wechat.listener.AudioLoaderListener;
import com.belvimex.app.wechat.listener.AudioPlayListener;

import java.io.File;

/**
 * 播放语音消息。播放状态是静态的，同一时间只播放一条。
 */
public class ChatRowVoicePlayClickListener implements View.OnClickListener {
	private static String playMsgId;
	private static boolean isPlaying = false;
	/**
	 * The instance that owns the current playback: set in playVoice and cleared by the same
	 * instance in stopPlayUi.
	 */
	public static ChatRowVoicePlayClickListener currentPlayListener = null;

	private EMMessage message;
	private EMVoiceMessageBody voiceBody;
	private ImageView voiceIconView;
	private BaseAdapter adapter;
	private Activity activity;
	private AnimationDrawable voiceAnimation;
	private AudioPlayer audioPlayer;

	public ChatRowVoicePlayClickListener(EMMessage message, ImageView v, BaseAdapter adapter, Activity activity) {
		this.message = message;
		this.voiceBody = (EMVoiceMessageBody) message.getBody();
		this.voiceIconView = v;
		this.adapter = adapter;
		this.activity = activity;
	}

	public static boolean isPlaying() {
		return isPlaying;
	}

	public static String getPlayMsgId() {
		return playMsgId;
	}

	@Override
	public void onClick(View v) {
		// A tap on the message that is playing stops it and returns. A tap on another message
		// stops the old one and goes on to play the new one.
		if (isPlaying && currentPlayListener != null) {
			// 再次点击正在播放的消息则停止
			if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}
		String localUrl = voiceBody.getLocalUrl();
		// A stored local path is used only if the file still exists. Otherwise the net URL is
		// downloaded and the path saved on the body before playback, so the next tap plays from
		// disk.
		if (localUrl != null && new File(localUrl).exists()) {
			playVoice(localUrl);
		} else if (voiceBody.getNetUrl() != null) {
			// 本地没有时先下载
			AudioLoader.getInstance().loadAudio(voiceBody.getNetUrl(), new AudioLoaderListener() {
				@Override
				public void onLoadSuccess(final String path, int length) {
					voiceBody.setLocalUrl(path);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Posted to the UI thread because playVoice changes views and the
							// adapter.
							playVoice(path);
						}
					});
				}

				@Override
				public void onLoadError(String error) {
					toast("语音下载失败");
				}

				@Override
				public void onDownLoadFromNet() {
				}
			});
		} else {
			toast("文件不存在");
		}
	}

	/**
	 * Goes through runOnUiThread so loader and player callbacks can call it from any thread.
	 */
	private void toast(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void playVoice(String path) {
		// 同时只发出一种声音：停止朗读
		if (ChatRowTextClickListener.currentPlayListener != null && ChatRowTextClickListener.isPlaying()) {
			ChatRowTextClickListener.ttsManager.stopSpeaking();
			ChatRowTextClickListener.currentPlayListener.stopPlayUi();
		}
		// Covers a download that finishes after another voice has started; on the local-file path,
		// onClick has already stopped the previous one.
		if (isPlaying && currentPlayListener != null && currentPlayListener != this) {
			currentPlayListener.stopPlayVoice();
		}
		// Ownership is claimed before notifyDataSetChanged below, so rows rebound by that call
		// already see this message as playing.
		playMsgId = message.getMsgId();
		isPlaying = true;
		currentPlayListener = this;
		if (message.getDirect() == EMMessage.Direct.RECEIVE && !voiceBody.isRead()) {
			voiceBody.setIsRead(true);
			adapter.notifyDataSetChanged();
		}
		showAnimation();
		// onStop and onError restore the icon through stopPlayUi. onCancel does nothing, because
		// stopPlayVoice calls stopPlayUi itself after cancelling.
		audioPlayer = new AudioPlayer(path, AudioLoader.getInstance().getAudioConfigeration()
				.getAuidoPlayerConfigeration(), new AudioPlayListener() {
			@Override
			public void onPrepare(String url) {
			}

			@Override
			public void onPlaying(String url) {
			}

			@Override
			public void onStop(String url) {
				stopPlayUi();
			}

			@Override
			public void onCancel(String url) {
			}

			@Override
			public void onError(String url, String error) {
				stopPlayUi();
				toast(error);
			}
		});
		audioPlayer.playVoice();
	}

	private void showAnimation() {
		voiceIconView.setImageResource(message.getDirect() == EMMessage.Direct.RECEIVE ? R.anim.voice_from_icon
				: R.anim.voice_to_icon);
		// The resource must inflate to an animation list, or this cast throws.
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	/**
	 * 停止播放并恢复图标
	 */
	public void stopPlayVoice() {
		// Only a player that is still playing is cancelled; the icon and state are reset either
		// way.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.cancelPalyVoice();
		}
		stopPlayUi();
	}

	private void stopPlayUi() {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}
		voiceIconView.setImageResource(message.getDirect() == EMMessage.Direct.RECEIVE ? R.drawable.chatfrom_voice_playing
				: R.drawable.chatto_voice_playing);
		// Another instance may have started playback since, so a stale instance resets only its
		// own icon and leaves the shared state alone.
		if (currentPlayListener == this) {
			isPlaying = false;
			playMsgId = null;
			currentPlayListener = null;
		}
		// Rebinds every row so rows that read isPlaying and getPlayMsgId redraw in the stopped
		// state.
		adapter.notifyDataSetChanged();
	}
}

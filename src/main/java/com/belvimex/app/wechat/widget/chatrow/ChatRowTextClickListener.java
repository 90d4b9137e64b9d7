/*
 * Reads a text message aloud through SynthesizerHelper when its row is clicked, animating the
 * row's voice icon while it speaks. Playback state is static and shared by all instances:
 * playMsgId, isPlaying and currentPlayListener mark the one row speaking, and ttsManager holds the
 * helper singleton, to which each constructor passes its own callback. A click either stops the
 * message already speaking or resets the previous row's icon and asks for speech; speakBegin then
 * calls playVoice, which stops voice-message playback, records this row and starts the animation,
 * and completed calls stopPlayUi to undo it.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMTextMessageBody;
import com.belvimex.iflytek.synthesis.SpeakCallback;
import com.belvimex.iflytek.synthesis.SynthesizerHelper;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;

public class ChatRowTextClickListener implements View.OnClickListener {
	private static String playMsgId;
	private static boolean isPlaying = false;
	public static ChatRowTextClickListener currentPlayListener = null;
	private EMMessage message;
	private EMTextMessageBody messageBody;
	private BaseAdapter adapter;
	private Context context;
	private ImageView voiceIconView;
	public static SynthesizerHelper ttsManager;
	private AnimationDrawable voiceAnimation = null;

	public ChatRowTextClickListener(EMMessage message, ImageView v,
			BaseAdapter adapter, Context context) {
		this.message = message;
		this.messageBody = (EMTextMessageBody) message.getBody();
		this.adapter = adapter;
		voiceIconView = v;
		this.context = context;
		// Safe to call from the constructor because ttsListener is a field initializer and is
		// already assigned when the constructor body runs.
		initTts();
	}

	public static String getPlayMsgId() {
		return playMsgId;
	}

	private void initTts() {
		ttsManager = SynthesizerHelper.getInstance();
		ttsManager.getSynthesizer(context);
		ttsManager.setSpeakCallback(ttsListener);
	}

	public static boolean isPlaying() {
		return isPlaying;
	}

	public static void setIsPlaying(boolean isPlaying) {
		ChatRowTextClickListener.isPlaying = isPlaying;
	}

	public static void setPlayMsgId(String playMsgId) {
		ChatRowTextClickListener.playMsgId = playMsgId;
	}

	private SpeakCallback ttsListener = new SpeakCallback() {

		@Override
		public void speakResume() {
		}

		@Override
		public void speakProgress(int i) {
		}

		@Override
		public void speakPaused() {
		}

		@Override
		public void speakBegin() {
			playVoice();
		}

		public void netError() {
			Toast.makeText(context, "网络异常", 0).show();
		}

		@Override
		public void completed(String uuid) {
			stopPlayUi();
		}
	};

	private void showAnimation() {
		if (message.getDirect() == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	public void destory() {
		ttsManager.release();
		ttsManager.clearSpeakCallback();
	}

	@Override
	public void onClick(View v) {
		// Speech is requested only when getNetworkState() returns 2; any other value shows the
		// network error toast instead.
		if (TelePhonyManager.getInstance().getNetworkState() == 2) {
			if (isPlaying) {
				if (getPlayMsgId() != null
						&& getPlayMsgId().equals(message.getMsgId())) {
					// A second click on the message being spoken stops speech and resets its icon
					// without starting anything.
					ttsManager.stopSpeaking();
					currentPlayListener.stopPlayUi();
					return;
				}
				// A different row is speaking, so its icon is reset before this message is spoken.
				currentPlayListener.stopPlayUi();
			}

			ttsManager.speak(messageBody.getMessage(), AudioLoader
					.getInstance().isLocalPlayModeSpeakerOn());

		} else {
			Toast.makeText(context, "网络异常", 0).show();
		}
	}

	public void playVoice() {
		// Stops a playing voice message first, so a voice recording and spoken text are not both
		// shown as playing.
		if (ChatRowVoicePlayClickListener.currentPlayListener != null) {
			ChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
		setPlayMsgId(message.getMsgId());
		setIsPlaying(true);
		currentPlayListener = this;
		showAnimation();
	}

	public void stopPlayUi() {
		voiceAnimation.stop();
		if (message.getDirect() == EMMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
		}
		setIsPlaying(false);
		setPlayMsgId(null);
		// Redraws the list so the reset icon and cleared state appear in every visible row.
		adapter.notifyDataSetChanged();
	}
}

/*
 * Renders one voice message row in a chat list: it picks a received or sent layout, sizes the
 * bubble by duration, and shows the play animation, the unread dot and the download progress.
 * onInflatView and onFindViewById bind the views. onSetUpView then fills them and calls show(),
 * which resolves the audio source through AudioLoader and updates the message status and body when
 * loading ends. Playback state lives in static members of ChatRowVoicePlayClickListener, so each
 * row checks it on setup. Loader callbacks return to the UI thread through the context, which must
 * therefore be an Activity.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.app.wechat.listener.AudioLoaderListener;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.ui.util.DensityUtils;

public class ChatRowVoice extends ChatRowFile {
	private TextView voiceLengthView;
	private ImageView readStutausView;
	private RelativeLayout voiceBackground;
	private ImageView voiceImageView;

    /**
     * Kept for dp conversion and for posting loader results to the UI thread; show() casts it to
     * Activity, so a non-Activity context fails there with ClassCastException.
     */
    private Context context;

	public ChatRowVoice(Context context, EMMessage message,
                        int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
        this.context = context;
	}

	@Override
	protected void onFindViewById() {
		voiceImageView = ((ImageView) findViewById(R.id.iv_voice));
		voiceLengthView = (TextView) findViewById(R.id.tv_length);
		readStutausView = (ImageView) findViewById(R.id.iv_unread_voice);
		voiceBackground = (RelativeLayout) findViewById(R.id.bubble);
	}

	@Override
	protected void onInflatView() {
		// Direction picks the layout; both layouts must contain every id looked up in
		// onFindViewById, or findViewById returns null for that field.
		inflater.inflate(
				message.getDirect() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_voice
						: R.layout.chat_row_sent_voice, this);
	}

	@Override
	protected void onUpdateView() {
		super.onUpdateView();
	}

	@Override
	protected void onSetUpView() {
		EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
		int len = voiceBody.getLength();
        PrintLog.printBelvimexError("len : " + len);
		// A zero or negative length hides the duration label and leaves the bubble width as the
		// layout set it.
		if (len > 0) {
			voiceLengthView.setText(len + "\"");
			voiceLengthView.setVisibility(View.VISIBLE);
            // Bubble width grows with the voice length
            RelativeLayout.LayoutParams bll = (RelativeLayout.LayoutParams)this.voiceBackground.getLayoutParams();
            // Width in dp is 95 plus steps of 9.5: len 5 gives 95 + 3*9.5 = 123.5 and len 10 gives
            // 171. Above 10, integer division makes it step once per 10 units, so len 11 gives 95
            // + 9*9.5 = 180.5 and len 60 gives 95 + 14*9.5 = 228, the same width used for anything
            // above 60.
            if (len <= 2) {
                bll.width = DensityUtils.dipToPx(this.context, 40 + 55 + 0f);
            } else if (len <= 10) {
                bll.width = DensityUtils.dipToPx(this.context, 40 + 55 + (len - 2) * 9.5f);
            } else if (len <= 60) {
                bll.width = DensityUtils.dipToPx(this.context, 40 + 55 + (len / 10 + 8) * 9.5f);
            } else {
                bll.width = DensityUtils.dipToPx(this.context, 228f);
            }
            this.voiceBackground.setLayoutParams(bll);
		} else {
			voiceLengthView.setVisibility(View.INVISIBLE);
		}

		// Rows are rebuilt as the list redraws, so the shared playing message id is checked here
		// to restart the animation only on the row whose message is playing; every other row gets
		// the static icon.
		if (ChatRowVoicePlayClickListener.getPlayMsgId() != null
				&& ChatRowVoicePlayClickListener.getPlayMsgId().equals(
						message.getMsgId())
				&& ChatRowVoicePlayClickListener.isPlaying()) {
			AnimationDrawable voiceAnimation;
			if (message.getDirect() == EMMessage.Direct.RECEIVE) {
				voiceImageView.setImageResource(R.anim.voice_from_icon);
			} else {
				voiceImageView.setImageResource(R.anim.voice_to_icon);
			}
			// The anim resources must be animation-list drawables for this cast to succeed.
			voiceAnimation = (AnimationDrawable) voiceImageView.getDrawable();
			voiceAnimation.start();
		} else {
			if (message.getDirect() == EMMessage.Direct.RECEIVE) {
				voiceImageView.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				voiceImageView.setImageResource(R.drawable.chatto_voice_playing);
			}

		}

		if (message.getDirect() == EMMessage.Direct.RECEIVE) {
			// The unread dot is handled only for received messages; sent rows never change it.
			if (((EMVoiceMessageBody) message.getBody()).isRead()) {
				readStutausView.setVisibility(View.INVISIBLE);
			} else {
				readStutausView.setVisibility(View.VISIBLE);
			}
			Log.d(TAG, "it is receive msg");
			// setMessageReceiveCallback is called only while the status is DOWNLOADING, together
			// with the progress animation; any other status stops the animation.
			if (message.getStatus() == EMMessage.Status.DOWNLOADING) {
				showProgressAnimation();
				setMessageReceiveCallback();
			} else {
				stopProgressAnimation();
			}
		}
		// handleFileMessage runs before show() so the row reflects the current status at once;
		// show() may later change the status and call it again.
		handleFileMessage();
		show();
	}

	public void show() {
		final String finalUri;
		// The network URL wins over the local path; with neither, the message is marked
		// DOWNLOAD_FAIL and the loader is never called.
		if (StringUtils2.isNotEmpty(((EMVoiceMessageBody) message
				.getBody()).getNetUrl())) {
			finalUri = ((EMVoiceMessageBody) message.getBody())
					.getNetUrl();
		} else if (StringUtils2.isNotEmpty(((EMVoiceMessageBody) message
				.getBody()).getLocalUrl())) {
			finalUri = ((EMVoiceMessageBody) message.getBody())
					.getLocalUrl();
		} else {
			message.setStatus(EMMessage.Status.DOWNLOAD_FAIL);
			handleFileMessage();
			return;
		}
		AudioLoader.getInstance().loadAudio(finalUri, new AudioLoaderListener() {
			@Override
			public void onLoadError(String error) {
				// The status is set on whatever thread the loader calls back on, but the view
				// refresh is posted to the UI thread.
				message.setStatus(EMMessage.Status.DOWNLOAD_FAIL);
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleFileMessage();
					}
				});
			}

			@Override
			public void onLoadSuccess(String url, int length) {
				// Only network sources update the message: DOWNLOADING becomes SUCCESS, and the
				// loaded length and the URL the loader returns are written into the body as
				// duration and local path. A successful load of a local path changes nothing.
				if (finalUri.startsWith("http")) {
					if(message.getStatus() == EMMessage.Status.DOWNLOADING){
						message.setStatus(EMMessage.Status.SUCCESS);
					}
					((EMVoiceMessageBody) message.getBody())
							.setLength(length);
					((EMVoiceMessageBody) message.getBody())
									.setLocalUrl(url);
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handleFileMessage();
						}
					});
				}
			}

			@Override
			public void onDownLoadFromNet() {

			}
		});

	}

	@Override
	protected void onBubbleClick() {
		// A new listener is built on each click; which message is playing is tracked in its static
		// state, not in this row.
		new ChatRowVoicePlayClickListener(message, voiceImageView, adapter,
                activity).onClick(bubbleLayout);
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops the shared player whenever it is playing, whichever message it
        // is playing.
        if (ChatRowVoicePlayClickListener.currentPlayListener != null
                && ChatRowVoicePlayClickListener.isPlaying())
            ChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
    }

	@Override
	protected void onReDownLoad() {
		// show() runs again to retry loading from the chosen source, then the row is refreshed
		// with the status as it then stands.
		super.onReDownLoad();
		show();
		handleFileMessage();
	}
}

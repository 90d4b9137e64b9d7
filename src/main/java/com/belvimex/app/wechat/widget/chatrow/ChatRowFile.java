/*
 * Base for rows that carry a file. handleFileMessage maps the message status onto the progress bar
 * and failure icon. setMessageReceiveCallback registers a callback that sets SUCCESS or
 * DOWNLOAD_FAIL and refreshes the adapter on the UI thread, and onReDownLoad puts a failed row
 * back to DOWNLOADING. Subclasses decide when to call these.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.belvimex.app.wechat.bean.EMMessage;

/**
 * 带文件（图片、语音）的行：按消息状态显示进度和失败图标
 */
public abstract class ChatRowFile extends ChatRow {

	public ChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	/**
	 * 按消息状态显示进度条和失败图标
	 */
	protected void handleFileMessage() {
		EMMessage.Status status = message.getStatus();
		if (status == null) {
			return;
		}
		// SUCCESS hides both views and either failure shows the icon. Every other status, such as
		// CREATE, UPLOADING or DOWNLOADING, shows progress.
		switch (status) {
		case SUCCESS:
			stopProgressAnimation();
			if (statusView != null) {
				statusView.setVisibility(View.GONE);
			}
			break;
		case UPLOAD_FAIL:
		case DOWNLOAD_FAIL:
			stopProgressAnimation();
			if (statusView != null) {
				statusView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			showProgressAnimation();
			if (statusView != null) {
				statusView.setVisibility(View.GONE);
			}
			break;
		}
	}

	protected void showProgressAnimation() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	protected void stopProgressAnimation() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 接收完成或失败时刷新本行
	 */
	protected void setMessageReceiveCallback() {
		// The status is set on the message itself, and the refresh goes through runOnUiThread, so
		// a callback from a background thread touches views only on the UI thread.
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				message.setStatus(EMMessage.Status.SUCCESS);
				updateOnUi();
			}

			@Override
			public void onError(int code, String error) {
				message.setStatus(EMMessage.Status.DOWNLOAD_FAIL);
				updateOnUi();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private void updateOnUi() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onUpdateView();
			}
		});
	}

	@Override
	protected void onReDownLoad() {
		// Setting DOWNLOADING makes handleFileMessage show the progress bar and hide the failure
		// icon.
		message.setStatus(EMMessage.Status.DOWNLOADING);
		handleFileMessage();
	}
}

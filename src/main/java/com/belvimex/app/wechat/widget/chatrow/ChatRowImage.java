/*
 * Renders an image message as a chat row whose image view is sized first and then filled through
 * the shared ImageLoader. show() keeps a recycled row's bitmap only when the view's tag names the
 * same source, then prefers the image_url_10 source (sized from the body's stored width and height
 * times ten) and otherwise reads the bounds of the local original file. Both paths write the
 * computed size into the layout params and into the send and receive displayers before loading.
 * The loading listener updates the message status and re-runs handleFileMessage on the UI thread,
 * and a bubble click opens a full-screen viewer over the adapter's image messages.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.adapter.MessageAdapter;
import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.LocalAlbumSubmitBigPic;
import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片
 * 
 */
public class ChatRowImage extends ChatRowFile {

	private ImageView contentView;
	/**
	 * Longest edge in dp; it is turned into pixels with DensityUtils.dipToPx before being handed
	 * to BitmapLoader.scaleTo as the bound.
	 */
	public static final int SIZE_IMAGE_MAX = 141;
	/**
	 * 发送过程中展示的条目
	 */
	DisplayImageOptions sendLocalOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new ImageConversationSendBitmapDisplayer()).build();

	/**
	 * 接收过程中展示的条目
	 */
	DisplayImageOptions recievedLocalOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new ImageConversationReceiveBitmapDisplayer()).build();

	EMMessage.Direct direct;
	/**
	 * Cast to Activity for runOnUiThread in the loading listener, so the row must be built with an
	 * Activity context; it is also the context that starts the big-picture viewer.
	 */
	private Context context;

	public ChatRowImage(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
		this.context = context;
	}

	/**
	 * Records which source the image view was last asked to load, so a recycled row rebound to the
	 * same image can keep its bitmap instead of blanking it.
	 */
	class RowImageTag {
		private String url;
		private EMMessage.Direct direct;

		public EMMessage.Direct getDirect() {
			return direct;
		}

		public void setDirect(EMMessage.Direct direct) {
			this.direct = direct;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * The bitmap is cleared when the view has no tag, holds a tag of another type, or holds a
	 * RowImageTag whose url matches neither the image_url_10 source nor the original URI.
	 */
	private void clearBitmapByTag(LocalImageHelper.LocalFile localFile) {
		if (contentView.getTag() == null) {
			clearBitMap();
		} else {
			if (!(contentView.getTag() instanceof RowImageTag)) {
				// 标签类型不一致，清空图片
				clearBitMap();
			} else {
				if (!(((RowImageTag) contentView.getTag()).getUrl()
						.equals(localFile.getImage_url_10()))
						&& !(((RowImageTag) contentView.getTag()).getUrl()
								.equals(localFile.getOriginalUri()))) {
					clearBitMap();
				}
			}
		}

	}

	/**
	 * Decodes bounds only (inJustDecodeBounds), so no pixels are allocated; the file's width and
	 * height are then scaled against maxDimens converted from dp to pixels.
	 */
	public static BitmapLoader.Size getImageViewByImageAndMaxAdge(
			String originalPath, int maxDimens) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(originalPath, opts);

		BitmapLoader.Size size = new BitmapLoader.Size();
		size.setWidth(opts.outWidth);
		size.setHeight(opts.outHeight);
		return BitmapLoader.scaleTo(size, DensityUtils.dipToPx(
				GlobalApplication.getContext(), maxDimens));
	}

	/**
	 * Both displayers get the same target size, so whichever direction is used draws at the size
	 * show() just set; these options are per-row fields, so other rows are not affected.
	 */
	private void initOption(android.view.ViewGroup.LayoutParams lp) {
		((ImageConversationBitmapDisplayer) recievedLocalOptions.getDisplayer())
				.setHeight(lp.height);
		((ImageConversationBitmapDisplayer) recievedLocalOptions.getDisplayer())
				.setWidth(lp.width);
		((ImageConversationBitmapDisplayer) sendLocalOptions.getDisplayer())
				.setHeight(lp.height);
		((ImageConversationBitmapDisplayer) sendLocalOptions.getDisplayer())
				.setWidth(lp.width);
	}

	@Override
	protected void onInflatView() {
		// Received and sent messages use different layouts; each must contain R.id.image for
		// onFindViewById.
		inflater.inflate(
				message.getDirect() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_image
						: R.layout.chat_row_send_image, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = ((ImageView) findViewById(R.id.image));
	}

	/**
	 * Each callback re-posts handleFileMessage through runOnUiThread so the status shown in the
	 * row follows the load.
	 */
	class CountDownImageLoadingListener implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only network loads (URI starting with "http") turn a DOWNLOADING message into
			// SUCCESS; a finished local "file:/" load changes no status and only writes a log
			// line.
			if (imageUri.startsWith("http")) {
				if (message.getStatus() == EMMessage.Status.DOWNLOADING) {
					message.setStatus(EMMessage.Status.SUCCESS);
				}
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						handleFileMessage();
					}
				});
			} else {
				PrintLog.printBelvimexError("countdown");
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// Any failure, local or network, marks the message DOWNLOAD_FAIL; show() then sizes
			// the view but skips loading, so only onReDownLoad starts a new attempt.
			message.setStatus(EMMessage.Status.DOWNLOAD_FAIL);
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					handleFileMessage();
				}
			});
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// Refreshes the status display when a network load begins; local loads start without a
			// refresh.
			if (imageUri.startsWith("http")) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						handleFileMessage();
					}
				});
			}
		}

	}

	public void clearBitMap() {
		contentView.setImageBitmap(null);
	}

	/**
	 * The try/finally makes handleFileMessage run even when the early return for DOWNLOAD_FAIL is
	 * taken or the body cast fails; onSetUpView then calls it once more.
	 */
	public void show() {
		try {
			EMImageMessageBody body = (EMImageMessageBody) message.getBody();
			LocalImageHelper.LocalFile localImage = body.getImageFile();

			clearBitmapByTag(localImage);
			// The image_url_10 source wins whenever it is non-empty; the original URI is used only
			// when it is empty.
			if (StringUtils2.isNotEmpty(localImage.getImage_url_10())) {

				// 获取图片宽高
				int height10 = body.getImage_10_height();
				int width10 = body.getImage_10_width();
				ViewGroup.LayoutParams lp = contentView.getLayoutParams();

				// 求出图片放大之后的高宽
				BitmapLoader.Size size = new BitmapLoader.Size();
				// The stored dimensions are multiplied by ten before scaling: stored 30 by 20
				// becomes 300 by 200, which scaleTo then bounds by SIZE_IMAGE_MAX in pixels.
				size.setWidth(width10 * 10);
				size.setHeight(height10 * 10);
				size = BitmapLoader.scaleTo(size, DensityUtils
						.dipToPx(GlobalApplication.getContext(), SIZE_IMAGE_MAX));
				lp.height = size.getHeight();
				lp.width = size.getWidth();
				contentView.setLayoutParams(lp);

				// The view keeps its computed size as a placeholder for a failed download, but no
				// load is started.
				if(message.getStatus() == EMMessage.Status.DOWNLOAD_FAIL) {
					return;
				}
				CountDownImageLoadingListener countDownImageLoadingListener = new CountDownImageLoadingListener();

				initOption(lp);
				RowImageTag imageTag = new RowImageTag();
				imageTag.setDirect(message.getDirect());
				imageTag.setUrl(localImage.getImage_url_10());
				// The tag is set before displayImage so a later rebind of this view can compare
				// against this source.
				contentView.setTag(imageTag);
				ImageLoader.getInstance().displayImage(
						localImage.getImage_url_10(),
						contentView,
						message.getDirect().equals(EMMessage.Direct.RECEIVE) ? recievedLocalOptions
								: sendLocalOptions,
						countDownImageLoadingListener);
			} else if (StringUtils2.isNotEmpty(localImage.getOriginalUri())) {
				// 求出图片缩放之后的高宽
				BitmapLoader.Size size = getImageViewByImageAndMaxAdge(
						localImage.getOriginalUri(), SIZE_IMAGE_MAX);

				ViewGroup.LayoutParams lp = contentView.getLayoutParams();
				lp.height = size.getHeight();
				lp.width = size.getWidth();
				contentView.setLayoutParams(lp);

				CountDownImageLoadingListener countDownImageLoadingListener = new CountDownImageLoadingListener();
				initOption(lp);
				RowImageTag imageTag = new RowImageTag();
				imageTag.setDirect(message.getDirect());
				imageTag.setUrl(localImage.getOriginalUri());
				contentView.setTag(imageTag);
				// The original URI is treated as a file path and prefixed with "file:/" for the
				// loader.
				ImageLoader.getInstance().displayImage(
						"file:/" + localImage.getOriginalUri(),
						contentView,
						message.getDirect().equals(EMMessage.Direct.RECEIVE) ? recievedLocalOptions
								: sendLocalOptions,
						countDownImageLoadingListener);
			}
		} finally {
			// 处理状态
			handleFileMessage();
		}
	}

	@Override
	public void onSetUpView() {
		show();
		// 处理状态
		handleFileMessage();
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the viewer's file list from every image message the adapter returns; index is the
	 * position of the entry equal to this message, the last match if several are equal, and stays
	 * 0 when none is.
	 */
	@Override
	protected void onBubbleClick() {
		List<EMMessage> imageMessages = ((MessageAdapter) adapter)
				.getEmmessageByType(EMMessage.Type.IMAGE);

		List<LocalImageHelper.LocalFile> files = new ArrayList<LocalImageHelper.LocalFile>();
		int index = 0;
		for (int i = 0; i < imageMessages.size(); i++) {

			if (imageMessages.get(i).equals(message)) {
				index = i;
			}

			// 根据消息组装文件对象列表
			EMImageMessageBody imageMessage = (EMImageMessageBody) imageMessages
					.get(i).getBody();
			// Only the three url fields are copied into each LocalFile for the viewer.
			LocalImageHelper.LocalFile tempLocalFile = new LocalImageHelper.LocalFile();
			tempLocalFile.setImage_url(imageMessage.getImageFile()
					.getImage_url());
			tempLocalFile.setImage_url_10(imageMessage.getImageFile()
					.getImage_url_10());
			tempLocalFile.setImage_url_20(imageMessage.getImageFile()
					.getImage_url_20());
			files.add(tempLocalFile);
		}
		// 跳转大图
		Intent intent = new Intent(context, LocalAlbumSubmitBigPic.class);
		intent.putExtra("show_delete", false);
		// The file list goes to the viewer through a static field, not the intent, so it must be
		// assigned before startActivity.
		LocalAlbumSubmitBigPic.files = files;
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	@Override
	protected void onReDownLoad() {
		EMImageMessageBody body = (EMImageMessageBody) message.getBody();
		LocalImageHelper.LocalFile localImage = body.getImageFile();
		CountDownImageLoadingListener countDownImageLoadingListener = new CountDownImageLoadingListener();
		// Retries the image_url_10 source with the loader's default options, not the send or
		// receive displayers; the listener still moves the status on success or failure.
		ImageLoader.getInstance().displayImage(localImage.getImage_url_10(),
				contentView, countDownImageLoadingListener);
		handleFileMessage();
	}
}

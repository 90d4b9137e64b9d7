/*
 * Extends an item with image content for an ImageView: a URI loaded asynchronously through the
 * shared ImageLoader, otherwise a drawable resource, otherwise the placeholder. The URI comes from
 * ImageSource, which prefers a local file.
 */
package com.belvimex.plugin.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 绑定到ImageView的项：本地资源或网络图片.
 */
public class ImageItem extends AdapterItem {

	private Integer imageResource;
	private int placeholder;
	private boolean circle;
	private RelativeLayout.LayoutParams layoutParams;
	private ImageSource imageSource;

	public void setImageResource(int resId) {
		this.imageResource = resId;
	}

	/** 网络图片加载前和失败时显示的图片 */
	public void setPlaceholder(int resId) {
		this.placeholder = resId;
	}

	public void setCircle(boolean circle) {
		this.circle = circle;
	}

	public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}

	public ImageSource getImageSource() {
		return imageSource;
	}

	public void setImageSource(ImageSource imageSource) {
		this.imageSource = imageSource;
	}

	@Override
	protected void bind(View view) {
		// Set before super.bind so the base width and height edit these params, and those edits
		// are written into this stored object.
		if (layoutParams != null) {
			view.setLayoutParams(layoutParams);
		}
		super.bind(view);
		if (!(view instanceof ImageView)) {
			return;
		}
		ImageView imageView = (ImageView) view;
		String url = imageSource == null ? null : imageSource.getUrl();
		// A non-empty URI wins over imageResource; the placeholder stands in while loading, for an
		// empty URI and on failure, and results are cached in memory and on disk.
		if (!TextUtils.isEmpty(url)) {
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
			if (circle) {
				options.displayer(new CircleBitmapDisplayer());
			}
			ImageLoader.getInstance().displayImage(url, imageView, options.build());
		} else if (imageResource != null) {
			imageView.setImageResource(imageResource);
		} else if (placeholder != 0) {
			imageView.setImageResource(placeholder);
		}
	}

	/**
	 * 图片地址：网络地址，或本地文件优先、服务器地址其次.
	 */
	public class ImageSource {

		private String url;
		private String localPath;
		private String serverUrl;

		public void setUrl(String url) {
			this.url = url;
		}

		public void setLocalPath(String localPath) {
			this.localPath = localPath;
		}

		public void setServerUrl(String serverUrl) {
			this.serverUrl = serverUrl;
		}

		public String getUrl() {
			if (!TextUtils.isEmpty(localPath)) {
				return localPath.startsWith("/") ? "file://" + localPath : localPath;
			}
			return TextUtils.isEmpty(url) ? serverUrl : url;
		}
	}
}

/*
 * Application base that stores itself as a static singleton in onCreate, lets subclasses set
 * storage directories, and initializes xUtils and the image loader. getContext works only after
 * onCreate has run.
 */
package com.belvimex.plugin.ui.base;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.belvimex.plugin.engine.request.ServerAddress;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;

/**
 * 应用基类：保存单例，初始化存储目录、图片加载器和xUtils.
 */
public abstract class GlobalApplication extends Application {

	/** 存储卡空间下限（字节） */
	private static final long MIN_STORAGE_SPACE = 10L * 1024 * 1024;

	private static GlobalApplication instance;

	public static GlobalApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	/** 图片缓存目录（相对存储卡） */
	protected abstract String getImageCacheDir();

	/** 设置存储目录名称 */
	protected abstract void initStorageConfig();

	/** 设置临时图片目录 */
	protected abstract void initTempImageDir();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so the subclass hooks below, and anything they call, can already use
		// getInstance and getContext.
		instance = this;
		initStorageConfig();
		initTempImageDir();
		x.Ext.init(this);
		initImageLoader();
	}

	private void initImageLoader() {
		// Uses three download threads and an unlimited disk cache in the directory named by
		// getImageCacheDir.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(this, getImageCacheDir())))
				// 图片地址统一指向服务器设置
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						// Every network image URI passes through ServerAddress.rewrite before
						// download; local file URIs do not take this path.
						return super.getStreamFromNetwork(ServerAddress.rewrite(imageUri), extra);
					}
				})
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 存储卡状态：0 不可用，1 空间不足，2 正常.
	 */
	public int getStorageState() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		// Usable space below 10 MiB (10,485,760 bytes) counts as low.
		if (Environment.getExternalStorageDirectory().getUsableSpace() < MIN_STORAGE_SPACE) {
			return 1;
		}
		return 2;
	}

	public String getAppId() {
		// The package name serves as the app id.
		return getPackageName();
	}
}

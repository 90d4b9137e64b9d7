/*
 * Supplies storage paths to GlobalApplication. In onCreate it sets up app-wide services: the boot
 * scheduler, audio playback and recording, chat UI options, speech, the X5 web engine and the
 * WeChat API. onCreate stores the instance first; before onCreate runs, getInstance and getWxApi
 * return null.
 */
package com.belvimex.xy.patient;

import android.util.Log;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.config.AudioConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerOptions;
import com.belvimex.app.wechat.config.AudioRecorderConfigeration;
import com.belvimex.app.wechat.config.AudioRecorderOptions;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.app.wechat.config.ChatUiOptions;
import com.belvimex.app.wechat.config.cache.EmptyDiskCache;
import com.belvimex.app.wechat.config.cache.LruDiskCache;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.patient.engine.personal.adservice.BootService;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.uu.service.Scheduler;

import java.io.File;

public class MyApplication extends GlobalApplication {

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	private static MyApplication instance;

	private IWXAPI wxApi;

	@Override
	protected final String getImageCacheDir() {
		return "xiaoyi" + File.separator + "cache/image";
	}

	@Override
	protected final void initStorageConfig() {
		// These are static fields that other code reads through ExStorageFileConfig; this
		// base-class hook sets them so paths resolve under the app's own folder.
		ExStorageFileConfig.STORAGE_BASE_NAME = "xiaoyi" + File.separator + "patient";
		ExStorageFileConfig.ASSERT_APP_NAME = "xiaoyi";
	}

	@Override
	protected final void initTempImageDir() {
		// Resolves the app's own cache directory for temporary images and publishes its absolute
		// path for other code.
		File tmp = StorageUtils.getOwnCacheDirectory(this, "xiaoyi" + File.separator + "patient" + File.separator	+ "temp" + File.separator + "image");
		ExStorageFileConfig.TEMP_IMAGE_SDCARDAPP_DIR = tmp.getAbsolutePath();
	}

	public final IWXAPI getWxApi() {
		return wxApi;
	}

	public void onCreate() {
		super.onCreate();
		// Set before anything else so callbacks triggered during the setup below can reach the
		// application through getInstance.
		instance = this;
		// 登录后由 Scheduler 启动用药提醒和计步
		Scheduler.register(new BootService());
		//播放语音文件的相关配置
		AudioPlayerConfigeration auidoPlayerConfigeration = new AudioPlayerConfigeration.Builder().threadPoolSize(3)
				.diskCache(new LruDiskCache(new File(StorageUtils.getOwnCacheDirectory(this, "xiaoyi" + File.separator + "cache" + File.separator + "voice").getAbsolutePath()), 20L))
				.audioPlayerOptions(new AudioPlayerOptions.Builder().build()).build();
		//录音相关的配置
		AudioRecorderOptions.Builder options = new AudioRecorderOptions.Builder();
		// Recorder limits: 60 as the maximum length and 50 as the tip point, so the tip comes 10
		// units before the limit.
		options.maxTimeLength(60);
		options.tipTime(50);
		// Recordings use an EmptyDiskCache over the temp voice folder, while playback uses an
		// LruDiskCache of size 20 over the voice cache folder.
		AudioRecorderConfigeration auidoRecorderConfigeration = new AudioRecorderConfigeration.Builder().threadPoolSize(3)
				.diskCache(new EmptyDiskCache(new File(StorageUtils.getOwnCacheDirectory(this, "xiaoyi" + File.separator + "patient" + File.separator	+ "temp" + File.separator + "voice").getAbsolutePath())))
				.audioRecorderOptions(options.build())
				.build();
		//结合上面两个基本语音配置的详细配置
		AudioConfigeration audioConfigeration = new AudioConfigeration();
		audioConfigeration.setAudioRecorderConfigeration(auidoRecorderConfigeration);
		audioConfigeration.setAuidoPlayerConfigeration(auidoPlayerConfigeration);
		// The loader receives player and recorder settings together in one AudioConfigeration, so
		// both are set before init.
		AudioLoader.getInstance().init(audioConfigeration);
		//聊天ui相关的配置
		ChatUiOptions.Builder chatOptions = new ChatUiOptions.Builder();
		chatOptions.sendButtonBackground(R.drawable.chat_send_btn);
		chatOptions.amplitudeNum(3);
		chatOptions.showTimeSpace(10);
		chatOptions.editMaxNum(100);
		chatOptions.dateFormat("yyyy-MM-dd HH:mm");
		ChatUiConfiguration.getInstance().init(chatOptions.build());
		// The speech SDK is initialised with "appid=" followed by the app_id string resource.
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
		
		
		// The X5 listener and the init callback below only log progress; nothing waits on them.
		QbSdk.setTbsListener(new TbsListener() {
			@Override
			public void onInstallFinish(int stateCode) {
				//安装完成
				Log.d("app", "onInstallFinish");
			}

			@Override
			public void onDownloadProgress(int progress) {
				//下载进度监听 
				Log.d("app", "onDownloadProgress:"+progress);
			}

			@Override
			public void	onDownloadFinish(int stateCode) {
				//下载完成 
				Log.d("app", "onDownloadFinish");
			}

		});
		
		QbSdk.initX5Environment(getApplicationContext(),  new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean arg0) {
				// x5内核初始化完成的回调
				Log.e("app"," onViewInitFinished is " + arg0);
			}

			@Override
			public void onCoreInitFinished() {
				Log.e("app", " onCoreInitFinished ");
			}
		});
		
		// The API object is created and registered under one app id; getWxApi hands it out for
		// later WeChat calls.
		wxApi = WXAPIFactory.createWXAPI(instance,"YOUR_WECHAT_APP_ID", true);//微信SdkAPPID需写在本地配置文件中  
		wxApi.registerApp("YOUR_WECHAT_APP_ID");//微信AppKey需写在本地配置文件中
	}
}

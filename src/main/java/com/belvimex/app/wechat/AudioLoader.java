/*
 * Process-wide singleton that turns a voice message address into a playable local file with its
 * duration, and keeps the speaker or earpiece play mode. init must run before loadAudio,
 * saveAudioData or setPlayTempMode, because they all read the player configuration that init
 * stores. loadAudio answers local paths and cache hits on the calling thread. Otherwise it
 * downloads on the player pool or a new thread, so the listener may be called from either. The
 * saved mode in shared preferences seeds currentSpeakerOn, which picks the audio stream type
 * pushed into the player options.
 */
package com.belvimex.app.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;

import com.belvimex.app.wechat.config.AudioConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerOptions;
import com.belvimex.app.wechat.config.cache.DiskCache;
import com.belvimex.app.wechat.listener.AudioLoaderListener;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.request.ServerAddress;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 语音加载：网络语音下载到缓存、录音存入缓存、播放模式（扬声器/听筒）和音量
 */
public class AudioLoader {

	private static final String PREFS = "audio_loader";
	private static final String KEY_SPEAKER = "speaker_on";

	/**
	 * Created eagerly when the class loads; getInstance hands out this one object.
	 */
	private static AudioLoader instance = new AudioLoader();

	private AudioConfigeration audioConfigeration;
	// 当前（临时）播放模式，靠近听筒时由距离传感器切换
	private boolean currentSpeakerOn = true;

	private AudioLoader() {
	}

	public static AudioLoader getInstance() {
		return instance;
	}

	public void init(AudioConfigeration audioConfigeration) {
		this.audioConfigeration = audioConfigeration;
		// The saved mode is loaded first because getStreamType on the next line reads
		// currentSpeakerOn to choose the initial stream type.
		currentSpeakerOn = isLocalPlayModeSpeakerOn();
		audioConfigeration.getAuidoPlayerConfigeration().setAudioPlayerOptions(new AudioPlayerOptions.Builder()
				.audioStreamType(getStreamType()).build());
	}

	public AudioConfigeration getAudioConfigeration() {
		return audioConfigeration;
	}

	/**
	 * 加载语音：本地文件直接返回，网络地址先查缓存，没有则下载
	 */
	public void loadAudio(final String uri, final AudioLoaderListener listener) {
		// A null or empty uri is reported as an error without touching the cache or the network.
		if (uri == null || uri.length() == 0) {
			listener.onLoadError("文件不存在");
			return;
		}
		// Anything not starting with "http" is treated as a file path, and its duration is read
		// synchronously.
		if (!uri.startsWith("http")) {
			File file = new File(uri);
			if (file.exists()) {
				listener.onLoadSuccess(uri, getDuration(uri));
			} else {
				listener.onLoadError("文件不存在");
			}
			return;
		}
		final DiskCache cache = getPlayerCache();
		File cached = cache.get(uri);
		// A zero-length cache file counts as a miss and is downloaded again.
		if (cached.exists() && cached.length() > 0) {
			listener.onLoadSuccess(cached.getAbsolutePath(), getDuration(cached.getAbsolutePath()));
			return;
		}
		// Called on the caller's thread before the download task is queued.
		listener.onDownLoadFromNet();
		Task2 task = new Task2() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// The request goes to ServerAddress.rewrite(uri), but the cache is keyed by
					// the original uri, so later lookups by that uri hit.
					conn = (HttpURLConnection) new URL(ServerAddress.rewrite(uri)).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					// Any status other than 200, including redirects, is reported as an error, and
					// the finally block still disconnects.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						listener.onLoadError("下载失败：" + conn.getResponseCode());
						return;
					}
					InputStream in = conn.getInputStream();
					File file;
					try {
						// The stream is closed even if saving fails; a save failure falls to the
						// catch below and is reported as a generic download error.
						file = cache.save(uri, in);
					} finally {
						in.close();
					}
					listener.onLoadSuccess(file.getAbsolutePath(), getDuration(file.getAbsolutePath()));
				} catch (Exception e) {
					PrintLog.printBelvimexError("loadAudio " + e);
					listener.onLoadError("下载失败");
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		};
		// When no pool is configured, each download gets its own thread.
		AudioPlayerConfigeration playerConfig = audioConfigeration.getAuidoPlayerConfigeration();
		if (playerConfig.getThreadPool() != null) {
			playerConfig.getThreadPool().addTask(task);
		} else {
			new Thread(task).start();
		}
	}

	/**
	 * 把本地录音存为网络地址对应的缓存文件，返回缓存路径；失败时返回原路径
	 */
	public String saveAudioData(String url, String localPath) {
		// If the url or path is missing, or the file does not exist, the local path is returned
		// unchanged.
		if (url == null || localPath == null || !new File(localPath).exists()) {
			return localPath;
		}
		try {
			InputStream in = new FileInputStream(localPath);
			try {
				// Copies the recording into the cache under url, so a later loadAudio(url) finds
				// it without downloading.
				return getPlayerCache().save(url, in).getAbsolutePath();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			PrintLog.printBelvimexError("saveAudioData " + e);
			return localPath;
		}
	}

	/**
	 * 时长（秒，向上取整）；读不到时为 0
	 */
	public int getDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// Milliseconds are rounded up to whole seconds: 1001 ms gives (1001+999)/1000 = 2,
			// 1000 ms gives 1 and 0 ms gives 0. A missing key, an unreadable file or an unparsable
			// value all yield 0.
			return ms == null ? 0 : (int) ((Long.parseLong(ms) + 999) / 1000);
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				// Release is attempted in every case, and a failure here is ignored.
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	private DiskCache getPlayerCache() {
		return audioConfigeration.getAuidoPlayerConfigeration().getDiskCache();
	}

	private SharedPreferences prefs() {
		return GlobalApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * 用户设置的播放模式：true 为扬声器
	 */
	public boolean isLocalPlayModeSpeakerOn() {
		// Defaults to speaker when nothing has been saved.
		return prefs().getBoolean(KEY_SPEAKER, true);
	}

	/**
	 * 当前实际使用的播放模式
	 */
	public boolean isCurrentPlayModeSpeakerOn() {
		return currentSpeakerOn;
	}

	/**
	 * 保存用户的播放模式并立即生效
	 */
	public void setPlayMode(boolean speakerOn) {
		// commit writes synchronously, before the mode is applied.
		prefs().edit().putBoolean(KEY_SPEAKER, speakerOn).commit();
		setPlayTempMode(speakerOn);
	}

	/**
	 * 临时切换播放模式（不保存），正在播放的语音按新模式继续播放
	 */
	public void setPlayTempMode(boolean speakerOn) {
		currentSpeakerOn = speakerOn;
		AudioManager am = (AudioManager) GlobalApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		am.setSpeakerphoneOn(speakerOn);
		// Earpiece mode puts the system in communication mode, and speaker mode restores normal
		// mode.
		am.setMode(speakerOn ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
		AudioPlayerConfigeration playerConfig = audioConfigeration.getAuidoPlayerConfigeration();
		playerConfig.setAudioPlayerOptions(new AudioPlayerOptions.Builder().audioStreamType(getStreamType()).build());
		// Options are rebuilt with the new stream type and the player is notified, so a voice
		// already playing follows the change.
		playerConfig.onConfigOptionChange();
	}

	private int getStreamType() {
		return currentSpeakerOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
	}

	/**
	 * 调节当前播放模式所用音频流的音量
	 */
	public void adjustStreamVolume(int direction, int flags) {
		AudioManager am = (AudioManager) GlobalApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		// Acts on whichever stream the current mode plays on, so in earpiece mode this changes the
		// voice-call volume.
		am.adjustStreamVolume(getStreamType(), direction, flags);
	}

	/**
	 * 调节媒体音量
	 */
	public void adjustMusicStreamVolume(int direction, int flags) {
		AudioManager am = (AudioManager) GlobalApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flags);
	}
}

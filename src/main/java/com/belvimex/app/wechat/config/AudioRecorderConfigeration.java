/*
 * Recorder settings assembled by a Builder: a disk cache for recordings, recorder options and a
 * thread pool. build fills in the pool and the default options before calling the public
 * constructor. Passing a builder whose build has not run leaves threadPool null and keeps whatever
 * options were set.
 */
package com.belvimex.app.wechat.config;

import com.belvimex.app.wechat.config.cache.DiskCache;
import com.belvimex.app.wechat.config.thread.AudioRecordThreadPool;
import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 录音配置：录音文件的存放位置、录音选项和线程池
 */
public class AudioRecorderConfigeration {

	final DiskCache diskCache;

	private AudioRecorderOptions audioRecorderOptions;

	final BaseThreadPool threadPool;

	public AudioRecorderConfigeration(Builder builder) {
		this.audioRecorderOptions = builder.audioRecorderOptions;
		this.diskCache = builder.diskCache;
		this.threadPool = builder.threadPool;
	}

	public AudioRecorderOptions getAudioRecorderOptions() {
		return audioRecorderOptions;
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	public BaseThreadPool getThreadPool() {
		return threadPool;
	}

	public static class Builder {

		private DiskCache diskCache;

		private BaseThreadPool threadPool;

		private AudioRecorderOptions audioRecorderOptions;

		/**
		 * Defaults to three threads; a size of zero makes build create no pool, and getThreadPool
		 * then returns null.
		 */
		private int threadPoolSize = 3;

		public Builder audioRecorderOptions(AudioRecorderOptions audioRecorderOptions) {
			this.audioRecorderOptions = audioRecorderOptions;
			return this;
		}

		public AudioRecorderConfigeration build() {
			// Each build call creates a fresh pool, so building twice yields two separate pools.
			if (threadPoolSize != 0) {
				threadPool = new AudioRecordThreadPool(threadPoolSize);
			}
			if (audioRecorderOptions == null) {
				// Missing options fall back to the AudioRecorderOptions.Builder defaults: 60
				// seconds at most, with the tip starting at second 50.
				audioRecorderOptions = new AudioRecorderOptions.Builder().build();
			}
			return new AudioRecorderConfigeration(this);
		}

		public Builder diskCache(DiskCache value) {
			this.diskCache = value;
			return this;
		}

		public Builder threadPoolSize(int threadPoolSize) {
			this.threadPoolSize = threadPoolSize;
			return this;
		}
	}
}

/*
 * Holds the shared audio playback setup: options, a disk cache and a worker pool, assembled once
 * through the nested Builder. Players register as change listeners, and onConfigOptionChange
 * passes the current options to every registered listener. The disk cache and pool are fixed at
 * construction, while the options can be replaced at any time.
 */
package com.belvimex.app.wechat.config;

import com.belvimex.app.wechat.config.cache.DiskCache;
import com.belvimex.app.wechat.config.thread.AudioSendingThreadPool;
import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioPlayerConfigeration {



	final DiskCache diskCache;
	
	private AudioPlayerOptions audioPlayerOptions;
	
	/**
	 * Copy-on-write list: onConfigOptionChange iterates a snapshot, so a listener may remove or
	 * re-add itself inside its callback without a ConcurrentModificationException. A re-added
	 * listener is not called again in the same pass.
	 */
	private List<ConfigerationChangeListener> configerationChangeListenerList = new CopyOnWriteArrayList<AudioPlayerConfigeration.ConfigerationChangeListener>();
	final BaseThreadPool threadPool;
	public AudioPlayerConfigeration(Builder builder){
		this.audioPlayerOptions = builder.audioPlayerOptions;
		this.diskCache = builder.diskCache;
		this.threadPool =builder.threadPool;
	}
	
	public void addConfigerationChangeListener(ConfigerationChangeListener configerationChangeListener){
		configerationChangeListenerList.add(configerationChangeListener);
	}
	
	public AudioPlayerOptions getAudioPlayerOptions() {
		return audioPlayerOptions;
	}


	public DiskCache getDiskCache() {
		return diskCache;
	}

	
	public BaseThreadPool getThreadPool() {
		return threadPool;
	}

	public void onConfigOptionChange(){
		for (ConfigerationChangeListener configerationChangeListener : configerationChangeListenerList) {
			configerationChangeListener.onOptionChange(audioPlayerOptions);
		}
	}
	
	public void removeConfigerationChangeListener(ConfigerationChangeListener configerationChangeListener){
		configerationChangeListenerList.remove(configerationChangeListener);
	}
	
	/**
	 * Does not notify listeners; call onConfigOptionChange afterwards for them to see the new
	 * options.
	 */
	public void setAudioPlayerOptions(AudioPlayerOptions audioPlayerOptions) {
		this.audioPlayerOptions = audioPlayerOptions;
	}

	public static class Builder {
		
		private DiskCache diskCache;
		
		private BaseThreadPool threadPool;
		
		private AudioPlayerOptions audioPlayerOptions ;
		
		private int threadPoolSize = 3;
		public Builder audioPlayerOptions(AudioPlayerOptions audioPlayerOptions){
			this.audioPlayerOptions = audioPlayerOptions;
			return this;
		}
		
		public AudioPlayerConfigeration build(){
			init();
			return new AudioPlayerConfigeration(this);
		}
		
		public Builder diskCache(DiskCache value){
			this.diskCache = value;
			return this;
		}
		
		
		/**
		 * Any nonzero size, 3 by default, creates the pool; a size of 0 leaves threadPool null, so
		 * getThreadPool then returns null.
		 */
		private void init() {
			if (threadPoolSize!=0) {
				threadPool = new AudioSendingThreadPool(threadPoolSize);
			}
		}
		public Builder threadPoolSize(int threadPoolSize){
			this.threadPoolSize = threadPoolSize;
			return this;
		}
		
	}
	
	public static interface ConfigerationChangeListener{
		void onOptionChange(AudioPlayerOptions options);
		
	}
	
}

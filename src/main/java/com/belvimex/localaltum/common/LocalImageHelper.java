/*
 * Holds one selection session. initImage fills an ordered folder map from MediaStore, the album
 * screens read folder lists and change the checked list in place, and submitted images count
 * against maxsize through getRemineSize. The same LocalFile object sits in the all-pictures list
 * and in its own folder list, and LocalFile equality by path keeps checked entries matching after
 * the album is reloaded.
 */
package com.belvimex.localaltum.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一类图片选择的状态：手机相册（按文件夹）、本次勾选的图片、已提交的图片和数量上限
 */
public class LocalImageHelper {

	/**
	 * 包含所有图片的文件夹名
	 */
	public static final String ALL_PICTURES = "所有图片";

	/**
	 * LinkedHashMap keeps insertion order, so ALL_PICTURES stays first and the other folders
	 * follow in the order of their newest image.
	 */
	private final Map<String, List<LocalFile>> folders = new LinkedHashMap<String, List<LocalFile>>();
	private ArrayList<LocalFile> checkedItems = new ArrayList<LocalFile>();
	private List<LocalFile> submitItems = new ArrayList<LocalFile>();
	/**
	 * Default cap of nine images per session, changeable with setMaxsize.
	 */
	private int maxsize = 9;
	private boolean resultOk;

	/**
	 * 从 MediaStore 读取手机中的图片，按所在文件夹分组，最新的在前
	 */
	public synchronized void initImage(ContentResolver resolver) {
		// Every call rebuilds the map, so lists handed out earlier are no longer the ones in it;
		// the checked and submitted lists are untouched.
		folders.clear();
		List<LocalFile> all = new ArrayList<LocalFile>();
		folders.put(ALL_PICTURES, all);
		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// With no cursor the map holds only an empty all-pictures list.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows without a file path are skipped; rows without a folder name still appear,
				// but only under all pictures.
				if (path == null) {
					continue;
				}
				String folder = cursor.getString(1);
				LocalFile file = new LocalFile();
				file.setOriginalUri(path);
				file.setThumbnailUri(path);
				all.add(file);
				if (folder != null) {
					List<LocalFile> list = folders.get(folder);
					if (list == null) {
						list = new ArrayList<LocalFile>();
						folders.put(folder, list);
					}
					list.add(file);
				}
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * 文件夹名列表（第一个为“所有图片”）
	 */
	public List<String> getFolderNames() {
		return new ArrayList<String>(folders.keySet());
	}

	/**
	 * An unknown name gets an empty list that is stored, so the name shows up afterwards in
	 * getFolderNames.
	 */
	public List<LocalFile> getFolder(String folderName) {
		List<LocalFile> list = folders.get(folderName);
		if (list == null) {
			list = new ArrayList<LocalFile>();
			folders.put(folderName, list);
		}
		return list;
	}

	/**
	 * Returns the live list; callers add to and remove from it directly.
	 */
	public List<LocalFile> getCheckedItems() {
		return checkedItems;
	}

	public void setCheckedItems(ArrayList<LocalFile> checkedItems) {
		this.checkedItems = checkedItems;
	}

	public List<LocalFile> getSubmitItems() {
		return submitItems;
	}

	public void setSubmitItems(List<LocalFile> submitItems) {
		this.submitItems = submitItems;
	}

	public void setMaxsize(int maxsize) {
		this.maxsize = maxsize;
	}

	/**
	 * 还可以选择的数量：上限减去已提交的数量
	 */
	public int getRemineSize() {
		// Not clamped: maxsize 9 with 3 submitted gives 6, but 10 submitted gives -1.
		return maxsize - submitItems.size();
	}

	public boolean isResultOk() {
		return resultOk;
	}

	public void setResultOk(boolean resultOk) {
		this.resultOk = resultOk;
	}

	/**
	 * 一张图片：本地路径，或服务器上的原图、1/10、1/20 缩略图地址
	 */
	public static class LocalFile {
		private String originalUri;
		private String thumbnailUri;
		private String image_url;
		private String image_url_10;
		private String image_url_20;

		public String getOriginalUri() {
			return originalUri;
		}

		public void setOriginalUri(String originalUri) {
			this.originalUri = originalUri;
		}

		public String getThumbnailUri() {
			return thumbnailUri;
		}

		public void setThumbnailUri(String thumbnailUri) {
			this.thumbnailUri = thumbnailUri;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public String getImage_url_10() {
			return image_url_10;
		}

		public void setImage_url_10(String image_url_10) {
			this.image_url_10 = image_url_10;
		}

		public String getImage_url_20() {
			return image_url_20;
		}

		public void setImage_url_20(String image_url_20) {
			this.image_url_20 = image_url_20;
		}

		/**
		 * 本地图片按路径比较，重新读取相册后勾选状态仍然对应
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			// Two files without an originalUri are equal only when they are the same object;
			// hashCode matches this by falling back to identity.
			return originalUri != null && o instanceof LocalFile && originalUri.equals(((LocalFile) o).originalUri);
		}

		@Override
		public int hashCode() {
			return originalUri != null ? originalUri.hashCode() : System.identityHashCode(this);
		}
	}
}

/*
 * Uploads the images of an illness case in three groups, personal, result and prescription, one
 * image at a time, and skips any image that already has a thumbnail URL. For each pending image it
 * prepares a compressed copy and a thumbnail on disk and uploads the compressed copy with a group
 * tag. It writes the returned URLs back onto the LocalFile and stores both local files in the
 * image loader's disk cache under those URLs. The first failed upload is passed to the callback
 * and ends the run. Otherwise a result with code 1000 is reported after all three lists.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCode;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 上传就诊记录图片集合
 * 
 */
public final class UploadIllnessCaseImagesTask implements Task2 {

	RequestCallback callback;
	/**
	 * Walked in the order personal, result, prescription; each list must be non-null, because the
	 * for-each loops would throw on null.
	 */
	private List<LocalImageHelper.LocalFile> personalImages;
	private List<LocalImageHelper.LocalFile> resultImages;
	private List<LocalImageHelper.LocalFile> prescriptionImages;

	public UploadIllnessCaseImagesTask(List<LocalImageHelper.LocalFile> personalImages,
			List<LocalImageHelper.LocalFile> resultImages,
			List<LocalImageHelper.LocalFile> prescriptionImages,
			RequestCallback callback) {
		this.personalImages = personalImages;
		this.resultImages = resultImages;
		this.prescriptionImages = prescriptionImages;
		this.callback = callback;
	}

	/**
	 * 依次上传尚未上传的图片，并把压缩图和缩略图写入磁盘缓存；任一图片上传失败即回调该结果并结束
	 */
	@Override
	public void run() {
		PersonalApi api = new PersonalApi();
		for (final LocalImageHelper.LocalFile file : personalImages) {
			// A non-null getImage_url_10 marks an image uploaded earlier. Because URLs are stored
			// on the LocalFile in place, rerunning after a failure uploads only the images still
			// missing.
			if (file.getImage_url_10() != null) {
				continue;
			}
			// Only the compressed copy is uploaded; the thumbnail path is used solely to fill the
			// disk cache after a successful upload.
			String compressedImagePath = BitmapLoader.getLargePath(
					file.getOriginalUri(), 960, 75);
			String thumbnailImagePath = BitmapLoader.getThumbPath(
					file.getOriginalUri(), 200, 75);
			// The second argument tags the image's group: "illness_case" here, "result" and
			// "prescription" in the loops below.
			RequestContentResult<PwEyIllnessCaseImage> result = api
					.uploadIllnessCase(compressedImagePath, "illness_case");
			// Images handled before the failure keep their stored URLs, so the failure is reported
			// with partial progress kept on the LocalFile objects.
			if (!result.getResultCode().isSuccess()) {
				callback.onResult(result);
				return;
			} else {
				PwEyIllnessCaseImage imageChild = result.getContent();
				// All three returned URLs are stored; url_10 is also what marks the file as done
				// on a later run.
				file.setImage_url(imageChild.getImage_url());
				file.setImage_url_10(imageChild.getImage_url_10());
				file.setImage_url_20(imageChild.getImage_url_20());
				// Caching is best effort: an IOException is printed and the image still counts as
				// uploaded.
				try {
					// The thumbnail is cached under the url_10 key and the compressed copy under
					// url_20, so the loader can serve those URLs from the local copies.
					saveToDiskCache(imageChild.getImage_url_10(), thumbnailImagePath);
					saveToDiskCache(imageChild.getImage_url_20(), compressedImagePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Same steps as the personal loop, written with a nested null check instead of continue,
		// and tagged "result".
		for (final LocalImageHelper.LocalFile file : resultImages) {
			if (file.getImage_url_10() == null) {
				String compressedImagePath = BitmapLoader.getLargePath(
						file.getOriginalUri(), 960, 75);
				String thumbnailImagePath = BitmapLoader
						.getThumbPath(file.getOriginalUri(), 200, 75);
				RequestContentResult<PwEyIllnessCaseImage> result = api
						.uploadIllnessCase(compressedImagePath, "result");
				if (!result.getResultCode().isSuccess()) {
					callback.onResult(result);
					return;
				} else {
					PwEyIllnessCaseImage imageChild = result.getContent();
					file.setImage_url(imageChild.getImage_url());
					file.setImage_url_10(imageChild.getImage_url_10());
					file.setImage_url_20(imageChild.getImage_url_20());
					try {
						saveToDiskCache(imageChild.getImage_url_10(), thumbnailImagePath);
						saveToDiskCache(imageChild.getImage_url_20(), compressedImagePath);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Same steps again for prescription images, tagged "prescription"; a failure here still
		// leaves the earlier two lists' progress stored.
		for (final LocalImageHelper.LocalFile file : prescriptionImages) {
			if (file.getImage_url_10() == null) {
				String compressedImagePath = BitmapLoader.getLargePath(
						file.getOriginalUri(), 960, 75);
				String thumbnailImagePath = BitmapLoader
						.getThumbPath(file.getOriginalUri(), 200, 75);
				RequestContentResult<PwEyIllnessCaseImage> result = api
						.uploadIllnessCase(compressedImagePath, "prescription");
				if (!result.getResultCode().isSuccess()) {
					callback.onResult(result);
					return;
				} else {
					PwEyIllnessCaseImage imageChild = result.getContent();
					file.setImage_url(imageChild.getImage_url());
					file.setImage_url_10(imageChild.getImage_url_10());
					file.setImage_url_20(imageChild.getImage_url_20());
					try {
						saveToDiskCache(imageChild.getImage_url_10(), thumbnailImagePath);
						saveToDiskCache(imageChild.getImage_url_20(), compressedImagePath);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Built locally because no single server response covers the whole batch; callers receive
		// code 1000 only when no upload failed.
		RequestResult result = new RequestResult();
		result.setResultCode(new ResultCode(1000));
		callback.onResult(result);
	}

	/**
	 * Opens the file at path, which throws an IOException if it is missing, and streams it into
	 * ImageLoader's disk cache under url with no progress listener. The finally block closes the
	 * stream even when save throws, and the exception then propagates to the caller.
	 */
	private static void saveToDiskCache(String url, String path) throws IOException {
		FileInputStream in = new FileInputStream(new File(path));
		try {
			ImageLoader.getInstance().getDiskCache().save(url, in, null);
		} finally {
			in.close();
		}
	}
}

/*
 * Uploads a batch of local images one by one and writes the returned URLs back onto each
 * LocalFile. Files that already carry a URL are skipped, the first failed upload ends the run with
 * that result, and if every needed upload succeeds a new result with code 1000 is reported, so a
 * completed run calls the callback once.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCode;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseImage;

import java.util.List;

/**
 * 图片上传任务
 */
public final class ImageUploadTask implements Task2 {

	private List<LocalFile> files;
	RequestCallback callback;

	public ImageUploadTask(List<LocalFile> files, RequestCallback callback) {
		this.files = files;
		this.callback = callback;
	}

	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		// An empty list skips the loop and goes straight to the code 1000 result.
		for (LocalFile file : files) {
			// 已上传过的图片跳过
			if (file.getImage_url_10() != null) {
				continue;
			}
			// Each image is passed through BitmapLoader.getLargePath with 960 and 75, then
			// uploaded under "paper_img"; uploads run one after another.
			RequestContentResult<PwEyIllnessCaseImage> result = service.uploadImage(BitmapLoader.getLargePath(file.getOriginalUri(), 960, 75), "paper_img");
			// Files handled before a failure keep their new URLs, so a retry with the same list
			// skips them.
			if (!result.getResultCode().isSuccess()) {
				callback.onResult(result);
				return;
			} else {
				PwEyIllnessCaseImage image = result.getContent();
				file.setImage_url(image.getImage_url());
				file.setImage_url_10(image.getImage_url_10());
				file.setImage_url_20(image.getImage_url_20());
			}
		}
		RequestResult result = new RequestResult();
		result.setResultCode(new ResultCode(1000));
		callback.onResult(result);
	}

}

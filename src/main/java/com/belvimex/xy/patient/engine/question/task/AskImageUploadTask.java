/*
 * Uploads a chat image for a quick doctor question and, on success, points the local message at
 * the server copies. Two files are prepared from the image's original URI through BitmapLoader,
 * and the one from getLargePath is uploaded. The URLs the server returns are stored on the
 * message's image file. Both prepared files are then saved into the Universal Image Loader disk
 * cache under those URLs, so later loads of the URLs can be served from disk. The message also
 * gets a display width and height before the callback receives the result.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.widget.chatrow.ChatRowImage;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 上传图片 极速问医生
 */
public final class AskImageUploadTask implements Task2 {
    /**
     * 问题ID
     */
    private int questionId;
    /**
     * 图片
     */
    private EMImageMessageBody imageMessage;
    /**
     * 结果回调
     */
    private PwEyAskListener callback;

    public AskImageUploadTask(int questionId, EMImageMessageBody imageMessage, PwEyAskListener callback) {
        this.questionId = questionId;
        this.imageMessage = imageMessage;
        this.callback = callback;
    }

    @Override
    public void run() {
        QuestionApi api = new QuestionApi();
        // Both paths are computed before the upload, although only path is sent; path10 is needed
        // afterwards to seed the cache.
        String path = BitmapLoader.getLargePath(imageMessage.getImageFile().getOriginalUri(), 960, 75);
        String path10 = BitmapLoader.getThumbPath(imageMessage.getImageFile().getOriginalUri(), 300, 75);
        RequestContentResult<PwEyAsk> result = api.uploadImage(questionId, path);
        if (result.getResultCode().isSuccess()) {
            // On success, uploadImage must return an EyAskImage, because the content is cast to
            // that type.
            EyAskImage body = (EyAskImage) result.getContent();
            imageMessage.getImageFile().setImage_url(body.getAsk_img_url().getImage_url());
            imageMessage.getImageFile().setImage_url_10(body.getAsk_img_url().getImage_url_10());

            // The display size comes from the local original and ChatRowImage.SIZE_IMAGE_MAX, so
            // no download is needed to size the bubble.
            BitmapLoader.Size imageViewSize = ChatRowImage.getImageViewByImageAndMaxAdge(imageMessage.getImageFile().getOriginalUri(), ChatRowImage.SIZE_IMAGE_MAX);
            imageMessage.setImage_10_width(imageViewSize.getWidth());
            imageMessage.setImage_10_height(imageViewSize.getHeight());

            // Try-with-resources closes the stream; an IOException is only printed, so the upload
            // still counts as successful after a failed cache write.
            try (FileInputStream thumbStream = new FileInputStream(new File(path10))) {
                ImageLoader.getInstance().getDiskCache().save(body.getAsk_img_url().getImage_url_10(), thumbStream, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // image_url_20 is set only here, after the first cache write, and then serves as the
            // key for the second write.
            imageMessage.getImageFile().setImage_url_20(body.getAsk_img_url().getImage_url_20());
            try (FileInputStream largeStream = new FileInputStream(new File(path))) {
                ImageLoader.getInstance().getDiskCache().save(body.getAsk_img_url().getImage_url_20(), largeStream, null);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both branches end in the same call; on success it comes only after the message
            // fields and the cache have been updated.
            callback.onResult(result);
        } else {
            callback.onResult(result);
        }
    }
}

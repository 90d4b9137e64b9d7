/*
 * Uploads a recorded voice message for a quick doctor question and, on success, points the message
 * at both the server URL and a local copy saved through AudioLoader. It then passes the result to
 * the retry listener.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskRetryListener;

/**
 * 上传语音 极速问医生
 */
public final class AskVoiceUploadTask implements Task2 {
    /**
     * 问题ID
     */
    private int questionId;
    /**
     * 语音
     */
    private EMVoiceMessageBody voiceMessage;
    /**
     * 结果回调
     */
    private PwEyAskRetryListener callback;

    public AskVoiceUploadTask(int questionId, EMVoiceMessageBody voiceMessage, PwEyAskRetryListener callback) {
        this.questionId = questionId;
        this.voiceMessage = voiceMessage;
        this.callback = callback;
    }

    @Override
    public void run() {
        QuestionApi api = new QuestionApi();
        RequestContentResult<PwEyAsk> result = api.uploadVoice(questionId, voiceMessage.getLocalUrl());
        if (result.getResultCode().isSuccess()) {
            // On success, the content must be an EyAskVoice for this cast to hold.
            EyAskVoice count = (EyAskVoice) result.getContent();
            // saveAudioData receives the original local path before setLocalUrl replaces it, and
            // the path it returns becomes the new local URL.
            voiceMessage.setLocalUrl(AudioLoader.getInstance().saveAudioData(count.getAsk_url(), voiceMessage.getLocalUrl()));
            voiceMessage.setNetUrl(count.getAsk_url());
        }
        // Also reached on failure, in which case the message's URLs stay unchanged.
        callback.onResult(result);
    }
}

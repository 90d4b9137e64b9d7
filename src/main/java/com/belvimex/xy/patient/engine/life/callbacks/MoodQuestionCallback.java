package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodQuestion;

import java.util.List;

/**
 * 心情测试问题列表
 */
public interface MoodQuestionCallback {
    /**
     * 操作完成回调
     */
    void onMoodQuestionsLoaded(RequestContentResult<List<PwEyMoodQuestion>> result);
}

/*
 * Submits a follow-up consultation through QuestionApi.addExchange and returns the typed
 * AddDialogResult to an AddDialogListener. The values passed on are department, doctor, the
 * patient's text, title, symptoms, age, sex, height, weight, illness duration and a JSON string of
 * images. The request itself is built inside QuestionApi. This task only captures the arguments
 * and delivers the result on the thread that runs it.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;

/**
 * 追问
 */
public final class AddDialogTask implements Task2 {
    /**
     * 部门ID
     */
    private int deptId;
    /**
     * 病情描述
     */
    private String content;
    /**
     * 医生编号
     */
    private int docId;
    /**
     * 标题
     */
    private String title;
    /**
     * 症状
     */
    private String symptoms;
    /**
     * 年龄
     */
    private int age;
    /**
     * 性别
     */
    private int sex;
    /**
     * 身高
     */
    private int height;
    /**
     * 体重
     */
    private int weight;
    /**
     * 病程
     */
    private int duration;
    /**
     * 图片列表json数据串
     */
    private String image;
    /**
     * 结果回调
     */
    private AddDialogListener resultCallback;
    /**
     * 列表更新监听
     */
    private QuestionListNotifier listener;

    /**
     * The parameter order differs from the field order: docId comes before content, and run()
     * forwards deptId, docId, content in that same order to addExchange, so callers must match it.
     */
    public AddDialogTask(int deptId, int docId, String content,
                         String title, String symptoms, int age,
                         int sex, int height, int weight, int duration, String image,
                         AddDialogListener resultCallback, QuestionListNotifier listener) {
        this.deptId = deptId;
        this.content = content;
        this.docId = docId;
        this.title = title;
        this.symptoms = symptoms;
        this.age = age;
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.duration = duration;
        this.image = image;
        this.resultCallback = resultCallback;
        this.listener = listener;
    }

    @Override
    public void run() {
        RequestContentResult<AddDialogResult> result = new QuestionApi().addExchange(deptId, docId, content,
                title, symptoms, age, sex, height, weight, duration, image);
        // The listener receives the result whether or not the call succeeded.
        resultCallback.onResult(result);
    }
}

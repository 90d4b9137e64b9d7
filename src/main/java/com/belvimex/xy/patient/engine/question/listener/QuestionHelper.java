/*
 * Adds each question id it is handed to the inherited tracker set.
 */
package com.belvimex.xy.patient.engine.question.listener;

/**
 * 记录 QuestionTasks 推来的问题ID
 */
public final class QuestionHelper extends QuestionUpdateTracker {

    public final void handleResult(int questionId) {
        add(questionId);
    }
}

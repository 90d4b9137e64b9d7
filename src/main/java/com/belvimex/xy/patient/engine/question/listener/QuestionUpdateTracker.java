/*
 * Question ids live in a copy-on-write set, so each id is kept once and threads can add and read
 * without locking.
 */
package com.belvimex.xy.patient.engine.question.listener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 收集有更新的问题ID, 页面回到前台时据此刷新
 */
public class QuestionUpdateTracker {

    private Set<Integer> ids = new CopyOnWriteArraySet<>();

    public final void add(int questionId) {
        ids.add(questionId);
    }

    /**
     * Returns the live set, not a copy, so clear empties what callers hold.
     */
    public final Set<Integer> getIds() {
        return ids;
    }

    public final void clear() {
        ids.clear();
    }
}

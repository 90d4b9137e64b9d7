/*
 * Fans a list event out to a list of IntListener objects: each notify method builds a
 * ListenerAction, and dispatch runs it once per listener in list order. The list is the one passed
 * to the constructor, kept by reference, so later changes made by its owner show up on the next
 * dispatch.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.xy.common.engine.question.bean.PwEyAsk;

import java.util.List;

public final class QuestionListNotifier {

    List<IntListener> listeners;

    public QuestionListNotifier(List<IntListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * 遍历每项作推送
     */
    private void dispatch(ListenerAction la) {
        // Iterating a null list throws NullPointerException, and an empty one makes every notify
        // call a no-op.
        for (IntListener list : listeners) {
            la.apply(list);
        }
    }

    public final void notifyIndex(final int position) {
        dispatch(new ListenerAction() {
            @Override
            void apply(IntListener list) {
            }
        });
    }

    public final void notifyAsk(final int position, final PwEyAsk pwEyAsk,
            final boolean isBuy) {
        dispatch(new ListenerAction() {
            @Override
            void apply(IntListener list) {
            }
        });
    }

    public final void notifyCollapse(final int position) {
        dispatch(new ListenerAction() {
            @Override
            void apply(IntListener list) {
                // Passes the position on unchanged through onResult.
                list.onResult(position);
            }
        });
    }

    public final void notifyExpand(final int position) {
        dispatch(new ListenerAction() {
            @Override
            void apply(IntListener list) {
            }
        });
    }

    public final void notifyRefresh(final int position) {
        dispatch(new ListenerAction() {
            @Override
            void apply(IntListener list) {
            }
        });
    }

    public final void notifyClear(final int position) {
        dispatch(new ListenerAction() {
            @Override
            void apply(IntListener list) {
            }
        });
    }

    /**
     * As an inner, non-static class, each action also holds a reference to this notifier.
     */
    abstract class ListenerAction {
        abstract void apply(IntListener list);
    }

}

/*
 * Holds three id lists: read, unread and notice. Each is a CopyOnWriteArrayList, so the lists can
 * be iterated while other threads add ids. addReadId and addUnreadId skip an id that is already
 * present. Notice ids can only be added through the list that getNoticeIds returns. Each getter
 * returns the live list rather than a copy, and clearAll empties all three lists.
 */
package com.belvimex.xy.common.engine.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已读、未读的消息ID存储此类
 */
public final class MessageIdStore {
    private List<Integer> readIds;
    private List<Integer> unreadIds;
    private List<Integer> noticeIds;

    public MessageIdStore() {
        readIds = new CopyOnWriteArrayList<Integer>();
        unreadIds = new CopyOnWriteArrayList<Integer>();
        noticeIds = new CopyOnWriteArrayList<Integer>();
    }

    public final List<Integer> getUnreadIds() {
        return unreadIds;
    }

    public final void addUnreadId(int id) {
        Integer value = new Integer(id);
        // contains uses Integer.equals, so a separately boxed copy of the same number counts as
        // present.
        if (!unreadIds.contains(value)) {
            unreadIds.add(new Integer(id));
        }
    }

    public final List<Integer> getReadIds() {
        return readIds;
    }

    public final void addReadId(int id) {
        Integer value = new Integer(id);
        if (!readIds.contains(value)) {
            readIds.add(new Integer(id));
        }
    }

    public final List<Integer> getNoticeIds() {
        return noticeIds;
    }

    public final void clearAll() {
        readIds.clear();
        unreadIds.clear();
        noticeIds.clear();
    }
}

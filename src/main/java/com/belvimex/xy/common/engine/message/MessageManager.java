/*
 * Entry point for message operations. Each static load method builds one task from its arguments
 * and queues it on MessageExecutor, and the result reaches the given callback when the task runs.
 * The three state-changing operations (mark read, mark notice read, delete) are instance methods.
 * They also pass the shared MessagePushNotifier to their task. That notifier is built once per
 * instance from the same list object that addListener and removeListener change.
 */
package com.belvimex.xy.common.engine.message;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.xy.common.engine.message.b.MessageCountCallback;
import com.belvimex.xy.common.engine.message.b.MessageGeneralCallback;
import com.belvimex.xy.common.engine.message.b.MessageInfoCallback;
import com.belvimex.xy.common.engine.message.b.MessageListCallback;
import com.belvimex.xy.common.engine.message.b.MessagePushListener;
import com.belvimex.xy.common.engine.message.b.MessagePushNotifier;
import com.belvimex.xy.common.engine.message.b.QuestionMessageListCallback;
import com.belvimex.xy.common.engine.message.b.SystemMessageListCallback;
import com.belvimex.xy.common.engine.message.task.DeleteBatchTask;
import com.belvimex.xy.common.engine.message.task.MarkBatchReadTask;
import com.belvimex.xy.common.engine.message.task.MarkNoticeReadTask;
import com.belvimex.xy.common.engine.message.task.MessageCountTask;
import com.belvimex.xy.common.engine.message.task.MessageInfoTask;
import com.belvimex.xy.common.engine.message.task.MessageListTask;
import com.belvimex.xy.common.engine.message.task.PatientMessageTask;
import com.belvimex.xy.common.engine.message.task.QuestionMessageTask;
import com.belvimex.xy.common.engine.message.task.SystemMessageTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息管理器，是所有消息相关操作的入口
 *
 */
public final class MessageManager {
    /**
     * Created when the class loads. There is no explicit constructor, so the implicit public one
     * lets other code create instances, each with its own listener list and notifier.
     */
    private static MessageManager instance = new MessageManager();

    public static MessageManager getInstance() {
        return instance;
    }

    private MessagePushNotifier dispatcher;
    /**
     * A copy-on-write list, so adding or removing a listener does not disturb an iteration already
     * in progress over it.
     */
    private List<MessagePushListener> listeners = new CopyOnWriteArrayList<MessagePushListener>();

    {
        // Instance initializers run in textual order after the field initializers above. listeners
        // is therefore already assigned here; moving this block above that field would pass null.
        dispatcher = new MessagePushNotifier(listeners);
    }

    /**
     * Duplicates are kept. Adding the same listener twice stores two entries, and one
     * removeListener call removes only the first.
     */
    public final void addListener(MessagePushListener mpl) {
        listeners.add(mpl);
    }

    public final void removeListener(MessagePushListener mpl) {
        listeners.remove(mpl);
    }

    public final MessagePushNotifier getDispatcher() {
        return dispatcher;
    }

    /**
     * 获取消息列表
     *
     * @param type		: 类型
     * @param pageindex	: 未使用，任务固定传入20
     * @param st
     * @param callback	: MessageListCallback类型
     */
    public static void loadMessageList(int type, int pageindex, double st, MessageListCallback callback) {
        // Returns as soon as the task is queued. Type and st are passed through unchanged.
        MessageExecutor.getInstance().addTask(new MessageListTask(type, 20, st, callback));
    }

    /**
     * 获取系统消息列表
     *
     * @param type
     * @param pageindex	: 未使用，任务固定传入20
     * @param st
     * @param callback	: SystemMessageListCallback类型
     */
    public static void loadSystemMessages(int type, int pageindex, double st, SystemMessageListCallback callback) {
        MessageExecutor.getInstance().addTask(new SystemMessageTask(type, 20, st, callback));
    }

    /**
     * 获取问答消息列表
     *
     * @param type
     * @param pageindex	: 未使用，任务固定传入20
     * @param st
     * @param callback	: QuestionMessageListCallback类型
     */
    public static void loadQuestionMessages(int type, int pageindex, double st, QuestionMessageListCallback callback) {
        MessageExecutor.getInstance().addTask(new QuestionMessageTask(type, 20, st, callback));
    }

    /**
     * 获取消息详情
     *
     * @param id 	:消息id
     * @param callback
     */
    public static void loadMessageInfo(int id, MessageInfoCallback callback) {
        // The id goes to the task unchanged, with no range check here.
        MessageExecutor.getInstance().addTask(new MessageInfoTask(id, callback));
    }

    /**
     * 患者获取消息概况
     */
    public static void loadPatientMessages(MessageGeneralCallback callback) {
        MessageExecutor.getInstance().addTask(new PatientMessageTask(callback));
    }

    /**
     * 获取系统消息和问答消息的未读数量
     *
     * @param callback
     */
    public static void loadMessageCount(MessageCountCallback callback) {
        // Takes no parameters other than the callback; the task asks for both unread counts in one
        // call.
        MessageExecutor.getInstance().addTask(new MessageCountTask(callback));
    }

    /**
     * 批量标记消息为已读
     *
     * @param ids 	:消息id列表
     * @param callback
     */
    public final void markMessagesRead(List<Integer> ids, RequestCallback callback) {
        // The ids list is kept by reference and read only when the task runs, so changes made
        // before then alter what is sent. A null or empty list still sends a request, just without
        // ids.
        MessageExecutor.getInstance().addTask(new MarkBatchReadTask(ids, callback, dispatcher));
    }

    /**
     * 标记提醒为已读
     *
     * @param type
     * @param callback
     */
    public final void markNoticeRead(String type, RequestCallback callback) {
        // The task puts type into the query string without encoding, so characters such as & or
        // spaces would change the query.
        MessageExecutor.getInstance().addTask(new MarkNoticeReadTask(type, callback, dispatcher));
    }

    /**
     * 批量删除消息
     *
     * @param ids 	:消息id列表
     * @param callback
     */
    public final void deleteMessages(List<Integer> ids, RequestCallback callback) {
        // Same ids rules as markMessagesRead: the list is read when the task runs, and null or
        // empty still sends a request.
        MessageExecutor.getInstance().addTask(new DeleteBatchTask(ids, callback, dispatcher));
    }
}

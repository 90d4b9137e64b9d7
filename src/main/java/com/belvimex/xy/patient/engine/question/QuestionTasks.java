package com.belvimex.xy.patient.engine.question;

import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.xy.patient.engine.question.callback.AckCallback;
import com.belvimex.xy.patient.engine.question.callback.DelayedCallback;
import com.belvimex.xy.patient.engine.question.callback.FormCallback;
import com.belvimex.xy.patient.engine.question.callback.ImageUploadCallback;
import com.belvimex.xy.patient.engine.question.callback.ListCallback;
import com.belvimex.xy.patient.engine.question.callback.ModelCallback;
import com.belvimex.xy.patient.engine.question.callback.NameCallback;
import com.belvimex.xy.patient.engine.question.callback.NotifyCallback;
import com.belvimex.xy.patient.engine.question.callback.PagedCallback;
import com.belvimex.xy.patient.engine.question.callback.PagedFetchCallback;
import com.belvimex.xy.patient.engine.question.callback.PostCallback;
import com.belvimex.xy.patient.engine.question.callback.QuestionListener;
import com.belvimex.xy.patient.engine.question.callback.QuestionListenerNotifier;
import com.belvimex.xy.patient.engine.question.callback.ReadCallback;
import com.belvimex.xy.patient.engine.question.callback.ReplyCallback;
import com.belvimex.xy.patient.engine.question.callback.StatusCallback;
import com.belvimex.xy.patient.engine.question.callback.SubmitFileCallback;
import com.belvimex.xy.patient.engine.question.callback.SubmitListCallback;
import com.belvimex.xy.patient.engine.question.callback.SubmitQuestionCallback;
import com.belvimex.xy.patient.engine.question.callback.SubmitUpdateCallback;
import com.belvimex.xy.patient.engine.question.callback.TextCallback;
import com.belvimex.xy.patient.engine.question.callback.TextResultCallback;
import com.belvimex.xy.patient.engine.question.callback.TimedCallback;
import com.belvimex.xy.patient.engine.question.callback.TripleCallback;
import com.belvimex.xy.patient.engine.question.callback.TypedCallback;
import com.belvimex.xy.patient.engine.question.callback.UpdateCallback;
import com.belvimex.xy.patient.engine.question.callback.VoiceUploadCallback;
import com.belvimex.xy.patient.engine.question.task.AckTask;
import com.belvimex.xy.patient.engine.question.task.AddDialogTask;
import com.belvimex.xy.patient.engine.question.task.AskImageUploadTask;
import com.belvimex.xy.patient.engine.question.task.AskVoiceUploadTask;
import com.belvimex.xy.patient.engine.question.task.DeviceTask;
import com.belvimex.xy.patient.engine.question.task.FormTask;
import com.belvimex.xy.patient.engine.question.task.HistoryTask;
import com.belvimex.xy.patient.engine.question.task.ListTask;
import com.belvimex.xy.patient.engine.question.task.ModelTask;
import com.belvimex.xy.patient.engine.question.task.ModifyTextTask;
import com.belvimex.xy.patient.engine.question.task.NameTask;
import com.belvimex.xy.patient.engine.question.task.NamedTask;
import com.belvimex.xy.patient.engine.question.task.NotifyTask;
import com.belvimex.xy.patient.engine.question.task.PagedFetchTask;
import com.belvimex.xy.patient.engine.question.task.PagedTask;
import com.belvimex.xy.patient.engine.question.task.PairTask;
import com.belvimex.xy.patient.engine.question.task.ReadTask;
import com.belvimex.xy.patient.engine.question.task.RemoveItemTask;
import com.belvimex.xy.patient.engine.question.task.ReplyTask;
import com.belvimex.xy.patient.engine.question.task.ReplyTextTask;
import com.belvimex.xy.patient.engine.question.task.ScheduleDelayedTask;
import com.belvimex.xy.patient.engine.question.task.ScheduleTimedTask;
import com.belvimex.xy.patient.engine.question.task.StatusTask;
import com.belvimex.xy.patient.engine.question.task.SubmitCountTask;
import com.belvimex.xy.patient.engine.question.task.SubmitFileTask;
import com.belvimex.xy.patient.engine.question.task.SubmitListTask;
import com.belvimex.xy.patient.engine.question.task.SubmitNamedTask;
import com.belvimex.xy.patient.engine.question.task.SubmitQuestionTask;
import com.belvimex.xy.patient.engine.question.task.SubmitRequestTask;
import com.belvimex.xy.patient.engine.question.task.SubmitUpdateTask;
import com.belvimex.xy.patient.engine.question.task.TextTask;
import com.belvimex.xy.patient.engine.question.task.TripleTask;
import com.belvimex.xy.patient.engine.question.task.TypedTask;
import com.belvimex.xy.patient.engine.question.task.UpdateTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point for question requests. Every method only builds a task and queues it on the shared
 * QuestionExecutor, then returns at once. Results arrive through the callback passed in.
 */
public final class QuestionTasks {

    /**
     * Copy-on-write, so listeners can be added or removed while a notification walks the list.
     */
    private List<QuestionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * This initializer depends on listeners being declared above it. Moved below, it would pass
     * null into the notifier.
     */
    private QuestionListenerNotifier helper = new QuestionListenerNotifier(listeners);

    /**
     * Unlike PushDispatcher, this does not check for duplicates. A listener added twice is held
     * twice, and one removeListener call removes only the first copy.
     */
    public final void addListener(QuestionListener listener) {
        listeners.add(listener);
    }

    /**
     * The same notifier instance is handed to every task queued by the instance methods below.
     */
    public final QuestionListenerNotifier getHelper() {
        return helper;
    }

    /**
     * Removes one occurrence by equals. Does nothing when the listener is not present.
     */
    public final void removeListener(QuestionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Static methods like this one give their task no helper, so from here only the callback hears
     * about the result.
     */
    public static void scheduleTimed(int questionId, int lastLogId, double latitude, int take, TimedCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new ScheduleTimedTask(questionId, lastLogId, latitude, take, callback));
    }

    public static void scheduleDelayed(int ignoredId, int lastLogId, double latitude, DelayedCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new ScheduleDelayedTask(ignoredId, Integer.MAX_VALUE, 0.0, callback));
    }

    /**
     * Instance methods from here through removeItem pass helper to their task, alongside the
     * callback. Call them through getInstance().
     */
    public final void submitQuestion(int doctorId, int page, int type, int order, String name,
                                     SubmitQuestionCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new SubmitQuestionTask(doctorId, page, type, 20,
                        name, callback, helper));
    }

    public final void submitList(int cate, int page, int take,
                                 SubmitListCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new SubmitListTask(cate, 0, Integer.MAX_VALUE, callback,
                        helper));
    }

    public final void submitNamed(int period, int order, int total, String date,
                                  RequestCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new SubmitNamedTask(period, order,
                        total, date, callback, helper));
    }

    public final void submitUpdate(int stateFilter, int constraints, int skip, String status,
                                   String comment, String keyword,
                                   SubmitUpdateCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new SubmitUpdateTask(stateFilter, constraints, skip,
                        status, comment, keyword, callback, helper));
    }

    public final void submitRequest(int itemId, int lastIndex,
                                    RequestCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new SubmitRequestTask(itemId, lastIndex,
                        callback, helper));
    }

    public final void submitPost(int questionId, int doctorId, String type, String orderId,
                                 String subject, int amount, int duration, int reason,
                                 int lastMinutes, int phoneToken, String contactName,
                                 PostCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new AddDialogTask(questionId, doctorId, type, orderId,
                        subject, amount, duration,
                        reason, lastMinutes, -1, null, callback, helper));
    }

    public final void submitCount(int itemId, RequestCallback callback) {
        QuestionExecutor.getInstance()
                .addTask(new SubmitCountTask(itemId, callback, helper));
    }

    public final void submitFile(String comment, int messageType, int consultType, int questionId,
                                 SubmitFileCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new SubmitFileTask(comment, messageType, consultType,
                        questionId, callback, helper));
    }

    public final void removeItem(int itemId, RequestCallback callback) {
        QuestionExecutor.getInstance()
                .addTask(new RemoveItemTask(itemId, callback, helper));
    }

    public static void schedulePagedFetch(int itemId, int page, int px,
                                          PagedFetchCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new PagedFetchTask(itemId, page, 20, callback));
    }

    public static void scheduleTyped(int messageType, int positionValue, TypedCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new TypedTask(messageType,
                        positionValue, callback));
    }

    /**
     * Created during class initialization, before any static method here can run, so getInstance
     * never returns null. Its position among the methods has no effect.
     */
    private static QuestionTasks instance = new QuestionTasks();

    public static void sendModel(ModelCallback callback) {
        QuestionExecutor.getInstance().addTask(new ModelTask(callback));
    }

    public static void sendName(String filePath, NameCallback callback) {
        QuestionExecutor.getInstance().addTask(new NameTask(filePath, callback));
    }

    public static void sendText(String value, TextCallback callback) {
        QuestionExecutor.getInstance().addTask(new TextTask(value, callback));
    }

    public static void sendForm(FormCallback callback) {
        QuestionExecutor.getInstance().addTask(new FormTask(callback));
    }

    public static void sendAck(int caseId, AckCallback callback) {
        QuestionExecutor.getInstance().addTask(new AckTask(caseId, callback));
    }

    public static void sendUpdate(int itemId, UpdateCallback callback) {
        QuestionExecutor.getInstance().addTask(new UpdateTask(itemId, callback));
    }

    public static void sendReply(int dialogueId, ReplyCallback callback) {
        QuestionExecutor.getInstance().addTask(new ReplyTask(dialogueId, callback));
    }

    public static void sendNotify(NotifyCallback callback) {
        QuestionExecutor.getInstance().addTask(new NotifyTask(callback));
    }

    public static void sendStatus(StatusCallback callback) {
        QuestionExecutor.getInstance().addTask(new StatusTask(callback));
    }

    public static void sendTriple(String kind, String typeName, String id,
                                  TripleCallback callback) {
        QuestionExecutor.getInstance().addTask(
                new TripleTask(callback, kind, typeName,
                        id));
    }

    public static void sendPair(String kind, String type,
                                TextResultCallback callback) {
        QuestionExecutor.getInstance().addTask(new PairTask(kind, type, callback));
    }

    public static void sendReplyText(String comment, TextResultCallback callback) {
        QuestionExecutor.getInstance().addTask(new ReplyTextTask(comment, callback));
    }

    /**
     * Forwards the message body object as given, so the caller should not reuse it while the task
     * is pending.
     */
    public static void sendImage(int caseId, EMImageMessageBody body, ImageUploadCallback callback) {
        QuestionExecutor.getInstance().addTask(new AskImageUploadTask(caseId, body, callback));
    }

    /**
     * Forwards the message body object as given, so the caller should not reuse it while the task
     * is pending.
     */
    public static void sendVoice(int caseId, EMVoiceMessageBody body, VoiceUploadCallback callback) {
        QuestionExecutor.getInstance().addTask(new AskVoiceUploadTask(caseId, body, callback));
    }

    public static void sendList(String query, ListCallback callback) {
        QuestionExecutor.getInstance().addTask(new ListTask(query, callback));
    }

    public static void sendNamed(String type, int cmd, int itemId,
                                 PagedCallback callback) {
        QuestionExecutor.getInstance()
                .addTask(new NamedTask(type, cmd, itemId, callback));
    }

    public static void schedulePaged(int cmd, int itemId, int painIntensity, PagedCallback callback) {
        QuestionExecutor.getInstance().addTask(new PagedTask(cmd, itemId, painIntensity, callback));
    }

    public static void scheduleRead(int stateFilter, int sortColumn, double latitude,
                                    ReadCallback callback) {
        QuestionExecutor.getInstance().addTask(new ReadTask(stateFilter, -1, 0.0, callback));
    }

    public static void fetchDevice(int busNum, RequestCallback callback) {
        QuestionExecutor.getInstance().addTask(new DeviceTask(busNum, callback));
    }

    public static void fetchHistory(int taskId, int caseId,
                                    RequestCallback callback) {
        QuestionExecutor.getInstance().addTask(new HistoryTask(taskId, caseId, callback));
    }

    public static void modifyText(String query, TextResultCallback callback) {
        QuestionExecutor.getInstance().addTask(new ModifyTextTask(query, callback));
    }

    /**
     * There is one shared instance, so listeners added here are seen by every caller using
     * getInstance.
     */
    public static QuestionTasks getInstance() {
        return instance;
    }

}

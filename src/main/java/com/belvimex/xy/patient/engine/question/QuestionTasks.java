/*
 * Turns each question-related request into a task object and queues it on the shared
 * QuestionExecutor, handing the task the caller's listener or callback. Static methods give the
 * task just that callback. Several instance methods, reached through getInstance, also pass
 * helper, the QuestionListNotifier built around this object's copy-on-write IntListener list that
 * addListener and removeListener edit. uploadImage and uploadVoice adapt a plain RequestCallback
 * onto the typed upload listeners. None of the methods checks its arguments; each value goes
 * straight into a task constructor.
 */
package com.belvimex.xy.patient.engine.question;

import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.engine.question.listener.OnLineAskListener;
import com.belvimex.xy.patient.engine.question.listener.PhysicianVistListener;
import com.belvimex.xy.patient.engine.question.listener.PlaqueInfoListener;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskListener;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineTimeoutListener;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneTimeListener;
import com.belvimex.xy.patient.engine.question.listener.PhysicianVistSecondListener;
import com.belvimex.xy.patient.engine.question.listener.CurrentMinSubscribeListener;
import com.belvimex.xy.patient.engine.question.listener.HotQuestionListListener;
import com.belvimex.xy.patient.engine.question.listener.InteractListListener;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.listener.IntListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;
import com.belvimex.xy.patient.engine.question.listener.MyQuestionListListener;
import com.belvimex.xy.patient.engine.question.listener.RequestResultListener;
import com.belvimex.xy.patient.engine.question.listener.FlagInfoListener;
import com.belvimex.xy.patient.engine.question.listener.AddQuestionListener;
import com.belvimex.xy.patient.engine.question.listener.PlatDoctorListListener;
import com.belvimex.xy.patient.engine.question.listener.CommuListLastAskListener;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskCommonListener;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneOrderOnceListener;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineListener;
import com.belvimex.xy.patient.engine.question.listener.CommuListListener;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneOrderListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionPrivDoctorListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionPrivListener;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskRetryListener;
import com.belvimex.xy.patient.engine.question.task.OnLineAskTask;
import com.belvimex.xy.patient.engine.question.task.AddDialogTask;
import com.belvimex.xy.patient.engine.question.task.AskImageUploadTask;
import com.belvimex.xy.patient.engine.question.task.AskVoiceUploadTask;
import com.belvimex.xy.patient.engine.question.task.DeleteQuestionDoctorTask;
import com.belvimex.xy.patient.engine.question.task.PlaqueListTask;
import com.belvimex.xy.patient.engine.question.task.AddCreditsTask;
import com.belvimex.xy.patient.engine.question.task.ClickMedicineTimeoutTask;
import com.belvimex.xy.patient.engine.question.task.CallPhoneTimeTask;
import com.belvimex.xy.patient.engine.question.task.ClickMedicineSecondTask;
import com.belvimex.xy.patient.engine.question.task.PhysicianVistByDoctorTask;
import com.belvimex.xy.patient.engine.question.task.HotQuestionListTask;
import com.belvimex.xy.patient.engine.question.task.CurrentMinSubscribeTask;
import com.belvimex.xy.patient.engine.question.task.InteractListTask;
import com.belvimex.xy.patient.engine.question.task.HotQuestionPagedTask;
import com.belvimex.xy.patient.engine.question.task.ClickMedicineByKeywordTask;
import com.belvimex.xy.patient.engine.question.task.MyQuestionListTask;
import com.belvimex.xy.patient.engine.question.task.DelCollectionTask;
import com.belvimex.xy.patient.engine.question.task.UseBuyJudgeTask;
import com.belvimex.xy.patient.engine.question.task.ClickMedicineTask;
import com.belvimex.xy.patient.engine.question.task.PhysicianVistTask;
import com.belvimex.xy.patient.engine.question.task.CommuListTask;
import com.belvimex.xy.patient.engine.question.task.FlagListTask;
import com.belvimex.xy.patient.engine.question.task.AddCollectionTask;
import com.belvimex.xy.patient.engine.question.task.AddQuestionTask;
import com.belvimex.xy.patient.engine.question.task.MessageActionTask;
import com.belvimex.xy.patient.engine.question.task.PlatDoctorListTask;
import com.belvimex.xy.patient.engine.question.task.QuestionDialogTask;
import com.belvimex.xy.patient.engine.question.task.AddDocReviewTask;
import com.belvimex.xy.patient.engine.question.task.CommuListLastAskTask;
import com.belvimex.xy.patient.engine.question.task.AddPlatReviewTask;
import com.belvimex.xy.patient.engine.question.task.AskSubmitTask;
import com.belvimex.xy.patient.engine.question.task.CallPhoneOrderTask2;
import com.belvimex.xy.patient.engine.question.task.CallPhoneOrderTask;
import com.belvimex.xy.patient.engine.question.task.QuestionPrivDoctorTask;
import com.belvimex.xy.patient.engine.question.task.QuestionPrivTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Its only state is the listener list and the notifier built from it, both held per instance, so
 * the shared object from getInstance is what ties listeners to submitted tasks.
 */
public final class QuestionTasks {

    /**
     * Copy-on-write, so iterating it while another thread adds or removes a listener cannot throw
     * ConcurrentModificationException; an iterator sees the list as it was when iteration began.
     */
    private List<IntListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Field initializers run in textual order, so this line needs listeners declared above it; if
     * the two declarations were swapped, the notifier would be built with null.
     */
    private QuestionListNotifier helper = new QuestionListNotifier(listeners);

    /**
     * Unlike PushDispatcher.addListener there is no contains check: adding the same listener twice
     * stores it twice, and one removeListener call then removes only the first copy.
     */
    public final void addListener(IntListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns the notifier object itself, the same one the instance methods pass to their tasks.
     */
    public final QuestionListNotifier getHelper() {
        return helper;
    }

    public final void removeListener(IntListener listener) {
        listeners.remove(listener);
    }

    /**
     * Queues a CommuListTask with the four values in the order received; no helper is passed, so
     * only the callback is given to the task.
     */
    public static void scheduleTimed(int questionId, int lastLogId, double latitude, int take, CommuListListener callback) {
        QuestionExecutor.getInstance().addTask(
                new CommuListTask(questionId, lastLogId, latitude, take, callback));
    }

    /**
     * The first argument, named ignoredId here, is still passed to PhysicianVistTask as its first
     * constructor argument.
     */
    public static void scheduleDelayed(int ignoredId, int lastLogId, double latitude, PhysicianVistListener callback) {
        QuestionExecutor.getInstance().addTask(
                new PhysicianVistTask(ignoredId, lastLogId, latitude, callback));
    }

    /**
     * Instance methods from here through deleteCollection pass helper to their task, alongside
     * the callback. Call them through getInstance().
     */
    public final void submitQuestion(int doctorId, int page, int type, int order, String name,
                                     CommuListLastAskListener callback) {
        // The fourth constructor argument is fixed at 20. For example, submitQuestion(7, 2, 1, 0,
        // "x", cb) builds CommuListLastAskTask(7, 2, 1, 20, "x", cb, helper).
        QuestionExecutor.getInstance().addTask(
                new CommuListLastAskTask(doctorId, page, type, 20,
                        name, callback, helper));
    }

    public final void submitList(int cate, int page, int take,
                                 PlatDoctorListListener callback) {
        // cate, page and take go through in signature order; they are three ints, so a swapped
        // pair still compiles.
        QuestionExecutor.getInstance().addTask(
                new PlatDoctorListTask(cate, page, take, callback,
                        helper));
    }

    public final void submitNamed(int period, int order, int total, String date,
                                  RequestCallback callback) {
        // Despite the method name, the task built is AddDocReviewTask, fed period, order, total
        // and date in that order.
        QuestionExecutor.getInstance().addTask(
                new AddDocReviewTask(period, order,
                        total, date, callback, helper));
    }

    public final void submitUpdate(int stateFilter, int constraints, int skip, String status,
                                   String comment, String keyword,
                                   PwEyAskCommonListener callback) {
        // Six values in order, then callback and helper; the three Strings status, comment and
        // keyword sit side by side, so the compiler cannot catch them being swapped.
        QuestionExecutor.getInstance().addTask(
                new AskSubmitTask(stateFilter, constraints, skip,
                        status, comment, keyword, callback, helper));
    }

    public final void submitRequest(int itemId, int lastIndex,
                                    RequestCallback callback) {
        // Builds AddPlatReviewTask from itemId and lastIndex.
        QuestionExecutor.getInstance().addTask(
                new AddPlatReviewTask(itemId, lastIndex,
                        callback, helper));
    }

    public final void submitPost(int questionId, int doctorId, String type, String orderId,
                                 String subject, int amount, int duration, int reason,
                                 int lastMinutes, int phoneToken, String contactName,
                                 AddDialogListener callback) {
        // Eleven values precede callback and helper, seven of them ints (questionId, doctorId,
        // amount, duration, reason, lastMinutes, phoneToken), so keeping this order exactly
        // matches the AddDialogTask constructor is on the caller.
        QuestionExecutor.getInstance().addTask(
                new AddDialogTask(questionId, doctorId, type, orderId,
                        subject, amount, duration,
                        reason, lastMinutes, phoneToken, contactName, callback, helper));
    }

    public final void addCollection(int questionId, RequestCallback callback) {
        // addCollection and deleteCollection take the same arguments and differ only in the task
        // built; each call becomes its own queued task, and their relative order depends on how
        // QuestionExecutor runs its queue.
        QuestionExecutor.getInstance()
                .addTask(new AddCollectionTask(questionId, callback, helper));
    }

    public final void submitFile(String comment, int messageType, int consultType, int questionId,
                                 AddQuestionListener callback) {
        // Builds AddQuestionTask with comment first, then messageType, consultType and questionId.
        QuestionExecutor.getInstance().addTask(
                new AddQuestionTask(comment, messageType, consultType,
                        questionId, callback, helper));
    }

    public final void deleteCollection(int questionId, RequestCallback callback) {
        QuestionExecutor.getInstance()
                .addTask(new DelCollectionTask(questionId, callback, helper));
    }

    public static void schedulePagedFetch(int itemId, int page, int px,
                                          InteractListListener callback) {
        // No helper: the InteractListListener passed here is the only listener given to this task.
        QuestionExecutor.getInstance().addTask(
                new InteractListTask(itemId, page, px, callback));
    }

    public static void scheduleTyped(int messageType, int positionValue, QuestionPrivDoctorListener callback) {
        // Builds QuestionPrivDoctorTask from messageType and positionValue; compare
        // loadQuestionPriv, which builds QuestionPrivTask from a question id.
        QuestionExecutor.getInstance().addTask(
                new QuestionPrivDoctorTask(messageType,
                        positionValue, callback));
    }

    /**
     * Created when the class initializes, so getInstance always returns this one object.
     */
    private static QuestionTasks instance = new QuestionTasks();

    public static void loadCallPhoneTimes(CallPhoneTimeListener callback) {
        // Takes no request values; the task receives only the listener.
        QuestionExecutor.getInstance().addTask(new CallPhoneTimeTask(callback));
    }

    public static void searchPhysicianVisits(String keyword, PhysicianVistSecondListener callback) {
        // keyword goes to PhysicianVistByDoctorTask, answered through PhysicianVistSecondListener
        // rather than the PhysicianVistListener used by scheduleDelayed.
        QuestionExecutor.getInstance().addTask(new PhysicianVistByDoctorTask(keyword, callback));
    }

    public static void loadCallPhoneOrder(String orderNo, CallPhoneOrderOnceListener callback) {
        // Builds CallPhoneOrderTask2 from one order number; sendTriple builds the different
        // CallPhoneOrderTask.
        QuestionExecutor.getInstance().addTask(new CallPhoneOrderTask2(orderNo, callback));
    }

    public static void loadPlaques(PlaqueInfoListener callback) {
        QuestionExecutor.getInstance().addTask(new PlaqueListTask(callback));
    }

    public static void loadOnlineAsk(int doctorId, OnLineAskListener callback) {
        QuestionExecutor.getInstance().addTask(new OnLineAskTask(doctorId, callback));
    }

    public static void loadQuestionPriv(int questionId, QuestionPrivListener callback) {
        QuestionExecutor.getInstance().addTask(new QuestionPrivTask(questionId, callback));
    }

    public static void judgeUseBuy(int docId, RequestResultListener callback) {
        // Builds UseBuyJudgeTask from one doctor id, answered through RequestResultListener.
        QuestionExecutor.getInstance().addTask(new UseBuyJudgeTask(docId, callback));
    }

    public static void loadCurrentMinSubscribeTime(CurrentMinSubscribeListener callback) {
        QuestionExecutor.getInstance().addTask(new CurrentMinSubscribeTask(callback));
    }

    public static void loadFlags(FlagInfoListener callback) {
        QuestionExecutor.getInstance().addTask(new FlagListTask(callback));
    }

    public static void sendTriple(String kind, String typeName, String id,
                                  CallPhoneOrderListener callback) {
        // Here the callback is the first constructor argument, followed by kind, typeName and id,
        // unlike most tasks in this class, where it comes last.
        QuestionExecutor.getInstance().addTask(
                new CallPhoneOrderTask(callback, kind, typeName,
                        id));
    }

    public static void clickMedicineByKeyword(String msgId, String feedback,
                                              ClickMedicineListener callback) {
        // This, clickMedicine and clickMedicineNoReaction share ClickMedicineListener, so one
        // listener can serve all three. This variant also sends feedback with the message id.
        QuestionExecutor.getInstance().addTask(new ClickMedicineByKeywordTask(msgId, feedback, callback));
    }

    public static void clickMedicine(String msgId, ClickMedicineListener callback) {
        QuestionExecutor.getInstance().addTask(new ClickMedicineTask(msgId, callback));
    }

    public static void sendImage(int caseId, EMImageMessageBody body, PwEyAskListener callback) {
        // The typed entry point for image upload; uploadImage routes through here.
        QuestionExecutor.getInstance().addTask(new AskImageUploadTask(caseId, body, callback));
    }

    public static void sendVoice(int caseId, EMVoiceMessageBody body, PwEyAskRetryListener callback) {
        // Voice uses PwEyAskRetryListener, not PwEyAskListener, though both receive a
        // RequestContentResult of PwEyAsk.
        QuestionExecutor.getInstance().addTask(new AskVoiceUploadTask(caseId, body, callback));
    }

    public final void uploadImage(int questionType, EMImageMessageBody body, final RequestCallback callback) {
        // Wraps the RequestCallback in an anonymous PwEyAskListener and delegates to sendImage, so
        // only one code path builds AskImageUploadTask.
        sendImage(questionType, body, new PwEyAskListener() {
            @Override
            public void onResult(RequestContentResult<PwEyAsk> result) {
                // Forwards the result object unchanged. The inner class captures callback, which
                // is why it is declared final. A null callback is only noticed here, as a
                // NullPointerException, when the result arrives.
                callback.onResult(result);
            }
        });
    }

    public final void uploadVoice(int questionType, EMVoiceMessageBody body, final RequestCallback callback) {
        // Same adapter as uploadImage, but onto PwEyAskRetryListener and sendVoice.
        sendVoice(questionType, body, new PwEyAskRetryListener() {
            @Override
            public void onResult(RequestContentResult<PwEyAsk> result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 追问 (pumpplatquestion), answered as the AddDialogResult of the new message.
     */
    public final void submitQuestionDialog(int questionId, int doctorId, int askType, String content,
                                           String url, String imgUrl, AddDialogListener callback) {
        // content, url and imgUrl are three Strings in a row, and questionId, doctorId and askType
        // three ints, so their positions must match QuestionDialogTask exactly.
        QuestionExecutor.getInstance().addTask(
                new QuestionDialogTask(questionId, doctorId, askType, content, url, imgUrl, callback, helper));
    }

    public final void confirmMessage(String msgId, RequestCallback callback) {
        // The literal first argument picks the action; confirmMessage and usePackage build the
        // same task type and differ only in this string.
        QuestionExecutor.getInstance().addTask(new MessageActionTask("confirmmessage", msgId, callback));
    }

    public final void usePackage(String msgId, RequestCallback callback) {
        QuestionExecutor.getInstance().addTask(new MessageActionTask("usepackage", msgId, callback));
    }

    public static void checkMedicineTimeout(String msgId, ClickMedicineTimeoutListener callback) {
        // Has its own listener type, ClickMedicineTimeoutListener, unlike the other click-medicine
        // calls.
        QuestionExecutor.getInstance().addTask(new ClickMedicineTimeoutTask(msgId, callback));
    }

    public static void sendNamed(String type, int cmd, int itemId,
                                 HotQuestionListListener callback) {
        // Both this and loadHotQuestions answer through HotQuestionListListener, so one listener
        // can handle either request; this one builds HotQuestionListTask from type, cmd and
        // itemId.
        QuestionExecutor.getInstance()
                .addTask(new HotQuestionListTask(type, cmd, itemId, callback));
    }

    public static void loadHotQuestions(int page, int pageSize, int depId, HotQuestionListListener callback) {
        // Builds HotQuestionPagedTask from page, pageSize and depId in that order.
        QuestionExecutor.getInstance().addTask(new HotQuestionPagedTask(page, pageSize, depId, callback));
    }

    public static void scheduleRead(int stateFilter, int sortColumn, double latitude,
                                    MyQuestionListListener callback) {
        // Builds MyQuestionListTask from stateFilter, sortColumn and latitude.
        QuestionExecutor.getInstance().addTask(new MyQuestionListTask(stateFilter, sortColumn, latitude, callback));
    }

    public static void deleteQuestionDoctor(int doctorId, RequestCallback callback) {
        QuestionExecutor.getInstance().addTask(new DeleteQuestionDoctorTask(doctorId, callback));
    }

    public static void addCredits(int questionId, int creditId,
                                  RequestCallback callback) {
        // questionId and creditId are both ints and pass in that order to AddCreditsTask.
        QuestionExecutor.getInstance().addTask(new AddCreditsTask(questionId, creditId, callback));
    }

    public static void clickMedicineNoReaction(String msgId, ClickMedicineListener callback) {
        // Builds ClickMedicineSecondTask from the message id alone.
        QuestionExecutor.getInstance().addTask(new ClickMedicineSecondTask(msgId, callback));
    }

    public static QuestionTasks getInstance() {
        // The instance methods above are meant to be reached through this object. A QuestionTasks
        // made with the implicit public constructor would have its own listener list and notifier,
        // separate from this one.
        return instance;
    }

}

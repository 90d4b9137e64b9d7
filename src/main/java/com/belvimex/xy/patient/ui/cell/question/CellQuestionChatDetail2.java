/*
 * Shows one patient-side chat with a doctor and sends messages into it. There are two modes,
 * chosen by questionType: 0 is a thread tied to questionId, and 1 is a direct conversation with
 * docId. onCreate reads the intent extras, registers a push listener and wires ChatView to
 * ChatDetailChatViewListener, then loads the doctor's services and the chat data. Server rows come
 * back through onMessagesLoaded and ChatDetailMessagesLoadedRunnable, and mergeMessages converts
 * them with toEMMessages into the ChatView's live list. timeRange holds the paging cursor that
 * loadMessages reads and that mergeMessages and updateTimeRange write. The static helpers further
 * down let listener classes in the same package reach the private send, evaluate and medicine
 * flows, and every network callback hops back to the UI thread before it touches views.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.app.wechat.bean.EMAlarmExceptionMessage;
import com.belvimex.app.wechat.bean.EMAskCompleteDetial;
import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMPackageCountDetial;
import com.belvimex.app.wechat.bean.EMRecoveryPathDetial;
import com.belvimex.app.wechat.bean.EMTextMessageBody;
import com.belvimex.app.wechat.bean.EMVoiceMessageBody;
import com.belvimex.app.wechat.widget.ChatView;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.listener.ResultCallback;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.question.bean.EyAskAlarm;
import com.belvimex.xy.common.engine.question.bean.EyAskAlarmException;
import com.belvimex.xy.common.engine.question.bean.EyAskCases;
import com.belvimex.xy.common.engine.question.bean.EyAskChar;
import com.belvimex.xy.common.engine.question.bean.EyAskComplete;
import com.belvimex.xy.common.engine.question.bean.EyAskConsultation;
import com.belvimex.xy.common.engine.question.bean.EyAskDefault;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.EyAskFlag;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.EyAskOffline;
import com.belvimex.xy.common.engine.question.bean.EyAskPackageCount;
import com.belvimex.xy.common.engine.question.bean.EyAskSystem;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.MessageKeys;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.bean.DoctorGoodsServe;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorGoodsServeListCallback;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback;
import com.belvimex.xy.patient.engine.push.PushDispatcher;
import com.belvimex.xy.patient.engine.push.callback.PushListener;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.belvimex.xy.patient.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.CommuListLastAskListener;
import com.belvimex.xy.patient.engine.question.listener.CommuListListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionPrivDoctorListener;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;
import com.belvimex.xy.patient.engine.question.bean.Getcommulist;
import com.belvimex.xy.patient.engine.question.bean.GetcommulistUser;
import com.belvimex.xy.patient.engine.question.bean.Getquestionprivdoctor;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天详情
 */
public class CellQuestionChatDetail2 extends CellXiaojingBase {

    /**
     * Assigned in onCreate before any load starts; the callbacks below use it directly, so they
     * rely on onCreate having run first.
     */
    ChatView chatView;
    /**
     * Both are read from intent extras and default to 0. docId is also matched against the sender
     * uid of incoming pushes.
     */
    int questionId, docId;
    private String docName;
    private int addReader;
    /**
     * 0 selects the question-thread APIs and 1 the direct doctor-chat APIs; the default is 1 when
     * the extra is absent. Any other value makes loadChatData, loadMessages and updateActionBar
     * take no branch.
     */
    public int questionType;

    /**
     * Set only by the questionType 0 branch of loadChatData, on success. updateActionBar reads it
     * afterwards for allow_ask and the creator uid.
     */
    private Getquestionprivdoctor privDoctor;

    /**
     * Converts server rows into EMMessage objects, keeping the input order. The first instanceof
     * test that matches the row's message picks the factory, so checks placed earlier win over
     * later ones. A null or empty input gives an empty list.
     */
    private List<EMMessage> toEMMessages(List<Getcommulist> list) {
        List<EMMessage> messageList = new ArrayList<EMMessage>();
        if (StringUtils2.isNotEmpty(list)) {
            for (Getcommulist getcommulist : list) {
                EMMessage msg = null;
                // These defaults apply when the row has no user: category 0, uid 0 and no avatar.
                int userCategory = 0;
                int userid = 0;
                String usericon = null;
                GetcommulistUser user = getcommulist.getUser();
                if (user != null) {
                    userCategory = user.getCategory();
                    userid = user.getUid();
                    if (user != null && user.getIcon() != null) {
                        // Only the image_url_10 variant of the icon is used as the avatar.
                        usericon = user.getIcon().getImage_url_10();
                    }
                }
                // A position of 0 means the doctor's side and renders as received; any other value
                // renders as sent by this user.
                EMMessage.Direct direct = getcommulist.getPosition() == 0 ? EMMessage.Direct.RECEIVE : EMMessage.Direct.SEND;
                if (getcommulist.getMessage() instanceof EyAskChar) {
                    EyAskChar eyAskChar = (EyAskChar) getcommulist.getMessage();
                    String contentString = eyAskChar.getAsk_content();
                    // A null or empty created_time becomes "" before ChatRow.getMills parses it
                    // with dateFormat. The server timestamp is passed separately and does not
                    // depend on that parse.
                    String time = TextUtils.isEmpty(eyAskChar.getCreated_time()) ? "" : eyAskChar.getCreated_time();
                    msg = EMMessage.createReceiveMessage(contentString, direct, ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), userid, usericon, String.valueOf(eyAskChar.getId()), userCategory);
                } else if (getcommulist.getMessage() instanceof EyAskImage) {
                    EyAskImage askImage = (EyAskImage) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(askImage.getCreated_time()) ? "" : askImage.getCreated_time();
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    // When ask_img_url is missing, the LocalFile keeps no URLs and only the
                    // 10-variant width and height reach the message.
                    if (askImage != null && askImage.getAsk_img_url() != null) {
                        localFile.setImage_url(askImage.getAsk_img_url().getImage_url());
                        localFile.setImage_url_10(askImage.getAsk_img_url().getImage_url_10());
                        localFile.setImage_url_20(askImage.getAsk_img_url().getImage_url_20());
                    }
                    msg = EMMessage.createReceiveImageMessage(localFile, askImage.getAsk_img10_width(), askImage.getAsk_img10_height(), direct, ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), userid, usericon, String.valueOf(askImage.getId()), userCategory);

                } else if (getcommulist.getMessage() instanceof EyAskVoice) {
                    EyAskVoice eyAskVoice = (EyAskVoice) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(eyAskVoice.getCreated_time()) ? "" : eyAskVoice.getCreated_time();
                    // The local path is null because a history voice message exists only remotely:
                    // the factory gets the remote URL and the recorded duration.
                    msg = EMMessage.createReceiveVoiceMessage(null, eyAskVoice.getAsk_url(), eyAskVoice.getAsk_time(), direct, ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), userid, usericon, String.valueOf(eyAskVoice.getId()), userCategory);
                } else if (getcommulist.getMessage() instanceof EyAskEvaluate) {
                    EyAskEvaluate eyAskEvaluate = (EyAskEvaluate) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(eyAskEvaluate.getCreated_time()) ? "" : eyAskEvaluate.getCreated_time();
                    // evaluateText is a field, so a satisfaction outside 1 to 3 keeps whatever
                    // text an earlier row set, or "" if no row has set it. For example, rows rated
                    // 1 and then 7 both show the text for 1.
                    if (eyAskEvaluate.getSatisfaction() == 1) evaluateText = "非常满意";
                    else if (eyAskEvaluate.getSatisfaction() == 2) evaluateText = "满意";
                    else if (eyAskEvaluate.getSatisfaction() == 3) evaluateText = "需努力";
                    // The first argument here is the constant 2, not the row's computed direct.
                    msg = EMMessage.createExeculateMessage(2, evaluateText, ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), String.valueOf(eyAskEvaluate.getId()), userid, userCategory);
                } else if (getcommulist.getMessage() instanceof EyAskFlag) {
                    EyAskFlag eyAskFlag = (EyAskFlag) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(eyAskFlag.getCreated_time()) ? "" : eyAskFlag.getCreated_time();
                    // bannerAmount is a field that is overwritten by every flag row, so after the
                    // loop it holds the value from the last flag row in the list.
                    bannerAmount = eyAskFlag.getBanner_amount();
                    msg = EMMessage.createFlagMessage(2, bannerAmount, ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(),
                            String.valueOf(eyAskFlag.getId()), userid, userCategory);
                } else if (getcommulist.getMessage() instanceof EyAskAlarmException) {
                    EyAskAlarmException eyAskAlarm = (EyAskAlarmException) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(eyAskAlarm.getCreated_time()) ? "" : eyAskAlarm.getCreated_time();

                    msg = EMMessage.createAalarmExeceptionMessage(eyAskAlarm.getUntoward_state(), eyAskAlarm.getAsk_content(), ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(),
                            String.valueOf(eyAskAlarm.getId()), userid, userCategory);
                } else if (getcommulist.getMessage() instanceof EyAskAlarm) {
                    EyAskAlarm eyAskAlarm = (EyAskAlarm) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(eyAskAlarm.getCreated_time()) ? "" : eyAskAlarm.getCreated_time();
                    msg = EMMessage.createAalarmMessage(eyAskAlarm.getClick_state(), eyAskAlarm.getAsk_content(), ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(),
                            String.valueOf(eyAskAlarm.getId()), userid, userCategory);
                } else if (getcommulist.getMessage() instanceof EyAskCases) {
                    EyAskCases eyAskCases = (EyAskCases) getcommulist.getMessage();
                    // data_source is passed to createCaseMessage as its last argument, after the
                    // disease id.
                    int result = eyAskCases.getData_source();
                    String time = TextUtils.isEmpty(eyAskCases.getCreated_time()) ? "" : eyAskCases.getCreated_time();
                    msg = EMMessage.createCaseMessage(2, eyAskCases.getDisease_id(), ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), eyAskCases.getId() + "", userid,
                            userCategory, result);
                } else if (getcommulist.getMessage() instanceof EyAskOffline) {
                    EyAskOffline eyAskOffline = (EyAskOffline) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(eyAskOffline.getCreated_time()) ? "" : eyAskOffline.getCreated_time();
                    msg = EMMessage.createReceiveOfflineMessage(eyAskOffline.getAsk_content(), ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), eyAskOffline.getId() + "", userid);
                } else if (getcommulist.getMessage() instanceof EyAskConsultation) {
                    EyAskConsultation eyAskConsultation = (EyAskConsultation) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(eyAskConsultation.getCreated_time()) ? "" : eyAskConsultation.getCreated_time();
                    // Copies each consultation item field by field into a new
                    // EMRecoveryPathDetial. getContent_arr() must be non-null, and an empty array
                    // yields an empty list2.
                    List<EMRecoveryPathDetial> list2 = new ArrayList<EMRecoveryPathDetial>();
                    for (int i = 0; i < eyAskConsultation.getContent_arr().size(); i++) {
                        EMRecoveryPathDetial item2 = new EMRecoveryPathDetial();
                        item2.setIntroduce(eyAskConsultation.getContent_arr().get(i).getIntroduce());
                        item2.setType_code(eyAskConsultation.getContent_arr().get(i).getType_code());
                        item2.setType_name(eyAskConsultation.getContent_arr().get(i).getType_name());
                        list2.add(item2);
                    }
                    if (user != null) {
                        userCategory = user.getCategory();
                    }
                    // The avatar is reset and recomputed from the same user before it is passed to
                    // the consultation factory.
                    usericon = null;
                    if (user != null) {
                        if (user.getIcon() != null) {
                            usericon = user.getIcon().getImage_url_10();
                        }
                    }
                    msg = EMMessage.createReceiveConsultationMessage(eyAskConsultation.getAsk_content(), direct, list2, ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(),
                            eyAskConsultation.getId() + "", userid, usericon, userCategory);
                } else if (getcommulist.getMessage() instanceof EyAskSystem) {
                    EyAskSystem askSystem = (EyAskSystem) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(askSystem.getCreated_time()) ? "" : askSystem.getCreated_time();
                    msg = EMMessage.createReceiveSystemMessage(askSystem.getAsk_content(), ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), askSystem.getId() + "", userid);
                } else if (getcommulist.getMessage() instanceof EyAskComplete) {
                    EyAskComplete askComplete = (EyAskComplete) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(askComplete.getCreated_time()) ? "" : askComplete.getCreated_time();
                    List<EMAskCompleteDetial> list2 = new ArrayList<EMAskCompleteDetial>();

                    // Same copying pattern for purchased items: getContent_arr_buy() must be
                    // non-null, and each item is copied field by field into EMAskCompleteDetial.
                    for (int i = 0; i < askComplete.getContent_arr_buy().size(); i++) {
                        EMAskCompleteDetial item2 = new EMAskCompleteDetial();
                        item2.setUu_code(askComplete.getContent_arr_buy().get(i).getUu_code());
                        item2.setType_code(askComplete.getContent_arr_buy().get(i).getType_code());
                        item2.setUu_name(askComplete.getContent_arr_buy().get(i).getUu_name());
                        list2.add(item2);
                    }
                    msg = EMMessage.createReceiveAskCompleteMessage(askComplete.getAsk_content(), list2, ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), askComplete.getId() + "", userid);
                } else if (getcommulist.getMessage() instanceof EyAskPackageCount) {
                    EyAskPackageCount eyAskPackCount = (EyAskPackageCount) getcommulist.getMessage();
                    String time = TextUtils.isEmpty(eyAskPackCount.getCreated_time()) ? "" : eyAskPackCount.getCreated_time();
                    // content_arr_surplus is a single object, not a list, and it must be non-null
                    // for these four copies.
                    EMPackageCountDetial emPackageCountDetial = new EMPackageCountDetial();
                    emPackageCountDetial.setGoods_code(eyAskPackCount.getContent_arr_surplus().getGoods_code());
                    emPackageCountDetial.setSurplus_id(eyAskPackCount.getContent_arr_surplus().getSurplus_id());
                    emPackageCountDetial.setWord_content(eyAskPackCount.getContent_arr_surplus().getWord_content());
                    emPackageCountDetial.setRemaining_number(eyAskPackCount.getContent_arr_surplus().getRemaining_number());
                    msg = EMMessage.createReceivePackageCountMessage(eyAskPackCount.getAsk_content(), emPackageCountDetial, ChatRow.getMills(time, dateFormat), getcommulist.getTimestamp(), eyAskPackCount.getId() + "", userid);
                } else if (getcommulist.getMessage() instanceof EyAskDefault) {
                    // Default rows carry only the server timestamp and the category, with no
                    // content or id.
                    msg = EMMessage.createDefaultMessage(getcommulist.getTimestamp(), userCategory);
                }
                // Rows whose message matched no branch leave msg null and are dropped, so the
                // result can be shorter than the input.
                if (msg != null) {
                    messageList.add(msg);
                }
            }
        }
        return messageList;
    }

    /**
     * 合并新加载的消息并更新时间范围，返回新消息条数
     */
    private int mergeMessages(int type, List<Getcommulist> list) {
        List<EMMessage> messages;
        // SECOND_TYPE loads are merged through EMMessage.getUnion, and every other type through
        // getUnionInHead. Both write into the ChatView's live list, not into a copy.
        if (type == DoublePairUtil.SECOND_TYPE) {
            messages = toEMMessages(list);
            EMMessage.getUnion(chatView.getMessageList(), messages);
        } else {
            messages = toEMMessages(list);
            EMMessage.getUnionInHead(chatView.getMessageList(), messages);
        }
        // The returned count is the number of converted rows, which is 0 for empty input. It does
        // not reflect how many of them the merge kept.
        int count = StringUtils2.isNotEmpty(messages) ? messages.size() : 0;
        // The list must be non-empty here. The cursor's first value is taken from the last element
        // and its second from the first element. For example, timestamps [100, 250, 400] give
        // first = 400 and second = 100.
        timeRange = DoublePairUtil.ValuePair.create(chatView.getMessageList().get(chatView.getMessageList().size() - 1)
                .getTimestamp(), chatView.getMessageList().get(0).getTimestamp());
        return count;
    }

    /**
     * Request codes: 1 is the case list, 2 the medication feedback page, 3 the adopt page, 4 the
     * send-flag page. The chat view sees every result before this switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The chat view gets every result before the switch below, whatever the request code.
        if (chatView != null) chatView.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A missing case_id gives 0 and a missing case_source gives -1, and both are
                    // sent as they are.
                    final int caseId = intent.getIntExtra("case_id", 0);
                    final int caseSource = intent.getIntExtra("case_source", -1);
                    // Ask type 3 matches the typeCase field and carries the chosen case. The -1
                    // and null arguments fill the slots that the text, append and satisfaction
                    // posts use elsewhere.
                    QuestionTasks.getInstance().submitPost(docId, 3, null, null, null, -1, -1, caseId, caseSource, -1, null, new AddDialogListener() {

                        @Override
                        public void onResult(final RequestContentResult<AddDialogResult> result) {
                            // The listener can be called off the main thread, so all view and list
                            // work is posted back to the UI thread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        // sendAndGetCaseMessage adds the case row to the chat. The
                                        // setters below write the server id, time and timestamp
                                        // onto that returned message.
                                        EMMessage msg = chatView.sendAndGetCaseMessage(caseId, caseSource, EMMessage.Status.SUCCESS, result.getContent().getId() + "",
                                                ChatRow.getMills(result.getContent().getCreated_time(), dateFormat), result.getContent().getTimestamp());
                                        AddDialogResult dialogResult = result.getContent();
                                        // Runs before the re-sort, so a server result of
                                        // "evaluate" shows the rating bar even if the sort later
                                        // moves the row.
                                        showEvaluateIfNeeded(dialogResult);
                                        msg.setStatus(EMMessage.Status.SUCCESS);
                                        msg.setMsgId(dialogResult.getId() + "");
                                        msg.setMsgTime(ChatRow.getMills(dialogResult.getCreated_time(), dateFormat));
                                        msg.setTimestamp(dialogResult.getTimestamp());
                                        // The list is re-sorted once the server timestamp is set,
                                        // so the new row moves to its ordered position.
                                        Collections.sort(chatView.getMessageList());
                                        // This only matters when the new row is the list's only
                                        // message; see updateTimeRange.
                                        updateTimeRange(chatView.getMessageList().size(), dialogResult.getTimestamp());
                                        PluginBaseActivity.showToast("发送成功");
                                    } else if (!handleServerError(result)) {
                                        PluginBaseActivity.showToast("发送失败");
                                    }
                                    // Refresh runs on success and on failure, so the list redraws
                                    // either way.
                                    chatView.refresh();
                                }
                            });
                        }
                    });
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The feedback text and the submit flag from the medication feedback page are
                    // kept in fields.
                    feedBack = intent.getStringExtra("feed_back");
                    submitted = intent.getBooleanExtra("sumbit", false);
                    boolean isSubmitted = submitted;
                    // alarmMessage must already be set, because setUntowardState dereferences it.
                    // The flag marks the alarm row as submitted (1) or not (0).
                    setUntowardState(alarmMessage, submitted);
                    if (chatView != null) {
                        Collections.sort(chatView.getMessageList());
                        chatView.refresh();
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    int coupId = intent.getIntExtra("credit_id", 0);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // After the send-flag page reports success, the chat reloads as a SECOND_TYPE
                    // load and the flag entry is hidden.
                    loadChatData(DoublePairUtil.SECOND_TYPE);
                    chatView.hideChatFlag();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Maps the submit flag onto the alarm row's untoward state: true becomes 1 and false becomes
     * 0.
     */
    private static void setUntowardState(EMAlarmExceptionMessage alarmMessage, boolean tempSubmit) {
        if (tempSubmit) {
            alarmMessage.setUntoward_state(1);
        } else {
            alarmMessage.setUntoward_state(0);
        }
    }

    /**
     * Only a first message sets the cursor here. With size 1 and timestamp 500, second becomes
     * 500; with any larger size nothing changes and mergeMessages keeps the range up to date.
     */
    private void updateTimeRange(int size, double timestamp) {
        if (size == 1) {
            timeRange.setSecond(timestamp);
        }
    }

    /**
     * Acts only when the server result is "evaluate"; getResult must be non-null. The rating bar's
     * listener posts the rating through onEvaluate; its flag button opens the send-flag page.
     */
    private void showEvaluateIfNeeded(AddDialogResult dialogResult) {
        if (dialogResult.getResult().equals("evaluate")) {
            chatView.showExculteUI();
            // Installs a new listener each time, replacing any previous one on the chat view.
            chatView.setListener(new ChatDetailEvaluateListener(this));
        }
    }

    /**
     * 服务端返回特定错误时提示错误信息
     *
     * @return 是否已提示
     */
    private boolean handleServerError(RequestContentResult<?> result) {
        // Returns true only after toasting, when the result carries ERROR_NO_SERVICE or
        // ERROR_NO_PERMISSION. Callers show their own message only when it returns false.
        boolean handled;
        if (result.getError(MessageKeys.ERROR_NO_SERVICE) == null
                && result.getError(MessageKeys.ERROR_NO_PERMISSION) == null) {
            handled = false;
        } else {
            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
            handled = true;
        }
        return handled;
    }

    /**
     * Written from the medication feedback result (request code 2).
     */
    private boolean submitted;
    /**
     * Last banner amount seen while converting flag rows in toEMMessages.
     */
    private int bannerAmount;
    private String feedBack; // 反馈
    /**
     * Shared across calls to toEMMessages, so it keeps its last value between loads.
     */
    private String evaluateText = "";

    /**
     * Sets up the input menu and title bar. In questionType 1, privDoctor is null, so allow_ask
     * stays -1: the input menu is left as it is and there is no adopt label.
     */
    private void updateActionBar() {
        int allow_ask = -1;
        String rightText = "";
        if (privDoctor != null) allow_ask = privDoctor.getAllow_ask();
        // allow_ask 1 opens input and offers the adopt action on the right; 0 hides input and
        // leaves the right text empty.
        if (allow_ask == 1) {
            chatView.showInputMenu();
            rightText = "采纳答案";
        } else if (allow_ask == 0) {
            chatView.hideInputMenu();
            rightText = "";
        }
        // privDoctor must be non-null here. loadChatData calls this for questionType 0 only after
        // privDoctor has been set. The title depends on whether the logged-in uid created the
        // question.
        if (questionType == 0) {
            TitleBarHelper.setupTitleWithRight(this, privDoctor.getCreate_uid() == AccountManager.getInstance().getUserToken().getUid() ? "我的提问" : "***的提问", rightText, new TitleBar.TitleBarClickListener() {
                @Override
                protected void onClickBack(Activity activity) {
                    activity.finish();
                }

                @Override
                protected void onClickRight() {
                    // Adopting needs a confirmation first; the dialog can be cancelled with back.
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(CellQuestionChatDetail2.this, "您确定要采纳吗？", "", "确定", "取消");
                    confirmDialog.setCancelable(true);
                    confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // On success, the adopt page opens with request code 3 and the chat
                            // reloads. Failures toast the server message. The dialog is dismissed
                            // in both cases.
                            QuestionTasks.getInstance().submitRequest(questionId, docId, new RequestCallback() {

                                @Override
                                public void onResult(RequestResult result) {
                                    if (result.getResultCode().isSuccess()) {
                                        Intent intent = new Intent(CellQuestionChatDetail2.this, CellQuestionAdopt.class);
                                        intent.putExtra("qid", questionId);
                                        // 采纳成功页面
                                        startActivityForResult(intent, 3);
                                        loadChatData(DoublePairUtil.SECOND_TYPE);
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                    }
                                    confirmDialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }

                    });
                    confirmDialog.show();
                }
            });
        } else if (questionType == 1) {
            // In direct chat the title is the doctor's name, and the right button picks a case;
            // the pick comes back to onActivityResult as request code 1.
            TitleBarHelper.setupTitleWithRight(this, docName, "病历", new TitleBar.TitleBarClickListener() {
                @Override
                protected void onClickBack(Activity activity) {
                    activity.finish();
                }

                @Override
                protected void onClickRight() {
                    // 引至病例列表页
                    Intent intent = new Intent(CellQuestionChatDetail2.this, CellCaseList.class);
                    intent.putExtra("add_case", 100);
                    startActivityForResult(intent, 1);
                }
            });
        }
    }

    /**
     * Loads the doctor's service list. For each of three category codes it keeps the last matching
     * item, and it passes every code in order, repeats included, to registerPatientExtendMenuItem.
     * For example, codes [PHONE, X, PHONE] store the third item as phoneQuestionGoods and register
     * three entries. On success, getContent() must be non-null; an empty list registers an empty
     * menu.
     */
    private void loadDoctorGoods(int doc_id) {
        DocManager.getInstance().queryDocDetail(doc_id, new DoctorGoodsServeListCallback() {

            @Override
            public void onResult(final RequestContentResult<List<DoctorGoodsServe>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            List<Integer> localList = new ArrayList<Integer>();
                            List<DoctorGoodsServe> list = result.getContent();
                            if (result.getContent().size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getGcate_code() == DoctorGoodsServe.PHONE_QUESTION) {
                                        phoneQuestionGoods = list.get(i);
                                    }
                                    if (list.get(i).getGcate_code() == DoctorGoodsServe.REPORT_UNSCRAMBLE) {
                                        reportUnscrambleGoods = list.get(i);
                                    }
                                    if (list.get(i).getGcate_code() == DoctorGoodsServe.RECOVERY_PATH) {
                                        recoveryPathGoods = list.get(i);
                                    }
                                    localList.add(list.get(i).getGcate_code());
                                }
                            }
                            chatView.registerPatientExtendMenuItem(localList);
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载聊天消息
     *
     * @param type              加载类型
     * @param pullToRefreshBase 刷新控件，为空时显示加载框
     * @param count             加载条数
     */
    final void loadMessages(final int type, final PullToRefreshBase pullToRefreshBase, int count) {
        // The dialog is always built but shown only for loads not started by a pull-to-refresh.
        // Either way it is passed to the result handler.
        final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        if (pullToRefreshBase == null) {
            loadingDialog.show();
        }
        if (questionType == 1) {
            // Direct chat pages by the requested count through scheduleTimed. Both branches take
            // their cursor from DoublePairUtil.getSecondTypeValue on timeRange.
            QuestionTasks.getInstance().scheduleTimed(type, docId, DoublePairUtil.getSecondTypeValue(type, timeRange), count, new CommuListListener() {
                @Override
                public void onResult(final RequestContentResult<List<Getcommulist>> result) {
                    onMessagesLoaded(result, type, pullToRefreshBase, loadingDialog);
                }

            });
        } else if (questionType == 0) {
            // The question thread always asks for 20 rows, whatever count was passed, and sends
            // the cursor as a string.
            QuestionTasks.getInstance().submitQuestion(questionId, docId, type, 20, String.valueOf(DoublePairUtil.getSecondTypeValue(type, timeRange)), new CommuListLastAskListener() {
                @Override
                public void onResult(final RequestContentResult<List<Getcommulist>> result) {
                    onMessagesLoaded(result, type, pullToRefreshBase, loadingDialog);
                }

            });
        }

    }

    private void onMessagesLoaded(final RequestContentResult<List<Getcommulist>> result, final int type,
            final PullToRefreshBase pullToRefreshBase, final LoadingDialog loadingDialog) {
        // The loaded-messages runnable runs on the UI thread and receives the dialog and refresh
        // control so it can close them.
        runOnUiThread(new ChatDetailMessagesLoadedRunnable(this, result, type, pullToRefreshBase, loadingDialog));
    }

    /**
     * These int constants are public and final; this code never reads them.
     */
    public final int modeLoadNew = 1;
    public final int typeFlag = 2;
    public final int typeCase = 3;
    public final int typeReply = 4;
    /**
     * Used for every created_time parse; the pattern has minute precision and no seconds.
     */
    private final String dateFormat = "yyyy-MM-dd HH:mm";
    /**
     * The paging cursor. It starts as an empty ValuePair, mergeMessages and updateTimeRange write
     * it, and loadMessages reads it.
     */
    DoublePairUtil.ValuePair timeRange = new DoublePairUtil.ValuePair();

    /**
     * Entry point for loading the screen and reloading it. Direct chat sets the title at once,
     * fetches the user's own avatar and loads messages in parallel. The question thread must first
     * fetch privDoctor, because the title bar needs it, and only then loads messages; a failure
     * there replaces the chat with the empty view.
     */
    final void loadChatData(final int action) {
        if (questionType == 1) {
            updateActionBar();
            PersonalTaskLauncher.getInstance().fetchMyInfo(new MyInfoCallback() {
                @Override
                public void onResult(final RequestContentResult<MyInfo> result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getResultCode().isSuccess()) {
                                HeadIcon headIcon = result.getContent().getIcon();
                                if (headIcon != null && StringUtils2.isNotEmpty(headIcon.getImage_url_10())) {
                                    if (headIcon != null && StringUtils2.isNotEmpty(headIcon.getImage_url_10())) {
                                        chatView.setUseravata(headIcon.getImage_url_10());
                                    }
                                }
                            }
                        }
                    });
                }
            });
            // Always loads 20 messages, shown with the blocking dialog because no pull-to-refresh
            // control is passed.
            loadMessages(action, null, 20);
        } else if (questionType == 0) {
            QuestionTasks.getInstance().scheduleTyped(questionId, docId, new QuestionPrivDoctorListener() {
                @Override
                public void onResult(final RequestContentResult<Getquestionprivdoctor> result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getResultCode().isSuccess()) {
                                privDoctor = result.getContent();
                                if (privDoctor.getLoginuser_headicon() != null && StringUtils2.isNotEmpty(privDoctor.getLoginuser_headicon().getImage_url_10())) {
                                    chatView.setUseravata(privDoctor.getLoginuser_headicon().getImage_url_10());
                                }
                                updateActionBar();
                                loadMessages(action, null, 20);
                            } else {
                                // The empty view's refresh button calls loadChatData again, as set
                                // up in onCreate.
                                EmptyViewHelper.showEmptyView(CellQuestionChatDetail2.this);
                                chatView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A one-button notice: the cancel button is hidden and both handlers only dismiss.
     */
    private void showPackageUsedDialog() {
        final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, "使用成功", "您已成功使用套餐，请继续提问", "确定", "取消");
        confirmDialog.hideCancelButton(true);
        confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Confirms a message on the server without a dialog; success only redraws the list.
     */
    private void confirmMessage(final EMMessage message) {
        QuestionTasks.getInstance().confirmMessage(message.getMsgId(), new RequestCallback() {
            @Override
            public void onResult(final RequestResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            chatView.refresh();
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * Same request as confirmMessage, but with a blocking dialog that closes before the result is
     * handled.
     */
    private void confirmMessageWithProgress(final EMMessage message) {
        final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        QuestionTasks.getInstance().confirmMessage(message.getMsgId(), new RequestCallback() {
            @Override
            public void onResult(final RequestResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (result.getResultCode().isSuccess()) {
                            chatView.refresh();
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * Redeems a package by message id. Success shows the package-used notice, and failure toasts
     * the server message.
     */
    private void usePackage(final EMMessage message) {
        final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        QuestionTasks.getInstance().usePackage(message.getMsgId(), new RequestCallback() {
            @Override
            public void onResult(final RequestResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (result.getResultCode().isSuccess()) {
                            showPackageUsedDialog();
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                    }
                });
            }
        });
    }

    private void submitAppend(int appendCount) {
        // Ask type 4 with appendCount in the same slot that onEvaluate fills with satisfaction;
        // success reloads the chat.
        QuestionTasks.getInstance().submitPost(docId, 4, null, null, null, appendCount, -1, -1, -1, -1, null, new AddDialogListener() {
            @Override
            public void onResult(final RequestContentResult<AddDialogResult> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            loadChatData(DoublePairUtil.SECOND_TYPE);
                        } else if (!handleServerError(result)) {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * The send-flag page's result comes back as request code 4.
     */
    private void startSendFlag(int doctorId) {
        Intent intent = new Intent(this, CellSendFlag.class);
        intent.putExtra("docId", doctorId);
        startActivityForResult(intent, 4);
    }

    /**
     * Does nothing while the message list is empty. Type 0 posts through the question dialog API;
     * type 1 posts through submitPost type 0, and only type 1 checks for the rating prompt. For
     * type 0, when handleServerError shows a message, the status is not changed to FAIL.
     */
    private void sendTextMessage(final EMMessage message) {
        // The send goes out only when the list is non-empty; message is the row the chat view has
        // already added.
        if (StringUtils2.isNotEmpty(chatView.getMessageList())) {
            if (questionType == 0) {
                QuestionTasks.getInstance().submitQuestionDialog(questionId, docId, 0, ((EMTextMessageBody) message.getBody()).getMessage(), null, null, new AddDialogListener() {
                    @Override
                    public void onResult(final RequestContentResult<AddDialogResult> result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    AddDialogResult content = result.getContent();
                                    // The row already in the list is updated in place with the
                                    // server id and times, then re-sorted.
                                    message.setStatus(EMMessage.Status.SUCCESS);
                                    message.setMsgId("" + content.getId());
                                    message.setMsgTime(ChatRow.getMills(content.getCreated_time(), dateFormat));
                                    message.setTimestamp(content.getTimestamp());
                                    Collections.sort(chatView.getMessageList());
                                    updateTimeRange(chatView.getMessageList().size(), content.getTimestamp());
                                } else if (!handleServerError(result)) {
                                    // Only failures that handleServerError did not handle mark the
                                    // row as failed, so a no-service or no-permission error leaves
                                    // its status as it was.
                                    message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                                }
                                chatView.refresh();
                            }
                        });
                    }
                });
            } else if (questionType == 1) {
                // Direct chat sends as submitPost type 0, and ChatDetailAddDialogListener handles
                // status, sorting and the rating prompt.
                QuestionTasks.getInstance().submitPost(docId, 0, ((EMTextMessageBody) message.getBody()).getMessage(), null, null, -1, -1, -1, -1, -1, null, new ChatDetailAddDialogListener(this, message));
            }
        }
    }

    /**
     * Uploads the voice body for the current mode and marks the row SUCCESS or UPLOAD_FAIL from
     * the result.
     */
    private void uploadVoice(final EMMessage message) {
        QuestionTasks.getInstance().uploadVoice(questionType, (EMVoiceMessageBody) message.getBody(), new RequestCallback() {
            @Override
            public void onResult(final RequestResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            message.setStatus(EMMessage.Status.SUCCESS);
                        } else {
                            message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                        }
                        chatView.refresh();
                    }
                });
            }
        });
    }

    /**
     * Uploads the image body the same way as uploadVoice, with the status taken from the upload
     * result.
     */
    private void uploadImage(final EMMessage message) {
        QuestionTasks.getInstance().uploadImage(questionType, (EMImageMessageBody) message.getBody(), new RequestCallback() {
            @Override
            public void onResult(final RequestResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            message.setStatus(EMMessage.Status.SUCCESS);
                        } else {
                            message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                        }
                        chatView.refresh();
                    }
                });
            }
        });
    }

    // 以下供同包的聊天监听（$2、$12、$15、$18、ChatDetail*）调用

    static void sendTextMessage(CellQuestionChatDetail2 detail, EMMessage message) {
        detail.sendTextMessage(message);
    }

    /**
     * 语音、图片先上传，再按 questionType 发出（见 ChatDetailPwEyAskRetryListener / ChatDetailPwEyAskListener）
     */
    static void sendVoiceMessage(CellQuestionChatDetail2 detail, EMMessage message) {
        // The retry listener gets the detail and the message, so it can update that row once the
        // send finishes.
        QuestionTasks.sendVoice(detail.questionType, (EMVoiceMessageBody) message.getBody(), new ChatDetailPwEyAskRetryListener(detail, message));
    }

    static void sendImageMessage(CellQuestionChatDetail2 detail, EMMessage message) {
        QuestionTasks.sendImage(detail.questionType, (EMImageMessageBody) message.getBody(), new ChatDetailPwEyAskListener(detail, message));
    }

    static int setMessageList(CellQuestionChatDetail2 detail, int type, List<Getcommulist> list) {
        // Returns the converted-row count from mergeMessages.
        return detail.mergeMessages(type, list);
    }

    static void applyDialogResult(CellQuestionChatDetail2 detail, AddDialogResult dialogResult) {
        detail.showEvaluateIfNeeded(dialogResult);
    }

    static void onMessageSent(CellQuestionChatDetail2 detail, int size, double timestamp) {
        detail.updateTimeRange(size, timestamp);
    }

    static void handleDialogFailure(CellQuestionChatDetail2 detail, RequestContentResult<?> result) {
        detail.handleServerError(result);
    }

    /**
     * 评价满意度（1-3）作为 ask_type 4 发出，成功后隐藏评价栏并刷新
     */
    static void onEvaluate(CellQuestionChatDetail2 detail, int satisfaction) {
        QuestionTasks.getInstance().submitPost(detail.docId, 4, null, null, null, satisfaction, -1, -1, -1, -1, null, new ChatDetailAddDialogHideListener(detail));
    }

    static void onSendFlag(CellQuestionChatDetail2 detail, int doctorId) {
        detail.startSendFlag(doctorId);
    }

    /**
     * 关注医生，失败时提示
     */
    static void sendDocFacus(CellQuestionChatDetail2 detail, int doctorId) {
        // addDoctor takes a ResultCallback, so this adapter forwards the result to
        // ChatDetailRequestCallback.
        final ChatDetailRequestCallback callback = new ChatDetailRequestCallback(detail);
        TaskManager.getInstance().addDoctor(doctorId, new ResultCallback() {
            @Override
            public void onResult(RequestResult result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 服药提醒：已服药
     */
    static void onMedicineTakenClick(CellQuestionChatDetail2 detail, EMMessage message) {
        // The dialog is shown before the request and passed to the listener, which has to dismiss
        // it.
        LoadingDialog dialog = new LoadingDialog(detail, detail.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(detail));
        dialog.show();
        QuestionTasks.clickMedicine(message.getMsgId(), new ChatDetailMedicineTakenListener(detail, message, dialog));
    }

    /**
     * 服药异常：已服药（无不良反应）
     */
    static void onMedicineExceptionTakenClick(CellQuestionChatDetail2 detail, EMMessage message) {
        LoadingDialog dialog = new LoadingDialog(detail, detail.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(detail));
        dialog.show();
        // The listener receives the dialog and the message row, in that order.
        QuestionTasks.clickMedicineNoReaction(message.getMsgId(), new ChatDetailClickMedicineListener(detail, dialog, message));
    }

    /**
     * 服药异常：未按时服药，未超时则打开用药反馈
     */
    static void onMedicineExceptionMissedClick(CellQuestionChatDetail2 detail, EMMessage message) {
        // No dialog is shown for the timeout check; ChatDetailMedicineTimeoutListener decides what
        // happens next.
        QuestionTasks.checkMedicineTimeout(message.getMsgId(), new ChatDetailMedicineTimeoutListener(detail, message));
    }

    static void onPaySuccess(CellQuestionChatDetail2 detail) {
        detail.showPackageUsedDialog();
    }

    /**
     * Reacts only to question pushes whose from_uid equals docId. It loads with Integer.MAX_VALUE
     * as the count, which only direct chat uses, because the question thread always pages by 20.
     */
    PushListener pushListener = new PushListener() {
        @Override
        public void onPush(PushBean pushBean) {
            PushParamBase pushParams = pushBean.getParams();
            if (pushParams instanceof QuestionPushParam) {
                int fromUid = ((QuestionPushParam) pushParams).getFrom_uid();
                if (fromUid == docId) {
                    loadMessages(DoublePairUtil.SECOND_TYPE, null, Integer.MAX_VALUE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_question_detail_chat2);
        // The defaults are questionId 0, docId 0, addReader 0 and questionType 1.
        questionId = getIntent().getIntExtra("questionId", 0);
        docId = getIntent().getIntExtra("docId", 0);
        docName = getIntent().getStringExtra("docName");
        addReader = getIntent().getIntExtra("addReader", 0);
        questionType = getIntent().getIntExtra("question_type", 1);
        // When is_read is 1, the one messageId from the intent is marked read and the result is
        // ignored.
        boolean isRead = getIntent().getIntExtra("is_read", 0) == 1;
        if (isRead) {
            int messsageId = getIntent().getIntExtra("messageId", 0);
            List<Integer> mids = new ArrayList<Integer>();
            mids.add(messsageId);
            MessageManager.getInstance().markMessagesRead(mids, new RequestCallback() {
                @Override
                public void onResult(RequestResult result) {
                }
            });
        }

        // Registered here and removed in onDestroy, so pushes reach this screen only while it
        // exists.
        PushDispatcher.getInstance().addListener(pushListener);
        EmptyViewHelper.setupEmptyView(this, new EmptyViewHelper.EmptyViewListener() {
            @Override
            public void onClickRefresh() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loadChatData(DoublePairUtil.SECOND_TYPE);
                    }
                });
            }

            @Override
            public void onCheckNetwork() {
            }
        });
        // chatView has to be set before the two loads below, because their UI-thread callbacks
        // write to it.
        chatView = (ChatView) findViewById(R.id.chat_view);
        chatView.setUserId(AccountManager.getInstance().getUserToken().getUid());
        // User actions in the chat view go to ChatDetailChatViewListener, which calls back through
        // the static helpers.
        chatView.setChatViewListener(ChatView.CATEGORY_PAT, new ChatDetailChatViewListener(this));
        // The services list and the chat data load in parallel, and neither waits for the other.
        loadDoctorGoods(docId);
        loadChatData(DoublePairUtil.SECOND_TYPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed so that pushes stop reloading a destroyed screen.
        PushDispatcher.getInstance().removeListener(pushListener);
        if (chatView != null) {
            chatView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (chatView != null) {
            chatView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatView != null) {
            chatView.onResume();
        }
        chatView.showSwithAndContent();
    }

    /**
     * Filled by loadDoctorGoods: for each category code, the last matching service; they stay null
     * when the doctor offers none.
     */
    DoctorGoodsServe phoneQuestionGoods;
    DoctorGoodsServe reportUnscrambleGoods;
    DoctorGoodsServe recoveryPathGoods;
    /**
     * Must be set before the medication feedback page returns, because onActivityResult case 2
     * writes its state.
     */
    EMAlarmExceptionMessage alarmMessage;

    @Override
    public void onBackPressed() {
        if (chatView != null) {
            // super is not called, so the chat view alone decides what back does, including
            // whether the screen closes.
            chatView.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only the vertical position is checked, so a touch anywhere across the width of the send
        // button's row takes this path.
        int[] location = new int[2];
        TextView textView = (TextView) chatView.findViewById(R.id.btn_send);
        textView.getLocationOnScreen(location);
        if (event.getY() > location[1] && event.getY() < location[1] + textView.getHeight()) {
            // These steps repeat the platform Activity's own dispatch order: user interaction on
            // down, then the window, then onTouchEvent. Any dispatchTouchEvent override in the
            // base classes is skipped for these touches.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onUserInteraction();
            }
            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
            return onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}

/*
 * Models one chat record: an EMMessage carries metadata (id, peer user id, direction, status,
 * times, category) and an EMMessageBody subclass whose concrete class matches the Type it is
 * tagged with. Static factories build records in two families. Send factories stamp the current
 * time, mint a random id and start in status CREATE. Receive factories take the id and times from
 * the caller and start in SUCCESS, or in DOWNLOADING for images and voice. Identity is the msgId,
 * which equals and the union helpers use to merge message lists without duplicates, while
 * compareTo orders by msgTime alone.
 */
package com.belvimex.app.wechat.bean;

import com.belvimex.app.wechat.widget.chatrow.EMCallBack;
import com.belvimex.localaltum.common.LocalImageHelper;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 消息实体类
 *
 */
public class EMMessage implements Comparable<EMMessage> {

    /**
     * 消息方向
     *
     */
    public enum Direct {
        /**
         * Only the send factories and the receive factories that take a Direct argument set this;
         * every other factory leaves direct null.
         */
        RECEIVE, SEND
    }

    // msgid 聊天记录唯一标识
    private String msgId;

    // 接受人或发送人的id				接收方和发送方都是他人id
    private int userId;

    // 应用类型 1.用户 2.医生
    private int appType;

    private EMMessage.Direct direct;
    // 接收时间
    private long msgTime;

    /**
     * 接收消息是返回调用(appraisal,complete)传的时间发送端返回时间
     */
    private double timestamp;

    /**
     * 数据分类
     * 1	警告记录信息
     * 2	成功内容发送消息
     * 3	签到记录消息
     * 4	图文记录
     * 5	语音记录信息
     * 6	正常服药记录
     * 7	异常服药记录
     * 8	更新用药消息记录
     * 9	补充用药消息记录
     * 10	撤销用药消息记录
     * 11	取消用药消息记录
     * 12	未签到用药消息记录
     * 13	情景模式内定提醒
     * 14	正常用药，情景模式完成
     * 15	服药异常，手动完成
     * 18	健康档案发送记录
     * 19	图文记录判断取消
     * 20	语音记录判断取消
     * 21	解答问题(面向医生版)
     * 22	解答问题(面向患者版)
     * 23	系统消息
     * 24	咨询记录
     * 25	结单记录
     * 26	套餐剩余次数
     */
    private int cateGory;

    /**
     * Send factories start at CREATE and receive factories at SUCCESS, except image and voice,
     * which start at DOWNLOADING; createCaseSendMessage takes the status from its caller. Only
     * setStatus changes it afterwards.
     */
    private EMMessage.Status status;
    /**
     * Every factory here pairs this with a matching type, so a caller can cast getBody() by
     * getType(): for example TXT goes with EMTextMessageBody and VOICE with EMVoiceMessageBody.
     */
    private EMMessageBody body;

    public enum Type {
        /**
         * DEFAULT marks records this build cannot show; createDefaultMessage pairs it with a fixed
         * upgrade prompt.
         */
        TXT, IMAGE, VOICE, ALARM, ALARMEXCEPTION, FLAG, EXECULATE, CASE, OFFLINE, ANSWER_DOCTOR, ANSWER_PATIENT, SYSTEM, CONSULTATION, ASKCOMPLETE, PACKAGECOUNT, DEFAULT
    }

    private EMMessage.Type type;
    /**
     * No factory sets error, progress, acked or delivered, so they start at 0 or false until a
     * caller uses their setters.
     */
    private int error;
    private int progress;
    private boolean acked;
    private boolean delivered;

    // 聊天记录图片发送状态
    public enum Status {
        SUCCESS, UPLOAD_FAIL, DOWNLOAD_FAIL, UPLOADING, DOWNLOADING, CREATE
    }

    @Override
    public int compareTo(EMMessage another) {
        // A null argument sorts this message after it.
        if (another == null)
            return 1;
        // Orders by msgTime ascending through a boxed Long comparison and ignores timestamp.
        // Messages at 1000 and 2000 ms compare as -1, and two messages with equal msgTime compare
        // as 0 even when their ids differ.
        return ((Long) getMsgTime()).compareTo(another.getMsgTime());
    }

    public boolean equals(Object o) {
        // Identity is msgId alone. A message whose msgId is null equals nothing, itself included,
        // so records from createDefaultMessage, which sets no id, never count as duplicates.
        return getMsgId() != null ? getMsgId().equals(((EMMessage) o).getMsgId()) : false;
    }

    /**
     * Leaves every field at its default; the static factories fill them in.
     */
    public EMMessage(){}


    ///////////////////////发送消息//////////////////////
    /**
     * 创建文本消息
     */
    public static EMMessage createTxtSendMessage(String content, int toUserId, String from, int category) {
        EMMessage message = new EMMessage();
        message.setStatus(Status.CREATE);
        message.setDirect(Direct.SEND);
        message.setCateGory(category);
        // Wall-clock milliseconds. timestamp stays 0.0 on locally created messages, because only
        // the receive-style factories set it.
        long now = new Date().getTime();
        message.setMsgTime(now);
        // The id is the decimal string of a random int in [0, Integer.MAX_VALUE); equals and the
        // union helpers treat it as the message's identity.
        message.setMsgId(new Random().nextInt(Integer.MAX_VALUE) + "");
        message.setUserId(toUserId);
        EMTextMessageBody body = new EMTextMessageBody();
        body.setMessage(content);
        // The sender's head icon travels in the body, not on EMMessage itself.
        body.setHeadIcon(from);
        message.setBody(body);
        message.setType(Type.TXT);
        return message;
    }

    /**
     * 创建语音消息
     */
    public static EMMessage createVoiceSendMessage(String file_path, int length, int toUserId, String from, int category) {
        EMMessage message = new EMMessage();
        message.setStatus(Status.CREATE);
        message.setDirect(Direct.SEND);
        long now = new Date().getTime();
        message.setMsgTime(now);
        message.setCateGory(category);
        message.setMsgId(new Random().nextInt(Integer.MAX_VALUE) + "");
        message.setUserId(toUserId);
        EMVoiceMessageBody body = new EMVoiceMessageBody();
        body.setLocalUrl(file_path);
        body.setLength(length);
        // Marked read from the start; createReceiveVoiceMessage does the same.
        body.setIsRead(true);
        body.setHeadIcon(from);
        message.setBody(body);
        message.setType(Type.VOICE);
        return message;
    }

    /**
     * 创建图片消息
     */
    public static EMMessage createImageSendMessage(String filename, int toChatUsername, String from, int category) {
        EMMessage message = new EMMessage();
        message.setStatus(Status.CREATE);
        message.setDirect(Direct.SEND);
        long now = new Date().getTime();
        message.setMsgTime(now);
        message.setCateGory(category);
        message.setMsgId(new Random().nextInt(Integer.MAX_VALUE) + "");
        message.setUserId(toChatUsername);
        EMImageMessageBody body = new EMImageMessageBody();
        LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
        // The chosen file's path becomes the LocalFile's original URI. Width and height are left
        // unset here, whereas createReceiveImageMessage fills them.
        file.setOriginalUri(filename);
        body.setImageFile(file);
        body.setHeadIcon(from);
        message.setBody(body);
        message.setType(Type.IMAGE);
        return message;
    }

    /**
     * 创建文件消息
     */
    public static EMMessage createFileSendMessage(String filePath, int toChatUsername, int category) {
        return null;
    }

    /**
     * 创建评论消息
     */
    public static EMMessage createRatingMessage(float f, int toid, String remark) {
        return new EMMessage();
    }

    ////////////////////////////////接收消息////////////////////////////////

    /**
     * 创建警告异常记录
     *
     * @param untoward_state 0：未处理1已处理
     * @param message
     * @param time
     * @param timestamp
     * @param messsgeId
     * @param receiverId
     * @param category
     * @return
     */
    public static EMMessage createAalarmExeceptionMessage(int untoward_state, String message, long time, double
            timestamp, String
                                                                  messsgeId, int receiverId, int category) {
        // Receive factories take the id and both times from the caller and start as SUCCESS. This
        // one leaves appType and direct unset.
        EMMessage message1 = new EMMessage();
        message1.setStatus(Status.SUCCESS);
        message1.setMsgId(messsgeId);
        message1.setUserId(receiverId);
        message1.setTimestamp(timestamp);
        message1.setCateGory(category);
        message1.setMsgTime(time);
        EMAlarmExceptionMessage body = new EMAlarmExceptionMessage();
        // Values follow the @param note above: 0 means unhandled and 1 means handled.
        body.setUntoward_state(untoward_state);
        body.setMessage(message);
        message1.setBody(body);
        message1.setType(Type.ALARMEXCEPTION);
        return message1;
    }

    /**
     * 创建警告正常记录
     *
     * @param click_state 0:未点击    1 已点击
     * @param message     消息
     * @param time        消息时间
     * @param timestamp
     * @param messsgeId
     * @param receiverId
     * @param category
     * @return
     */
    public static EMMessage createAalarmMessage(int click_state, String message, long time, double timestamp, String
            messsgeId, int receiverId, int category) {
        EMMessage message1 = new EMMessage();
        message1.setStatus(Status.SUCCESS);
        message1.setMsgId(messsgeId);
        message1.setUserId(receiverId);
        message1.setTimestamp(timestamp);
        message1.setCateGory(category);
        message1.setMsgTime(time);
        EMAlarmMessage body = new EMAlarmMessage();
        body.setClick_state(click_state);
        body.setMessage(message);
        message1.setBody(body);
        message1.setType(Type.ALARM);
        return message1;
    }

    /**
     * Builds a text record for either direction from data the caller already holds, with the id
     * and times supplied. createTxtSendMessage instead mints the id and time itself.
     */
    public static EMMessage createReceiveMessage(String txt, Direct sendORreceive, long time, double timestamp, int
            receiverId, String from, String messsgeId, int category) {
        EMMessage message = new EMMessage();
        message.setStatus(Status.SUCCESS);
        message.setDirect(sendORreceive);
        message.setTimestamp(timestamp);
        message.setMsgTime(time);
        message.setCateGory(category);
        message.setMsgId(messsgeId);
        message.setUserId(receiverId);
        EMTextMessageBody body = new EMTextMessageBody();
        body.setMessage(txt);
        body.setHeadIcon(from);
        message.setBody(body);
        message.setType(Type.TXT);
        return message;
    }

    /**
     * 创建图片记录
     *
     * @param body         见{@link LocalImageHelper.LocalFile}
     * @param image10_width          图片宽度
     * @param heght        图片高度
     * @param sendORreceive      消息方向(发送或接收)
     * @param time         消息时间
     * @param timestamp    消息时间戳
     * @param receiverId   接收id
     * @param from         头像地址
     * @param messsgeId    消息id
     * @param category     消息分类
     * @return
     */
    public static EMMessage createReceiveImageMessage(LocalImageHelper.LocalFile body, int image10_width, int heght, Direct
            sendORreceive, long time, double timestamp, int receiverId, String from, String messsgeId, int category) {
        EMMessage message = new EMMessage();
        // Starts in DOWNLOADING rather than SUCCESS whatever the direction; moving it on is left
        // to callers of setStatus.
        message.setStatus(Status.DOWNLOADING);
        message.setDirect(sendORreceive);
        message.setTimestamp(timestamp);
        message.setMsgTime(time);
        message.setCateGory(category);
        message.setMsgId(messsgeId);
        message.setUserId(receiverId);
        EMImageMessageBody body1 = new EMImageMessageBody();
        body1.setImageFile(body);
        body1.setHeadIcon(from);
        // The width parameter comes first in the signature, but height is set first; each still
        // goes to its own field.
        body1.setImage_10_height(heght);
        body1.setImage_10_width(image10_width);
        message.setBody(body1);
        message.setType(Type.IMAGE);
        return message;
    }

    /**
     * 创建语音记录
     * @param localpath    本地地址
     * @param referenceUrl 网络地址
     * @param length       录音时长
     * @param sendORreceive     消息方向(发送或接收)
     * @param time         消息时间
     * @param timestamp    消息时间戳
     * @param receiverId   接收id
     * @param from         头像地址
     * @param messsgeId    消息id
     * @param category     消息分类
     * @return
     */
    public static EMMessage createReceiveVoiceMessage(String localpath, String referenceUrl, int length, Direct
            sendORreceive, long time, double timestamp, int receiverId, String from, String messsgeId, int category) {
        EMMessage message = new EMMessage();
        message.setStatus(Status.DOWNLOADING);
        message.setDirect(sendORreceive);
        message.setTimestamp(timestamp);
        message.setMsgTime(time);
        message.setCateGory(category);
        message.setMsgId(messsgeId);
        message.setUserId(receiverId);
        EMVoiceMessageBody body = new EMVoiceMessageBody();
        body.setLocalUrl(localpath);
        // Keeps both the local path and the network URL, so either one can be used to play the
        // audio.
        body.setNetUrl(referenceUrl);
        body.setLength(length);
        body.setIsRead(true);
        body.setHeadIcon(from);
        message.setBody(body);
        message.setType(Type.VOICE);
        return message;
    }

    /**
     * create received answer message (doctor version)
     *
     * @return
     */
    public static EMMessage createAnswerDoctorMessage(int client_type, String message, int answer_pay, long time, double
            timestamp, String msgid,
                                                      int receiverId, int category) {
        // Here the local named body is the EMMessage being built, and answerDoctorBody is its
        // payload.
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setAppType(client_type);
        body.setUserId(receiverId);
        body.setCateGory(category);
        body.setTimestamp(timestamp);
        body.setMsgTime(time);
        EMAnswerDoctorMessage answerDoctorBody = new EMAnswerDoctorMessage();
        answerDoctorBody.setAnswer_pay(answer_pay);
        answerDoctorBody.setMessage(message);
        body.setBody(answerDoctorBody);
        body.setType(Type.ANSWER_DOCTOR);
        return body;
    }

    /**
     * create received answer message (patient version)
     *
     * @return
     */
    public static EMMessage createAnswerPatientMessage(int client_type, String message, long time, double
            timestamp, String msgid,
                                                       int receiverId, int category) {
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setAppType(client_type);
        body.setUserId(receiverId);
        body.setCateGory(category);
        body.setTimestamp(timestamp);
        body.setMsgTime(time);
        EMAnswerPatientMessage answerPatientMessage = new EMAnswerPatientMessage();
        answerPatientMessage.setMessage(message);
        body.setBody(answerPatientMessage);
        body.setType(Type.ANSWER_PATIENT);
        return body;
    }

    /**
     * create received system message with client type and category
     *
     * @return
     */
    public static EMMessage createAnswerSystemMessage(int client_type, String message, long time, double
            timestamp, String msgid,
                                                      int receiverId, int category) {
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setAppType(client_type);
        body.setUserId(receiverId);
        body.setCateGory(category);
        body.setTimestamp(timestamp);
        body.setMsgTime(time);
        EMSystemMessage systemBody = new EMSystemMessage();
        systemBody.setMessage(message);
        body.setBody(systemBody);
        body.setType(Type.SYSTEM);
        return body;
    }


    /**
     * create received rating message
     *
     * @return
     */
    public static EMMessage createReceiveRatingMessage(float rating, Direct sendORreceive, long time, int rececveid,
                                                       String msgid, String author_icon) {
        return new EMMessage();
    }

    /**
     * create received the system.
     *
     * @return
     */
    public static EMMessage createReceiveSystemMessage(String message, long time, double timestamp,
                                                       String msgid, int receiverId) {
        // Unlike createAnswerSystemMessage, this variant sets neither appType nor cateGory, so
        // cateGory stays 0 and direct stays null.
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setUserId(receiverId);
        body.setTimestamp(timestamp);
        body.setMsgTime(time);
        EMSystemMessage systemBody = new EMSystemMessage();
        systemBody.setMessage(message);
        body.setBody(systemBody);
        body.setType(Type.SYSTEM);
        return body;
    }

    /**
     * create received consultation message.
     *
     * @return
     */
    public static EMMessage createReceiveConsultationMessage(String message, Direct sendORreceive, List<EMRecoveryPathDetial> recoveryBeen,
                                                             long time, double timestamp,
                                                             String msgid, int receiverId, String from, int category) {
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setDirect(sendORreceive);
        body.setMsgId(msgid);
        body.setUserId(receiverId);
        body.setTimestamp(timestamp);
        body.setMsgTime(time);
        // Unlike the other receive factories, this one takes a Direct and a head icon, so a
        // consultation can be shown on either side of the chat.
        body.setCateGory(category);
        EMConsultationMessage cBody = new EMConsultationMessage();
        cBody.setAsk_content(message);
        cBody.setConsultationBeen(recoveryBeen);
        cBody.setHeadIcon(from);
        body.setBody(cBody);
        body.setType(Type.CONSULTATION);
        return body;
    }

    /**
     * create received ask complete message.
     *
     * @return
     */
    public static EMMessage createReceiveAskCompleteMessage(String message, List<EMAskCompleteDetial> recoveryBeen,
                                                            long time, double timestamp,
                                                            String msgid, int receiverId) {
        // No category parameter is taken, so cateGory stays 0; the same holds for the
        // package-count and offline factories below.
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setUserId(receiverId);
        body.setTimestamp(timestamp);
        body.setMsgTime(time);
        EMAskCompleteMessage cBody = new EMAskCompleteMessage();
        cBody.setAsk_content(message);
        cBody.setContent_arr(recoveryBeen);
        body.setBody(cBody);
        body.setType(Type.ASKCOMPLETE);
        return body;
    }

    /**
     * create received package count message.
     *
     * @return
     */
    public static EMMessage createReceivePackageCountMessage(String message, EMPackageCountDetial recoveryBeen,
                                                             long time, double timestamp,
                                                             String msgid, int receiverId) {
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setUserId(receiverId);
        body.setTimestamp(timestamp);
        body.setMsgTime(time);
        EMPackageCountMessage cBody = new EMPackageCountMessage();
        cBody.setAsk_content(message);
        // A single detail object, not a list, goes into content_arr.
        cBody.setContent_arr(recoveryBeen);
        body.setBody(cBody);
        body.setType(Type.PACKAGECOUNT);
        return body;
    }

    /**
     * create received offline message
     *
     * @return
     */
    public static EMMessage createReceiveOfflineMessage(String message, long time, double timestamp, String msgid,
                                                        int receiverId) {
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setUserId(receiverId);
        body.setTimestamp(timestamp);
        body.setMsgTime(time);
        EMOFFlineMessage offlineMessage = new EMOFFlineMessage();
        offlineMessage.setAsk_content(message);
        body.setBody(offlineMessage);
        body.setType(Type.OFFLINE);
        return body;
    }

    /**
     * create the default message for unsupported types
     *
     * @param category
     * @return
     */
    public static EMMessage createDefaultMessage(double timeStamp, int category) {
        // Sets no msgId and no msgTime. The record therefore sorts first under compareTo (msgTime
        // 0), and equals never matches it, so the union helpers always add it.
        EMMessage message = new EMMessage();
        message.setStatus(Status.SUCCESS);
        message.setTimestamp(timeStamp);
        message.setCateGory(category);
        EMDefaultMessage body = new EMDefaultMessage();
        // A fixed prompt telling the user this version cannot show the type and should be
        // upgraded.
        body.setMessage("当前版本不支持此类型,请升级版本！");
        message.setBody(body);
        message.setType(Type.DEFAULT);
        return message;
    }


    /**
     * created the exelute message
     *
     * @param message
     * @param timeSource
     * @param timestamp
     * @param msgid
     * @param receiverId
     * @param category
     * @return
     */
    public static EMMessage createExeculateMessage(int client_type, String message, long timeSource, double
            timestamp, String msgid,
                                                   int receiverId, int category) {
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setAppType(client_type);
        body.setUserId(receiverId);
        body.setTimestamp(timestamp);
        body.setCateGory(category);
        // timeSource becomes msgTime, the value compareTo uses; timestamp is kept separately.
        body.setMsgTime(timeSource);
        EMExeculateMessage exeulateMessage = new EMExeculateMessage();
        exeulateMessage.setExeculateInfo(message);
        body.setBody(exeulateMessage);
        body.setType(Type.EXECULATE);
        return body;
    }

    /**
     * 订单消息状态
     *
     * @param client_type(1.用户 2.医生)
     * @param flagNum             1为未完成的，2为已经释放的
     * @param timeSource
     * @param timestamp
     * @param msgid
     * @param receiverId
     * @param category
     * @return
     */
    public static EMMessage createFlagMessage(int client_type, int flagNum, long timeSource, double timestamp, String msgid, int receiverId,
                                              int category) {
        EMMessage body = new EMMessage();
        body.setStatus(Status.SUCCESS);
        body.setMsgId(msgid);
        body.setAppType(client_type);
        body.setUserId(receiverId);
        body.setTimestamp(timestamp);
        body.setCateGory(category);
        body.setMsgTime(timeSource);
        EMFlagMessage flagMessage = new EMFlagMessage();
        // Per the @param note, 1 marks an unfinished order and 2 a released one; the value is
        // stored without any check.
        flagMessage.setFlagNum(flagNum);
        body.setBody(flagMessage);
        body.setType(Type.FLAG);
        return body;
    }

    /**
     * [4,"{\"result\":0,\"message\":\"\",\"record\":[],\"patient_code\":\"S_01\",\"disease\":\"\"}"]
     * [1,"{\"message\":\"您的健康档案已发送，结果如下：无\",\"record\":[],\"disease\":\"\",\"disease_id\":0}"]
     * [2,"{\"message\":\"您的健康档案已发送，结果如下：高血压 1\",\"record\":[],\"disease\":\"高血压\",\"disease_id\":1}"]
     *
     * @return
     */
    public static EMMessage createCaseSendMessage(int dignose_type, int data_source, Status state, String messageid, long
            timesource, double timestamp,
                                                  int userId, String from, int category) {
        // Unlike the other send factories, this one takes the status, id and both times from the
        // caller, so a stored record can be rebuilt in its saved state.
        EMMessage msg = new EMMessage();
        msg.setStatus(state);
        msg.setDirect(Direct.SEND);
        msg.setCateGory(category);
        msg.setMsgTime(timesource);
        msg.setTimestamp(timestamp);
        msg.setMsgId(messageid);
        msg.setUserId(userId);
        EMCaseMessage body = new EMCaseMessage();
        // The dignose_type argument is stored as disease_id.
        body.setDisease_id(dignose_type);
        body.setData_source(data_source);
        body.setHeadIcon(from);
        msg.setBody(body);
        msg.setType(Type.CASE);
        return msg;
    }


    /**
     * Receive-side counterpart of createCaseSendMessage: the status is SUCCESS, appType is set,
     * and direct and head icon are left unset. data_source is the last parameter, after category.
     */
    public static EMMessage createCaseMessage(int client_type, int disease_id, long time, double timestamp, String msgId, int userId,
                                              int
                                                      category, int data_source) {
        EMMessage msg = new EMMessage();
        msg.setStatus(Status.SUCCESS);
        msg.setMsgId(msgId);
        msg.setAppType(client_type);
        msg.setUserId(userId);
        msg.setCateGory(category);
        msg.setTimestamp(timestamp);
        msg.setMsgTime(time);
        EMCaseMessage body = new EMCaseMessage();
        body.setData_source(data_source);
        body.setDisease_id(disease_id);
        msg.setBody(body);
        msg.setType(Type.CASE);
        return msg;
    }

    /**
     * Appends to listA, in listB's order, each message of listB whose msgId is not yet in listA.
     * listA is changed in place, and nothing happens if either list is null. Because listA grows
     * during the loop, an id repeated inside listB is added once: A=[1,2] and B=[2,3,3] give
     * A=[1,2,3]. Each check scans all of listA, so the cost grows with |A|×|B|.
     */
    public static void getUnion(List<EMMessage> listA, List<EMMessage> listB) {
        if (listA == null || listB == null)
            return;
        for (EMMessage msgB : listB) {
            if (!isDulpicate(listA, msgB))
                listA.add(msgB);
        }
    }

    public static void getUnionInHead(List<EMMessage> listA, List<EMMessage> listB) {
        if (listA == null || listB == null)
            return;
        // Walking listB backwards while inserting at index 0 keeps listB's own order at the head
        // of listA. With A=[c] and B=[a,b], b is inserted first to give [b,c], then a to give
        // [a,b,c]. For an id repeated in listB, the later copy is the one kept.
        for (int i = listB.size() - 1; i >= 0; i--) {
            if (!isDulpicate(listA, listB.get(i)))
                listA.add(0, listB.get(i));
        }
    }

    /**
     * Linear scan with equals. A message whose msgId is null never counts as a duplicate, and
     * listA entries whose msgId is null never match anything.
     */
    private static boolean isDulpicate(List<EMMessage> list, EMMessage msg) {
        for (EMMessage msgExist : list) {
            if (msgExist.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    private EMCallBack emCallBack;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long time) {
        this.msgTime = time;
    }

    public int getCateGory() {
        return cateGory;
    }

    public void setCateGory(int cateGory) {
        this.cateGory = cateGory;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Direct getDirect() {
        return direct;
    }

    public void setDirect(Direct direct) {
        this.direct = direct;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessage.Status getStatus() {
        return status;
    }

    public void setStatus(EMMessage.Status status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.emCallBack = callback;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}

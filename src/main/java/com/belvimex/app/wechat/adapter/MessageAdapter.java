/*
 * Feeds a ListView of EMMessage chat messages, turning each message into a ChatRow subclass chosen
 * by its type and binding it with setUpView. getItemViewType splits messages into 20 view-type
 * ids, with separate ids per direction for text, image, voice and consultation, so that ListView
 * only hands back a recycled row of a compatible kind. createChatRowIfNoOrNotMatch then reuses
 * that row when its class fits, or builds a new one. Refresh and scroll requests are posted to an
 * inner Handler, which calls notifyDataSetChanged and moves the list selection when the message is
 * processed.
 */
package com.belvimex.app.wechat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.ChatMessageList;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAlarm;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAlarmException;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAnswerDoctor;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAnswerPatient;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAskComplete;
import com.belvimex.app.wechat.widget.chatrow.ChatRowCase;
import com.belvimex.app.wechat.widget.chatrow.ChatRowConsultation;
import com.belvimex.app.wechat.widget.chatrow.ChatRowDefault;
import com.belvimex.app.wechat.widget.chatrow.ChatRowExculate;
import com.belvimex.app.wechat.widget.chatrow.ChatRowFlag;
import com.belvimex.app.wechat.widget.chatrow.ChatRowImage;
import com.belvimex.app.wechat.widget.chatrow.ChatRowOffline;
import com.belvimex.app.wechat.widget.chatrow.ChatRowPackageCount;
import com.belvimex.app.wechat.widget.chatrow.ChatRowSystem;
import com.belvimex.app.wechat.widget.chatrow.ChatRowText;
import com.belvimex.app.wechat.widget.chatrow.ChatRowVoice;
import com.belvimex.app.wechat.widget.chatrow.CustomChatRowProvider;
import com.belvimex.plugin.engine.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter
 */
public class MessageAdapter extends BaseAdapter {

    private final static String TAG = "msg";

    /**
     * View-type ids returned by getItemViewType. They run from 0 to 19 and must stay below
     * getViewTypeCount, so adding an id means raising that count too.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;
    private static final int MESSAGE_TYPE_ALARM = 6;
    private static final int MESSAGE_TYPE_ALARMEXCEPTION = 7;
    private static final int MESSAGE_TYPE_CASE = 8;
    private static final int MESSAGE_TYPE_EXECULATE = 9;
    private static final int MESSAGE_TYPE_FLAG = 10;
    private static final int MESSAGE_TYPE_OFFLINE = 11;
    private static final int MESSAGE_TYPE_ANSWER_DOCTOR = 12;
    private static final int MESSAGE_TYPE_ANSWER_PATIENT = 13;
    private static final int MESSAGE_TYPE_SYSTEM = 14;
    private static final int MESSAGE_TYPE_RECV_CONSULTATION = 15;
    private static final int MESSAGE_TYPE_SEND_CONSULTATION = 16;
    private static final int MESSAGE_TYPE_ASK_COMPLETE = 17;
    private static final int MESSAGE_TYPE_PACKAGE_COUNT = 18;
    private static final int MESSAGE_TYPE_DEFAULT = 19;

    /**
     * what codes for the inner Handler; each refresh or scroll request method posts one of these.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;
    private static final int HANDLER_MESSAGE_FIRST_VISIBLE = 3;

    private Context context;

    /**
     * Target of the setSelection calls the Handler makes after refreshing.
     */
    private ListView listView;

    /**
     * Null until setCustomChatRowProvider is called; while null, only the built-in rows from the
     * switch are used.
     */
    private CustomChatRowProvider customRowProvider;

    /**
     * Only stored here and returned by the getters. Rows are constructed with this adapter as an
     * argument, so they can read these backgrounds through it.
     */
    private Drawable myBubbleBg;
    private Drawable otherBuddleBg;

    /**
     * The constructor replaces this with the caller's list reference, so what a refresh shows is
     * the caller's current list. It may be null, which getCount and getItem treat as empty.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private ChatMessageList.MessageListItemClickListener itemClickListener;

    /**
     * listView should be the list this adapter is attached to, since the Handler moves its
     * selection.
     */
    public MessageAdapter(Context context, ListView listView,
                          List<EMMessage> messages) {
        this.context = context;
        this.listView = listView;


        this.messages = messages;

    }

    /**
     * create ChatRow, reusing convertView when it already has the matching row type
     */
    protected ChatRow createChatRowIfNoOrNotMatch(Context context,
                                                  ChatRow convertView, EMMessage message, int position) {
        // Starts from the recycled row, so a message type with no matching case gets convertView
        // back unchanged.
        ChatRow chatRow = convertView;
        // A non-null row from the provider overrides the switch. The provider is called once to
        // test for a row and a second time to fetch it.
        if (customRowProvider != null
                && customRowProvider.getCustomChatRow(message, position, this) != null) {
            chatRow = customRowProvider.getCustomChatRow(message, position,
                    this);
        } else {
            // Each case keeps convertView only when it is already an instance of that type's row
            // class. For example, a recycled ChatRowText is reused for a TXT message, while a
            // recycled ChatRowImage offered for one is dropped and a new ChatRowText is built.
            switch (message.getType()) {
                // 根据消息type显示item
                case TXT: // 文本
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowText) ? new ChatRowText(
                            context, message, position, this)
                            : (ChatRowText) convertView;


                    break;
                case IMAGE: // 图片
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowImage) ? new ChatRowImage(
                            context, message, position, this)
                            : (ChatRowImage) convertView;
                    break;
                case VOICE: // 语音
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowVoice) ? new ChatRowVoice(
                            context, message, position, this)
                            : (ChatRowVoice) convertView;
                    break;
                case ALARM: // 提醒
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowAlarm) ? new ChatRowAlarm(
                            context, message, position, this)
                            : (ChatRowAlarm) convertView;
                    break;
                case ALARMEXCEPTION: // 提醒意外
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowAlarmException) ? new ChatRowAlarmException(
                            context, message, position, this)
                            : (ChatRowAlarmException) convertView;
                    break;
                case CASE: // 病例
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowCase) ? new ChatRowCase(
                            context, message, position, this)
                            : (ChatRowCase) convertView;
                    break;
                case EXECULATE: // 执行方案
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowExculate) ? new ChatRowExculate(
                            context, message, position, this)
                            : (ChatRowExculate) convertView;
                    break;
                case FLAG:
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowFlag) ? new ChatRowFlag(
                            context, message, position, this)
                            : (ChatRowFlag) convertView;
                    break;
                case OFFLINE: // 离线
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowOffline) ? new ChatRowOffline(
                            context, message, position, this)
                            : (ChatRowOffline) convertView;
                    break;
                case ANSWER_DOCTOR:// 医生回复
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowAnswerDoctor) ?
                            new ChatRowAnswerDoctor(context, message, position,
                                    this) : (ChatRowAnswerDoctor) convertView;
                    break;
                case ANSWER_PATIENT:// 患者回复
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowAnswerPatient) ?
                            new ChatRowAnswerPatient(context, message, position,
                                    this) : (ChatRowAnswerPatient) convertView;
                    break;
                case SYSTEM:// 系统消息
                    chatRow = convertView == null
                            || !(convertView instanceof ChatRowSystem) ?
                            new ChatRowSystem(context, message, position,
                                    this) : (ChatRowSystem) convertView;
                    break;
                case CONSULTATION:// 会诊
                    chatRow = convertView == null || !(convertView instanceof ChatRowConsultation) ? new ChatRowConsultation(context, message, position,
                            this) : (ChatRowConsultation) convertView;
                    break;
                case ASKCOMPLETE:// 完成问诊
                    chatRow = convertView == null || !(convertView instanceof ChatRowAskComplete) ? new ChatRowAskComplete(context, message, position,
                            this) : (ChatRowAskComplete) convertView;
                    break;
                case PACKAGECOUNT:// 套餐
                    chatRow = convertView == null || !(convertView instanceof ChatRowPackageCount) ? new ChatRowPackageCount(context, message, position,
                            this) : (ChatRowPackageCount) convertView;
                    break;
                case DEFAULT:// 默认
                    chatRow = convertView == null || !(convertView instanceof ChatRowDefault) ? new ChatRowDefault(context, message, position,
                            this) : (ChatRowDefault) convertView;
                    break;
                default:
                    break;
            }

        }

        // This is a reused row, a new row, or the unchanged convertView when the type has no case.
        return chatRow;
    }

    /**
     * 顯示消息
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns null for a position at or past the end of the list.
        final EMMessage message = getItem(position);
        // The cast requires every view the list recycles into this adapter to be a ChatRow. That
        // holds because getView only returns ChatRow instances.
        ChatRow chatRow = (ChatRow) createChatRowIfNoOrNotMatch(context, (ChatRow) convertView, message, position);
        Log.e("position", position + "");
        Log.e("convertView", position + "" + chatRow.toString());
        // setUpView rebinds the row to this message, position and click listener, so a reused row
        // does not keep the previous message's content.
        chatRow.setUpView(message, position, itemClickListener);
        convertView = chatRow;
        // Tagging the row with the message id lets a view be matched back to its message.
        convertView.setTag(message.getMsgId());

        return convertView;
    }

    /**
     * 获取item类型数
     */
    @Override
    public int getViewTypeCount() {
        // This must cover every id getItemViewType returns; ids 0 through 19 make 20.
        return 20;
    }

    /**
     * 获取item类型
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // -1 is also returned at the end for any type not listed below.
        if (message == null) {
            return -1;
        }
        // Text, image, voice and consultation get one id per direction, so a sent row is never
        // recycled into a received row of the same type. The other types share one id for both
        // directions. For example, a received TXT message gives 0 and a sent one gives 1.
        if (message.getType() == EMMessage.Type.TXT) {
            return message.getDirect() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT
                    : MESSAGE_TYPE_SENT_TXT;
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            return message.getDirect() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE
                    : MESSAGE_TYPE_SENT_IMAGE;

        }
        if (message.getType() == EMMessage.Type.VOICE) {
            return message.getDirect() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE
                    : MESSAGE_TYPE_SENT_VOICE;

        }
        if (message.getType() == EMMessage.Type.ALARM) {
            return MESSAGE_TYPE_ALARM;
        }
        if (message.getType() == EMMessage.Type.ALARMEXCEPTION) {
            return MESSAGE_TYPE_ALARMEXCEPTION;
        }
        if (message.getType() == EMMessage.Type.CASE) {
            return MESSAGE_TYPE_CASE;
        }
        if (message.getType() == EMMessage.Type.EXECULATE) {
            return MESSAGE_TYPE_EXECULATE;
        }
        if (message.getType() == EMMessage.Type.FLAG) {
            return MESSAGE_TYPE_FLAG;
        }
        if (message.getType() == EMMessage.Type.OFFLINE) {
            return MESSAGE_TYPE_OFFLINE;
        }
        if (message.getType() == EMMessage.Type.ANSWER_DOCTOR) {
            return MESSAGE_TYPE_ANSWER_DOCTOR;
        }
        if (message.getType() == EMMessage.Type.ANSWER_PATIENT) {
            return MESSAGE_TYPE_ANSWER_PATIENT;
        }
        if (message.getType() == EMMessage.Type.SYSTEM) {
            return MESSAGE_TYPE_SYSTEM;
        }
        if (message.getType() == EMMessage.Type.CONSULTATION) {
            return message.getDirect() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_CONSULTATION
                    : MESSAGE_TYPE_SEND_CONSULTATION;
        }
        if (message.getType() == EMMessage.Type.ASKCOMPLETE) {
            return MESSAGE_TYPE_ASK_COMPLETE;
        }
        if (message.getType() == EMMessage.Type.PACKAGECOUNT) {
            return MESSAGE_TYPE_PACKAGE_COUNT;
        }
        if (message.getType() == EMMessage.Type.DEFAULT) {
            return MESSAGE_TYPE_DEFAULT;
        }
        return -1;// invalid
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter. That
     * thread needs a Looper, and every notifyDataSetChanged and selection change runs on it.
     */
    @SuppressLint("HandlerLeak")

    Handler handler = new Handler() {
        // notifyDataSetChanged makes the ListView query getCount, getItemViewType and getView
        // again.
        private void refreshList() {

            notifyDataSetChanged();
        }

        @Override
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                // Nothing happens when the list is empty. Otherwise the data is refreshed before
                // the selection moves, so the newly added rows exist when setSelection runs.
                case HANDLER_MESSAGE_SELECT_LAST:
                    if (messages.size() > 0) {
                        refreshList();
                        listView.setSelection(messages.size());
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // Seek-to only moves the selection. refreshSeekTo queues a refresh ahead of
                    // it.
                    int position = message.arg1;
                    listView.setSelection(position);
                    break;
                case HANDLER_MESSAGE_FIRST_VISIBLE:
                    refreshList();
                    // The selected row is one past arg1 and is placed arg2 pixels from the top.
                    // For example, arg1 3 and arg2 -15 select position 4 with its top 15 pixels
                    // above the list's top edge.
                    listView.setSelectionFromTop(message.arg1 + 1, message.arg2); // The first visible were update
                    break;
                default:
                    break;
            }
        }
    };

    public void setMyBubbleBg(Drawable drawable) {
        this.myBubbleBg = drawable;
    }

    public void setOtherBuddleBg(Drawable drawable) {
        this.otherBuddleBg = drawable;
    }

    public void setCustomChatRowProvider(CustomChatRowProvider provider) {
        this.customRowProvider = provider;
    }

    /**
     * Coalesces calls: while a refresh message is still queued, further calls add nothing, so a
     * burst of updates leads to a single notifyDataSetChanged.
     */
    public void refresh() {
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }

    /**
     * Like refresh, only one select-last request can be pending at a time.
     */
    public void refreshSelectLast() {
        if (handler.hasMessages(HANDLER_MESSAGE_SELECT_LAST)) {
            return;
        }
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendMessage(msg);
    }

    public void refreshSeekTo(int position) {
        // Not deduplicated. The refresh is queued first, and because the Handler processes
        // messages in order, the data is updated before the list seeks to position.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));

        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * first and top travel in arg1 and arg2. While one request is pending, later calls are dropped
     * together with their values.
     */
    public void refreshFirstVisible(int first, int top) {
        if (handler.hasMessages(HANDLER_MESSAGE_FIRST_VISIBLE)) {
            return;
        }
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_FIRST_VISIBLE);
        msg.arg1 = first;
        msg.arg2 = top;
        handler.sendMessage(msg);
    }

    public Drawable getMyBubbleBg() {
        return myBubbleBg;
    }

    public Drawable getOtherBuddleBg() {
        return otherBuddleBg;
    }

    /**
     * The listener is handed to each row in setUpView when the row is next bound.
     */
    public void setItemClickListener(ChatMessageList.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public EMMessage getItem(int position) {
        // Returns null for a null list or for a position at or past the end; getItemViewType maps
        // that null to -1.
        return messages != null && position < messages.size() ? messages
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Builds a new list of the messages whose type equals type, in list order. The result stays
     * empty when StringUtils2.isNotEmpty rejects messages.
     */
    public <T> List<EMMessage> getEmmessageByType(EMMessage.Type type) {
        List<EMMessage> typeEmessages = new ArrayList<EMMessage>();
        if (StringUtils2.isNotEmpty(messages)) {
            for (EMMessage message : messages) {
                if (message.getType().equals(type)) {
                    typeEmessages.add(message);
                }
            }
        }
        return typeEmessages;
    }

}

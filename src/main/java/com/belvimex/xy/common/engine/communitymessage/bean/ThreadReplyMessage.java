package com.belvimex.xy.common.engine.communitymessage.bean;

/**
 * 回帖消息
 */
public class ThreadReplyMessage extends AttentionMessage {
}

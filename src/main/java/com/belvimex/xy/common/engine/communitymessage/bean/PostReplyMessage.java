package com.belvimex.xy.common.engine.communitymessage.bean;

/**
 * 帖子回复消息
 */
public class PostReplyMessage extends AttentionMessage {
}

package com.belvimex.xy.common.engine.communitymessage.bean;

/**
 * 分组消息
 */
public class Group extends AttentionMessage {
}

package com.belvimex.xy.common.engine.community;

/**
 * 社区管理的另一个名字(帖子搜索、粉丝和监听): 方法和单例都在 CommunityManager 中。
 */
public final class CommunityEngine extends CommunityManager {
}

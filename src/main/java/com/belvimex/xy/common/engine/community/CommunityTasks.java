package com.belvimex.xy.common.engine.community;

/**
 * 社区管理的另一个名字(病友、医生和关注的搜索): 方法和单例都在 CommunityManager 中。
 */
public final class CommunityTasks extends CommunityManager {
}

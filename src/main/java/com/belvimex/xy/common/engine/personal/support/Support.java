package com.belvimex.xy.common.engine.personal.support;

/**
 * 个人请求任务创建的辅助对象; 任务创建后不再使用它。
 */
public final class Support {
}

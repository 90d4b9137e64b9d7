package com.belvimex.xy.common.engine.task.stats;

/**
 * 关注医生任务创建的统计对象; 任务创建后不再使用它。
 */
public final class DoctorStatsReporter {
}

package com.belvimex.xy.common.engine.community.callback;

/**
 * 与 MyFollowsDoctorsCallback 相同: 我关注的医生回调
 */
public interface MyFollowDoctorsCallback extends MyFollowsDoctorsCallback {
}

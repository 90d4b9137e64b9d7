package com.belvimex.xy.patient.engine.recoverypath.bean;

import com.belvimex.xy.common.engine.question.bean.RecoveryPathDetial;

/**
 * 康复路径介绍项
 */
public class IntroduceInfoBean extends RecoveryPathDetial {
}

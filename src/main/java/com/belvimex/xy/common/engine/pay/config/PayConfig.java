package com.belvimex.xy.common.engine.pay.config;

/**
 * 支付配置类
 * 
 */
public final class PayConfig {
    // 支付相关的共享值
    public static String payValue;
}

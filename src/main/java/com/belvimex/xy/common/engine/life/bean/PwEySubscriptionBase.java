package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.xy.common.engine.article.bean.PwEyDesignArticleBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 订阅资讯, 与文章同形
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEySubscriptionBase extends PwEyDesignArticleBase {
}

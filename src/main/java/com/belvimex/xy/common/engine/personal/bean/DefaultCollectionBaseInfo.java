package com.belvimex.xy.common.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.events.bean.MainEventBase;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;

import java.io.Serializable;

/**
 * 默认的收藏父类
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({@JsonSubTypes.Type(value = MainEventBase.class, name = "1"),
        @JsonSubTypes.Type(value = Article.class, name = "3"), @JsonSubTypes.Type(value = Gethotquestionlist.class, name = "2")})
public class DefaultCollectionBaseInfo extends JacksonBeanBase implements Serializable {
}

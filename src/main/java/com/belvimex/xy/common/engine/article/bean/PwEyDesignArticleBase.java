/*
 * Jackson bean for the fields common to an article. Unknown JSON keys are ignored on read, and
 * null fields are left out on write. Getter and setter names keep the underscores, so Jackson maps
 * each field to a JSON key of the same name, such as appimage_url. Int fields stay 0 when the key
 * is absent. Because NON_NULL only skips nulls, int fields are written even when their value is 0.
 */
package com.belvimex.xy.common.engine.article.bean;

import com.belvimex.xy.common.engine.personal.bean.DefaultCollectionBaseInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 
 * @ClassName: PwEyDesignArticleBase
 * @Description: 文章实体基类
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyDesignArticleBase extends DefaultCollectionBaseInfo {
    /**
     * String fields such as this stay null when absent and are then omitted on output.
     */
    private String appimage_url;// app图片地址
    /**
     * Counters default to 0 when missing from the JSON, so 0 cannot tell absent from a true zero.
     */
    private int browse_count;// 浏览量
    private String content;// 文章内容
    /**
     * Kept as the raw string the server sends; nothing here parses it into a date.
     */
    private String create_time;// 创建时间
    private String description;// 备注
    private int forwarding_count;// 转载量
    /**
     * Primitive int, so a missing id reads as 0, not null.
     */
    private int id;// 文章ID
    private int reply_count;// 回复量
    private String summary;// 文章摘要
    private String title;// 文章标题

    public String getAppimage_url() {
        return appimage_url;
    }

    public int getBrowse_count() {
        return browse_count;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public int getForwarding_count() {
        return forwarding_count;
    }

    public int getId() {
        return id;
    }

    public int getReply_count() {
        return reply_count;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setAppimage_url(String appimage_url) {
        this.appimage_url = appimage_url;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForwarding_count(int forwarding_count) {
        this.forwarding_count = forwarding_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

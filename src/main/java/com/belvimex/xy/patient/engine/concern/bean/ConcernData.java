/*
 * Jackson-mapped shared post in a feed: the author's uid, name and avatar, the text, attached
 * images, a link preview, a reply and the users who liked it. Nested objects map to HeadIcon,
 * Replay and ShareLinkInfo, and both lists map each element to HeadIcon. Keys follow the
 * snake_case field names; keys the class does not know are ignored on read, and nulls are left out
 * on write.
 */
package com.belvimex.xy.patient.engine.concern.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConcernData extends JacksonBeanBase {

    /**
     * LIKE_NO is 1 and LIKE_OK is 0, so compare like against these constants rather than reading
     * it as a true-is-1 flag; a response without a like key leaves like at 0, which equals
     * LIKE_OK.
     */
    public static final int LIKE_NO = 1;
    public static final int LIKE_OK = 0;

    private HeadIcon avatar;
    private String created_time;
    private int like;
    private List<HeadIcon> liked;
    /**
     * replay, share_link_info, liked and share_img_url stay null when their keys are absent, so
     * callers must check them before use.
     */
    private Replay replay;
    private String share_content;
    /**
     * share_id and uid are int here, while Replay carries its share_id and uid as strings.
     */
    private int share_id;
    /**
     * Each element of share_img_url is mapped to HeadIcon, the same type as avatar, not to a plain
     * string.
     */
    private List<HeadIcon> share_img_url;
    private ShareLinkInfo share_link_info;
    private int uid;
    private String uname;

    public HeadIcon getAvatar() {
        return this.avatar;
    }

    public String getCreated_time() {
        return this.created_time;
    }

    public int getLike() {
        return this.like;
    }

    public List<HeadIcon> getLiked() {
        return this.liked;
    }

    public Replay getReplay() {
        return this.replay;
    }

    public String getShare_content() {
        return this.share_content;
    }

    public int getShare_id() {
        return this.share_id;
    }

    public List<HeadIcon> getShare_img_url() {
        return this.share_img_url;
    }

    public ShareLinkInfo getShare_link_info() {
        return this.share_link_info;
    }

    public int getUid() {
        return this.uid;
    }

    public String getUname() {
        return this.uname;
    }

    public void setAvatar(HeadIcon avatar) {
        this.avatar = avatar;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLiked(List<HeadIcon> liked) {
        this.liked = liked;
    }

    public void setReplay(Replay replay) {
        this.replay = replay;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_id(int share_id) {
        this.share_id = share_id;
    }

    public void setShare_img_url(List<HeadIcon> share_img_url) {
        this.share_img_url = share_img_url;
    }

    public void setShare_link_info(ShareLinkInfo share_link_info) {
        this.share_link_info = share_link_info;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}

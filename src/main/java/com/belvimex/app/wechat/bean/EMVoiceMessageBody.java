/*
 * Voice message body holding a local file path, a network address, the duration in seconds and a
 * read flag. The two addresses match how AudioLoader works: it plays local paths directly and
 * fetches network addresses through its cache.
 */
package com.belvimex.app.wechat.bean;

/**
 * 语音消息
 */
public class EMVoiceMessageBody extends EMMessageBody {

    private String localUrl;
    private String netUrl;
    // 录音时长（秒）
    private int length;
    private boolean isRead;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

}

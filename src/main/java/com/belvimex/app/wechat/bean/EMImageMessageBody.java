/*
 * Image message body holding the local image file and the width and height of its one-tenth
 * thumbnail. The sender's head icon comes from the base class.
 */
package com.belvimex.app.wechat.bean;

import com.belvimex.localaltum.common.LocalImageHelper;

/**
 * 图片消息
 */
public class EMImageMessageBody extends EMMessageBody {

    /**
     * Uses the local album helper's file type, so the image is described by that helper's own
     * fields.
     */
    private LocalImageHelper.LocalFile imageFile;
    // 缩略图（1/10）宽高
    private int image_10_width;
    /**
     * Set separately from the width; both stay 0 until they are assigned.
     */
    private int image_10_height;

    public LocalImageHelper.LocalFile getImageFile() {
        return imageFile;
    }

    public void setImageFile(LocalImageHelper.LocalFile imageFile) {
        this.imageFile = imageFile;
    }

    public int getImage_10_width() {
        return image_10_width;
    }

    public void setImage_10_width(int image_10_width) {
        this.image_10_width = image_10_width;
    }

    public int getImage_10_height() {
        return image_10_height;
    }

    public void setImage_10_height(int image_10_height) {
        this.image_10_height = image_10_height;
    }

}

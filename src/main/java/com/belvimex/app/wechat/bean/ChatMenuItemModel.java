/*
 * Plain holder for one extended-menu entry: an id, a display name and an image resource id,
 * registered through ChatInputMenu.registerExtendMenuItem.
 */
package com.belvimex.app.wechat.bean;

/**
 * 扩展菜单项
 */
public class ChatMenuItemModel {

    private int id;
    private String name;
    // 图标资源id
    private int image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

}

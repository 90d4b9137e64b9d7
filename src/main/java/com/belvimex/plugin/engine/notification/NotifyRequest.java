/*
 * Describes one notification for NotificationHelper: id, type, content and icons fixed at
 * construction, the activity to open on tap, and an optional extra and extraMap set later, all
 * copied into the launch intent.
 */
package com.belvimex.plugin.engine.notification;

import java.util.Map;

public final class NotifyRequest {
    private final NotifyAction action;
    private final NotifyContent content;
    /**
     * Used as the notify id and as the id and notification_id intent extras.
     */
    private final int id;
    private final NotifyIcons icons;
    private final String type;
    private Class<?> targetClass = null;
    private String extra;
    private Map<String, String> extraMap;

    public NotifyRequest(int id, String type, NotifyContent content, NotifyAction action, NotifyIcons icons, Class<?> targetClass) {
        this.id = id;
        this.type = type;
        this.action = action;
        this.icons = icons;
        this.content = content;
        this.targetClass = targetClass;
    }


    public final NotifyIcons getIcons() {
        return this.icons;
    }


    public final void setExtra(String extra) {
        this.extra = extra;
    }


    public final void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }


    public final int getId() {
        return this.id;
    }

    public final NotifyContent getContent() {
        return this.content;
    }


    public final String getType() {
        return this.type;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final Class<?> getTargetClass() {
        return this.targetClass;
    }

    /**
     * Null adds no per-key extras; each entry becomes a string extra.
     */
    public final Map<String, String> getExtraMap() {
        return this.extraMap;
    }
}

/*
 * Mutable notification texts; package-private fields let NotificationHelper read ticker, title and
 * content directly.
 */
package com.belvimex.plugin.engine.notification;

public final class NotifyContent {
    String content;
    String ticker;
    String title;

    public final void setTicker(String ticker) {
        this.ticker = ticker;
    }


    public final void setTitle(String title) {
        this.title = title;
    }


    public final void setContent(String content) {
        this.content = content;
    }


}

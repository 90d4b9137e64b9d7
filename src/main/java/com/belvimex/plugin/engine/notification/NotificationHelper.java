/*
 * Turns a NotifyRequest into a posted system notification: ticker icon and text, a launch Intent
 * to the target class carrying type, id, extra and each extraMap entry, title and body, then the
 * pull icon, posted under the request id so cancel(id) removes it and a later request with that id
 * replaces it. The shared instance gets its NotificationManager from GlobalApplication's context
 * when the class loads.
 */
package com.belvimex.plugin.engine.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationHelper {
    public static NotificationHelper instance = new NotificationHelper();
    private AtomicInteger idGenerator;
    private NotificationManager notificationManager;
    private AtomicInteger requestCodeGenerator;
    private Context context;

    public NotificationHelper() {
        this.idGenerator = new AtomicInteger(1);
        this.requestCodeGenerator = new AtomicInteger(1);
        this.context = GlobalApplication.getContext();
        this.notificationManager = ((NotificationManager) context.getSystemService("notification"));
    }

    public final void cancelAll() {
        this.notificationManager.cancelAll();
    }


    public final void cancel(int id) {
        this.notificationManager.cancel(id);
    }


    public final void postNotification(NotifyRequest request) {
        new Random().nextInt(Integer.MAX_VALUE);
        // 1.create notification.
        Notification notification = new Notification(request.getIcons().getTickerIcon(), request.getContent().ticker, System.currentTimeMillis());

        // 2.create pending intent.
        Intent intent = new Intent(context,
                request.getTargetClass());
        intent.putExtra("type", request.getType());
        intent.putExtra("id", request.getId());
        final int id = request.getId();
        intent.putExtra("notification_id", id);
        intent.putExtra("extra", request.getExtra());
        if (request.getExtraMap() != null) {
            for (String str : request.getExtraMap().keySet()) {
                intent.putExtra(str, request.getExtraMap().get(str));
            }
        }
        // Required because the intent starts from an application context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uptime millis as request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT
        // does not overwrite an earlier notification's extras unless both come in the same
        // millisecond.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context,
                (int) SystemClock.uptimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 3.create event info；
        notification.setLatestEventInfo(this.context, request.getContent().title, request.getContent().content, pendingIntent);

        try {
            // Reads the platform's internal id of the expanded view's icon; on failure the trace
            // is printed and the notification still posts.
            Field field = Class.forName("com.android.internal.R$id").getField(
                    "icon");
            field.setAccessible(true);
            int resourceId = field.getInt(null);
            notification.contentView.setImageViewResource(resourceId, request.getIcons().getPullIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.notificationManager.notify(id, notification);

    }
}

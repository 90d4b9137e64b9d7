package com.belvimex.xy.patient.engine.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务: 交给 PushManager.initialize, 推送 SDK 在其中运行; 消息由 GettuiIntentService 处理
 */
public class GettuiService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Android Service that doubles as a ServiceBooter. boot restores the account session, starts the
 * medicine reminder scheduler and LifeManager, then logs; stop halts the scheduler and LifeManager
 * but leaves the session untouched.
 */
package com.belvimex.xy.patient.engine.personal.adservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.uu.service.ServiceBooter;

public class BootService extends Service implements ServiceBooter {

    @Override
    public void boot() {
        AccountManager.getInstance().restoreSession();
        PersonalTaskLauncher.MedicineReminderScheduler.instance.start();
        LifeManager.getInstance().start();
        PrintLog.printInfoLog("服务", "create");
    }

    @Override
    public void stop() {
        PersonalTaskLauncher.MedicineReminderScheduler.instance.stop();
        LifeManager.getInstance().stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no IBinder, so the work starts through boot and never through a bind
        // call.
        return null;
    }
}

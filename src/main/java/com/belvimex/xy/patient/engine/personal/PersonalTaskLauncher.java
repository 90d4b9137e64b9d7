/*
 * Front door to the patient's personal data: each static launcher method packs its arguments and
 * callback into a task and enqueues it on PersonalExecutor, returning at once while the task
 * reports through the callback. Many plan, case and dose tasks also get a ReminderRefresher. Once
 * started, the nested MedicineReminderScheduler reloads the reminder groups every 30 minutes and
 * whenever the phone listener reports state 2. Each reload replaces all pending reminders; at each
 * due time a reminder posts a notification, plays the default alarm sound and pushes a message to
 * the dispatcher. start(), stop() and each reload result share the scheduler's monitor.
 */
package com.belvimex.xy.patient.engine.personal;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.notification.NotificationHelper;
import com.belvimex.plugin.engine.notification.NotifyAction;
import com.belvimex.plugin.engine.notification.NotifyContent;
import com.belvimex.plugin.engine.notification.NotifyIcons;
import com.belvimex.plugin.engine.notification.NotifyRequest;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.bean.MessagePushList;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.callback.CaseListCallback;
import com.belvimex.xy.patient.engine.personal.callback.DrugListCallback;
import com.belvimex.xy.patient.engine.personal.callback.CasedetailCallback;
import com.belvimex.xy.patient.engine.personal.callback.MedicinePlanGroupResultCallback;
import com.belvimex.xy.patient.engine.personal.callback.MedicinePlanGroupCallback;
import com.belvimex.xy.patient.engine.personal.callback.IntegerResultCallback;
import com.belvimex.xy.patient.engine.personal.callback.MyCollectionListCallback;
import com.belvimex.xy.patient.engine.personal.callback.PatientMedicinePlanGroupsCallback;
import com.belvimex.xy.patient.engine.personal.callback.PatientResultDateGroupsCallback;
import com.belvimex.xy.patient.engine.personal.callback.CaseListBatchCallback;
import com.belvimex.xy.patient.engine.personal.callback.IllnessCaseMedicineListCallback;
import com.belvimex.xy.patient.engine.personal.bean.ADDPlanGroup;
import com.belvimex.xy.patient.engine.personal.bean.Casedetail;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.bean.Pasinsproject;
import com.belvimex.xy.patient.engine.personal.bean.PwEyUserMedicineResult;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;
import com.belvimex.xy.patient.engine.personal.task.CaseDetailSaver;
import com.belvimex.xy.patient.engine.personal.task.DeleteMedicinePlanTask;
import com.belvimex.xy.patient.engine.personal.task.DrugLoader;
import com.belvimex.xy.patient.engine.personal.task.EditIllnessCaseTask;
import com.belvimex.xy.patient.engine.personal.task.CaseDetailLoader;
import com.belvimex.xy.patient.engine.personal.task.DeleteIllnessCaseTask;
import com.belvimex.xy.patient.engine.personal.task.IllnessCaseMedicineLoader;
import com.belvimex.xy.patient.engine.personal.task.LoadCollectionPageTask;
import com.belvimex.xy.patient.engine.personal.task.LoadPatientResultDatesTask;
import com.belvimex.xy.patient.engine.personal.task.LoadUserMedicinePlansTask;
import com.belvimex.xy.patient.engine.personal.task.MedicinePlanAdder;
import com.belvimex.xy.patient.engine.personal.task.MedicinePlanSaver;
import com.belvimex.xy.patient.engine.personal.task.SaveMedicinePlansTask;
import com.belvimex.xy.patient.engine.personal.task.MedicinePlanUpdater;
import com.belvimex.xy.patient.engine.personal.task.MyInfoLoader;
import com.belvimex.xy.patient.engine.personal.task.MyInfoSubmitter;
import com.belvimex.xy.patient.engine.personal.task.PasinsprojectLoader;
import com.belvimex.xy.patient.engine.personal.task.CaseListLoader;
import com.belvimex.xy.patient.engine.personal.task.SaveUserMedicineResultTask;
import com.belvimex.xy.patient.engine.personal.task.UpdateMedicinePlanTask;
import com.belvimex.xy.patient.engine.personal.task.UpdateUserMainPropertyTask;
import com.belvimex.xy.patient.engine.personal.task.UploadIllnessCaseImagesTask;
import com.belvimex.xy.patient.engine.personal.task.UserMedicineResultLoader;
import com.belvimex.xy.patient.engine.personal.task.UserMedicineResultRemover;
import com.belvimex.xy.patient.engine.personal.task.UserMedicineResultSaver;
import com.belvimex.xy.patient.engine.personal.task.UserPatientResultLoader;
import com.belvimex.xy.patient.ui.cell.CellNotification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PersonalTaskLauncher
{
  /**
   * Eager singleton; every launcher method is static, so this instance holds no state that the
   * methods use.
   */
  private static PersonalTaskLauncher instance = new PersonalTaskLauncher();

  public static PersonalTaskLauncher getInstance()
  {
    return instance;
  }

  /**
   * Loads result-date groups for the given patient id on PersonalExecutor; the listener is handed
   * to the loader for the outcome.
   */
  public static void fetchResultDateGroups(int patientId, PatientResultDateGroupsCallback listener)
  {
    PersonalExecutor.getInstance().addTask(new UserPatientResultLoader(patientId, listener));
  }

  /**
   * A second entry to fetchResultDateGroups with identical behavior.
   */
  public static void requestRemindGroups(int patientId, PatientResultDateGroupsCallback listener) { fetchResultDateGroups(patientId, listener); }

  /**
   * Enqueues deletion of the illness case with this id; the callback is handed to the task for the
   * outcome.
   */
  public static void deleteCase(int id, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new DeleteIllnessCaseTask(id, callback));
  }

  /**
   * Loads one case's detail by id through CaseDetailLoader on the shared executor.
   */
  public static void getIllnessCaseDetial(int id, CasedetailCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new CaseDetailLoader(id, callback));
  }

  //修改我的用药计划
  public static void updatePlanGroup(int planId, ADDPlanGroup group, RequestCallback callback) { PersonalExecutor.getInstance().addTask(new UpdateMedicinePlanTask(planId, group, callback, new ReminderRefresher())); }

  /**
   * Sends a new state for an existing plan; like the other plan-changing tasks here, it receives a
   * fresh ReminderRefresher along with the callback.
   */
  public static void setMedicinePlanState(int planId, UserPatientMedicinePlanGroup group, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new MedicinePlanUpdater(planId, group, callback, new ReminderRefresher()));
  }

  /**
   * Adds a plan group; the ReminderRefresher that goes with it gives the task access to the
   * reminder scheduler's reload.
   */
  public static void addPlanGroup(ADDPlanGroup group, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new MedicinePlanAdder(group, callback, new ReminderRefresher()));
  }

  //获取我的用药计划
  public static void getPatientMedicinePlanGroups(PatientMedicinePlanGroupsCallback callback)
  {
    // This load also receives a ReminderRefresher, like the tasks that change plans.
    PersonalExecutor.getInstance().addTask(new LoadUserMedicinePlansTask(callback, new ReminderRefresher()));
  }

  /**
   * Enqueues LoadPatientResultDatesTask, which takes no patient id, unlike fetchResultDateGroups;
   * MedicineReminderScheduler.refreshReminders() calls this method to get the groups it turns into
   * reminders.
   */
  public static void loadAlarmClockList(PatientResultDateGroupsCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new LoadPatientResultDatesTask(callback));
  }

  public static void requestMedicineResults(com.belvimex.xy.patient.engine.personal.callback.MedicineResultDateGroupsCallback listener)
  {
    // Loads the user's medicine-result groups through UserMedicineResultLoader.
    PersonalExecutor.getInstance().addTask(new UserMedicineResultLoader(listener));
  }

  /**
   * Uploads three separate image lists in one task; each list's role is fixed by its position in
   * the constructor call.
   */
  public static void upload(List<LocalImageHelper.LocalFile> patientLocalFileList, List<LocalImageHelper.LocalFile> examLocalFileList, List<LocalImageHelper.LocalFile> drugLocalFileList, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new UploadIllnessCaseImagesTask(patientLocalFileList, examLocalFileList, drugLocalFileList, callback));
  }

  /**
   * Looks up medicine information by its code string on the shared executor.
   */
  public static void queryMedicineInfo(String medicineCode, com.belvimex.xy.patient.engine.personal.callback.MedicineInfoCallback listener)
  {
    PersonalExecutor.getInstance().addTask(new com.belvimex.xy.patient.engine.personal.task.LoadMedicineInfoTask(medicineCode, listener));
  }

  /**
   * Alias of queryMedicineInfo with identical behavior.
   */
  public static void getMedicineInfo(String medicineCode, com.belvimex.xy.patient.engine.personal.callback.MedicineInfoCallback listener) { queryMedicineInfo(medicineCode, listener); }

  /**
   * Submits a Pasinsproject through UpdateUserMainPropertyTask; its callback is a
   * PlainResultCallback, not a RequestCallback.
   */
  public static void submitProfile(Pasinsproject param, com.belvimex.xy.patient.engine.personal.callback.PlainResultCallback
    callback)
  {
    PersonalExecutor.getInstance().addTask(new UpdateUserMainPropertyTask(param, callback));
  }

  /**
   * Takes a case id as a String and loads that case's medicines through
   * LoadIllnessCaseMedicineTask.
   */
  public static void searchMedicine(String caseId, com.belvimex.xy.patient.engine.personal.callback.IllnessCaseMedicineCallback listener)
  {
    PersonalExecutor.getInstance().addTask(new com.belvimex.xy.patient.engine.personal.task.LoadIllnessCaseMedicineTask(caseId, listener));
  }

  /**
   * Saves medicine results for the range startDate to endDate. The saver also receives
   * MessageManager's dispatcher, the same one each fired reminder pushes to.
   */
  public static void updateMedicineResults(String startDate, String endDate, List<PwEyUserMedicineResult> results, IntegerResultCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new UserMedicineResultSaver(startDate, endDate, results, callback, MessageManager.getInstance().getDispatcher()));
  }

  /**
   * Loads the drug list through DrugLoader.
   */
  public static void getDrugList(DrugListCallback listener)
  {
    PersonalExecutor.getInstance().addTask(new DrugLoader(listener));
  }

  /**
   * Adds a case from a hospital, identified by an int department code and a case id string.
   */
  public static void addCaseFromHospital(int departmentcode, String illnessCaseId, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new com.belvimex.xy.patient.engine.personal.task.AddHospitalIllnessCaseTask(departmentcode, illnessCaseId, callback));
  }

  /**
   * Submits an edited case; unlike addIllnessCase, it gets no ReminderRefresher.
   */
  public static void editIllnessCase(Casedetail param, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new EditIllnessCaseTask(param, callback));
  }

  /**
   * Deletes a plan by its boxed Integer id, passing a ReminderRefresher along with the callback.
   */
  public static void deletePlanGroup(Integer planId, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new DeleteMedicinePlanTask(planId, callback, new ReminderRefresher()));
  }

  /**
   * Stops the current ringtone. Each reminder stops the previous ringtone before starting its own,
   * so at most one plays at a time.
   */
  public static void stopReminderRingtone()
  {
    // Delegates to the singleton scheduler, whose stopRingtone() locks that instance while it
    // stops the static ringtone.
    MedicineReminderScheduler.instance.stopRingtone();
  }

  /**
   * Creates a case through CaseDetailSaver; the result comes back through an IntegerCallback, and
   * a ReminderRefresher goes along.
   */
  public static void addIllnessCase(Casedetail param, com.belvimex.xy.patient.engine.personal.callback.IntegerCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new CaseDetailSaver(param, callback, new ReminderRefresher()));
  }

  /**
   * Loads the case list with LoadCaseListTask; requestCaseList runs a different task,
   * CaseListLoader, with a batch callback.
   */
  public static void loadCaseList(CaseListCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new com.belvimex.xy.patient.engine.personal.task.LoadCaseListTask(callback));
  }

  /**
   * Saves a new UserMedicinePlanGroup; the result comes back through a
   * MedicinePlanGroupResultCallback.
   */
  public static void addMedicinePlanGroup(UserMedicinePlanGroup group, MedicinePlanGroupResultCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new MedicinePlanSaver(group, callback, new ReminderRefresher()));
  }

  /**
   * Saves a plan group together with the list of ids passed in, plus a ReminderRefresher.
   */
  public static void modifyMedicinePlanGroup(UserMedicinePlanGroup group, List<Integer> ids, MedicinePlanGroupCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new SaveMedicinePlansTask(group, ids, callback, new ReminderRefresher()));
  }

  /**
   * Saves a medicine result for this date group with SaveUserMedicineResultTask; cancelTake is its
   * counterpart, and both pass a ReminderRefresher.
   */
  public static void useTake(UserPatientResultDateGroup plan, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new SaveUserMedicineResultTask(plan, callback, new ReminderRefresher()));
  }

  /**
   * Removes the medicine result for this date group with UserMedicineResultRemover.
   */
  public static void cancelTake(UserPatientResultDateGroup plan, RequestCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new UserMedicineResultRemover(plan, callback, new ReminderRefresher()));
  }

  /**
   * Submits MyInfo changes; the result arrives through a RequestResultCallback.
   */
  public static void updateMyInfo(MyInfo info, com.belvimex.xy.patient.engine.personal.callback.RequestResultCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new MyInfoSubmitter(info, callback));
  }

  /**
   * Loads one page of collections; pageNo, pagesize and longitude go to the task unchanged, and no
   * latitude is passed.
   */
  public static void loadMyCollections(int pageNo, int pagesize, double longitude, MyCollectionListCallback callback)
  {
    PersonalExecutor.getInstance().addTask(new LoadCollectionPageTask(pageNo, pagesize, longitude, callback));
  }

  /**
   * Loads MyInfo through MyInfoLoader; fetchMyInfo, getMyInfo and enqueueMyInfo all forward here
   * unchanged.
   */
  public static void requestMyInfo(com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback listener)
  {
    PersonalExecutor.getInstance().addTask(new MyInfoLoader(listener));
  }

  public static void fetchMyInfo(com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback listener) { requestMyInfo(listener); }

  public static void getMyInfo(com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback listener) { requestMyInfo(listener); }

  public static void enqueueMyInfo(com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback listener) { requestMyInfo(listener); }

  /**
   * Loads a Pasinsproject, the same type that submitProfile submits.
   */
  public static void fetchProfile(com.belvimex.xy.patient.engine.personal.callback.PasinsprojectCallback listener)
  {
    PersonalExecutor.getInstance().addTask(new PasinsprojectLoader(listener));
  }

  /**
   * Loads cases through CaseListLoader with a CaseListBatchCallback.
   */
  public static void requestCaseList(CaseListBatchCallback listener)
  {
    PersonalExecutor.getInstance().addTask(new CaseListLoader(listener));
  }

  /**
   * Loads case medicines without taking a case id, unlike searchMedicine.
   */
  public static void getIllnessCaseMedicines(IllnessCaseMedicineListCallback listener)
  {
    PersonalExecutor.getInstance().addTask(new IllnessCaseMedicineLoader(listener));
  }

  /**
   * Keeps in-process timers for the day's medicine reminders. Its state (planGroups, both
   * executors and running) is guarded by the instance's monitor: start(), stop() and the reload
   * callback all synchronize on it. Reloads come from the 30-minute timer, from the phone listener
   * and from ReminderRefresher.refresh().
   */
  public static final class MedicineReminderScheduler
  {
    /**
     * The instance that ReminderRefresher.refresh() and stopReminderRingtone() act on.
     */
    public static MedicineReminderScheduler instance = new MedicineReminderScheduler();
    //任务列表
    List<UserPatientResultDateGroup> planGroups = new ArrayList<>();
    /**
     * Holds one delayed task per upcoming reminder. Each successful reload shuts it down first,
     * which cancels pending reminders, and then replaces it with a new pool.
     */
    ScheduledExecutorService reminderExecutor;
    /**
     * Runs the periodic reload; it is created in start() and shut down in stop().
     */
    ScheduledExecutorService refreshExecutor;
    /**
     * True between start() and stop(); reload results that arrive while it is false are dropped.
     */
    AtomicBoolean running;
    /**
     * Created once in the constructor, so stop() removes the very object that start() added.
     */
    PhoneStateCallback phoneStateListener;
    /**
     * Static, so it is shared by all instances; it refers to the sound started by the most recent
     * reminder, or is null before any has fired.
     */
    private static Ringtone ringtone = null;

    /**
     * Only prepares state; nothing is scheduled until start() runs.
     */
    public MedicineReminderScheduler()
    {
      this.running = new AtomicBoolean(false);

      this.phoneStateListener = new PhoneStateCallback()
      {
        @Override
        public final void onCallStateChanged(int callState) {
          // Reloads the reminders when the reported call state is 2; other states are ignored.
          if (callState == 2) {
            PersonalTaskLauncher.MedicineReminderScheduler.this.refreshReminders();
          }

        }
      };
    }

    public final synchronized void start()
    {
      PrintLog.printBelvimexError("1");
      //判断是否已经初始化
      if (true != this.running.get()) {
        PrintLog.printBelvimexError("2");
        // Set before anything is scheduled, so a second start() sees true and does nothing until
        // stop() clears it.
        this.running.set(true);// 将值设置为TRUE
        //定时器
        this.refreshExecutor = Executors.newScheduledThreadPool(1);
        //刷新提醒任务
        this.refreshExecutor.scheduleAtFixedRate(new Runnable() {
          // With an initial delay of 0 the first reload runs right away, then every 30 minutes
          // while this pool lives.
          @Override
          public void run() { PersonalTaskLauncher.MedicineReminderScheduler.this.refreshReminders(); }
        },  0L, 30L, TimeUnit.MINUTES);
        // Registered here and removed in stop(), so the listener is attached only while the
        // scheduler runs.
        TelePhonyManager.getInstance().addListener(this.phoneStateListener);
      }
    }

    /**
     * Clears running first, so a reload result still in flight is discarded when it takes the
     * lock. shutdownNow on both pools cancels the periodic reload and every pending reminder.
     */
    public final synchronized void stop()
    {
      if (this.running != null) {
        this.running.set(false);// 将值设置为FALSE
      }

      if (this.refreshExecutor != null) {
        this.refreshExecutor.shutdownNow();
      }

      if (this.reminderExecutor != null) {
        this.reminderExecutor.shutdownNow();
      }

      TelePhonyManager.getInstance().removeListener(this.phoneStateListener);
    }

    /**
     * Not synchronized itself: it only enqueues the load on PersonalExecutor, and the callback
     * takes the scheduler's lock when the result arrives. A failed load logs its code and leaves
     * the current reminders in place; a successful one replaces them all.
     */
    public final void refreshReminders()
    {
      PrintLog.printBelvimexError("3");
      PersonalTaskLauncher.loadAlarmClockList(new PatientResultDateGroupsCallback() {
        @Override
        public final void onResult(RequestContentResult<List<UserPatientResultDateGroup>> result) {
          if (result.getResultCode().isSuccess()) {
            synchronized (PersonalTaskLauncher.MedicineReminderScheduler.this) {
            // Checked under the lock because stop() may have run between the request and its
            // result.
            if (!PersonalTaskLauncher.MedicineReminderScheduler.this.running.get()) {
              return;
            }
            // Stored before the null and empty check, so planGroups always mirrors the last
            // successful load, even when that load is null or empty.
            PersonalTaskLauncher.MedicineReminderScheduler.this.planGroups = result.getContent();

            if (PersonalTaskLauncher.MedicineReminderScheduler.this.reminderExecutor != null) {
              // Cancels every reminder from the last load first, so each refresh replaces
              // reminders rather than adding duplicates, and a null or empty list leaves none.
              PersonalTaskLauncher.MedicineReminderScheduler.this.reminderExecutor.shutdownNow();
            }
            // A null or empty result stops here, after the old reminders were cancelled, so none
            // remain until a later load succeeds.
            if ((PersonalTaskLauncher.MedicineReminderScheduler.this.planGroups != null) && (StringUtils2.isNotEmpty(PersonalTaskLauncher.MedicineReminderScheduler.this.planGroups)))
            {
              PrintLog.printBelvimexError("4");
              // A fresh pool for each reload, because a pool that has been shut down accepts no
              // new tasks.
              PersonalTaskLauncher.MedicineReminderScheduler.this.reminderExecutor = Executors.newScheduledThreadPool(100);
              for (final UserPatientResultDateGroup dateGroup : PersonalTaskLauncher.MedicineReminderScheduler.this.planGroups) {
                // Today's date at reload time. The reminder captures it and reuses it for the
                // notification id and extras.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                final String planDate = dateFormat.format(new Date());
                // Parsed as HH:mm by timeFormat below; a null or unparsable value ends in the
                // ParseException branch.
                final String planTime = dateGroup.getTake_time();
                SimpleDateFormat timeFormat = new SimpleDateFormat(
                  "yyyy-MM-dd HH:mm");
                long time;
                try {
                  // Delay in milliseconds until take_time today; for example, at 08:00 a take_time
                  // of 09:30 gives 5,400,000.
                  time = timeFormat.parse(planDate + " " + planTime)
                    .getTime() - System.currentTimeMillis();
                  // Times already past today are skipped; a reload on a later day computes a new
                  // date and schedules them again.
                  if (time < 0L) {
                    continue;
                  }
                }
                catch (ParseException e)
                {
                  // An unparsable time drops only that group; the loop goes on with the rest.
                  e.printStackTrace();

                  continue;
                }
                PrintLog.printBelvimexError("time:" + time);
                PrintLog.printBelvimexError("5");
                // Each group gets one one-shot reminder at the computed delay; the next reload's
                // shutdownNow, or stop(), removes it if it has not fired yet.
                PersonalTaskLauncher.MedicineReminderScheduler.this.reminderExecutor.schedule(new Runnable()
                {
                  @Override
                  public final void run() {
                    PrintLog.printBelvimexError("6");

                    NotifyAction notifyAction = new NotifyAction();
                    // Type 0 and action tip_phamrcy are passed through as given; the same action
                    // string is also the NotifyRequest's second argument.
                    notifyAction.setType(0);
                    notifyAction.setAction("tip_phamrcy");
                    // The medicine name becomes the notification content, while the ticker and
                    // title carry the same fixed text.
                    String medicineName = dateGroup.getMedicine_name();
                    NotifyContent notifyContent = new NotifyContent();
                    notifyContent.setContent(medicineName);
                    notifyContent.setTicker("您的用药时间到了");
                    notifyContent.setContent(medicineName);
                    notifyContent.setTitle("您的用药时间到了");
                    // 以日期和时间的数字部分作为通知ID
                    int notifyId = Integer.valueOf(
                      (planDate + planTime).substring(4).replace("-", "")
                      .replace(":", "")).intValue();
                    // notifyId comes from planDate and planTime joined without a space.
                    // substring(4) removes the four-digit year and the dashes and colon are
                    // stripped, leaving MMddHHmm as digits, at most 12312359, which fits in an
                    // int. Two groups with the same take_time on the same day get the same id.
                    NotifyRequest notifyRequest = new NotifyRequest(
                      notifyId,
                      "tip_phamrcy",
                      notifyContent,
                      notifyAction,
                      new NotifyIcons(
                      R.drawable.notify_ticker,
                      R.drawable.notify_pull), CellNotification.class);
                    String planMsg;
                    // If the group cannot be written as JSON, the reminder returns here, before it
                    // posts, rings or pushes anything.
                    try
                    {
                      planMsg = new JacksonObjectMaper()
                        .writeValueAsString(dateGroup);
                    } catch (Exception e) {
                      e.printStackTrace();
                      return;
                    }
                    // The notification carries the whole group as JSON in its extra, plus
                    // plan_date and plan_time in a string map.
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("plan_date", planDate);
                    extraMap.put("plan_time", planTime);
                    notifyRequest.setExtra(planMsg);
                    notifyRequest.setExtraMap(extraMap);
                    NotificationHelper.instance
                      .postNotification(notifyRequest);

                    // 4 is RingtoneManager.TYPE_ALARM, the default alarm sound. It is kept in the
                    // static field so stopReminderRingtone() can stop it; the previous one is
                    // stopped first.
                    Uri uri = RingtoneManager.getDefaultUri(4);
                    // Locks the scheduler so that stopping the previous sound and storing the new
                    // one cannot interleave with stopRingtone() on the singleton.
                    synchronized (PersonalTaskLauncher.MedicineReminderScheduler.this) {
                      if (PersonalTaskLauncher.MedicineReminderScheduler.ringtone != null) {
                        PersonalTaskLauncher.MedicineReminderScheduler.ringtone.stop();
                      }
                      PersonalTaskLauncher.MedicineReminderScheduler.ringtone = RingtoneManager.getRingtone(GlobalApplication.getInstance()
                        .getApplicationContext(), uri);
                      // getRingtone may return null; in that case nothing plays and the field
                      // stays null.
                      if (PersonalTaskLauncher.MedicineReminderScheduler.ringtone != null) {
                        PersonalTaskLauncher.MedicineReminderScheduler.ringtone.play();
                      }
                    }

                    // After the notification and the sound, a MessagePushList with id and typeid
                    // -1000 goes to the same dispatcher that updateMedicineResults hands to its
                    // saver.
                    MessagePushList pushMsg = new MessagePushList();
                    pushMsg.setId(-1000);
                    pushMsg.setTypeid(-1000);
                    MessageManager.getInstance().getDispatcher().notifyPush(pushMsg);
                  }
                }
                , time, TimeUnit.MILLISECONDS);
              }
            }
            }
          }
          else {
            // On failure the previous reminder pool keeps running, so reminders already scheduled
            // still fire.
            PrintLog.printBelvimexError("8");
            PrintLog.printBelvimexError("errorCode:" + result.getResultCode().getCode());
          }
        }
      });
    }

    /**
     * Private, reached through stopReminderRingtone() in the outer class.
     */
    private synchronized void stopRingtone()
    {
      // Stops the sound but keeps the reference; a later reminder calls stop() on it again before
      // replacing it.
      if (ringtone != null)
        ringtone.stop();
    }
  }

  /**
   * Its only member is the static refresh(), so the instances created for each task carry no
   * state, and calling refresh() through any of them reloads the singleton scheduler.
   */
  public static final class ReminderRefresher
  {
    public static void refresh()
    {
      // Only enqueues the reload; if the scheduler is not running, the result is discarded when it
      // comes back.
      PersonalTaskLauncher.MedicineReminderScheduler.instance.refreshReminders();
    }
  }
}

/*
 * Hosts a chat screen that turns typed text, recorded voice, picked images, files, case and rating
 * data into EMMessage objects, shows each one in the message list and hands it to a
 * ChatViewListener for delivery. Construction runs init, which creates the speech recognizer,
 * wires the child views and ends in setUpView; list refreshes do nothing until onMessageListInit
 * has set isMessageListInited. Every outgoing message passes through sendMessage(EMMessage), so
 * setChatViewListener must be called before anything is sent. The host activity is expected to
 * forward onActivityResult, onBackPressed, onPause, onResume and onDestroy, and to call one of the
 * register*ExtendMenuItem methods to fill the plus menu. onResume and onPause register and
 * unregister the proximity sensor that toggles the temporary speaker play mode during voice
 * playback.
 */
package com.belvimex.app.wechat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.ChatMenuItemModel;
import com.belvimex.app.wechat.bean.EMAskCompleteDetial;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMRecoveryPathDetial;
import com.belvimex.app.wechat.bean.Emojicon;
import com.belvimex.app.wechat.listener.ExaluteListener;
import com.belvimex.app.wechat.widget.chatrow.ChatRowVoicePlayClickListener;
import com.belvimex.iflytek.recognition.RecognizerCallback;
import com.belvimex.iflytek.recognition.RecognizerHelper;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.LocalAlbumDetail;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.cloud.RecognizerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Being a SensorEventListener lets the view itself receive proximity readings in onSensorChanged
 * once onResume registers it.
 */
public class ChatView extends RelativeLayout implements SensorEventListener {

	public static final int CATEGORY_DOC = 1;
	public static final int CATEGORY_PAT = 2;
	/**
	 * Ids of extend-menu items; MyItemClickListener switches on them and forwards some of them
	 * unchanged to ChatViewListener.onExtendClick.
	 */
	public static final int ITEM_ANSWER = 1;
	public static final int ITEM_DOC_RECOVERY_PATH_INTRODUCE = 4;
	public static final int ITEM_PICTURE = 2;
	public static final int ITEM_RECOVERY_PATH_INTRODUCE = 5;
	public static final int ITEM_REPORT_INTERPREATION = 7;
	public static final int ITEM_STOP_ANSWER = 3;
	public static final int ITEM_TELEPHONE_CONSULTATION = 6;
	/**
	 * Answer states: passed to ChatViewListener.sendAnswer and compared with recoveryState in
	 * registerDocExtendMenuItem to pick the stop or resume item.
	 */
	public static final int NO_REPLACE_ANSWER = 1;
	/**
	 * Product type ids matched in registerPatientExtendMenuItem; each recognised id adds one menu
	 * item.
	 */
	public static final int PHONE_QUESTION = 16;
	public static final int RECOVERY_PATH = 2;
	public static final int REPLACE_ANSWERING = 0;
	public static final int REPORT_UNSCRAMBLE = 19;

	protected static final String TAG = "ChatView";
	protected ChatInputMenu inputMenu;
	private SensorManager mManager;
	/**
	 * Proximity value treated as "near" in onSensorChanged; nothing shown here changes it, so a
	 * reading of exactly 0 counts as near.
	 */
	private float maxRange = 0.0f;
	private RecognizerHelper iatManager;
	protected InputMethodManager inputManager;
	protected VoiceRecorderView voiceRecorderView;
	protected ListView listView;
	protected ChatMessageList messageList;
	protected PullToRefreshListView pullToRefreshListView;
	protected MyItemClickListener extendMenuItemClickListener;
	private Context context;
	protected ClipboardManager clipboard;
	private ChatViewListener chatViewListener;
	private boolean isMessageListInited;
	/**
	 * Set on every bubble long click before the listener is told, so it holds the most recently
	 * long-pressed message.
	 */
	protected EMMessage contextMenuMessage;
	private OnLayoutChangeListener onLayoutChangeListener;
	private HashMap<String,String> mIatResults = new LinkedHashMap<String, String>(); // 用HashMap存储听写结果

	private int userId;

	private String useravata;
	protected ChatExaluteView chatExaluteView;

	// 是否是患者
	private boolean isPatient = false;

	/**
	 * Category passed to the message factories for text, voice, image, file and case messages; set
	 * by setChatViewListener.
	 */
	private int cateGroy;

	private String iflytekResult;

	/**
	 * Rebuilt from scratch on each register call and handed to inputMenu, so repeated calls
	 * replace rather than append.
	 */
	private List<ChatMenuItemModel> patientOpenFunctions = new ArrayList<ChatMenuItemModel>();
	private List<ChatMenuItemModel> docOpenFunctions = new ArrayList<ChatMenuItemModel>();
	
	public ChatView(Context context) {
		super(context);
		init(context);
	}

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}



	/**
	 * 检测列表是否滚动到最底部
	 * @return
	 */
	private boolean isListViewReachBottomEdge() {
		boolean isBottom = false;

		if ((listView.getLastVisiblePosition()) >= listView.getCount() - 1 - 1) {// 最后一个显示在屏幕上的条目position值大于等于列表总数
			View lastChildView =listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());// 获取mListView的最后一个可见条目
			if (listView.getHeight() >= lastChildView.getBottom())
				isBottom = true;
		}

		return isBottom;
	}
	// 激活和完成评价界面
	private void checkAboveExalute(){
		LayoutParams params = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ABOVE, R.id.exaluate);
		messageList.setLayoutParams(params);
	}
	// 重置信息显示控件的位置
	private void checkAboveInput() {
		LayoutParams params = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ABOVE, R.id.input_menu);
		messageList.setLayoutParams(params);
	}

	/**
	 * Order matters: the recognizer must exist before initView adds iatListener to it, and
	 * iatListener is a field initializer, so it is already non-null here.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.chat_view, this);

		//初始化讯飞SDK听写
		iatManager = RecognizerHelper.getInstance();
		iatManager.createRecognizer(context, false);

		// initView ends in setUpView, so by the time it returns the message list is initialised
		// and refreshes take effect.
		initView();
		// Obtained after the views are set up; onResume and onPause depend on it.
		mManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Wraps the single message in a list so both add methods share messageList.addMessages; the
	 * scroll to the last row is skipped before list init.
	 */
	public void addMessageAndRefreshView(EMMessage message){
		List<EMMessage> messages = new ArrayList<EMMessage>();
		messages.add(message);
		messageList.addMessages(messages);
		if(isMessageListInited)
			messageList.refreshSelectLast();
	}
	
	public void addMessageListAndRefreshView(List<EMMessage> messages){
		messageList.addMessages(messages);
		if(isMessageListInited)
			messageList.refreshSelectLast();
	}

	// 隐藏所有的输入界面
	public void hideSwithAndContent() {
		inputMenu.hideSwithAndContent();
	}
	// 打开所有的输入的界面
	public void showSwithAndContent(){
		inputMenu.showSwithAndContent();
	}
	/**
	 * 隐藏输入框
	 */
	public void hideInputMenu() {
		inputMenu.setVisibility(View.GONE);
	}

	/**
	 * 显示输入框
	 */
	public void showInputMenu() {
		inputMenu.setVisibility(View.VISIBLE);
	}
	/**
	 * Empties the list's own backing collection, so getMessageList callers holding that list see
	 * it empty too.
	 */
	public void clearList(){
		messageList.getMessages().clear();
		messageList.refresh();
	}
	public List<EMMessage> getMessageList(){
		return this.messageList.getMessages();
	}
	
	public int getUserId() {
		return userId;
	}
	public String getUseravata(){
		return useravata;
	}
	/**
	 * Casts context to Activity, so this view must be inflated with an Activity context. Hiding
	 * needs a window token from the focused view; with no focused view nothing happens.
	 */
	protected void hideKeyboard() {
		if (((Activity) context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (((Activity) context).getCurrentFocus() != null){
				// 隐藏软键盘
				inputManager.hideSoftInputFromWindow(((Activity) context)
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	/**
	 * Wires the input menu, voice recorder and evaluation panel to this view's send methods, then
	 * calls setUpView to initialise the list and pull-to-refresh.
	 */
	protected void initView() {
		int screenHeight=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		// 检测软键盘的高度，如果软键盘弹出，则将消息列表滚动到最后一条
		onLayoutChangeListener  = new OnLayoutChangeListener() {
			 @Override 
			  public void onLayoutChange(View v, int left, int top, int right, int bottom, 
			    int oldLeft, int oldTop, int oldRight, int oldBottom) {
				 // A zero bottom on either side means a first or collapsed layout, which is
				 // ignored so it is not mistaken for a keyboard change.
				 if((oldBottom!=0&&bottom!=0)){
					 // The view shrinks when the soft keyboard opens; more than a third of the
					 // screen height counts as a keyboard. With a 1920 px screen the threshold is
					 // 640, so a bottom going from 1800 to 1000 (800) scrolls to the last message.
					 if((oldBottom-bottom)>(screenHeight/3)){//软键盘弹起来了
						 refreshLast();
					 }
				 }
			 } 
			}; 
		// Removed again in onDestroy; the listener is kept in a field only so it can be removed.
		addOnLayoutChangeListener(onLayoutChangeListener);
		voiceRecorderView = (VoiceRecorderView) findViewById(R.id.voice_recorder);

		messageList = (ChatMessageList) findViewById(R.id.message_list);	
		
		listView = messageList.getListView();

		extendMenuItemClickListener = new MyItemClickListener();
		inputMenu = (ChatInputMenu) findViewById(R.id.input_menu);
		chatExaluteView = (ChatExaluteView) findViewById(R.id.exaluate);
		//讯飞SDK设置监听
		iatManager.addListener(iatListener);

		inputMenu.init(null);
		inputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {

			@Override
			public void onSendMessage(String content) {
				// 发送消息
				sendTextMessage(content);
			}

			@Override
			public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
				return voiceRecorderView.onPressToSpeakBtnTouch(v ,event);
			}

			@Override
			public void onBigExpressionClicked(Emojicon emojicon) {
			}

		});

		// Every outcome of a recording resets or relabels the primary menu's push-to-talk button;
		// only a completed recording produces a voice message.
		voiceRecorderView.setRecorderCallback(new VoiceRecorderView.VoiceRecorderCallback() {

			@Override
			public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
				sendVoiceMessage(voiceFilePath, voiceTimeLength, iflytekResult);
				((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_pushtotalk);
				inputMenu.chatPrimaryMenu.setPressed(false);
			}

			@Override
			public void onVoiceFailed() {
				((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_pushtotalk);
				inputMenu.chatPrimaryMenu.setPressed(false);
			}

			@Override
			public void onVoiceRecordStart() {
				((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_stoptotalk);
			}

			@Override
			public void onTipButtonStop() {
				((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_stoptotalk);
			}

			@Override
			public void onTipButtonCancel() {
				((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setButtonText(R.string.button_canceltotalk);
			}

		});
		// 把录音的按钮赋值到primarymenu中
		((ChatPrimaryMenu) inputMenu.chatPrimaryMenu).setPressToSpeakRecorderView(voiceRecorderView);

		pullToRefreshListView = messageList.getPullToRefreshListView();

		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setUpView();
	}
	//显示评价ui
	public void showExculteUI(){
		chatExaluteView.showExalute();
	}
	

	protected void onConversationInit(){
	}

	/**
	 * Marks the list as initialised only after its init, item click listener and touch listener
	 * are in place, which turns on refreshLast, refresh and refreshInFirstVisble.
	 */
	protected void onMessageListInit(){
		// 初始化列表消息
		messageList.init(null);
		setListItemClickListener();
		messageList.getListView().setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				inputMenu.hideExtendMenuContainer();
				// Returning false leaves the touch unconsumed so the list still scrolls while the
				// keyboard and extend menu are hidden.
				return false;
			}
		});
		isMessageListInited = true;
	}

	/**
	 * 根据图库图片uri发送图片
	 * 
	 * @param uri
	 */
	protected void sendFileByUri(Uri uri) {
		String filePath = null;
		
		// Content URIs are resolved to a file path through the "_data" column; file URIs use their
		// path directly; any other scheme leaves filePath null and shows the not-exist toast.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				// Throws if the provider has no such column; the catch leaves filePath null, so
				// the method ends with the not-exist toast.
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(column_index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}
		// Duration 0 is Toast.LENGTH_SHORT.
		if (filePath == null) {
			Toast.makeText(context, R.string.File_does_not_exist, 0).show();
			return;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			Toast.makeText(context, R.string.File_does_not_exist, 0).show();
			return;
		}
		// Limit is 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that size is still sent.
		if (file.length() > 10 * 1024 * 1024) {
			Toast.makeText(context, R.string.The_file_is_not_greater_than_10_m, 0).show();
			return;
		}
		
		sendFileMessage(filePath);
	}
	
	/**
	 * 发送文件
	 * @param filePath
	 */
	protected void sendFileMessage(String filePath) {
		EMMessage message = EMMessage.createFileSendMessage(filePath, getUserId(), cateGroy);
		sendMessage(message);
	}
	
	/**
	 * 发送图片
	 * @param imagePath
	 * @param userId
	 */
	protected void sendImageMessage(List<String> imagePath,int userId) {
		List<EMMessage> messages = new ArrayList<EMMessage>();
		// An empty or null path list sends nothing; otherwise each path becomes its own image
		// message, sent in list order so their times ascend.
		if (StringUtils2.isNotEmpty(imagePath)) {
			for (String path : imagePath) {
				EMMessage message = EMMessage.createImageSendMessage(path, userId,getUseravata(), cateGroy);
				messages.add(message);
			}
			sendMessage(messages);
		}
	}
	/**
	 * 发送消息
	 * @param message
	 */
	protected void sendMessage(EMMessage message){
		// Null is ignored. Otherwise the message is timed, appended, marked UPLOADING and shown
		// before chatViewListener.sendMessage is called with no null check, so a listener must
		// already be set.
		if(message == null){
			return;
		}
		//设置消息属性
		message.setMsgTime(1);

		try{
			// Places the message just after the current last one: if the last message has time
			// 1000 the new one gets 1001. On an empty list get(-1) throws, the catch swallows it
			// and the time stays 1.
			message.setMsgTime(messageList.getMessages().get(messageList.getMessages().size() - 1).getMsgTime()+1);
		}catch (Exception e){}
		//显示消息

		messageList.getMessages().add(message);
		// The status is set before the refresh so the new row is drawn in its uploading state.
		message.setStatus(EMMessage.Status.UPLOADING);
		refreshLast();

		//选择发送方式
		this.chatViewListener.sendMessage(message);
	}

	/**
	 * 发送消息
	 * @param messages
	 */
	protected void sendMessage(List<EMMessage> messages){
		// Sends one by one through sendMessage, so each message gets the previous one's time plus
		// one.
		if (StringUtils2.isNotEmpty(messages)) {
			for (EMMessage msg : messages) {
				sendMessage(msg);
			}
		}
	}

	/**
	 * 刷新界面，并且显示到最后一条消息位置
	 */
	public void refreshLast(){
		// No-op until onMessageListInit has run; the same guard applies to refresh and
		// refreshInFirstVisble.
		if(isMessageListInited)
			messageList.refreshSelectLast();
	}

	/**
	 * 刷新列表界面，不跳到最后一条
	 */
	public void refresh(){
		if(isMessageListInited)
			messageList.refresh();
	}

	/**
	 * 刷新列表界面，不跳到最后一条
	 * @param index 位置索引
	 */
	public void refreshInFirstVisble(int index){
		if(isMessageListInited)
			messageList.refreshInFirstVisble(index);
	}

	/**
	 * 发送文本消息
	 * @param content
	 */
	protected void sendTextMessage(String content) {
		// 创建一个文本消息
		EMMessage message = EMMessage.createTxtSendMessage(content,getUserId(),getUseravata(),cateGroy);
		sendMessage(message);
	}

	/**
	 * 发送语音消息
	 * @param filePath
	 * @param length
	 * @param text
	 */
	protected void sendVoiceMessage(String filePath,int length, String text) {
		EMMessage message = EMMessage.createVoiceSendMessage(filePath,length,getUserId(),getUseravata(),cateGroy);
		sendMessage(message);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// 102 is the request code MyItemClickListener uses when it opens the album picker;
			// other codes and cancelled results are ignored.
			if (requestCode == 102) {// 发送图片
				List<String> photos = new ArrayList<String>();
				for(LocalImageHelper.LocalFile file : LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems()){
					photos.add(file.getOriginalUri());
				}
				sendImageMessage(photos, userId);
				// Clears the picker's shared selection after sending so the next pick starts
				// empty.
				LocalAlbumImageHelperManager.getInstance().clear();
			}
		}
	}

	public void onBackPressed() {
		// The activity is finished only when the input menu reports it had nothing of its own to
		// close.
		if (inputMenu.onBackPressed()) {
			((Activity) context).finish();
		}
	}

	/**
	 * Undoes what setup registered: the recorder's wake lock, the recognizer callback and the
	 * layout listener.
	 */
	public void onDestroy() {
		voiceRecorderView.wakeLockRelease();
		iatManager.removeListener(iatListener);
		removeOnLayoutChangeListener(onLayoutChangeListener);
	}
	
	/**
	 * Drops any recording in progress, stops the voice message currently playing and unregisters
	 * the proximity sensor; onResume registers it again.
	 */
	public void onPause() {
		voiceRecorderView.discardRecording();
		// 停止播放
		if(ChatRowVoicePlayClickListener.currentPlayListener != null
		    && ChatRowVoicePlayClickListener.isPlaying()){
			ChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
		// 释放传感器（距离传感器）
		if(mManager != null){
			mManager.unregisterListener(this);
		}
	}
	
	/**
	 * Registers this view for the default proximity sensor at normal rate; pair each call with
	 * onPause to avoid double registration.
	 */
	public void onResume(){
		mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// 注册距离传感器
		mManager.registerListener(this,
				mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Conversation hook, list initialisation, then pull-to-refresh wiring; the list must be
	 * initialised before the refresh listener and click handlers matter.
	 */
	protected void setUpView() {
		onConversationInit();
		onMessageListInit();
		setRefreshLayoutListener();
	}

	/**
	 * Contract between this view and its host: the host delivers sent messages, reacts to menu and
	 * bubble clicks, changes answer state and loads more history on pull.
	 */
	public interface ChatViewListener {
		/**
		 * 发送消息
		 * @param message  发送的消息
		 */
		void sendMessage(EMMessage message);

		/**
		 * 点击加号后点击的项
		 * @param id
		 */
		void onExtendClick(int id);

		/**
		 * 点击消息
		 * @param message
		 */
		boolean onMessageBubbleClick(EMMessage message, int position);

		/**
		 * 点击头像
		 * @param message
		 */
		void onAvatarClick(EMMessage message);

		/**
		 * 长按消息
		 * @param message
		 */
		void onMessageBubbleLongClick(EMMessage message);

		/**
		 * 设置代答状态
		 */
		void sendAnswer(int state);
		/**
		 * 下拉刷新
		 */
		void onDownLoad(PullToRefreshBase refreshView);
		
		/**
		 * 上拉刷新
		 */
		void onUpLoad(PullToRefreshBase refreshView);

		/**
		 * 点击消息内容
		 * @param ask
		 */
		boolean onAskCompleteClick(EMAskCompleteDetial ask);

		/**
		 * 点击康复套餐
		 * @param path
		 */
		boolean onConsultationClick(EMRecoveryPathDetial path);
	}

	/**
	 * Both directions stamp the loading header with the current date and time, then let the
	 * listener load more; chatViewListener is called without a null check.
	 */
	protected void setRefreshLayoutListener() {
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				chatViewListener.onDownLoad(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				chatViewListener.onUpLoad(refreshView);
			}
		});
	}

	// 点击事件 -- 用户选择的功能项
	class MyItemClickListener implements ChatExtendMenu.ChatExtendMenuItemClickListener {

		@Override
		public void onClick(int itemId, View view) {
			// Answer items send a state, the picture item opens the album picker, the remaining
			// known ids are forwarded to onExtendClick unchanged, and unknown ids do nothing.
			switch (itemId) {
			case ITEM_ANSWER:
				if(chatViewListener != null){
					chatViewListener.sendAnswer(NO_REPLACE_ANSWER);//恢复代答
				}
				break;
			case ITEM_PICTURE:
				// 启动图片选择页面
				Intent intent = new Intent(context, LocalAlbumDetail.class);
				// Selects the "avatar" helper and caps its selection at 9 images before the picker
				// opens; onActivityResult later reads the checked items from this same helper.
				LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("avatar");
				LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setMaxsize(9);
				intent.putExtra("local_folder_name", "所有图片");
				intent.putExtra("finish_button", "发送");
				((Activity) context).startActivityForResult(intent, 102);
				// The picker is already started with request code 102, which onActivityResult
				// matches.
				hideKeyboard();
				inputMenu.hideExtendMenuContainer();
				break;
			case ITEM_STOP_ANSWER:
				if(chatViewListener != null){
					chatViewListener.sendAnswer(REPLACE_ANSWERING);//停止代答
				}
				break;
			case ITEM_DOC_RECOVERY_PATH_INTRODUCE:
				if(chatViewListener != null){
					chatViewListener.onExtendClick(ITEM_DOC_RECOVERY_PATH_INTRODUCE);
				}
				break;
			case ITEM_RECOVERY_PATH_INTRODUCE:
				if(chatViewListener != null){
					chatViewListener.onExtendClick(ITEM_RECOVERY_PATH_INTRODUCE);
				}
				break;
			case ITEM_TELEPHONE_CONSULTATION:
				if(chatViewListener != null){
					chatViewListener.onExtendClick(ITEM_TELEPHONE_CONSULTATION);
				}
				break;
			case ITEM_REPORT_INTERPREATION:
				if(chatViewListener != null){
					chatViewListener.onExtendClick(ITEM_REPORT_INTERPREATION);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 设置监听器
	 * @param listener
	 */
	public void setChatViewListener(int cateGroy, ChatViewListener listener){
		// The category is always updated, but a null listener keeps the previous one, so this
		// cannot be used to detach a listener.
		this.cateGroy = cateGroy;
		if(listener != null){
			this.chatViewListener = listener;
		}
	}

	// 设置listview item的点击事件
	protected void setListItemClickListener() {
		messageList.setItemClickListener(new ChatMessageList.MessageListItemClickListener() {
			// 点击消息条目,自动跳转页面
			@Override
			public boolean onBubbleClick(EMMessage message, int position) {
				if(chatViewListener != null){
					return chatViewListener.onMessageBubbleClick(message, position);
				}
				return false;
			}

			// 重新发送消息
			@Override
			public void onResendClick(final EMMessage message) {
				// Only failed uploads are resent; clicks on messages in any other state are
				// ignored.
				if(message.getStatus() == EMMessage.Status.UPLOAD_FAIL){
					resendMessage(message);
				}
			}

			// 点击条目上的头像
			@Override
			public void onUserAvatarClick(EMMessage message) {
				if (chatViewListener != null) {
					chatViewListener.onAvatarClick(message);
				}
			}

			// 长按消息
			@Override
			public void onBubbleLongClick(EMMessage message) {
				contextMenuMessage = message;
				if(chatViewListener != null){
					chatViewListener.onMessageBubbleLongClick(message);
				}
			}

			// 点击问诊区域正确和错误按钮，回复用户。
			@Override
			public boolean onBubbleAskCompleteClick(EMAskCompleteDetial ask) {
				if(chatViewListener != null){
					return chatViewListener.onAskCompleteClick(ask);
				}
				return false;
			}

			// 点击康复套餐信息的发送消息。
			@Override
			public boolean onBubbleConsultationClick(EMRecoveryPathDetial path) {
				if(chatViewListener != null){
					return chatViewListener.onConsultationClick(path);
				}
				return false;
			}

		});
	}

	/**
	 * 发送消息方法
	 */
	public EMMessage sendAndGetCaseMessage(int caseType, int caseInfoId, EMMessage.Status status, String caseTitle, long diseases, double price) {
		// Goes through sendMessage like every other send, then returns the message so the caller
		// can keep a reference to it.
		EMMessage message = EMMessage.createCaseSendMessage(caseType, caseInfoId, status, caseTitle, diseases, price, ChatView.this.getUserId(),ChatView.this.getUseravata(),cateGroy);
		sendMessage(message);
		return message;
	}
	/**
	 * 发送消息方法
	 * @param rate
	 */
	public void sendRateMessage(float rate) {
		// Unlike the other factories, the rating message is built without cateGroy.
		EMMessage message = EMMessage.createRatingMessage(rate,ChatView.this.getUserId(),ChatView.this.getUseravata());
		sendMessage(message);
	}

	/**
	 * 重发消息
	 * @param message
	 */
	public void resendMessage(EMMessage message) {
		// The status is set before the thread starts so the refresh inside it shows the message as
		// uploading.
		message.setStatus(EMMessage.Status.UPLOADING);
		new Thread(new Runnable() {
			@Override
			public void run() {
				refresh();
				if(message != null){
					chatViewListener.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * 初始化界面上的数据
	 * @param userId
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUseravata(String useravata) {
		this.useravata = useravata;
	}
	/**
	 * 结束问诊
	 * @param l
	 */

	public void setListener(ExaluteListener l) {
		// Anchors the message list above the evaluation panel before showing it, so the panel does
		// not cover the last rows.
		checkAboveExalute();
		chatExaluteView.setVisibility(View.VISIBLE);
		chatExaluteView.setExaluteListener(l);

	}

	/**
	 * 发送问题结束消息给用户后，隐藏结束ui界面
	 */
	public void hideChatExalute() {
		chatExaluteView.hideEvaluate();
		// The list stays above the evaluation panel while its flag part is visible and moves above
		// the input menu once it is gone; if the flag is INVISIBLE neither branch runs and the
		// layout is left as it was.
		if(chatExaluteView.flag.getVisibility()==View.VISIBLE) {
			checkAboveExalute();
		}else if(chatExaluteView.flag.getVisibility()==View.GONE){
			checkAboveInput();
		}
		chatExaluteView.clearEvaluateUI();

	}

	public void hideChatFlag() {
		chatExaluteView.hideFlag();
		// Mirror of hideChatExalute: the anchor follows the visibility of the evaluate part
		// instead of the flag.
		if(chatExaluteView.evluate.getVisibility()==View.VISIBLE) {
			checkAboveExalute();
		}else if(chatExaluteView.evluate.getVisibility()==View.GONE){
			checkAboveInput();
		}
		chatExaluteView.clearEvaluateUI();
	}

	/**
	 * 后台发送消息成功，更新界面
	 */
	public void sendSuccessForUpdateUI() {
		//刷新顺序
		Collections.sort(messageList.getMessages());
		//刷新界面
		refresh();
	}

	// 讯飞语音听写监听器
	private RecognizerCallback iatListener = new RecognizerCallback() {

		// Registered on the recognizer in initView and removed in onDestroy; as written it only
		// logs the end of recognition and errors.
		@Override
		public void beginOfRecognizer() {
		}

		@Override
		public void endOfRecognizer() {
			Log.e("---", "识别结束");
		}

		@Override
		public void onRecognizerSuccess(RecognizerResult results, boolean isLast) {
		}

		@Override
		public void error(String errorMsg) {
			Log.e("---", errorMsg);
		}
	};

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings are ignored unless the sensor is proximity and the local play mode has the
		// speaker on.
		float[] its = event.values;
		if (its == null || event.sensor == null) {
			return;
		}
		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && AudioLoader.getInstance().isLocalPlayModeSpeakerOn()) {
			// Near switches the temporary mode to false only if the speaker is currently on; far
			// switches it back to true only if it is currently off, so repeated readings do not
			// flip the mode again.
			if (its[0] == maxRange) {//  靠近
				if (AudioLoader.getInstance().isCurrentPlayModeSpeakerOn()) {
						AudioLoader.getInstance().setPlayTempMode(false);
				}
			} else {// 离开
				if (!AudioLoader.getInstance().isCurrentPlayModeSpeakerOn()) {
						AudioLoader.getInstance().setPlayTempMode(true);
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public boolean isPatient() {
		return isPatient;
	}

	public void setPatient(boolean isPatient) {
		this.isPatient = isPatient;
	}

	// 注册聊天界面的扩展选项
	public void registerDocExtendMenuItem(int recoveryState) {
		// Clearing first lets this be called again when the answering state changes, replacing the
		// previous menu.
		docOpenFunctions.clear();

		ChatMenuItemModel pictureItem = new ChatMenuItemModel();
		pictureItem.setId(ITEM_PICTURE);
		pictureItem.setName("图片");
		pictureItem.setImage(R.drawable.chat_image_selector);

		// When isPatient is set the list gets picture, recovery path and the answer item for the
		// answering state. Otherwise it gets picture only.
		if (isPatient) {
			ChatMenuItemModel doc_recoveryItem = new ChatMenuItemModel();
			ChatMenuItemModel answerItem = new ChatMenuItemModel();
			doc_recoveryItem.setId(ITEM_DOC_RECOVERY_PATH_INTRODUCE);
			doc_recoveryItem.setName("康复套餐");
			doc_recoveryItem.setImage(R.drawable.recovery_path);

			// 判断处于医生是否处于正在代答的状态，分情况初始化不同的扩展项
			if (recoveryState == REPLACE_ANSWERING) {
				// With recoveryState 0 the menu becomes picture, recovery path and stop answering;
				// with 1 the last item is resume answering instead.
				answerItem.setId(ITEM_STOP_ANSWER);
				answerItem.setName("终止代答");
				answerItem.setImage(R.drawable.stop_answer);
			} else if (recoveryState == NO_REPLACE_ANSWER) {
				answerItem.setId(ITEM_ANSWER);
				answerItem.setName("代答");
				answerItem.setImage(R.drawable.replace_answer);
			}

			docOpenFunctions.add(pictureItem);
			docOpenFunctions.add(doc_recoveryItem);
			// If recoveryState is neither state, answerItem is still added with no id, name or
			// image set.
			docOpenFunctions.add(answerItem);
		} else {
			docOpenFunctions.add(pictureItem);
		}
		inputMenu.registerExtendMenuItem(docOpenFunctions, extendMenuItemClickListener);
		inputMenu.setChatExtendMenuAdapter();
	}

	public void registerPatientExtendMenuItem(List<Integer> productTypeId) {
		// Example: productTypeId [16, 2, 5] gives picture, phone consultation, recovery path; 5
		// matches no case and is skipped, and a repeated id adds a repeated item. A null list
		// throws.
		patientOpenFunctions.clear();
		ChatMenuItemModel pictureItem = new ChatMenuItemModel();
		pictureItem.setId(ITEM_PICTURE);
		pictureItem.setImage(R.drawable.chat_image_selector);
		pictureItem.setName("图片");
		// 固定有图片
		patientOpenFunctions.add(pictureItem);

		// 根据开通状态设置是否有康复套餐，电话咨询，报告解读等功能
		for (int i = 0; i < productTypeId.size(); i++) {
			// The Integer is unboxed to int for the switch, so a null element throws.
			switch (productTypeId.get(i)) {
			case RECOVERY_PATH: // 康复套餐
				ChatMenuItemModel recoveryPathItem = new ChatMenuItemModel();
				recoveryPathItem.setId(ITEM_RECOVERY_PATH_INTRODUCE);
				recoveryPathItem.setImage(R.drawable.recovery_path);
				recoveryPathItem.setName("康复套餐");
				patientOpenFunctions.add(recoveryPathItem);
				break;
			case PHONE_QUESTION: // 电话咨询
				ChatMenuItemModel phoneQuestionItem = new ChatMenuItemModel();
				phoneQuestionItem.setId(ITEM_TELEPHONE_CONSULTATION);
				phoneQuestionItem.setImage(R.drawable.telephone_consultation);
				phoneQuestionItem.setName("电话咨询");
				patientOpenFunctions.add(phoneQuestionItem);
				break;
			case REPORT_UNSCRAMBLE: // 报告解读
				ChatMenuItemModel reportInterpretationItem = new ChatMenuItemModel();
				reportInterpretationItem.setId(ITEM_REPORT_INTERPREATION);
				reportInterpretationItem.setImage(R.drawable.report_interpretation);
				reportInterpretationItem.setName("报告解读");
				patientOpenFunctions.add(reportInterpretationItem);
				break;
			// The extend menu receives the rebuilt list and then rebuilds its adapter, so the new
			// items appear at once.
			default:
				break;
			}
		}
		inputMenu.registerExtendMenuItem(patientOpenFunctions, extendMenuItemClickListener);
		inputMenu.setChatExtendMenuAdapter();
	}
}

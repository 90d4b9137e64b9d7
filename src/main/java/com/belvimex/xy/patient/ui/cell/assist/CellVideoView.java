/*
 * Plays one video named in the start intent, gating playback on the network type and on the video
 * record the server returns. onCreate reads the extras, binds the views and calls
 * checkNetworkAndPlay, which loads the record at once on wifi or asks the user first on other
 * networks. loadVideoInfo then uses the free time and the remaining count to play with or without
 * a limit, or to call payWithRemaining, which reloads the record once its order request succeeds.
 * The play position is kept in the view_play_time_info preferences under the video URL: onPause
 * writes it, onResume reads it into seekPosition, and playVideo applies it. A result from the
 * order screen arrives as payResult, and a value of 1 makes onResume start a fresh play.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.VideoInfo;
import com.belvimex.xy.patient.engine.life.callbacks.VideoInfoCallback;
import com.belvimex.xy.patient.engine.life.videocontroler.VideoMediaController;
import com.belvimex.xy.patient.ui.cell.order.CellVideoOrderSubmit;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * 视频播放
 */
public class CellVideoView extends CellXiaojingBase implements View.OnClickListener {
	/**
	 * Set by the completion listener and cleared by the replay button; onPause uses it to store 0
	 * instead of the current position.
	 */
	boolean playCompleted;
	/** 支付结果 */
	private int payResult;
	/**
	 * Position in milliseconds, read from the player in onPause just before it is saved.
	 */
	private long currentPosition;
	/**
	 * Start offset in milliseconds for the next playVideo call; -1, the default read from
	 * preferences in onResume, means there is no saved position and no seek is made.
	 */
	private long seekPosition;
	/** 显示时间的TextView */
	private TextView currentTimeText;
	/**
	 * Passed on unchanged as the batch extra to the order screen.
	 */
	private String batch;
	/** 剩余次数 */
	private int remainingNumber;
	private VideoInfo videoInfo;
	private TextView payLeaveText;
	private String goodsCode;
	private String itemCode;
	/**
	 * Free preview length from the video record, compared with millisecond positions after
	 * multiplying by 1000 (30 becomes 30000); -1 selects unrestricted playback in loadVideoInfo.
	 */
	private int freeTime;
	private RelativeLayout videoParentLayout;
	ProgressBar waitingProgress;
	private LinearLayout loginNoticeLayout;
	private TextView loginText;
	private TextView seeRepeatText;
	private TextView payText;
	private Intent startIntent;
	private String videoTitle;
	String videoUrl;
	private VideoView videoView;
	private VideoMediaController mediaController;
	/**
	 * Overlay holding the replay and pay buttons; it is handed to each new controller and hidden
	 * before a fresh play.
	 */
	private LinearLayout repeatAndPayAlert;

	public CellVideoView() {
		this.startIntent = new Intent();
	}

	/** 检查网络状态，非wifi时提示是否继续播放 */
	private void checkNetworkAndPlay() {
		if (CommonUtil.isNetworkConnected(this)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
			boolean canPlayDirectly = false;// 是否可以直接播放
			boolean isWifi = false;// 是否是wifi
			boolean isRoaming = false;// 是否开启了漫游
			boolean isWifiAndRoaming = false;
			int type = networkinfo.getType();
			int subtype = networkinfo.getSubtype();
			if (type == ConnectivityManager.TYPE_WIFI) {
				isWifi = true;
			} else if (type == ConnectivityManager.TYPE_MOBILE
					&& subtype == TelephonyManager.NETWORK_TYPE_UMTS) {
				// Roaming is queried only for a mobile UMTS link; every other network type leaves
				// isRoaming false.
				isRoaming = mTelephonyManager.isNetworkRoaming();
			}
			// isRoaming is only set on the mobile branch, so this is false whenever isWifi is
			// true, and canPlayDirectly ends up equal to isWifi.
			isWifiAndRoaming = (isWifi == true && isRoaming == true);
			canPlayDirectly = (isWifi == true && isWifiAndRoaming == false);
			if (canPlayDirectly) {
				loadVideoInfo();
			} else {
				// Every connected network other than wifi goes through this dialog: confirming
				// loads the video record, refusing closes the screen.
				final ConfirmDialog dialog = new ConfirmDialog(
						this, "网络监测", "继续播放将耗费手机流量，是否继续播放", "继续" , "退出");
				// Not cancelable, so the user must pick one of the two buttons before anything
				// loads.
				dialog.setCancelable(false);
				dialog.setListener(new ConfirmDialog.ConfirmDialogListener()
				{

					@Override
					public final void onConfirm()
					{
						CellVideoView.this.loadVideoInfo();
						dialog.dismiss();
					}

					@Override
					public final void onCancel()
					{
						CellVideoView.this.finish();
						dialog.dismiss();
					}});
				dialog.show();
			}
		} else {
			// With no connection nothing is loaded and the screen stays open, showing only this
			// toast.
			PluginBaseActivity.showToast("请检查网络链接状态");
		}

	}

	/**
	 * Builds a new controller for each play, starts the stream from videoUrl and then applies
	 * seekPosition. limited is true only when freeTime is -1, in which case any saved position is
	 * honoured.
	 */
	private void playVideo(int freeTime, boolean limited) {
		videoView.setVisibility(View.VISIBLE);
		// Both surface dimensions are taken from the width.
		videoView.getHolder().setFixedSize(videoView.getWidth(), videoView.getWidth());
		mediaController = new VideoMediaController(this, videoView,
				this, freeTime, videoTitle, repeatAndPayAlert, limited, videoUrl);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoUrl);
        videoView.start();
        if (seekPosition != -1) {
			if (!limited) {
				// In the restricted case a saved position past the free window restarts the video,
				// e.g. with freeTime 30, 45000 ms seeks to 0 while 20000 ms is kept.
				if (seekPosition > freeTime * 1000) {
					videoView.seekTo(0);
				} else {
					videoView.seekTo(seekPosition);
				}
			} else {
				videoView.seekTo(seekPosition);
			}
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
			@Override
			public void onCompletion(MediaPlayer arg) {
				// Marks completion so the next onPause stores 0 rather than the end position.
				CellVideoView.this.playCompleted = true;
				SharedPreferences sharedPreferences = getSharedPreferences(
						"view_play_time_info", MODE_PRIVATE);
				long savedPosition = sharedPreferences.getLong(videoUrl, -1);
				if (savedPosition != -1) {
					sharedPreferences.edit().remove(videoUrl);
				}
			}
		});
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
            	// Any playback error shows a non-cancelable dialog whose only button closes the
            	// screen; returning true reports the error as handled to the player.
            	new AlertDialog.Builder(CellVideoView.this).setTitle("出错了")
						.setMessage("很抱歉，视频暂时无法播放")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										CellVideoView.this.finish();
									}
								}).show().setCancelable(false);
                return true;
            }
		});
        videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// The spinner is hidden on the first buffering update, and nothing in this class
				// shows it again.
				waitingProgress.setVisibility(View.GONE);
			}
		});

	}
	
	@Override
	protected void initSliding() {
		
	}
	
	/**
	 * Fetches the video record for itemCode and goodsCode behind a loading dialog, then chooses
	 * the play mode on the UI thread. freeTime -1 plays without restriction and hides the overlay,
	 * a remaining count above zero goes through payWithRemaining, and anything else plays limited
	 * to the free window. A failure shows the message and the empty view, whose retry button calls
	 * this method again.
	 */
	final void loadVideoInfo()
	{
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        LifeManager.loadVideoInfo(this.itemCode, this.goodsCode, new VideoInfoCallback() {
			@Override
			public void onVideoInfoLoaded(final RequestContentResult<VideoInfo> result) {
                // All field and view updates from the result are posted to the UI thread.
                runOnUiThread(new Runnable()
                {
					@Override
					public void run() {
						loadingDialog.dismiss();
                        if (result.getResultCode().isSuccess()) {
                        	videoInfo = result.getContent();
                        	freeTime = videoInfo.getEduvideo_freetime();
                        	remainingNumber = videoInfo.getRemaining_number();
                        	if (freeTime == -1) {
                        		repeatAndPayAlert.setVisibility(View.GONE);
                                playVideo(freeTime, true);
                        	} else {
                        		if (remainingNumber > 0) {
                        			// payWithRemaining calls back into this method once its
                        			// request succeeds, so the choice is made again with the
                        			// refreshed record.
                        			payWithRemaining();
                        		} else {
                                    playVideo(freeTime, false);
                        		}
                        	}
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                            EmptyViewHelper.showEmptyView(CellVideoView.this);
                        }
					}
				});
			}
        });	
	}
	
	/**
	 * Sends the order request for goodsCode behind a loading dialog and reloads the video record
	 * on success; on failure only a toast is shown and playback does not start. The overlay's
	 * pay-leave button also calls it.
	 */
	private void payWithRemaining() {
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        PayManager.queueOrderStatus(this.goodsCode, 1, 0, new OrderInfoCallback() {
			@Override
			public void onResult(final RequestContentResult<OrderInfo> result) {
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						loadingDialog.dismiss();
						if (result.getResultCode().isSuccess()) {
							loadVideoInfo();
						} else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
					}
				});
			}
        });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the order screen started from onClick; the stored value is acted on in
		// onResume, which runs after this callback.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			this.payResult = data.getIntExtra("pay_result", -1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_pay_leave :
			payWithRemaining();
			break;
		case R.id.tv_see_repeat:
			repeatAndPayAlert.setVisibility(View.GONE);
			// Replay resets the start offset to 0 and clears playCompleted before reloading, so
			// the new play begins at the start.
			seekPosition = 0L;
			playCompleted = false;
			loadVideoInfo();
			mediaController.hide();
			break;
		case R.id.tv_to_pay:
			Intent intent = new Intent();
			intent.setClass(this, CellVideoOrderSubmit.class);
			intent.putExtra("goods_code", goodsCode);
			intent.putExtra("batch", batch);
			// Request code 1 is the one matched in onActivityResult.
			this.startActivityForResult(intent, 1);
			break;
		default :
			break;
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		this.getResources().getConfiguration();
		if (orientation != Configuration.ORIENTATION_PORTRAIT) {
			this.getResources().getConfiguration();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup, including the first load, runs only when checkVitamioLibs returns true.
		if (LibsChecker.checkVitamioLibs(this)) {
			setContentView(R.layout.cell_video_view);
			EmptyViewHelper.setRetryListener(this, new View.OnClickListener()
	        {
				@Override
				public void onClick(View v) {
					CellVideoView.this.loadVideoInfo();
					// Retry reloads the record and hides the empty view shown by a failed load.
					EmptyViewHelper.hideEmptyView(CellVideoView.this);
				}
	        });
	        this.startIntent = this.getIntent();
	        // These extras are the ones CellVideoViewLists puts on the intent; the two codes feed
	        // the record and order requests.
	        this.goodsCode = this.startIntent.getStringExtra("goods_code");
	        this.itemCode = this.startIntent.getStringExtra("item_code");
	        this.videoTitle = this.startIntent.getStringExtra("videoTitle");
	        this.videoUrl = this.startIntent.getStringExtra("videoUrl");
	        this.batch = this.startIntent.getStringExtra("batch");
	        this.videoView = (VideoView) this.findViewById(R.id.videoView);
	        this.seeRepeatText = (TextView) this.findViewById(R.id.tv_see_repeat);
	        this.seeRepeatText.setOnClickListener(this);
	        this.loginText = (TextView) this.findViewById(R.id.tv_to_login);
	        this.loginText.setOnClickListener(this);
	        this.loginNoticeLayout = (LinearLayout) this.findViewById(R.id.ll_notice_to_login);
	        this.waitingProgress = (ProgressBar) this.findViewById(R.id.pb_video_waiting);
	        this.videoParentLayout = (RelativeLayout) this.findViewById(R.id.rl_video_parent);
	        repeatAndPayAlert = (LinearLayout) findViewById(R.id.repeat_and_pay_alert);
	        this.payLeaveText = (TextView) repeatAndPayAlert.findViewById(R.id.tv_to_pay_leave);
	        this.payLeaveText.setOnClickListener(this);
	        this.payText = (TextView) repeatAndPayAlert.findViewById(R.id.tv_to_pay);
	        this.payText.setOnClickListener(this);
	        LayoutInflater vi = LayoutInflater.from(this);
	        // The controller layout is inflated here only to reach its time label; the inflated
	        // view is not attached.
	        View view = vi.inflate(R.layout.mymediacontroller, null, false);
	        this.currentTimeText = (TextView) view.findViewById(R.id.mediacontroller_time_current);
	        checkNetworkAndPlay();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Volume keys adjust the music stream through AudioLoader with the system volume UI and are
	 * consumed; every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		boolean handled;
		switch (keycode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				AudioLoader.getInstance().adjustMusicStreamVolume(
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				AudioLoader.getInstance().adjustMusicStreamVolume(
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				return true;
			default:
				handled = super.onKeyDown(keycode, e);
				break;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.videoView != null) {
			this.videoView.pause();
		}
		// The position is read after pausing and stored under videoUrl; once playback has
		// completed, 0 is stored instead so the next visit starts over.
		this.currentPosition = this.videoView.getCurrentPosition();
		SharedPreferences.Editor editor = getSharedPreferences(
				"view_play_time_info", MODE_PRIVATE).edit();
		if (!this.playCompleted) {
			editor.putLong(this.videoUrl, this.currentPosition);
		} else {
			editor.putLong(this.videoUrl, 0L);
		}
		// commit writes the value synchronously before onPause returns.
		editor.commit();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		this.videoView.getHolder().setFixedSize(this.videoView.getWidth(), this.videoView.getWidth());
		// A payResult of 1 is cleared and starts a new load that seeks to the end of the free
		// window, e.g. freeTime 30 gives 30000 ms.
		if (this.payResult == 1) {
			this.payResult = 0;
			this.seekPosition = this.freeTime * 1000;
			this.repeatAndPayAlert.setVisibility(View.GONE);
			checkNetworkAndPlay();
		} else {
			SharedPreferences preferences = this.getSharedPreferences("view_play_time_info", Context.MODE_PRIVATE);
			// Otherwise restores the position stored by onPause, or -1 when none exists; the next
			// playVideo call consumes it.
			this.seekPosition = preferences.getLong(this.videoUrl, -1);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

/*
 * Drives an in-app update through one shared singleton. Callers first set the version info, the
 * listener and, if needed, check targets. Then they show a prompt whose confirm, cancel or
 * forced-exit choice is reported through UpdateCallback, and start a download that either updates
 * a MyProgressBar or shows its own ProgressDialog. Storage checks and setup errors are turned into
 * numbered messages on the handler, which maps them back to callback methods. A finished download
 * opens the package installer and exits the app. The package, action and URI lists feed the
 * availability check and the setting dialog.
 */
package com.belvimex.xy.patient.ui.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.WindowManager;

import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyProgressBar;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.PackageChecker;
import com.belvimex.xy.common.ui.cell.setting.SettingDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.patient.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * App自动更新<BR>
 * 功能详细描述：使用xutils联网请求数据
 */
public final class UpdateManager {
	/**
	 * The one shared instance returned by getInstance; all fields below are shared by every caller
	 * through it.
	 */
	public static UpdateManager instance = new UpdateManager();
	private PwEyAndroidVersion versionInfo = null;
	private UpdateCallback callback;
	public Callback.Cancelable cancelable;
	private ConfirmDialog2 confirmDialog;
	/**
	 * Shared by both download paths, so their requests queue on the same xUtils pool.
	 */
	private final Executor executor = new PriorityExecutor(2, true);
	private SettingDialog settingDialog = null;

	private List<String> packages;
	private List<String> actions;
	private List<String> uriStrings;
	/**
	 * Starts empty and is rebuilt by isTargetAvailable, which showSettingDialog then passes on;
	 * before that check runs, the dialog receives an empty list.
	 */
	private List<Uri> uris = new ArrayList<Uri>();

	/**更新过程回调*/
	public interface UpdateCallback{
		/**正式开始下载（弹窗被点击之后）*/
		public void onConfirm();

		/**点击取消*/
		public void onCancel();

		/**更新开始*/
		public void onInitiate();

		/**下载开始*/
		public void onDownloadStart();

		/**存储不足*/
		public void onStorageUnavailable();

		/**下载失败*/
		public void onDownloadFailed();

		/**下载成功*/
		public void onDownloadSuccess();
	}

	/**
	 * Returns 0 if the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionCode;
	}

	public static UpdateManager getInstance(){
		return instance;
	}

	/**
	 * Any failure, or a null or empty name, yields the empty string, never null.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if(versionName == null || versionName.length() <= 0){
				versionName = "";
			}
		} catch (Exception e) {
		}

		return versionName;
	}

	/**
	 * The target path is the app's cache directory, then a package subfolder, then the version
	 * name with .apk added.
	 */
	private static File getPackageFile(String versionName) throws IOException {
		File dir = new File(StorageUtils.getOwnCacheDirectory(PluginBaseActivity.gCurrentActivity, "xiaoyi") + File.separator + "package");
		File file = new File(dir, versionName + ".apk");
		// Comparing canonical paths rejects a version name that resolves outside the package
		// folder; the IOException reaches the caller's catch, which posts message 4.
		if(!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)){
			throw new IOException("invalid package file name");
		}
		return file;
	}

	/**
	 * Measures the external storage root, which is the volume checked for mounting before each
	 * download.
	 */
	private static long getAvailableStorageBytes(){
		File root = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(root.getPath());
		// Both factors are widened to long before multiplying; for example 4096-byte blocks times
		// 1,000,000 free blocks gives 4,096,000,000, which overflows int.
		long bytes = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
		return bytes;
	}

	/**
	 * 开始下载
	 *
	 * @param progressBar 进度条
	 */
	public final void startDownload(final MyProgressBar progressBar){
		// Requires versionInfo and callback to be set; an unmounted card or too little space posts
		// message 3, which the handler turns into onStorageUnavailable.
		if(!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
			return;
		}
		// Compares the free byte count against the attachment size reported by the server, before
		// any download starts.
		if(getAvailableStorageBytes()<versionInfo.getAttachment_size()){
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
			return;
		}

		try{
			RequestParams params = new RequestParams(versionInfo.getFile_path());
			// 自动续传
			params.setAutoResume(true);
			params.setCancelFast(true);

			// Builds the save path before the request is sent, so an invalid version name fails
			// here, with no partial download.
			File root = getPackageFile(versionInfo.getVersion_name());
			params.setSaveFilePath(root.getAbsolutePath());
			params.setExecutor(executor);
			// The returned Cancelable is kept in the public field so that other code can stop the
			// download; cancelling leads to onCancelled and then callback.onCancel.
			cancelable = x.http().post(
					params,
					new Callback.ProgressCallback<File>() {

						@Override
						public final void onCancelled(Callback.CancelledException cex) {
							callback.onCancel();
						}

						@Override
						public final void onError(Throwable ex,
												  boolean isOnCallback) {
							callback.onDownloadFailed();
						}

						@Override
						public final void onFinished() {
						}

						@Override
						public final void onLoading(long total, long current,
													boolean isDownloading) {
							// Converts the long byte counts to int by way of their decimal text
							// before passing them to the progress bar.
							progressBar.setMax(Integer.parseInt(String
									.valueOf(total)));
							progressBar.setProgress(Integer.parseInt(String
									.valueOf(current)));
						}

						@Override
						public final void onStarted() {
						}

						@Override
						public final void onSuccess(File result) {
							callback.onDownloadSuccess();
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(result),
									"application/vnd.android.package-archive");
							PluginBaseActivity.gCurrentActivity.startActivity(intent);
							PluginBaseActivity.ExitProgram();
						}

						@Override
						public final void onWaiting() {

						}

					}
			);
		}catch(Exception e){
			// Any setup exception, including the path check above, is reported as message 4, which
			// the handler maps to onDownloadFailed.
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);

			e.printStackTrace();
		}
	}

	public final void setVersionInfo(PwEyAndroidVersion versionInfo) {
		this.versionInfo = versionInfo;
	}

	public final void setListener(UpdateCallback callback){
		this.callback = callback;
	}

	/**
	 * Stores the three lists by reference; isTargetAvailable later reads them index by index, so
	 * position i of each list describes the same target.
	 */
	public final void setCheckTargets(List<String> packages, List<String> actions, List<String> uris){
		this.packages = packages;
		this.actions = actions;
		this.uriStrings = uris;
	}

	/**下载条形弹窗*/
	public final void showUpdateDialog(){
		// The message holds the version name, the size in megabytes and the server-supplied
		// release notes, one part per line.
		final StringBuffer sb = new StringBuffer();
		sb.append("最新版本：").append(versionInfo.getVersion_name()).append("\n");
		// Converts bytes to megabytes formatted with two decimals; for example 5,242,880 bytes
		// shows as 5.00MB.
		float tempSize = ((float) versionInfo.getAttachment_size() / 1024 / 1024);
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		String sizeStr = decimalFormat.format(tempSize);
		sb.append("新版本大小：").append(sizeStr + "MB").append("\n");
		sb.append(versionInfo.getContent());

		// With force_update equal to 1, the negative button exits the app; otherwise it only
		// postpones the update.
		final String cancelStr = versionInfo.getForce_update() == 1 ? "退出应用" : "以后再说";
		final ConfirmDialog2 dialog = new ConfirmDialog2(PluginBaseActivity.gCurrentActivity, "发现新版本", sb.toString(), "立即更新", cancelStr);
		// Back-press dismissal is disabled, so the user must pick one of the two buttons.
		dialog.setCancelable(false);
		dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
			@Override
			public final void onConfirm() {
				// 非WiFi网络下，先提示可能产生流量
				dialog.dismiss();
				// On wifi the download is confirmed at once; otherwise a second dialog asks before
				// mobile data is used.
				if(TelePhonyManager.getInstance().isWifiConnected()) {
					callback.onConfirm();
					return;
				}
				// The second dialog relabels its negative button for a forced update, and
				// cancelling it exits just as the first dialog's cancel does.
				final String cancelStr = versionInfo.getForce_update() == 1 ? "退出" : "取消";
				confirmDialog = null;
				confirmDialog = new ConfirmDialog2(PluginBaseActivity.gCurrentActivity, "您当前的网络环境不是wifi，下载可能会产生流量，是否继续？", "", "确定", cancelStr);
				// This dialog can be dismissed by back press, which calls neither listener method.
				confirmDialog.setCancelable(true);
				confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
					@Override
					public void onConfirm() {
						confirmDialog.dismiss();
						callback.onConfirm();
					}
					@Override
					public void onCancel() {
						confirmDialog.dismiss();
						if(versionInfo.getForce_update() == 1){
							PluginBaseActivity.ExitProgram();
						} else {
							callback.onCancel();
						}
					}
				});
				confirmDialog.show();
			}

			@Override
			public final void onCancel() {
				dialog.dismiss();
				if(versionInfo.getForce_update() == 1){
					//强制更新--退出程序
					PluginBaseActivity.ExitProgram();
				} else {
					callback.onCancel();
				}
			}
		});
		dialog.show();
	}

	/**下载弹窗中的进度条*/
	public final void startDownloadWithDialog(){
		// Same flow as startDownload, but progress goes to a modal horizontal ProgressDialog that
		// is only shown once the transfer actually starts.
		final ProgressDialog progressDialog = new ProgressDialog(PluginBaseActivity.gCurrentActivity);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新包");

		// The dialog is built before the storage checks, but on these early returns it is never
		// shown.
		if(!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
			return;
		}
		if(getAvailableStorageBytes()<versionInfo.getAttachment_size()){
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
			return;
		}

		try{
			RequestParams params = new RequestParams(versionInfo.getFile_path());
			// 自动续传
			params.setAutoResume(true);
			params.setCancelFast(true);

			File root = getPackageFile(versionInfo.getVersion_name());
			params.setSaveFilePath(root.getAbsolutePath());
			params.setExecutor(executor);
			cancelable = x.http().post(
					params,
					new Callback.ProgressCallback<File>() {

						@Override
						public final void onCancelled(Callback.CancelledException cex) {
							callback.onCancel();
						}

						@Override
						public final void onError(Throwable ex,
												  boolean isOnCallback) {
							callback.onDownloadFailed();
							// Closes the dialog on error; onFinished also dismisses it.
							progressDialog.dismiss();
						}

						@Override
						public final void onFinished() {
							progressDialog.dismiss();
						}

						@Override
						public final void onLoading(long total, long current,
													boolean isDownloading) {
							progressDialog.setMax(Integer.parseInt(String
									.valueOf(total)));
							progressDialog.setProgress(Integer.parseInt(String
									.valueOf(current)));
						}

						@Override
						public final void onStarted() {
							// Showing the dialog here, rather than before the request is posted,
							// means a queued request shows nothing until it begins.
							progressDialog.show();
						}

						@Override
						public final void onSuccess(File result) {
							callback.onDownloadSuccess();
							progressDialog.dismiss();
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(result),
									"application/vnd.android.package-archive");
							PluginBaseActivity.gCurrentActivity.startActivity(intent);
							PluginBaseActivity.ExitProgram();
						}

						@Override
						public final void onWaiting() {

						}

					}
			);
		}catch(Exception e){
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);

			e.printStackTrace();
		}
	}

	public final PwEyAndroidVersion getVersionInfo(){
		return versionInfo;
	}

	/**
	 * True as soon as one target matches: an index without a URI matches if its package is
	 * installed, and one with a URI matches if an activity can handle it. Any exception, such as a
	 * null package list or an actions list shorter than packages, returns false.
	 */
	public final boolean isTargetAvailable(){
		try{
			// The list is replaced on every call, so URIs from an earlier call never remain.
			uris = new ArrayList<Uri>();
			if(uriStrings != null && uriStrings.size() > 0){
				for(int i = 0;i < uriStrings.size();i++){
					if(uriStrings.get(i) == null){
						// Null entries are kept so that URI positions stay aligned with the
						// package list.
						uris.add(null);
					} else {
						uris.add(Uri.parse(uriStrings.get(i)));
					}
				}
			}

			new PackageChecker();
			// 无uri时按包名检查安装，有uri时检查是否有可响应的界面
			boolean available = false;
			for(int index = 0;index < packages.size();index++){
				// A package list longer than the URI list treats the extra indexes as having no
				// URI, so they fall back to the install check.
				Uri uri = index < uris.size() ? uris.get(index) : null;
				if(uri == null){
					if(CommonUtil.isPackageInstalled(packages.get(index), GlobalApplication.getContext())){
						available = true;
						break;
					}
				} else {
					Intent intent = new Intent();
					intent.setData(uri);
					// A null actions list leaves the intent with data only; when present it is
					// read at the same index as the package.
					if(actions != null){
						intent.setAction(actions.get(index));
					}
					// The resolve lookup is given the whole package list, not just the package at
					// this index.
					if(CommonUtil.findResolveInfo(GlobalApplication.getContext(), intent, packages) != null){
						available = true;
						break;
					}
				}
			}
			return available;
		} catch (Exception e){
			return false;
		}
	}

	/**
	 * Passes the current packages, parsed URIs and actions to the dialog, so isTargetAvailable
	 * should run first to fill the URIs.
	 */
	public final void showSettingDialog(){
		settingDialog = new SettingDialog(PluginBaseActivity.gCurrentActivity, R.style.ConfirmDialog);
		settingDialog.setPackages(packages);
		settingDialog.setUris(uris);
		settingDialog.setFromUpdate(true);
		settingDialog.setForceUpdate(versionInfo.getForce_update());
		settingDialog.setActions(actions);
		try{
			settingDialog.show();
		}catch(Exception e){
			// If the first show fails, the dialog retries as a system alert window; if that also
			// fails, both errors are only printed.
			try{
				settingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				settingDialog.show();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	/**
	 * The default Handler constructor binds to the Looper of the thread that builds the singleton,
	 * so messages from the download code run there.
	 */
	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 0 to 4 map to onInitiate, showing the update dialog, onDownloadStart,
			// onStorageUnavailable and onDownloadFailed in that order; any other code is ignored.
			switch(msg.what){
				case 0:
					callback.onInitiate();
					break;
				case 1:
					//version check
					showUpdateDialog();
					break;
				case 2:
					callback.onDownloadStart();
					break;
				case 3:
					callback.onStorageUnavailable();
					break;
				case 4:
					callback.onDownloadFailed();
					break;
			}
		};
	};

}

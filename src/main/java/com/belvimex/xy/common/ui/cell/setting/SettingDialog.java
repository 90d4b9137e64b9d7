/*
 * Confirmation dialog that sends the user to another installed app to update or download. Callers
 * fill the parallel packages, uris and optional actions lists and both flags before the dialog is
 * first shown, since onCreate reads the flags for its texts. Confirm dismisses the dialog and
 * walks the targets in index order, starting the first one that yields an intent. Cancel dismisses
 * it and, when forceUpdate is 1, exits the program.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.refresh.CommonUtil;

import java.util.List;

/**
 * 提示到已安装的应用(如应用市场)中更新: 依次试每个目标, 有 uri 时打开能响应它的界面, 否则启动该包名的应用。
 * 强制更新时取消即退出。
 */
public final class SettingDialog extends Dialog {

	private final Context context;
	private List<String> packages;
	private List<Uri> uris;
	private List<String> actions;
	private boolean fromUpdate;
	private int forceUpdate;

	public SettingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setPackages(List<String> packages) {
		this.packages = packages;
	}

	public void setUris(List<Uri> uris) {
		this.uris = uris;
	}

	public void setActions(List<String> actions) {
		this.actions = actions;
	}

	public void setFromUpdate(boolean fromUpdate) {
		this.fromUpdate = fromUpdate;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_confirm_dialog);
		// Back and outside touches cannot dismiss the dialog; only the two buttons can.
		setCancelable(false);
		((TextView) findViewById(R.id.title)).setText("提示");
		((TextView) findViewById(R.id.content)).setText(fromUpdate ? "发现新版本，请前往应用市场更新" : "请前往应用市场下载");
		TextView confirm = (TextView) findViewById(R.id.confirm);
		confirm.setText("前往");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				openTarget();
			}
		});
		TextView cancel = (TextView) findViewById(R.id.cancel);
		cancel.setText(forceUpdate == 1 ? "退出应用" : "以后再说");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (forceUpdate == 1) {
					PluginBaseActivity.ExitProgram();
				}
			}
		});
	}

	private void openTarget() {
		// packages drives the loop, so uris and any actions list need at least as many entries,
		// matched by index.
		for (int i = 0; i < packages.size(); i++) {
			Uri uri = uris.get(i);
			Intent intent;
			if (uri == null) {
				// A null uri means launching the package itself. A package with no launch intent
				// gives null, and the loop moves on to the next one.
				intent = context.getPackageManager().getLaunchIntentForPackage(packages.get(i));
			} else {
				intent = new Intent(actions != null ? actions.get(i) : Intent.ACTION_VIEW, uri);
				ResolveInfo info = CommonUtil.findResolveInfo(context, intent, packages);
				// Pins the intent to the resolved app's package. When nothing is found, the intent
				// becomes null and the next target is tried.
				intent = info == null ? null : intent.setPackage(info.activityInfo.packageName);
			}
			if (intent != null) {
				// NEW_TASK lets startActivity work even when the context is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return;
			}
		}
		// Reached only when no target produced an intent.
		PluginBaseActivity.showToast("没有可用的应用");
	}
}

/*
 * Handles messages the WeChat SDK delivers to this app. An app-extend message shows its extInfo as
 * a toast. A request to fetch a message relaunches the app's launch activity.
 */
package com.belvimex.xy.common.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity{

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg!=null&&msg.mediaObject!=null&&msg.mediaObject instanceof WXAppExtendObject) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg!=null) {
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}
}

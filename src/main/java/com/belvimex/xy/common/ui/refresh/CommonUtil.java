/*
 * Collects static UI helpers. They convert units, find an activity that handles an intent in a
 * preferred package, and share through ShareSDK's one-key share panel. Others add divider items to
 * an AdapterItem list, check network state and installed packages, and drop a zero fraction from
 * numbers. The class has no fields, so each helper works only on its arguments.
 */
package com.belvimex.xy.common.ui.refresh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.xy.common.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public final class CommonUtil {
	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 *
	 * @param dipValue   dip值
	 * @return px值
	 */
	public static int dipToPx(Context context,float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
		// pixel: 10 dp at density 1.5 gives 15.5, which becomes 15, and 10.3 dp at density 2 gives
		// 21.1, which becomes 21.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据intent寻找相应的包名
	 *
	 * @return 查找结果
	 */
	public static ResolveInfo findResolveInfo(Context context, final Intent intent, final List<String> packageName) {

		ResolveInfo appResolveInfo = null;
		try {
			// A null package list returns null without querying the package manager.
			if (packageName == null) {
				return null;
			}
			PackageManager manager = context.getPackageManager();
			List<ResolveInfo> appList = new ArrayList<ResolveInfo>();

			List<ResolveInfo> resolves = manager.queryIntentActivities(intent, 0);
			// The outer loop runs over the package names, so their order sets priority: the first
			// name with a matching activity wins, whatever order the resolved activities come in.
			for (int j = 0; j < packageName.size(); ++j) {
				for (int i = 0; i < resolves.size(); ++i) {

					ResolveInfo resolveInfo = resolves.get(i);

					if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName.equals(packageName.get(j))) {
						appResolveInfo = resolveInfo;
						return appResolveInfo;
					}
				}
			}
		} catch (Exception e) {
			// Any exception is printed and ends in null, the same result as finding no match.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 分享
	 *
	 * @param context   上下文
	 * @param title     标题
	 * @param text      分享内容
	 * @param imageUrl  分享图片
	 * @param url       分享链接
	 */
	public static void share(final Context context, final String title, final String text, String imageUrl, final String url) {
		// The panel is shown only after the image loader reports back: on success the image URL is
		// included, on failure it is left out, and on cancel nothing is shown.
		ShareSDK.initSDK(context);
		final OnekeyShare share = new OnekeyShare();
		share.disableSSOWhenAuthorize();

		share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// For Sina Weibo the text becomes the title and link joined by a space, replacing
				// any text set below.
				if (SinaWeibo.NAME.equals(platform.getName())) {
					paramsToShare.setText(title + " " + url);
				}
			}
		});

		ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String arg0, View arg1) {

			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				// Title, url and text are set only when non-empty; the site is always the app
				// name.
				if (StringUtils2.isNotEmpty(title)) {
					share.setTitle(title);
				}
				if (StringUtils2.isNotEmpty(url)) {
					share.setUrl(url);
					share.setTitleUrl(url);
					share.setSiteUrl(url);
				}
				share.setSite(context.getResources().getString(R.string.app_name));
				if (StringUtils2.isNotEmpty(text)) {
					share.setText(text);
				}
				share.show(context);
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				// Same setup as the failure path, plus the image URL once the image has loaded.
				if (StringUtils2.isNotEmpty(title)) {
					share.setTitle(title);
				}
				if (StringUtils2.isNotEmpty(url)) {
					share.setUrl(url);
					share.setTitleUrl(url);
					share.setSiteUrl(url);
				}
				share.setSite(context.getResources().getString(R.string.app_name));
				if (StringUtils2.isNotEmpty(text)) {
					share.setText(text);
				}
				if (StringUtils2.isNotEmpty(imageUrl)) {
					share.setImageUrl(imageUrl);
				}
				share.show(context);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});
	}

	/**
	 * 添加Header分隔线
	 */
	public static void addHeaderDivider(List<AdapterItem> mItems, int index) {
		// Adds one header-divider item per row, visible only for index 0 and gone for every other
		// index, so only the first row shows a top divider.
		if (index == 0) {
			AdapterItem item1 = new AdapterItem();
			item1.setViewId(R.id.viewHeaderDivider);
			item1.setVisibility(View.VISIBLE);
			mItems.add(item1);
		} else {
			AdapterItem item1 = new AdapterItem();
			item1.setViewId(R.id.viewHeaderDivider);
			item1.setVisibility(View.GONE);
			mItems.add(item1);
		}
	}

	/**
	 * 添加Footer分隔线
	 */
	public static void addFooterDivider(List<AdapterItem> mItems, int size, int index) {
		// Visible only for the last index, size - 1: with size 4, only index 3 shows the footer
		// divider.
		if (size - 1 == index) {
			AdapterItem item1 = new AdapterItem();
			item1.setViewId(R.id.viewFooterDivider);
			item1.setVisibility(View.VISIBLE);
			mItems.add(item1);
		} else {
			AdapterItem item1 = new AdapterItem();
			item1.setViewId(R.id.viewFooterDivider);
			item1.setVisibility(View.GONE);
			mItems.add(item1);
		}
	}

    /**
     * 判断网络是否打开
     */
    public static boolean isNetworkConnected(Activity activity) {
        // Returns true as soon as any network reports CONNECTED; a missing manager, a null or
        // empty list, or no connected entry gives false.
        Context context = activity.getApplicationContext();
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            //获取网络连接管理的对象
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null && networkInfos.length > 0) {
                for (int i = 0; i < networkInfos.length; i++) {
                    // 判断当前网络是否已经连接
                    System.out.println(i + "===状态===" + networkInfos[i].getState());
                    System.out.println(i + "===类型===" + networkInfos[i].getTypeName());
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	/**
	 * 判断应用是否存在
	 *
	 * @param packageName
	 *            应用包名
	 * @return 应用是否已安装
	 */
	public static boolean isPackageInstalled(String packageName, Context context) {
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException when the package is missing; the
			// exception is swallowed, and the null info that remains turns into false.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

    /**
     * n个0不显示任何内容，有其它数字，则展示出来
     * @return 字符串
     */
    public static String formatNumber(double number) {
        // Counts the non-zero digits after the decimal point in the default string form: 3.0 has
        // the fraction "0", so the result is "3", while 2.5 has a non-zero digit and is returned
        // as "2.5".
        String doubleString = String.valueOf(number);
        String decimalString = doubleString.substring(doubleString.indexOf(".") + 1);

        int nonZeroCount = 0;
        for (int i = 0; i < decimalString.length(); i++) {
            if (decimalString.charAt(i) != '0') {
                nonZeroCount++;
            }
        }
        return nonZeroCount > 0 ? String.valueOf(number) : (int)number + "";
    }
}

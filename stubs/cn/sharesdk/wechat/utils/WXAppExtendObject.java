// Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils): app data sent from WeChat.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}

// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share target and the parameters sent to it.
package cn.sharesdk.framework;

public abstract class Platform {

	public static class ShareParams {
		private String text;

		public void setText(String text) {
			this.text = text;
		}
	}

	public abstract String getName();
}

// Stand-in for the PhotoView fork's PhotoViewContent (uk.co.senab.photoview.content): one photo, by local path and server URL.
package uk.co.senab.photoview.content;

public class PhotoViewContent {

	private String localBigPath;
	private String localSmallPath;
	private String serverSmallUrl;
	private String serverBigUrl;

	public String getLocalBigPath() {
		return localBigPath;
	}

	public void setLocalBigPath(String localBigPath) {
		this.localBigPath = localBigPath;
	}

	public String getLocalSmallPath() {
		return localSmallPath;
	}

	public void setLocalSmallPath(String localSmallPath) {
		this.localSmallPath = localSmallPath;
	}

	public String getServerSmallUrl() {
		return serverSmallUrl;
	}

	public void setServerSmallUrl(String serverSmallUrl) {
		this.serverSmallUrl = serverSmallUrl;
	}

	public String getServerBigUrl() {
		return serverBigUrl;
	}

	public void setServerBigUrl(String serverBigUrl) {
		this.serverBigUrl = serverBigUrl;
	}
}

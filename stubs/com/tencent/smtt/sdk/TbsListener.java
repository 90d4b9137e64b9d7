// Stand-in for the Tencent X5 SDK's TbsListener (com.tencent.smtt.sdk).
package com.tencent.smtt.sdk;

public interface TbsListener {

	void onDownloadFinish(int stateCode);

	void onInstallFinish(int stateCode);

	void onDownloadProgress(int progress);
}

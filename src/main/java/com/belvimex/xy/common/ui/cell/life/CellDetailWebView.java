/*
 * An article detail web page. It reads the image URL, digest, article title and top title from the
 * launching intent, then sets up a title bar with a share button. Both the title bar back and the
 * hardware back key return RESULT_OK with flag 0 and finish.
 */
package com.belvimex.xy.common.ui.cell.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.belvimex.plugin.ui.title.TitleBar.TitleBarClickListener;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellDetailWebView extends CellWebViewBase {
	public String imageUrl, digest, articleTitle, topTitle;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		imageUrl = intent.getStringExtra("image_url");
		// The extra key is spelled "degist", so senders must use exactly that key.
		digest = intent.getStringExtra("degist");
		articleTitle = intent.getStringExtra("article_title");
		topTitle = intent.getStringExtra("top_title");
		TitleBarClickListener listener = new TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity activity) {
				super.onClickBack(activity);
				Intent intent = new Intent();
				intent.putExtra("flag", 0);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			@Override
			protected void onClickRight() {
				super.onClickRight();
				// Sharing happens only when this call returns false, and url comes from the base
				// class.
				if (!CellRegist.redirectIfNotLoggedIn(CellDetailWebView.this))
					CommonUtil.share(CellDetailWebView.this, articleTitle,
							digest, imageUrl, url);
			}
		};
		TitleBarHelper.setupTitleWithRight(this, topTitle, "分享", listener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean retValue=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent();
			intent.putExtra("flag", 0);
			setResult(RESULT_OK,intent);
			finish();
			retValue=true;
		}
		return retValue;
	}

}

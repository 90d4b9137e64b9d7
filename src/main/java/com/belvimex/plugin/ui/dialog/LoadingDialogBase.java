/*
 * Modal loading dialog whose layout and image view ids come from a subclass; onCreate inflates the
 * layout and starts a frame animation on that image, and dismiss stops it. Show and dismiss print
 * and swallow any exception instead of throwing.
 */
package com.belvimex.plugin.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.belvimex.plugin.R;
import com.belvimex.plugin.engine.dao.PrintLog;

/**
 * 定义全屏提示框
 */
public abstract class LoadingDialogBase extends Dialog implements Dismissible {
	
	private Context context;

	/**
	 * 定义全屏提示框
	 * 
	 * @param cancelable 是否可以销毁dialog
	 * @param cancelListener 取消事件方法
	 */
	public LoadingDialogBase(Context context, boolean cancelable,
			OnCancelListener cancelListener, int dialogStyle) {
		super(context, dialogStyle);
		this.context = context;
		
		// Back-button cancel follows the flag, while touch outside stays off.
		this.setCancelable(cancelable);
		this.setOnCancelListener(cancelListener);

		this.setCanceledOnTouchOutside(false);
	}

	protected abstract int getLayoutId();
	protected abstract int getImageViewId();

	@Override
	public void dismiss()
	{
		try
		{
			if(this.isShowing())
			{
				super.dismiss();
				// The animation is stopped only after a real dismiss, so a dismiss while hidden
				// does nothing at all.
				if (this.animation != null)
					this.animation.stop();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private AnimationDrawable animation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(getLayoutId());
		this.setCanceledOnTouchOutside(false);
		// Both ids must exist in the subclass layout, and the resource must be an animation list
		// for the cast below to hold.
		ImageView imageView = (ImageView) this.findViewById(getImageViewId());
		imageView.setImageResource(R.anim.common_loding_imageview);
		animation = (AnimationDrawable) imageView.getDrawable();
		animation.start();
	}
	
	public final static class FinishOnCancelListener implements OnCancelListener {
		private Activity activity;
		public FinishOnCancelListener(Activity activity)
		{
			this.activity = activity;
		}
		public final void onCancel(DialogInterface dialog) {
			PrintLog.printBelvimexError("cancel has been called");
			// Closes the dialog, then finishes the host activity unless it is null.
			dialog.dismiss();
			if (activity != null)
				activity.finish();
		}
	}

	public void show()
	{
		try
		{
			if (this.isShowing())
			{
				super.dismiss();
			}
			super.show();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	};
}

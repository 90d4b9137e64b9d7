/*
 * Inline progress panel that acts like a dialog by switching its own visibility between VISIBLE
 * and GONE instead of opening a window. Each constructor inflates the subclass layout into itself,
 * looks up the text and progress views by the subclass ids, and starts hidden. The message and
 * spinner drawable can be set later, each setter storing the value and pushing it to its view.
 */
package com.belvimex.plugin.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ProgressViewDialogBase extends RelativeLayout implements Dismissible {
	
	private Context context;

	/** 提示文字控件 */
	TextView textView;

	/** 进度控件 */
	ProgressBar progressBar;

	private String message;
	private Drawable indeterminateDrawable;
	
	public ProgressViewDialogBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// getLayoutId and the id getters run from the constructor, before subclass fields are
		// initialised, so they must return constants.
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		textView = (TextView)findViewById(getTextViewId());
		progressBar = (ProgressBar)findViewById(getProgressBarId());
		
		this.setVisibility(View.GONE);
	}
	public ProgressViewDialogBase(Context context, String message, Drawable indeterminateDrawable) {
		super(context);
		this.context = context;
		
		this.message = message;
		this.indeterminateDrawable = indeterminateDrawable;

		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		
		textView = (TextView)findViewById(getTextViewId());
		progressBar = (ProgressBar)findViewById(getProgressBarId());
		// Only this constructor applies a message and drawable; the XML constructor leaves the
		// layout's own values until the setters are called.
		textView.setText(message);
		progressBar.setIndeterminateDrawable(indeterminateDrawable);
		
		this.setVisibility(View.GONE);
	}
	protected abstract int getLayoutId();
	public final void setIndeterminateDrawable2(Drawable indeterminateDrawable) {
		this.indeterminateDrawable = indeterminateDrawable;
		progressBar.setIndeterminateDrawable(indeterminateDrawable);
	}
	public final void setMessage(String message) {
		this.message = message;
		textView.setText(message);
	}
	protected abstract int getTextViewId();
	protected abstract int getProgressBarId();

	public final void show() {
		try
		{
			this.setVisibility(View.VISIBLE);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	};
	@Override
	public void dismiss() {
		try
		{
			this.setVisibility(View.GONE);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}

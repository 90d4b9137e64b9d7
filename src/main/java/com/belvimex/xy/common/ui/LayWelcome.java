/*
 * Builds a welcome screen as a RelativeLayout. It inflates a boot layout into itself and exposes
 * the background and logo image views so callers can fill them.
 */
package com.belvimex.xy.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvimex.xy.common.R;

public class LayWelcome extends RelativeLayout {
	private Context context;
	int backgroundResId;
	public ImageView welcomeImage;
	public Bitmap welcomeBitmap;
	public ImageView logoImage;
	public Bitmap logoBitmap;

	public LayWelcome(Context context) {
		this(context, null);
	}

	public LayWelcome(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with attachToRoot true makes this layout the parent, so the findViewById calls
		// that follow search the inflated children.
		LayoutInflater.from(context).inflate(R.layout.lay_boot, this, true);

		welcomeImage = (ImageView) findViewById(R.id.welcomeImage);
		welcomeImage.setClickable(false);
		logoImage = (ImageView) findViewById(R.id.from_logo);

	}

	public final void showBackgroundImage(int type) {
		// The drawable comes from the R class of the patient package rather than the common one,
		// so that resource has to be present in the built app.
		backgroundResId = com.belvimex.xy.patient.R.drawable.background;
		welcomeImage.setBackgroundResource(backgroundResId);
	}

}

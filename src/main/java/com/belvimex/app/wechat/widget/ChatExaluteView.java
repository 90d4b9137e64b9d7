/*
 * Shows a three-level satisfaction rating row and a send-flag button inflated from a layout.
 * Tapping a rating highlights it with white text on green, resets the other two, then passes 1, 2
 * or 3 to the ExaluteListener. The send-flag button calls sendFlagClick instead. Show and hide
 * methods toggle the rating section, the flag section and the divider line they share.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.listener.ExaluteListener;

public class ChatExaluteView extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private TextView verySatisfied;
	private TextView satisfied;
	private TextView normal;
	public  RelativeLayout evluate;
	private ImageView line;
	private TextView sendFlag;
	public	LinearLayout flag;
	
	/**
	 * Rating codes passed to exaluteClick and matched by checkEvaluateUI; any other value leaves
	 * the highlight unchanged.
	 */
	public static final int VERY_SATISFIED =1;
	public static final int SATISFIED =2;
	public static final int NORMAL_SATISFIED=3;
	
	public ChatExaluteView(Context context) {
		super(context);
		initView(context);
	}

	public ChatExaluteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatExaluteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	/**
	 * Must be set before the first click, since onClick calls it without a null check.
	 */
	private ExaluteListener exaluteListener;
	/**
	 * Repaints all three options each time so exactly one is highlighted. For example, type 2
	 * turns satisfied white on green and sets the other two back to dark text on the dialog
	 * background.
	 */
	private void checkEvaluateUI(int type) {
		
		if (type==1) {
			verySatisfied.setTextColor(getResources().getColor(R.color.white_bg_color));
			verySatisfied.setBackgroundColor(getResources().getColor(R.color.holo_green_light));
			satisfied.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
			satisfied.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
			normal.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
			normal.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
		}else if(type==2){
			verySatisfied.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
			verySatisfied.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
			satisfied.setTextColor(getResources().getColor(R.color.white_bg_color));
			satisfied.setBackgroundColor(getResources().getColor(R.color.holo_green_light));
			normal.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
			normal.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
		}else if(type==3){
			verySatisfied.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
			verySatisfied.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
			satisfied.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
			satisfied.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
			normal.setTextColor(getResources().getColor(R.color.white_bg_color));
			normal.setBackgroundColor(getResources().getColor(R.color.holo_green_light));
		}
		
	}
	
	/**
	 * Every constructor runs this. It inflates into this view and then looks up children by id, so
	 * the layout must define each id, because listeners are set on the results without null
	 * checks.
	 */
	private void initView(Context ct) {
		this.context = ct;
		LayoutInflater.from(ct).inflate(R.layout.exalute_layout, this);
		evluate = (RelativeLayout) findViewById(R.id.evluate);
		flag = (LinearLayout) findViewById(R.id.flag);
		line = (ImageView) findViewById(R.id.line);
		verySatisfied = (TextView) findViewById(R.id.very_satisfied);
		verySatisfied.setOnClickListener(this);
		satisfied = (TextView) findViewById(R.id.satisfied);
		satisfied.setOnClickListener(this);
		normal = (TextView) findViewById(R.id.normal);
		normal.setOnClickListener(this);
		sendFlag = (TextView) findViewById(R.id.send_flag);
		sendFlag.setOnClickListener(this);
	}
	
	/**
	 * Returns all three options to the unselected colours used by checkEvaluateUI, leaving none
	 * highlighted.
	 */
	public void clearEvaluateUI(){
		verySatisfied.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
		verySatisfied.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
		satisfied.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
		satisfied.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
		normal.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
		normal.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
	}
	
	/**
	 * The divider line is shared: hiding either section hides it, and only showExalute brings it
	 * back.
	 */
	public void hideEvaluate() {
		evluate.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
	}
	public void hideFlag() {
		line.setVisibility(View.GONE);
		flag.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		// Highlights first and notifies second, so the listener sees the UI already in the chosen
		// state; ids not listed here are ignored.
		int id = v.getId();
		if (id==R.id.very_satisfied) {
			checkEvaluateUI(VERY_SATISFIED);
			exaluteListener.exaluteClick(VERY_SATISFIED);
		}else if(id==R.id.satisfied){
			checkEvaluateUI(SATISFIED);
			exaluteListener.exaluteClick(SATISFIED);
		}else if(id==R.id.normal){
			checkEvaluateUI(NORMAL_SATISFIED);
			exaluteListener.exaluteClick(NORMAL_SATISFIED);
		}else if(id==R.id.send_flag){
			exaluteListener.sendFlagClick();
		}
	}
	public void setExaluteListener(ExaluteListener exaluteListener) {
		this.exaluteListener = exaluteListener;
	}
	/**
	 * Makes both sections and the line visible but keeps any earlier highlight; clearEvaluateUI
	 * resets that.
	 */
	public void showExalute() {
		evluate.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		flag.setVisibility(View.VISIBLE);
	}

}

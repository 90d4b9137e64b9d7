/*
 * Shows an article page in a WebView above a list of comments, lets the user toggle a follow icon,
 * and collects new comments and replies through a popup at the bottom of the screen. Tapping the
 * comments bar opens the popup for a plain comment (type 1). Tapping a list row stores that row's
 * writer in toName and opens it for a reply (type 2). Enter in the popup's edit box appends a
 * ConcernList entry to messages, which the adapter reads directly, and then sets the adapter again
 * so the list redraws. The popup, its view and its edit box are static fields, so showReplyBox
 * must run before either key listener fires, and onDestroy clears them.
 */
package com.belvimex.xy.patient.ui.cell.concern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.concern.bean.ConcernList;
import com.belvimex.xy.patient.engine.concern.bean.Replay;
import com.belvimex.xy.patient.ui.cell.concern.adapter.ConcernMessageAdapter;
import com.belvimex.xy.patient.ui.cell.concern.view.EditTextSpuer;
import com.belvimex.xy.patient.ui.cell.usercenter.collection.bean.MyCollection;

import java.util.ArrayList;
import java.util.List;

public class LinkContext extends CellXiaojingBase implements OnClickListener{
	private WebView webView;
	private ListView listView;
	private MyCollection collection;
	/**
	 * Shared by reference with the adapter built in onCreate; entries added here appear once the
	 * adapter is set on the list again.
	 */
	private List<ConcernList> messages = new ArrayList<ConcernList>();
	private ConcernMessageAdapter adapter;
	private ImageView concernIcon;
	/**
	 * Holds 0 or 1 and is flipped by each tap on the follow area; in this code it only decides
	 * which icon is shown.
	 */
	private int concernState = 0;
	/**
	 * Static, so one reply box is shared by all instances; it is inflated anew on each
	 * showReplyBox call and cleared in onDestroy.
	 */
	private static View replyBoxView;
	/**
	 * Built in showReplyBox only while null. The Enter handlers set it to null after posting, so
	 * the next box gets a new window, while the cancel button only dismisses it and keeps it for
	 * reuse.
	 */
	private static PopupWindow replyPopup;
	public static EditTextSpuer replyEdit;
	private RelativeLayout commentsLayout;
	private RelativeLayout concernLayout;
	private TextView sendButton;
	/**
	 * Enter handler for replies to a row (type 2): the entry carries toName as its target.
	 * Keys other than Enter are passed on to the edit's own handling.
	 */
	OnKeyListener mainKeyListener =new OnKeyListener()
    {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                    if (keyCode != KeyEvent.KEYCODE_ENTER)
                    {
                            return false;
                    }
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode ==66))
                    {
                            // Only an exactly empty text is skipped; no trim is applied here, so a
                            // text made only of spaces is posted. Enter is consumed either way, so
                            // no line break is typed.
                            if(!replyEdit.getText().toString().equals("")){
                            	Replay replay = new Replay();
                                LinkContext.hideInput(replyEdit);
                                replyPopup.dismiss();
                                replyPopup =null;
                                ConcernList list = new ConcernList();
                                list.setType(2);
                                list.setUname("用户甲");
                                list.setToname(toName);
                                list.setMessage(replyEdit.getText().toString());              
                                messages.add(list);
                                // Setting the same adapter again makes the list read its count
                                // from messages, so the new entry shows as the last row.
                                listView.setAdapter(adapter);
                            }
                    }
                return true;
            }
    };
    /**
     * Enter handler for the comments bar (type 1). It takes the same steps as mainKeyListener, but
     * the entry has no target name, so the adapter hides its reply label.
     */
    OnKeyListener commentKeyListener =new OnKeyListener()
    {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                    if (keyCode != KeyEvent.KEYCODE_ENTER)
                    {
                            return false;
                    }
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode ==66))
                    {
                            if(!replyEdit.getText().toString().equals("")){
                            	Replay replay = new Replay();
                                LinkContext.hideInput(replyEdit);
                                replyPopup.dismiss();
                                replyPopup =null;
                                ConcernList list = new ConcernList();
                                list.setType(1);
                                list.setUname("用户乙");
                                list.setMessage(replyEdit.getText().toString());                              
                                messages.add(list);
                                listView.setAdapter(adapter);
                            }
                    }
                return true;
            }
    };
    /**
     * 弹出对话框时调用 弹出键盘
     */
	public static void ShowInput(View context)
    {
        // The service is looked up by its name string, which is the same value as
        // Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputMethodManager = (InputMethodManager)context.getContext().getSystemService("input_method");
        if(inputMethodManager.isActive()){
            // toggleSoftInput flips the keyboard's current visibility, so the keyboard appears
            // only if it was hidden; nothing happens when no input method is active.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 发送回复时候调用的 隐藏键盘
     */
    public static void hideInput(View context)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getContext().getSystemService("input_method");
        // Hides by the window token of the given view, so the view must still be attached; the key
        // listeners call it before dismissing the popup.
        inputMethodManager.hideSoftInputFromWindow(context.getWindowToken(), 0);
    }
	/**
	 * Writer of the tapped row, set by the list's item click and read when mainKeyListener posts a
	 * reply.
	 */
	private String toName;
    /**
     * 显示回复评论盒子
     * 
     */
    public final void showReplyBox(int type) {
        // A fresh view is inflated on every call, so listeners and text never carry over from an
        // earlier box.
        replyBoxView = View.inflate(this, R.layout.layout_message_replybox, null);
        replyEdit = (EditTextSpuer) replyBoxView.findViewById(R.id.message_replybox_edit);
        // Type 1 posts a plain comment; any other value posts a reply addressed to toName.
        if(type == 1){
        	replyEdit.setOnKeyListener(commentKeyListener);
        }else{
        	replyEdit.setOnKeyListener(mainKeyListener);
        }
        sendButton = (TextView) replyBoxView.findViewById(R.id.message_replybox_send);
        TextView txtTopCancel = (TextView) replyBoxView.findViewById(R.id.message_replytop);
        ShowInput(replyEdit);
        // The send button only checks the trimmed text and shows a toast; entries are added only
        // through Enter in the key listeners.
        sendButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(replyEdit.getText().toString().trim())) {
					Toast.makeText(LinkContext.this,"请填写回复内容",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(LinkContext.this,"yitianxie",Toast.LENGTH_SHORT).show();
				}
				
			}
		});
        txtTopCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) replyEdit.getContext()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(replyBoxView.getWindowToken(), 0);
                }
                // Dismissing without nulling keeps the configured PopupWindow, so the next
                // showReplyBox reuses it with a new content view.
                replyPopup.dismiss();
            }
        });
        //消息盒子动画
        Animation inAnimation = AnimationUtils.loadAnimation(this,R.anim.fade_in);
        replyBoxView.startAnimation(inAnimation);
        if (replyPopup == null) {
            replyPopup = new PopupWindow(this);
            replyPopup.setWidth(LayoutParams.FILL_PARENT);
            replyPopup.setHeight(LayoutParams.WRAP_CONTENT);
            replyPopup.setBackgroundDrawable(new ColorDrawable());
            // Being focusable lets the popup's edit box take keys and the keyboard;
            // INPUT_METHOD_NEEDED with ADJUST_RESIZE keeps the box above the keyboard.
            replyPopup.setFocusable(true);
            replyPopup.setTouchable(true);
            replyPopup.setOutsideTouchable(true);
            replyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Content is set on every call, including on a reused popup, because the view was inflated
        // anew above.
        replyPopup.setContentView(replyBoxView);
        replyEdit.requestFocus();
        replyEdit.setText("");
        replyEdit.setHint("");
        // The list serves only as an anchor for its window token; Gravity.BOTTOM places the box at
        // the bottom of the screen.
        replyPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        replyPopup.update();
    }
    @Override
    public void onClick(View v){
    	switch(v.getId()){
    	case R.id.rl_concern:
    		// State 0 shows the noconcern image and moves to 1; state 1 shows isconcern and moves
    		// back to 0.
    		if(concernState == 0){
    			concernIcon.setImageDrawable(getResources().getDrawable(R.drawable.noconcern));
    			concernState = 1;
    		}else{
    			concernIcon.setImageDrawable(getResources().getDrawable(R.drawable.isconcern));
    			concernState = 0;
    		}
    		break;
    	case R.id.rl_comments:
    		showReplyBox(1);
    		
    		break;
    	}
    	
    }
	@Override
	protected void onDestroy() {
		// Dismissing a popup that is still open keeps its window from outliving the activity;
		// nulling the static fields drops their hold on this activity's views.
		if (replyPopup != null) {
			replyPopup.dismiss();
			replyPopup = null;
		}
		replyBoxView = null;
		replyEdit = null;
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_link_main);
		webView = (WebView) findViewById(R.id.webView_link);
		listView = (ListView) findViewById(R.id.link_list);
		concernIcon = (ImageView)findViewById(R.id.imageView6);
		commentsLayout = (RelativeLayout)findViewById(R.id.rl_comments);
		concernLayout = (RelativeLayout)findViewById(R.id.rl_concern);
		commentsLayout.setOnClickListener(this);
		concernLayout.setOnClickListener(this);
		Intent i =  getIntent();
		collection = (MyCollection) i.getSerializableExtra("item");
		TitleBarHelper.setupTitleWithRight(this, "圈子正文", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                super.onClickBack(activity);
                LinkContext.this.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://baidu.com");
		// Each link the page follows loads in this same WebView rather than being handed to
		// another app; returning true tells the WebView the load was handled.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
				}
		});
		// The adapter keeps this same list object, so later additions to messages need no copy.
		adapter = new ConcernMessageAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row opens a reply box, addressed to that row's writer.
				toName = messages.get(position).getUname();
				showReplyBox(2);
			}
			
		});
		
	}

}

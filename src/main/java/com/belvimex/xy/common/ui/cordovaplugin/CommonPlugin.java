/*
 * Exposes account and navigation actions to Cordova web pages. execute dispatches on the action
 * name: account queries answer through the CallbackContext with a JSON object, while the UI
 * actions parse the raw args string with Jackson into beans and then start activities or change
 * the title bar. Parse failures are printed and still return true, and unknown actions return
 * false. refreshAccessToken answers asynchronously, when the AccountManager callback fires, by
 * reusing getLoginInfo to format the new token.
 */
package com.belvimex.xy.common.ui.cordovaplugin;

import android.app.Activity;
import android.content.Intent;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.LocalAlbumSubmitBigPic;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.TokenCallback;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.cordova.CellCordovaNewWebView;
import com.belvimex.xy.common.ui.cordovaplugin.bean.CordovaShareBean;
import com.belvimex.xy.common.ui.cordovaplugin.bean.CordovaStartPageBean;
import com.belvimex.xy.common.ui.cordovaplugin.bean.CordovaTitleBean;
import com.belvimex.xy.common.ui.cordovaplugin.bean.WebWatchingBigPic;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonPlugin extends CordovaPlugin {

    /**
     * The callback context is answered only after the refresh completes: success reports the new
     * token in the same JSON shape as getLoginInfo, and failure sends a plain error string.
     */
    private void refreshAccessToken(final CallbackContext callbackContext) {
        AccountManager.getInstance().refreshToken(new TokenCallback() {

            @Override
            public void onResult(RequestContentResult<PwEyAndroidUsertoken> ret) {
                if (ret.getResultCode().isSuccess() == true) {
                    PwEyAndroidUsertoken mUserToken = ret.getContent();
                    getLoginInfo(callbackContext, mUserToken);
                } else {
                    callbackContext.error("refreshAccessToken failed");
                }
            }

        });
        
    }

    /**
     * isLogin is true exactly when AccountManager holds a user token, and success is sent even if
     * building the JSON fails.
     */
    private void isLogin(CallbackContext callbackContext) {
        JSONObject result = new JSONObject();

        try {
            if (AccountManager.getInstance().getUserToken() == null) {
                result.put("isLogin", false);
            } else {
                result.put("isLogin", true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        callbackContext.success(result);
    }

    /**
     * A null token yields success with an empty JSON object rather than an error. The request
     * headers are copied after uid and tokens, so a header with the same key overwrites those
     * entries.
     */
    private void getLoginInfo(CallbackContext callbackContext, PwEyAndroidUsertoken userToken) {
        JSONObject result = new JSONObject();
        if (userToken != null) {
            try {
                result.put("uid", userToken.getUid());
                result.put("access_token", userToken.getAccess_token());
                result.put("fresh_token", userToken.getFresh_token());
                Map<String, String> headers = RequestHeaders.getHeaderMap();
                for (String key : headers.keySet()) {
                    result.put(key, headers.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        callbackContext.success(result);
    }
    
    /**
     * Opens CellRegist without waiting for a result; the page has to ask isLogin or getLoginInfo
     * later to learn the outcome.
     */
    private void login() {
        Intent intent = new Intent();
        intent.setClass(cordova.getActivity(), CellRegist.class);
        cordova.getActivity().startActivity(intent);
    }
    
    /**
     * The title bean is parsed on the calling thread, but the title bar is changed inside
     * runOnUiThread. Back prefers CellWebViewBase.handleBack; otherwise it steps back in the web
     * history and finishes the activity when there is no history left.
     */
    private boolean setTitle(String msg) {
        ObjectMapper om = new ObjectMapper();
        try {
            final CordovaTitleBean cordovaTitleBean = om.readValue(msg, CordovaTitleBean.class);
            if(cordovaTitleBean != null){
                cordova.getActivity().runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        TitleBarHelper.setupTitleWithRight(cordova.getActivity(), cordovaTitleBean.getTitle(), cordovaTitleBean.getRightButtonName(), new TitleBar.TitleBarClickListener() {

                            @Override
                            protected void onClickBack(Activity activity) {
                                if(cordova.getActivity() instanceof CellWebViewBase){
                                    ((CellWebViewBase)cordova.getActivity()).handleBack();
                                }else{
                                    if(webView.getEngine().canGoBack()) {
                                        webView.getEngine().goBack();
                                    }else{
                                        cordova.getActivity().finish();
                                    }
                                }
                            }

                            @Override
                            protected void onClickRight() {
                                super.onClickRight();
                                // The page-supplied function text is run as a javascript: URL, so
                                // a rightButtonfun of "save()" loads "javascript:save()".
                                webView.loadUrl(JS_SUBMIT+cordovaTitleBean.getRightButtonfun());
                            }
                        });
                    }
                });
                
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * This prefix turns a script string into a URL that the web view runs in the current page.
     */
    public static final String JS_SUBMIT = "javascript:";
    
    /**
     * Forwards the parsed title, share text, image URL and page URL to CommonUtil.share.
     */
    private boolean share(String msg) {
        ObjectMapper om = new ObjectMapper();
        try {
            final CordovaShareBean cordovaTitleBean = om.readValue(msg, CordovaShareBean.class);
            if(cordovaTitleBean != null){
                CommonUtil.share(cordova.getActivity(), cordovaTitleBean.getTitle(), cordovaTitleBean.getShareText(), cordovaTitleBean.getImgUrl(), cordovaTitleBean.getUrl());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * Opens a new CellCordovaNewWebView that receives the page address in the "url" extra.
     */
    private boolean startPage(String msg) {
        ObjectMapper om = new ObjectMapper();
        try {
            CordovaStartPageBean cordovaHosp = om.readValue(msg, CordovaStartPageBean.class);
            if(cordovaHosp != null){
                Intent intent = new Intent();
                intent.putExtra("url", cordovaHosp.getUrl());
                intent.setClass(cordova.getActivity(), CellCordovaNewWebView.class);
                cordova.getActivity().startActivity(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * Each URL is wrapped in a LocalFile, and the list is handed over through the static
     * LocalAlbumSubmitBigPic.files field, not the intent, so it must be assigned before
     * startActivity. The intent carries only the start index and disables deleting.
     */
    private boolean watchBigPic(String msg) {
        ObjectMapper om = new ObjectMapper();
        try {
            WebWatchingBigPic cordovaHosp = om.readValue(msg, WebWatchingBigPic.class);
            if(cordovaHosp != null){
                Intent intent = new Intent();
                intent.setClass(cordova.getActivity(), LocalAlbumSubmitBigPic.class);

                intent.putExtra("index", cordovaHosp.getIndex());
                intent.putExtra("show_delete", false);
                List<LocalImageHelper.LocalFile> files = new ArrayList<LocalImageHelper.LocalFile>();
                for (String url : cordovaHosp.getImage_url_20()) {
                    LocalImageHelper.LocalFile lf = new LocalImageHelper.LocalFile();
                    lf.setImage_url_20(url);
                    files.add(lf);
                }

                LocalAlbumSubmitBigPic.files = files;
                cordova.getActivity().startActivity(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
    
    @Override
    public boolean execute(String action, String args, CallbackContext callbackContext)
            throws JSONException {
        
        // Recognized actions return true even when their args failed to parse. login, back and the
        // UI actions never call the callback context.
        boolean ret = true;
        if (action.equals("login")) {
            login();
        } else if (action.equals("isLogin")) {
            isLogin(callbackContext);
        } else if (action.equals("getLoginInfo")) {
            getLoginInfo(callbackContext, AccountManager.getInstance().getUserToken());
        }
        else if (action.equals("refreshAccessToken")) {
            refreshAccessToken(callbackContext);
        }
        else if (action.equals("back")) {
            cordova.getActivity().finish();
        } else if (action.equals("title")) {
            ret = setTitle(args);
        } else if (action.equals("share")) {
            ret = share(args);
        } else if (action.equals("startNewPage")) {
            ret = startPage(args);
        } else if (action.equals("watchBigPic")) {
            ret = watchBigPic(args);
        } else {
            // Any other action name returns false, which tells Cordova the action is not handled.
            ret = false;
        }
        return ret;
    }

}

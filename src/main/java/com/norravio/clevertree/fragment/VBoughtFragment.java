/*
 * Shows the bought tab as an H5 page inside a WebView and lets that page drive native actions
 * through a JavaScript bridge. initView configures the WebView, keeps https links to the tab's own
 * host inside it, hands other web links to the system, and loads the page with the stored token.
 * Page script calls AppJs to post RxBus events, to sign out into the login screen, to open a book
 * screen, or to share. Sharing gets an image on a worker thread and then sends a WX request
 * through shareWeb or sharePicture.
 */
package com.norravio.clevertree.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norravio.clevertree.R;
import com.norravio.clevertree.api.Url;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VLoginActivity;
import com.norravio.clevertree.mvp.base.BaseFragment;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.SysUtils;

import java.util.concurrent.ExecutionException;

public class VBoughtFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webView;

    /**
     * An empty arguments Bundle is attached so that getArguments() returns non-null for this
     * fragment.
     */
    public static VBoughtFragment newInstance(){
        VBoughtFragment fragment=new VBoughtFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_v_bought;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {



        WebSettings webSettings = webView.getSettings();
        // Puts a fixed marker in front of the system user agent, keeping the original string after
        // a space.
        webSettings.setUserAgentString("ANDROID_AGENT_NATIVE/2.0 " + webSettings .getUserAgentString());
        //设置webview可调用js
        webView.addJavascriptInterface(new AppJs(), "JavascriptInterface");
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);//允许访问文件
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//适配html的viewport标签
        webSettings.setSupportZoom(true);//缩放
        webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // setMixedContentMode exists only from API 21 (LOLLIPOP), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//5.0以上允许加载http和https混合的页面
        }
        // Together with LOAD_NO_CACHE, clearing history and cache makes each load fetch from the
        // network, and back navigation starts with no entries.
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of BACK is consumed, and only while the WebView has history.
                // In every other case false lets the event continue to the host's normal handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();// 返回前一个页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // Only this tab's own host stays here with the JavaScript bridge; the system opens
                // pages of any other host.
                if (url.startsWith("https://") && Uri.parse(Url.WEBVIEW_HOME_TAB_BOUGHT).getHost().equals(Uri.parse(url).getHost())) {
                    webView.loadUrl(url);
                    result = true;
                } else if (url.startsWith("http")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    result = true;
                } else {
                    // Non-web schemes return false, so the WebView tries to load them itself.
                    result = false;
                }
                return result;
            }
        });
        // The token is appended unencoded after the route's '#', so page script receives it but
        // the server does not.
        webView.loadUrl(Url.WEBVIEW_HOME_TAB_BOUGHT+"?token="+ SPUtil.getAppToken());
    }

    public class AppJs{
        @JavascriptInterface
        public void showtab(){
            // Posts RxBus code 8 with no payload; codes 9 and 2 below are posted the same way, and
            // what each code triggers depends on the RxBus subscribers.
            RxBus.getDefault().post(new RefreshEvent<String>(8,null));
        }

        @JavascriptInterface
        public void hideTabbar(){
            RxBus.getDefault().post(new RefreshEvent<String>(9,null));
        }

        @JavascriptInterface
        public void userRegister(){
            // Overwrites the stored token with an empty string before opening login and posting
            // code 2, so subscribers reacting to the event already see the overwritten value.
            SPUtil.saveAppToken("");
            Intent intent=new Intent(getActivity(), VLoginActivity.class);
            startActivity(intent);
            RxBus.getDefault().post(new RefreshEvent<String>(2,null));

        }


        @JavascriptInterface
        public void continueLearn(String post){
            // post must be JSON with string fields id and navId; navId is required because equals
            // is called on it directly.
            JSONObject jsonObject=JSONObject.parseObject(post);
            String id=jsonObject.getString("id");
            String navId=jsonObject.getString("navId");
            // Only navId "3" opens VBookActivity, with id passed as the "id" extra; any other
            // navId does nothing.
            if (navId.equals("3")){
                    Intent intent = new Intent(getActivity(), VBookActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
            }
        }


        @JavascriptInterface
        public void sharedFriend(String post){
            // navId "4" shares a web page whose thumbnail is downloaded from cover; any other
            // value shares the Base64 poster image itself. The false passed on selects
            // WXSceneSession, where shareFriendCircle passes true for WXSceneTimeline.
            JSONObject data=JSONObject.parseObject(post);
            if (data.getString("navId").equals("4")) {
                //分享网页到微信好友
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // submit(...).get() blocks until Glide delivers the bitmap, which is
                            // why this runs on a new thread; the requested size is 360 by 480,
                            // since 360*4/3 = 480.
                            Bitmap bitmap = Glide.with(mContext)
                                    .asBitmap()
                                    .load(data.getString("cover"))
                                    .submit(360,360*4/3)
                                    .get();
                            shareWeb(post,false,bitmap);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            getActivity().runOnUiThread(() -> show_Toast("分享失败"));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            }else{
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // poster is expected in data-URI form, with the Base64 payload as the
                            // second comma-separated segment; a value with no comma throws here
                            // and is only logged.
                            String imgData=data.getString("poster").split(",")[1];
                            // Tabs and line breaks inside the payload are removed before Base64
                            // decoding.
                            String imgString = imgData.replaceAll("[\\t\\n\\r]", "");
                            byte[] bytes= Base64.decode(imgString, Base64.DEFAULT);
                            // decodeByteArray returns null for bytes that are not an image;
                            // sharePicture then throws inside this try, and the error is only
                            // logged.
                            Bitmap bitmap=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            sharePicture(bitmap,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            }
        }

        @JavascriptInterface
        public void shareFriendCircle(String post){
            JSONObject data=JSONObject.parseObject(post);
            if (data.getString("navId").equals("4")) {
                //分享到朋友圈 post为json数据
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = Glide.with(mContext)
                                    .asBitmap()
                                    .load(data.getString("cover"))
                                    .submit(360,360*4/3)
                                    .get();
                            shareWeb(post,true,bitmap);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            getActivity().runOnUiThread(() -> show_Toast("分享失败"));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            }else{
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            String imgData=data.getString("poster").split(",")[1];
                            String imgString = imgData.replaceAll("[\\t\\n\\r]", "");
                            byte[] bytes= Base64.decode(imgString, Base64.DEFAULT);
                            Bitmap bitmap=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            sharePicture(bitmap,true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            }
        }

    }

    /**
     * Builds an image share: the full bitmap becomes the message body and a 300x300 scaled copy
     * becomes the thumbnail.
     */
    private void sharePicture(Bitmap bitmap, boolean isTimeLine) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WX_APP_ID");
        WXImageObject object = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = object;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
        // The source bitmap is recycled once the thumbnail exists, so callers must not use it
        // after this call.
        bitmap.recycle();
        message.thumbData =  SysUtils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SysUtils.buildTransaction("img");
        req.message = message;
        if (isTimeLine)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        else
            req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }


    /**
     * Reparses post to fill the webpage share: inviteUrl becomes the link, title and description
     * become the text, and the downloaded cover becomes the thumbnail. It is called from the
     * worker thread started by the AppJs share methods.
     */
    public void shareWeb(String post, boolean isTimeLine, Bitmap bitmap) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WX_APP_ID");
        JSONObject data=JSONObject.parseObject(post);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl=data.getString("inviteUrl");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = data.getString("title");
        msg.description =data.getString("description");
        //缩略图
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses a fixed transaction label, unlike sharePicture, which builds its label through
        // SysUtils.buildTransaction.
        req.transaction ="webpage";
        req.message = msg;
        if (isTimeLine)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        else
            req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }
}

/*
 * Shows the category screen as a web page inside a WebView and gives that page a JavaScript bridge
 * so it can trigger native actions. initView sets up the WebView and clears its history, cache and
 * form data. It keeps https links on the tab's own host inside the view, sends other http(s) links
 * to the system, and then loads the page with the saved app token in its query. Page script calls
 * the AppJs methods to set the back-key flag, open native screens, post RefreshEvent codes through
 * RxBus, or start background threads that build a bitmap and hand it to sharePicture or shareWeb
 * for WeChat sharing. The isBacktoIndex field is shared between the bridge and the back-key
 * listener.
 */
package com.norravio.clevertree.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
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
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VLoginActivity;
import com.norravio.clevertree.mvp.base.BaseFragment;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.SysUtils;

import java.util.concurrent.ExecutionException;

public class VCategoryFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webView;

    /**
     * While true, the WebView does not consume the back key, so the key reaches the host activity;
     * page script changes it through AppJs.isBacktoIndex.
     */
    boolean isBacktoIndex=true;

    public static VCategoryFragment newInstance() {
        VCategoryFragment fragment = new VCategoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        WebSettings webSettings = webView.getSettings();

        // The default user agent gets a prefix so the loaded page can tell it is running inside
        // the native app.
        String ua = "ANDROID_AGENT_NATIVE/2.0 " + webSettings.getUserAgentString();

        webSettings.setUserAgentString(ua);

        // Page script reaches the AppJs methods under the name "JavascriptInterface"; the WebView
        // runs these calls on its own background thread, not the main thread.
        webView.addJavascriptInterface(new AppJs(), "JavascriptInterface");

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE and the clear calls further down together make each load fetch fresh
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webSettings.setEnableSmoothTransition(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        //是否支持缩放,false不支持，true支持
        webSettings.setSupportZoom(true);
        //是否显示缩放控件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some http sub-resources load inside an https page; WebViews
            // older than Lollipop have no such setting, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is examined; the matching ACTION_UP falls through to return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        // Back steps through WebView history only while the page has reported that
                        // it is not at its index; otherwise returning false leaves the key to the
                        // activity.
                        if(!isBacktoIndex) {
                            webView.goBack(); // goBack()表示返回WebView的上一页面
                            return true;
                        }
                    }
                }
                return false;
            }

        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load the URL itself, which is what happens for
                // schemes that start with neither https nor http.
                boolean result = false;

                // Only this tab's own host stays here with the JavaScript bridge; the system opens
                // pages of any other host.
                if(url.startsWith("https://") && "h5.app-host.example".equals(Uri.parse(url).getHost())){
                    webView.loadUrl(url);
                    result =  true;
                }else if(url.startsWith("http")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    result =  true;
                }

                return result;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        // The token read from SPUtil is appended to the hash route's query so the page can
        // identify the user.
        webView.loadUrl("https://h5.app-host.example/#/pages/classify/index?token=" + SPUtil.getAppToken());

    }

    public class AppJs {

        @JavascriptInterface
        public void userRegister() {
            SPUtil.saveAppToken("");
            Intent intent= new Intent(getActivity(), VLoginActivity.class);
            startActivity(intent);
            RxBus.getDefault().post(new RefreshEvent<>(2,null));
        }

        @JavascriptInterface
        public void isBacktoIndex(String post) {
            JSONObject obj = JSONObject.parseObject(post);
            String isBacktoIndex = obj.getString("isBacktoIndex");
            if("1".equals(isBacktoIndex)){
                VCategoryFragment.this.isBacktoIndex = true;
            }else{
                VCategoryFragment.this.isBacktoIndex = false;
            }
        }

        @JavascriptInterface
        public void continueLearn(String post) {
            JSONObject obj = JSONObject.parseObject(post);
            String id = obj.getString("id");
            String navId = obj.getString("navId");
            if(navId.equals("3")){

                Intent intent = new Intent(getActivity(), VBookActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);

            }
        }

        @JavascriptInterface
        public void openAliPay(String post) {

            JSONObject obj = JSONObject.parseObject(post);

            Log.e("tt",obj.toJSONString());

        }

        @JavascriptInterface
        public void showtab() {
            // Code 8 asks RxBus subscribers to show the tab bar; hideTabbar below posts code 9 to
            // hide it.
            RxBus.getDefault().post(new RefreshEvent<>(8,null));
        }

        @JavascriptInterface
        public void hideTabbar() {
            RxBus.getDefault().post(new RefreshEvent<>(9,null));
        }
        @JavascriptInterface
        public void sharedFriend(String post) {
            JSONObject data= JSONObject.parseObject(post);


            String navId = data.getString("navId");
            if(navId.equals("4")){
                // Glide's submit(300, 300).get() blocks until the image is loaded and reports load
                // failures as ExecutionException, so it must run off the main thread.
                new Thread(){
                    @Override
                    public void run() {
                        //运行在子线程中
                        try {
                            //使用asBitmap方法将url对应图片转换为bitmap
                            Bitmap bitmap = Glide
                                    .with(mContext)
                                    .asBitmap()
                                    .load(data.getString("cover"))
                                    .submit(300, 300)
                                    .get();

                            // false selects the chat-session scene in shareWeb.
                            shareWeb(post,false,bitmap);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            // A toast must be shown on the UI thread, hence runOnUiThread from
                            // this worker thread.
                            getActivity().runOnUiThread(() -> show_Toast("分享失败"));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }else {
                new Thread() {
                    @Override
                    public void run() {
                        //运行在子线程中
                        try {
                            // The poster is expected as a data URI such as
                            // "data:image/png;base64,AAAA"; split(",")[1] takes the text after the
                            // first comma, which is the base64 payload.
                            String base64Str = data.getString("poster").split(",")[1];
                            // Removes tabs and line breaks that may be embedded in the base64 text
                            // before it is decoded.
                            base64Str = base64Str.replaceAll("[\\t\\n\\r]", "");
                            byte[] decode = Base64.decode(base64Str, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            // false sends the image to a chat session rather than the timeline.
                            sharePicture(bitmap,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

        }
        @JavascriptInterface
        public void shareFriendCircle(String post) {
            JSONObject data= JSONObject.parseObject(post);
            String navId = data.getString("navId");;
            if(navId.equals("4")){
                new Thread(){
                    @Override
                    public void run() {
                        //运行在子线程中
                        try {
                            //使用asBitmap方法将url对应图片转换为bitmap
                            Bitmap bitmap = Glide
                                    .with(mContext)
                                    .asBitmap()
                                    .load(data.getString("cover"))
                                    .submit(300, 300)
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
            }else {
                new Thread() {
                    @Override
                    public void run() {
                        //运行在子线程中
                        try {
                            String base64Str = data.getString("poster").split(",")[1];
                            base64Str = base64Str.replaceAll("[\\t\\n\\r]", "");
                            byte[] decode = Base64.decode(base64Str, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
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
     * Builds an image message from the full bitmap, adds a 300x300 scaled copy as the thumbnail
     * bytes, and sends it to the timeline or the chat session depending on isTimeLine.
     */
    private void sharePicture(final Bitmap bitmap,boolean  isTimeLine){//微信分享图片
        IWXAPI wxapi=WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        WXImageObject imageObject=new WXImageObject(bitmap);
        WXMediaMessage msg=new WXMediaMessage();
        msg.mediaObject=imageObject;
        // The thumbnail copy is made before the source bitmap is recycled on the next line,
        // because a recycled bitmap can no longer be drawn from.
        Bitmap bmp=Bitmap.createScaledBitmap(bitmap, 300, 300, true);
        bitmap.recycle();
        msg.thumbData= SysUtils.bmpToByteArray(bmp,true);
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        // The request's transaction string comes from SysUtils.buildTransaction, seeded with
        // "img".
        req.transaction= SysUtils.buildTransaction("img");
        req.message=msg;
        if(isTimeLine)
            req.scene=SendMessageToWX.Req.WXSceneTimeline;
        else
            req.scene=SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }



    /**
     * Parses the same JSON payload the bridge received to get inviteUrl, title and description,
     * and attaches the bitmap preloaded by Glide as the thumbnail; isTimeLine picks the timeline
     * or the chat-session scene.
     */
    public void shareWeb(String post,boolean  isTimeLine,Bitmap bitmap)
    {
        IWXAPI api=WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");

        JSONObject data= JSONObject.parseObject(post);

        WXWebpageObject wxWebpageObject=new WXWebpageObject();
        wxWebpageObject.webpageUrl=data.getString("inviteUrl");
        WXMediaMessage msg=new WXMediaMessage(wxWebpageObject);
        msg.title=data.getString("title");
        msg.description=data.getString("description");
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        // Unlike sharePicture, this method uses the fixed string "webpage" as the transaction.
        req.transaction="webpage";
        req.message=msg;
        if(isTimeLine)
            req.scene=SendMessageToWX.Req.WXSceneTimeline;
        else
            req.scene=SendMessageToWX.Req.WXSceneSession;


        api.sendReq(req);

    }

    @Override
    public void createPresenter() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_v_category;
    }
}

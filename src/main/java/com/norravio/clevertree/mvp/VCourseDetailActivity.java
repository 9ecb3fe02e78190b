/*
 * Shows a course detail web page in a WebView and lets page script call back into native code to
 * close the screen, pay, or share to WeChat. initView reads navIdv, id and type from the launching
 * intent, sets up the WebView, and uses navIdv to choose which page route to load. Page script
 * calls AppJs methods on a WebView background thread. Alipay results travel back to the main
 * thread through mHandler, while each share decodes or downloads an image on a new thread and then
 * builds a WeChat request. navIdv chooses the loaded page and also decides whether a share sends a
 * link with a cover thumbnail or a poster image.
 */
package com.norravio.clevertree.mvp;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norravio.clevertree.Constant;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.PayResult;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.service.FloatWindowService;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.SysUtils;
import com.norravio.clevertree.utils.basefloat.FloatWindowParamManager;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class VCourseDetailActivity extends BaseActivity {
    /**
     * Navigation kind from the intent. "1", "2" and "4" each select a page route in initView, and
     * "4" also switches both share methods to the web-link path.
     */
    String navIdv;
    /**
     * Item id and material type, copied unchanged into the page URL query. type is only appended
     * for navIdv "1" and "2".
     */
    String id,type;

    /**
     * Filled in by VCourseDetailActivity_ViewBinding from R.id.webview.
     */
    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int setContentViewId() {return R.layout.activity_v_course_detail;}
    /**
     * Empty because this screen has no presenter; all work goes through the WebView and AppJs.
     */
    @Override
    public void createPresenter() {

    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        //状态栏亮色模式
        StatusBarUtil.StatusBarLightMode(this);
        // The extras are kept in fields so that AppJs callbacks can consult navIdv after the page
        // has loaded.
        navIdv=getIntent().getStringExtra("navIdv");
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");

        //将User-Agent中标识ANDROID_AGENT_NATIVE参数，即把原先的 xxxxxxxx 改为 ANDROID_AGENT_NATIVE/2.0 xxxxxx
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        //设置新的UA，在原UA前面拼接新的UA
        String newUserAgent = "ANDROID_AGENT_NATIVE/2.0";
        // The marker is prefixed and the original string is kept, so "Mozilla/5.0 ..." becomes
        // "ANDROID_AGENT_NATIVE/2.0 Mozilla/5.0 ...", which page script can test for.
        webSettings.setUserAgentString(newUserAgent+" "+userAgent);
        // Exposes an AppJs instance to page script as the global JavascriptInterface. Only its
        // methods annotated with @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new AppJs(),"JavascriptInterface");
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        // Lets script open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        webSettings.setEnableSmoothTransition(true);
        webSettings.setDomStorageEnabled(true);
        //设置自适应屏幕,两者合用,调整到适合webView大小
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView大小
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        //不允许https页面加载http内容
        if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        };
        //清除缓存
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is consumed, and only while the WebView has
                // history. Otherwise it returns false and the activity handles back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK&& webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }

        });
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Routing rule: a URL whose host is not the course site goes to the system through
                // ACTION_VIEW. An https URL on the course site is loaded in this WebView. Any
                // other URL returns false, and the WebView loads it itself.
                boolean flag = false;
                //本站以外的链接交给系统打开
                if (!"web.course-site.example".equals(Uri.parse(url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // If no app can open the URL, the error is only logged, but flag still
                        // becomes true, so the WebView does not load it either.
                        e.printStackTrace();
                    }
                    flag = true;
                } else if(url.startsWith("https://")){
                    //点击跳转到新页面
                    webView.loadUrl(url);
                    flag = true;
                }
                return flag;
            }

        };

        webView.setWebViewClient(webViewClient);
        // Parameters go after the hash route, so the page reads them client side. For example,
        // navIdv "2", id "57" and type "3" load storytelling/index?id=57&navId=2&materialType=3.
        // Any other navIdv loads nothing and leaves the WebView blank.
        switch (navIdv){
            case "1":
                webView.loadUrl("https://web.course-site.example/#/pages/courseDetails/index?id="+id+"&navId="+navIdv+"&materialType="+type);
                break;
            case "2":
                webView.loadUrl("https://web.course-site.example/#/pages/storytelling/index?id="+id+"&navId="+navIdv+"&materialType="+type);
                break;
            case "4":
                webView.loadUrl("https://web.course-site.example/#/pages/courseMusic/index?id="+id+"&navId="+navIdv);
                break;
        }

    }

    //把播放id通知web页面
    private void load(String id,String navIdv){
        // WebView calls must run on the main thread, so this worker thread only hands the script
        // call to runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //传值(id,navId)
                        final String call = "javascript:continueLearn(" + id + "," + navIdv + ")";
                        // evaluateJavascript exists from KITKAT on. Older versions run the same
                        // javascript: URL through loadUrl.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript(call, null);
                        } else {
                            webView.loadUrl(call);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Bridge object registered in initView. Page script calls its annotated methods on a WebView
     * background thread, not the main thread.
     */
    public class AppJs {

        @JavascriptInterface
        public void goback() {
            // Lets the page close the whole screen, not just go back one page.
            finish();
        }

        @JavascriptInterface
        public void musicGlobal() {
            // Only writes a log line; no native action follows.
            Log.e("tag","schedule");
        }

        @JavascriptInterface
        public void openAliPay(String payInfo) {
            // payInfo must be JSON whose "pay" field holds the order string handed to Alipay's
            // payV2.
            JSONObject data = JSONObject.parseObject(payInfo);
            Log.e("tt",data.toJSONString());
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the payment flow ends, which is why this runs on its own
                    // thread instead of the bridge thread.
                    PayTask alipay = new PayTask(VCourseDetailActivity.this);
                    Map<String, String> result = alipay.payV2(data.getString("pay"), true);

                    // The result map is posted with what 2 so it reaches mHandler on the main
                    // thread, where toasts can be shown. handleMessage never checks what.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @JavascriptInterface
        public void openWechatPay(String payInfo) {

            // Copies seven fields from the page's JSON into a WeChat PayReq. The JSON keys are
            // lower case, for example "prepayid" maps to prepayId and "package" to packageValue.
            JSONObject data = JSONObject.parseObject(payInfo);
            Log.e("tt",data.toJSONString());
            PayReq request = new PayReq();
            request.appId = data.getString("appid");
            request.partnerId = data.getString("partnerid");
            request.prepayId= data.getString("prepayid");
            request.packageValue = data.getString("package");
            request.nonceStr= data.getString("noncestr");
            request.timeStamp= data.getString("timestamp");
            request.sign= data.getString("sign");
            // Sent through the shared Constant.api, unlike the share methods, which each create
            // their own IWXAPI.
            Constant.api.sendReq(request);
        }


        @JavascriptInterface
        public void shareFriendCircle(String post) {
            // For navIdv "4" the share is a web link whose thumbnail is fetched from the "cover"
            // URL. Otherwise the "poster" field, a base64 data URL, is decoded and shared as a
            // picture. The true passed on selects the timeline scene.
            JSONObject data = JSONObject.parseObject(post);
            if (navIdv.equals("4")){
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // submit(...).get() blocks until Glide finishes, so it must stay off
                            // the main thread. The cover is requested at 300 by 300 pixels.
                            Bitmap bitmap = Glide.with(mContext)
                                    .asBitmap()
                                    .load(data.getString("cover"))
                                    .submit(300, 300)
                                    .get();
                            shareWeb(post,true,bitmap);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            // The toast is posted through runOnUiThread because this is a worker
                            // thread. An interruption is only logged, with no toast.
                            runOnUiThread(() -> show_Toast("分享失败"));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }else {
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            //获取poster中的base64图像数据
                            String  base64 =data.getString("poster").split(",")[1];
                            base64 = base64.replaceAll("[\\t\\n\\r]", "");//去掉/t/n/r
                            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                            //将图片字节数组转换位图
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            sharePicture(bitmap,true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

        }

        @JavascriptInterface
        public void sharedFriend(String post) {
            // Same two paths as shareFriendCircle, but passes false, so the item goes to a chat
            // session instead of the timeline.
            JSONObject data = JSONObject.parseObject(post);
            if (navIdv.equals("4")){
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = Glide.with(mContext)
                                    .asBitmap()
                                    .load(data.getString("cover"))
                                    .submit(300, 300)
                                    .get();
                            shareWeb(post,false,bitmap);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> show_Toast("分享失败"));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }else {
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            //获取poster中的base64图像数据
                            String  base64 =data.getString("poster").split(",")[1];
                            base64 = base64.replaceAll("[\\t\\n\\r]", "");//去掉/t/n/r
                            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                            //将图片字节数组转换位图
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            sharePicture(bitmap,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

        }
    }

    /**
     * Builds a WeChat web-page message from the JSON in post. The link comes from "inviteUrl", or
     * the default share address when that is null or empty. "title" and "description" fill the
     * text, and bitmap becomes the thumbnail. post is parsed again here instead of reusing the
     * caller's object.
     */
    public void shareWeb(String post,boolean shareTo,Bitmap bitmap){
        //初始化微信API
        IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        JSONObject data = JSONObject.parseObject(post);
        WXWebpageObject webpage = new WXWebpageObject();
        if (TextUtils.isEmpty(data.getString("inviteUrl"))){
            webpage.webpageUrl = "https://share.course-site.example/";
        }else {
            webpage.webpageUrl = data.getString("inviteUrl");
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = data.getString("title");
        msg.description = data.getString("description");
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is a fixed string here, while sharePicture builds one through
        // SysUtils.buildTransaction.
        req.transaction = "webpage";
        req.message = msg;
        // shareTo true selects the timeline scene and false a chat session; sharePicture follows
        // the same rule.
        if (shareTo){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        api.sendReq(req);
    }

    /**
     * 分享图片
     *
     * @param bitmap 图片资源
     * @param shareTo 分享到好友或朋友圈
     */
    private void sharePicture(Bitmap bitmap,boolean shareTo) {
        //初始化微信API
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle();
        // thumbData receives the thumbnail as PNG bytes from bmpToByteArray.
        msg.thumbData = bmpToByteArray(thumbBmp);
        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SysUtils.buildTransaction("imgshareappdata");
        req.message = msg;
        if (shareTo){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Encodes the bitmap as PNG. PNG is lossless, so Android ignores the quality value 60 and the
     * output does not depend on it.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 60, output);
        return output.toByteArray();
    }

    /**
     * 接收支付宝传递过来的参数
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread for each message openAliPay posts. msg.obj must be the Map
        // returned by payV2, and only its resultStatus decides which toast appears.
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                show_Toast("支付成功");
                // On success, posts a RefreshEvent with code 2 and no payload on the app-wide
                // RxBus.
                RxBus.getDefault().post(new RefreshEvent<>(2, null));
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                show_Toast("支付失败");
            }
        }
    };

    /**
     * Shows an OK/Cancel dialog. OK opens the float window permission page and immediately starts
     * FloatWindowService with action_check_permission_and_try_add; the service does not wait for
     * the user to come back. Cancel only closes the dialog.
     */
    private void showOpenPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("no_float_permission");
        builder.setMessage("ask permission");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FloatWindowParamManager.tryJumpToPermissionPage(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
                intent.setAction("action_check_permission_and_try_add");
                startService(intent);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}

/*
 * Shows the detail screen for one video or audio item, which is fetched by the "id" extra, with a
 * player, an HTML description, a favourite toggle and purchase and VIP actions. initView sets up
 * the player and listeners and calls get_BookDetail, which signs the parameters and hands them to
 * the presenter. The presenter answers through callBackBookDetail, which fills the views, attaches
 * click handlers that read that response's data, and then calls add_View. Favourite and buy
 * requests take the same sign-and-send path and return through callBacksetAddBook and callBackbuy.
 * The fields id, has_Sc and is_First carry state between these callbacks and the later requests.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CBook;
import com.norravio.clevertree.mvp.model.PVBookImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.CustomJzvdStd;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing CBook.IVBook lets the PVBookImpl created in createPresenter deliver each server
 * reply to the matching callBack method here.
 */
public class VKCActivity extends BaseActivity <PVBookImpl> implements CBook.IVBook {



    /**
     * These views are assigned by VKCActivity_ViewBinding from the layout ids; coin is bound to
     * price_bt, not to an id of its own name.
     */
    @BindView(R.id.share) ImageView share;

    @BindView(R.id.price_bt) Button coin;
    @BindView(R.id.content) WebView content;
    @BindView(R.id.yuanjia) TextView yuanjia;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.try_read) TextView try_read;
    @BindView(R.id.try_ly) View try_ly;
    @BindView(R.id.vip_free) Button vip_free;
    @BindView(R.id.no_buy) View no_buy;

    @BindView(R.id.read) View read;
    @BindView(R.id.read_tx) TextView read_tx;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.blank) View blank;
    @BindView(R.id.sc) ImageView sc;
    @BindView(R.id.jz_video) CustomJzvdStd jz_video;
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;

    /**
     * Item id from the latest successful detail response; addBook, buy and add_View send it as
     * channel_id, and it stays null until a response with code 1 arrives.
     */
    String id;
    /**
     * Favourite state that the sc icon mirrors: set from "status" in each detail response, flipped
     * by a click and flipped back when the server reports failure.
     */
    boolean has_Sc=false;
    /**
     * Serves the description WebView: once a page finishes, the view gets a transparent background
     * and a software layer and becomes visible.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
            view.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // These are static Jzvd fields, so the landscape and portrait choice applies to every Jzvd
        // player, not only jz_video.
        Jzvd.FULLSCREEN_ORIENTATION=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The reply to this request comes back through callBackBookDetail, which fills the views
        // and attaches most of the click handlers.
        get_BookDetail(getIntent().getStringExtra("id"));
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The intent must carry a "navId" extra because equals is called on it directly; "2"
        // selects the listening texts and shows the favourite icon, and any other value selects
        // the course texts and hides it.
        if(getIntent().getStringExtra("navId").equals("2")){
            sc.setVisibility(View.VISIBLE);
            title.setText("听书详情");
        }else {
            sc.setVisibility(View.GONE);
            title.setText("课程详情");
        }
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token nothing flips. Otherwise the icon and flag flip before the server
                // replies, and back if it fails. The request sends "1" to add the favourite and "2"
                // to remove it.
                if (TextUtils.isEmpty(SPUtil.getAppToken())){
                    show_Toast("请登录");
                    return;
                }
                has_Sc=!has_Sc;
                if(has_Sc){
                    sc.setImageDrawable(getDrawable(R.drawable.sc_p));
                    addBook("1");
                }else{
                    sc.setImageDrawable(getDrawable(R.drawable.sc_n));
                    addBook("2");
                }
            }
        });
        // Keeps the read button label in step with playback: onStart shows the pause label and
        // onPause shows the navId-dependent continue label, while progress updates are ignored.
        jz_video.setOnProgressChangeListener(new CustomJzvdStd.onProgressChangeListener() {
            @Override
            public void onStart() {
                read_tx.setText("暂停");
            }

            @Override
            public void onPause() {
                if(getIntent().getStringExtra("navId").equals("2")){
                    read_tx.setText("继续听书");
                }else {
                    read_tx.setText("继续学习");
                }
            }

            @Override
            public void onProgress(int percent, long current, long total) {

            }
        });


    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void createPresenter() {
        mPresenter=new PVBookImpl(mContext,this);
    }


    @Override
    public int setContentViewId() {
        return R.layout.activity_v_k_c;
    }


    /**
     * channel_id is always sent and the token only when logged in, and TestSignUtil.signMap signs
     * the set; the loading view turned on here is turned off at the end of callBackBookDetail.
     */
    public void get_BookDetail(String channel_id){
        loadingView(true);
        Map<String, String> map1 = new HashMap<>();
        map1.put("channel_id",channel_id);
        if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
            map1.put("token",SPUtil.getAppToken());
        }
        //开始签名
        Map<String, String> map = TestSignUtil.signMap(map1);

        mPresenter.getBookDetail(map);
    }

    /**
     * Stays true until the first successful detail response has set up the player, so later
     * reloads after a buy or a RefreshEvent leave its source, poster and is_test flag as first
     * set.
     */
    boolean is_First=true;

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity closes only when backPress
        // returns false.
        if (jz_video.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventBus(RefreshEvent event) {
        super.eventBus(event);
        // Only event code 2 reloads the detail; super.eventBus handles every event first.
        switch (event.what) {

            case 2:
                get_BookDetail(getIntent().getStringExtra("id"));
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.goOnPlayOnPause();
        Jzvd.releaseAllVideos();
    }



    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void callBackBookDetail(int code, JSONObject jsonObject, String msg) {
        // Any code other than 1 leaves the views and handlers as they were, but the loading view
        // is still hidden at the end.
        if(code==1){
            JSONObject data=jsonObject.getJSONObject("data");
            id=data.getString("id");
            // A logged-out user is sent to login; otherwise the share screen receives fields from
            // this response, and a later reload replaces the listener with fresh values.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                    Intent intent = new Intent(VKCActivity.this, VLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(VKCActivity.this, VShareActivity.class);
                intent.putExtra("cover", data.getString("cover"));
                intent.putExtra("title", data.getString("name"));
                intent.putExtra("author", data.getString("author"));
                intent.putExtra("synopsis", data.getString("synopsis"));
                intent.putExtra("id", data.getString("id"));
                intent.putExtra("nav_id", data.getString("nav_id"));
                intent.putExtra("material_type", data.getString("material_type"));
                startActivity(intent);
                }
            });

            // is_read "1" chooses the continue label and anything else the start label; the try
            // label depends only on navId.
            if("1".equals(data.getString("is_read"))){
                if(getIntent().getStringExtra("navId").equals("2")){
                    read_tx.setText("继续听书");
                    try_read.setText("试听");
                }else {
                    read_tx.setText("继续学习");
                    try_read.setText("试学");
                }
            }else{
                if(getIntent().getStringExtra("navId").equals("2")){
                    read_tx.setText("开始听书");
                    try_read.setText("试听");
                }else {
                    read_tx.setText("开始学习");
                    try_read.setText("试学");
                }
            }

            //显示是否收藏
            if("1".equals(data.getString("status"))){
               sc.setImageDrawable(getDrawable(R.drawable.sc_p));
               has_Sc=true;
            }else {
                sc.setImageDrawable(getDrawable(R.drawable.sc_n));
                has_Sc=false;
            }
            if(is_First){
                jz_video.setUp(data.getString("material"), "", Jzvd.SCREEN_NORMAL, this);
                is_First=false;
                LoadImageUrl(jz_video.posterImageView,data.getString("cover"));
                jz_video.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                if(data.getString("is_test").equals("1")){
                    jz_video.setIs_test(true);
                }else {
                    jz_video.setIs_test(false);
                }
            }

            // Full playback is enabled when isPurchase is "1", or when the user is VIP and
            // vip_free is "1"; otherwise test_time goes to setTry_progress. Example: VIP user,
            // isPurchase "0" and vip_free "0" gives setTry_progress(test_time).
            if("1".equals(data.getString("isPurchase"))){
                jz_video.setIs_Buy(true);
            }else{
                if(SPUtil.getIsVip()){
                    if("1".equals(data.getString("vip_free"))){
                        jz_video.setIs_Buy(true);
                    }else{
                        jz_video.setTry_progress(data.getString("test_time"));
                    }
                }else{
                    jz_video.setTry_progress(data.getString("test_time"));
                }

            }
            name.setText(data.getString("name"));
            // An empty app_detail hides the WebView; otherwise the HTML is loaded with JavaScript
            // enabled, and MyWebViewClient shows it when loading finishes.
            if(TextUtils.isEmpty(data.getString("app_detail"))){
                content.setVisibility(View.GONE);
            }else{
                content.getSettings().setJavaScriptEnabled(true);
                content.loadData(data .getString("app_detail"), "text/html", "UTF-8" );
                content.setWebViewClient(new MyWebViewClient());
                content.setVisibility(View.VISIBLE);
            }

            read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jz_video.clickStart();
                }
            });
            // No buy request is sent when the checked price is "0": VIP users are checked against
            // vip_coin, others against coin, and both send the coin value.
            coin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(SPUtil.getIsVip()){
                        if(!"0".equals(data.getString("vip_coin"))){
                            buy(data.getString("coin"));
                        }
                    }else{
                        if(!"0".equals(data.getString("coin"))){
                            buy(data.getString("coin"));
                        }
                    }


                }
            });

            // Purchase shows the read bar and hides the buy bar; the vip_free and zero-price
            // checks below can still switch them for VIP users.
            if("1".equals(data.getString("isPurchase"))){
                read.setVisibility(View.VISIBLE);
                no_buy.setVisibility(View.GONE);
                blank.setVisibility(View.INVISIBLE);
            }else{
                read.setVisibility(View.GONE);
                no_buy.setVisibility(View.VISIBLE);
            }
            try_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(SPUtil.getAppToken()) ) {
                        jz_video.clickStart();
                    }else {
                        Intent intent=new Intent(VKCActivity.this,VLoginActivity.class);
                        startActivity(intent);
                        return;
                    }

                }
            });

            // A VIP-free item shows the VIP button, and VIP users also get the read bar as if they
            // had bought it.
            if("1".equals(data.getString("vip_free"))){
                vip_free.setVisibility(View.VISIBLE);
                if(SPUtil.getIsVip()){
                    read.setVisibility(View.VISIBLE);
                    no_buy.setVisibility(View.GONE);
                    blank.setVisibility(View.INVISIBLE);
                }
            }else{
                vip_free.setVisibility(View.GONE);
            }

            // VIP users see the coin price both in yuanjia, which is struck through below, and on
            // the buy button; other users see yuanjia hidden and only the button. Example: coin
            // "30" shows "30" followed by the currency text.
            if(SPUtil.getIsVip()){
                yuanjia.setText(data.getString("coin")+"个智慧币");
                coin.setText(data.getString("coin")+"个智慧币");
                coin.setVisibility(View.VISIBLE);
            }else {
                yuanjia.setVisibility(View.GONE);
                coin.setText(data.getString("coin")+"个智慧币");
                coin.setVisibility(View.VISIBLE);
            }
            // With coin "0" and vip_free "0", the VIP button appears and VIP users get the read
            // bar; with coin "0" and any other vip_free, the buy button is hidden.
            if("0".equals(data.getString("coin"))){
                if("0".equals(data.getString("vip_free"))){
                    vip_free.setVisibility(View.VISIBLE);
                    if(SPUtil.getIsVip()){
                        read.setVisibility(View.VISIBLE);
                        no_buy.setVisibility(View.GONE);
                        blank.setVisibility(View.INVISIBLE);
                    }
                }else{
                    coin.setVisibility(View.GONE);
                }

            }
            yuanjia.getPaint().setFlags(yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

            // Logged-out users go to login, VIP users start playback, and others go to the VIP
            // purchase screen.
            vip_free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(SPUtil.getAppToken()) ) {
                        if(SPUtil.getIsVip()){
                            jz_video.clickStart();
                        }else {
                            Intent intent=new Intent(VKCActivity.this,VBuyVipActivity.class);
                            startActivity(intent);
                        }

                    }else {
                        Intent intent=new Intent(VKCActivity.this,VLoginActivity.class);
                        startActivity(intent);

                    }
                }
            });
            // Runs after id has been set from this response, so the view report carries the
            // current item.
            add_View();
        }
        loadingView(false);
    }
    //加入收藏   1 添加 2 移除
    public void addBook(String status){
            if (TextUtils.isEmpty(SPUtil.getAppToken())){
                show_Toast("请登录");
                return;
            }
            loadingView(true);
        //基本参数
        Map<String, String> map1 = new HashMap<>();
        map1.put("token", SPUtil.getAppToken());
        map1.put("channel_id",id);
        map1.put("status",status);
        //开始签名
        Map<String, String> map = TestSignUtil.signMap(map1);
        mPresenter.setAddBook(map);
    }
    @Override
    public void callBacksetAddBook(int code, JSONObject jsonObject, String msg) {
        // The message is shown either way; on failure, the flip the click made is undone and the
        // icon redrawn from has_Sc.
        if(code==1){
            show_Toast(msg);
        }else{
            show_Toast(msg);
            has_Sc=!has_Sc;
            sc.setImageDrawable(getDrawable(has_Sc?R.drawable.sc_p:R.drawable.sc_n));
        }
        loadingView(false);
    }


    /**
     * coin is sent as the price string exactly as the response gave it; when logged out, the
     * loading view is turned off again before returning.
     */
    public void buy(String coin){
        loadingView(true);
        if (TextUtils.isEmpty(SPUtil.getAppToken())){
            show_Toast("请登录");
            loadingView(false);
            return;
        }
        loadingView(true);
        //基本参数
        Map<String, String> map1 = new HashMap<>();
        map1.put("token", SPUtil.getAppToken());
        map1.put("channel_id",id);
        map1.put("coin",coin);
        //开始签名
        Map<String, String> map = TestSignUtil.signMap(map1);
        mPresenter.buy(map);
    }
    @Override
    public void callBackbuy(int code, JSONObject jsonObject, String msg) {
        // Success reloads the detail so the purchase flags, buttons and player access are rebuilt;
        // is_First keeps the player source from being set again.
        if(code==1){
            get_BookDetail(getIntent().getStringExtra("id"));
        }
        loadingView(false);
        show_Toast(msg);
    }



    /**
     * Reports a view of the item only for logged-in users; the presenter's reply reaches
     * callBackaddView, which does nothing with it.
     */
    public void add_View(){
        loadingView(true);
        if (TextUtils.isEmpty(SPUtil.getAppToken())){
            return;
        }
        loadingView(true);
        //基本参数
        Map<String, String> map1 = new HashMap<>();
        map1.put("token", SPUtil.getAppToken());
        map1.put("channel_id",id);
        //开始签名
        Map<String, String> map = TestSignUtil.signMap(map1);
        mPresenter.addView(map);
    }

    @Override
    public void callBackaddView(int code, JSONObject jsonObject, String msg) {

    }
}

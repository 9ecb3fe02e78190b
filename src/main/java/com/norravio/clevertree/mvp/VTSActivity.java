/*
 * Shows the detail page for one paid video item and handles viewing, favouriting and buying it.
 * initView requests the detail using the intent's "id" extra. callBackBookDetail then fills the
 * texts, poster, HTML description and player, and decides how much can be played and which
 * purchase and VIP buttons show. The favourite toggle, coin purchase and view report each send a
 * signed parameter map, holding the SPUtil token, through the presenter, and each reply arrives in
 * its matching callBack method. A successful purchase reloads the detail so the unlock state and
 * buttons are worked out again. Jzvd's static pause, resume and release calls follow the activity
 * lifecycle.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CBook;
import com.norravio.clevertree.mvp.model.PVBookImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.CustomJzvdStd;

import java.util.HashMap;
import java.util.Map;

public class VTSActivity extends BaseActivity<PVBookImpl> implements CBook.IVBook{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.press)
    TextView press;
    @BindView(R.id.jz_video)
    CustomJzvdStd jz_video;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.yuanjia)
    TextView yuanjia;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.try_read)
    Button try_read;
    @BindView(R.id.price_bt)
    Button coin;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.sc)
    ImageView sc;
    @BindView(R.id.vip_free)
    Button vip_free;
    @BindView(R.id.no_buy)
    View no_buy;
    @BindView(R.id.read)
    View read;
    @BindView(R.id.read_tx)
    TextView read_tx;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.blank)
    View blank;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.current_tv)
    TextView current_tv;
    @BindView(R.id.total_tv)
    TextView total_tv;
    /**
     * Favourite state, set from the detail "status" field ("1" means favourited), flipped
     * locally on each logged-in tap of sc and back if that request fails.
     */
    boolean has_Sc=false;
    /**
     * id holds the "id" from the last successful detail response and is sent as channel_id by
     * addBook, buy and add_View, so it is null until that first response arrives.
     */
    String share_cover,share_title,share_synopsis,id;
    @Override
    public void createPresenter() {
        // The presenter is given this activity as its view, and its results come back through the
        // CBook.IVBook callBack methods below.
        mPresenter = new PVBookImpl(mContext,this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_t_s;
    }

    @Override
    protected void initView() {
        super.initView();
        // A static Jzvd setting, so it applies to every player in the app from here on, not only
        // this one.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // The network request starts before the listeners are set, and its reply is handled in
        // callBackBookDetail.
        get_BookDetail(getIntent().getStringExtra("id"));

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jz_video.clickStart();
            }
        });
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VTSActivity.this.finish();
            }
        });

        jz_video.setOnProgressChangeListener(new CustomJzvdStd.onProgressChangeListener() {
            @Override
            public void onProgress(int percent, long time, long sumTime) {
                // Turns elapsed time into a 0–100 bar value, e.g. time 30000 and sumTime 120000
                // give 0.25 × 100 = 25. When time and sumTime are both 0 the division gives NaN,
                // which the int cast turns into 0.
                int value =(int) ((double) time / sumTime * 100.0);
                seekbar.setProgress(value);
                current_tv.setText(JZUtils.stringForTime(time));
                total_tv.setText(JZUtils.stringForTime(sumTime));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }
        });
        // Only the start and end of a drag go to the player, which reads the bar there; the
        // in-between progress changes are ignored here.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                jz_video.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                jz_video.onStopTrackingTouch(seekBar);
            }
        });
        // The favourite icon shows only when the "navId" extra is exactly "2"; a null extra hides
        // it.
        if ("2".equals(getIntent().getStringExtra("navId"))){
            sc.setVisibility(View.VISIBLE);
        }else {
            sc.setVisibility(View.GONE);
        }
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and request follow the new state: "1" adds the favourite, "2" removes
                // it. A tap while logged out flips nothing, and a failed request flips it back.
                if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                    show_Toast("请登录");
                    return;
                }
                has_Sc = ! has_Sc;
                if (has_Sc){
                    sc.setImageDrawable(getDrawable(R.drawable.sc_p));
                    addBook("1");
                }else {
                    sc.setImageDrawable(getDrawable(R.drawable.sc_n));
                    addBook("2");
                }
            }
        });

    }
    /**
     * Makes sure the player is set up only for the first successful detail response. A reload
     * after buying then updates the play limit without setting up the video again.
     */
    boolean  is_First=true;
    @Override
    protected void onResume() {
        super.onResume();
        // Lets Jzvd resume the playback it paused in onPause.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player has used the back press itself, and the activity
        // then stays open.
        if (CustomJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player when the activity is destroyed, not only jz_video.
        Jzvd.releaseAllVideos();
    }



    /**
     * 获取书籍详情
     */
    public void get_BookDetail(String id) {
        // callBackBookDetail hides this loading view again, whatever the result.
        loadingView(true);
        Map<String, String> m = new HashMap<>();
        m.put("channel_id", id);
        // The token is added only when one is stored, so a logged-out user still gets the detail.
        if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
            m.put("token", SPUtil.getAppToken());
        }
        // The signed map, not m, is what the presenter sends.
        Map<String, String> sign = TestSignUtil.signMap(m);

        mPresenter.getBookDetail(sign);
    }

    @Override
    public void callBackBookDetail(int tag, JSONObject response, String msg) {
        // Only tag 1 is handled; any other tag just hides the loading view at the end.
        if (tag == 1) {
            JSONObject data= response.getJSONObject("data");
            this.id =data.getString("id");
            LoadImageUrl(cover,data.getString("cover"));

            press.setText(data.getString("synopsis"));
            total_tv.setText(data.getString("time"));
            // The listener captures this response's data, so each reload replaces it with the
            // newest values.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(VTSActivity.this,VShareActivity.class);
                    i.putExtra("cover",data.getString("cover"));
                    i.putExtra("title",data.getString("name"));
                    i.putExtra("author",data.getString("author"));
                    i.putExtra("synopsis",data.getString("synopsis"));
                    i.putExtra("id",data.getString("id"));
                    i.putExtra("nav_id",data.getString("nav_id"));
                    i.putExtra("material_type",data.getString("material_type"));
                    startActivity(i);
                }
            });

            if ("1".equals(data.getString("status"))){
                sc.setImageDrawable(getDrawable(R.drawable.sc_p));
                has_Sc=true;
            }else {
                sc.setImageDrawable(getDrawable(R.drawable.sc_n));
                has_Sc=false;
            }

            if (is_First){
                is_First=false;
                jz_video.setUp(data.getString("material"), data.getString("name"), Jzvd.SCREEN_NORMAL);
                LoadImageUrl(jz_video.posterImageView,data.getString("cover"));
            }
            //如果购买了,可完整观看
            if ("1".equals(data.getString("isPurchase"))){
                // Gives "100" when the item is bought, or when a VIP opens a vip_free "1" item.
                // Every other case, including a non-VIP on a vip_free item, gets the server's
                // test_time.
                jz_video.setTry_progress("100");
            }else {//没有购买,是vip,有试看时间和vip减免
                if (SPUtil.getIsVip()){
                    if ("1".equals(data.getString("vip_free"))){
                        jz_video.setTry_progress("100");
                    }else {
                        jz_video.setTry_progress(data.getString("test_time"));
                    }
                }else {
                    jz_video.setTry_progress(data.getString("test_time"));
                }
            }


            title.setText(data.getString("name"));

            // JavaScript is turned on before the app_detail HTML is loaded, so its scripts can
            // run.
            content.getSettings().setJavaScriptEnabled(true);
            content.loadData(data.getString("app_detail"),  "text/html",  "UTF-8");
            content.setVisibility(View.VISIBLE);


            read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jz_video.clickStart();
                }
            });
            coin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A VIP is checked on vip_coin and a non-VIP on coin, but both branches pass
                    // coin to buy. A "0" value makes the tap do nothing.
                    if (SPUtil.getIsVip()){
                        if ("0".equals(data.getString("vip_coin"))){

                        }else {
                            buy(data.getString("coin"));
                        }
                    }else{
                        if ("0".equals(data.getString("coin"))){

                        }else {
                            buy(data.getString("coin"));
                        }
                    }


                }
            });

            if ("1".equals(data.getString("isPurchase"))) {//如果购买了,显示阅读按钮,隐藏价格试看
                read.setVisibility(View.VISIBLE);
                no_buy.setVisibility(View.GONE);
                blank.setVisibility(View.INVISIBLE);
            }else {//没有购买
                read.setVisibility(View.GONE);
                no_buy.setVisibility(View.VISIBLE);
            }

            try_read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jz_video.clickStart();
                }
            });
            // For a VIP, vip_free "1" gives the same read state as a purchase and overrides the
            // isPurchase block above. A non-VIP keeps the no_buy panel and only sees the vip_free
            // button.
            if ("1".equals(data.getString("vip_free"))){
                vip_free.setVisibility(View.VISIBLE);
                if (SPUtil.getIsVip()){
                    read.setVisibility(View.VISIBLE);
                    no_buy.setVisibility(View.GONE);
                    blank.setVisibility(View.INVISIBLE);
                }
            }else {
                vip_free.setVisibility(View.GONE);
            }

            // Only the VIP branch keeps yuanjia, whose text is the coin price drawn struck
            // through. The coin button always shows the coin price and is hidden afterwards when
            // coin is "0".
            if (SPUtil.getIsVip()){
                yuanjia.setText(data.getString("coin")+"个智慧币");
                coin.setText(data.getString("coin")+"个智慧币");
                coin.setVisibility(View.VISIBLE);
            }else {
                yuanjia.setVisibility(View.GONE);
                coin.setText(data.getString("coin")+"个智慧币");
                coin.setVisibility(View.VISIBLE);
            }
            if ("0".equals(data.getString("coin"))){
                coin.setVisibility(View.GONE);
            }


            // ORing the flag in keeps the paint's other flags, such as anti-aliasing.
            yuanjia.getPaint().setFlags(yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
            vip_free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A VIP starts playback at once; anyone else is sent to VBuyVipActivity.
                    if (SPUtil.getIsVip()){
                        jz_video.clickStart();
                    }else {
                        Intent intent = new Intent(VTSActivity.this, VBuyVipActivity.class);
                        startActivity(intent);
                    }

                }
            });
            // Runs after every successful detail load, including the reload after a purchase, so
            // one page visit can report more than one view.
            add_View();
        }
        loadingView(false);
    }

    public void addBook(String status) {
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            show_Toast("请登录");
            return;
        }
        loadingView(true);
        Map<String, String> m = new HashMap<>();
        m.put("token", SPUtil.getAppToken());

        // channel_id comes from the detail response, not from the intent extra.
        m.put("channel_id", id);
        m.put("status", status);
        Map<String, String> sign = TestSignUtil.signMap(m);
        mPresenter.setAddBook(sign);
    }

    @Override
    public void callBacksetAddBook(int tag, JSONObject response, String msg) {
        // Both outcomes show the server's message. Only the failure branch changes the favourite
        // state.
        if (tag == 1) {
            show_Toast(msg);

        } else {
            show_Toast(msg);
            has_Sc = ! has_Sc;
            sc.setImageDrawable(getDrawable(has_Sc ? R.drawable.sc_p : R.drawable.sc_n));
        }
        loadingView(false);
    }
    public void buy(String coin) {
        // Loading starts before the token check, so the early return hides it again.
        loadingView(true);
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            show_Toast("请登录");
            loadingView(false);
            return;
        }
        loadingView(true);
        Map<String, String> m = new HashMap<>();
        m.put("token", SPUtil.getAppToken());

        m.put("channel_id", id);
        // The caller passes the coin amount, and the request sends it unchanged.
        m.put("coin", coin);
        Map<String, String> sign = TestSignUtil.signMap(m);
        mPresenter.buy(sign);
    }

    @Override
    public void callBackbuy(int tag, JSONObject response, String msg) {

        if (tag == 1) {
            // After a purchase the detail is requested again, so isPurchase, the play limit and
            // the buttons are worked out anew.
            get_BookDetail(getIntent().getStringExtra("id"));
        }
        loadingView(false);
        show_Toast(msg);
    }

    /**
     * A missing token returns with the loading view still shown; callBackBookDetail hides it right
     * after this call. callBackaddView never hides it.
     */
    public void add_View() {
        loadingView(true);
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            show_Toast("请登录");
            return;
        }
        loadingView(true);
        Map<String, String> m = new HashMap<>();
        m.put("token", SPUtil.getAppToken());

        m.put("channel_id", id);
        Map<String, String> sign = TestSignUtil.signMap(m);
        mPresenter.addView(sign);
    }
    @Override
    public void callBackaddView(int tag, JSONObject response, String msg) {

    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

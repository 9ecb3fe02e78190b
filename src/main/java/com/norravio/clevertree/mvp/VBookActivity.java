/*
 * Shows one book's detail screen. initView requests the detail through the PVBookImpl presenter
 * using the intent's "id" extra. callBackBookDetail then fills in the title, cover, HTML
 * description, price and favourite state, and attaches the read, trial, buy, share and VIP buttons
 * to that same response object. Every request puts its parameters in a map, adds the stored token
 * when there is one, and passes the map through TestSignUtil.signMap before the presenter sends
 * it; results come back through the CBook.IVBook callbacks. Only the detail callback sets id, so
 * addBook, buy and add_View depend on a detail response having arrived first. Reading actions open
 * no screen here: they post a RefreshEvent with what 5 on RxBus.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.BookBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.base.Constant;
import com.norravio.clevertree.mvp.model.CBook;
import com.norravio.clevertree.mvp.model.PVBookImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class VBookActivity extends BaseActivity<PVBookImpl> implements CBook.IVBook {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.press)
    TextView press;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.yuanjia)
    TextView yuanjia;
    @BindView(R.id.try_read)
    TextView try_read;
    @BindView(R.id.try_ly)
    TextView try_ly;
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
    @BindView(R.id.blank)
    View blank;

    /**
     * Book id taken from the detail response and sent as channel_id by addBook, buy and add_View;
     * it stays null until callBackBookDetail succeeds.
     */
    String id;
    /**
     * Mirrors the favourite icon; set from the response "status" field, flipped locally before
     * each addBook request and flipped back if that request fails.
     */
    boolean has_Sc = false;
    /**
     * Written on the background thread in LoadImageUrl with a 360x480 decode of the cover image.
     */
    Bitmap bitmap;

    String share_cover;
    String share_title;
    String share_synopsis;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.StatusBarLightMode(this);//状态栏颜色改变
        // The detail request is sent before any listener is attached; the intent's "id" extra
        // becomes channel_id.
        get_BookDetail(getIntent().getStringExtra("id"));
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored token, a tap on the favourite icon only opens login and leaves
                // has_Sc and the icon unchanged.
                if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                    startActivity(new Intent(VBookActivity.this, VLoginActivity.class));
                } else {
                    // Status "1" adds the book to favourites and "2" removes it; the icon is
                    // switched before the request goes out.
                    has_Sc = !has_Sc;
                    if (has_Sc) {
                        sc.setImageDrawable(getDrawable(R.drawable.sc_p));
                        addBook("1");
                    } else {
                        sc.setImageDrawable(getDrawable(R.drawable.sc_n));
                        addBook("2");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RefreshEvent event) {
        super.eventBus(event);
        // Codes 10 and 11 show and hide the loading view; every event is first passed to the base
        // class.
        if (event.what == 10) {
            loadingView(true);
        }
        if (event.what == 11) {
            loadingView(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVBookImpl(mContext, this);
    }

    /**
     * channel_id is always sent and token only when logged in, so guests still get the detail.
     * callBackbuy calls this again to refresh the screen after a purchase.
     */
    public void get_BookDetail(String id) {
        loadingView(true);
        Map<String, String> tmpMap = new HashMap<String, String>();
        tmpMap.put("channel_id", id);
        if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
            tmpMap.put("token", SPUtil.getAppToken());
        }
        Map<String, String> signMap = TestSignUtil.signMap(tmpMap);
        mPresenter.getBookDetail(signMap);
    }

    /**
     * 返回内容
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callBackBookDetail(int what, JSONObject jsonObject, String data) {
        // A what of 1 means success; any other value shows data as a message. In both cases the
        // loading view is hidden at the end.
        if (what == 1) {
            // Every listener below captures die_data, so each click uses this response until the
            // next detail call attaches new listeners.
            JSONObject die_data = jsonObject.getJSONObject("data");
            id = die_data.getString("id");
            title.setText(die_data.getString("name"));
            LoadImageUrl(cover, die_data.getString("cover"));
            // Three lines: author, press and price, e.g. author "A", press "P", coin "30" gives
            // "A", "P", "30个智慧币".
            press.setText(die_data.getString("author") + "\n" +
                    die_data.getString("press") + "\n" +
                    die_data.getString("coin") + "个智慧币");

            content.getSettings().setJavaScriptEnabled(true);
            // app_detail is an HTML string, rendered with JavaScript enabled on the line above.
            content.loadData(die_data.getString("app_detail"), "text/html", "UTF-8");
            content.setVisibility(View.VISIBLE);
            // An is_read of "1" labels the button "continue reading", any other value "start
            // reading".
            if ("1".equals(die_data.getString("is_read"))) {
                read_tx.setText("继续阅读");
            } else {
                read_tx.setText("开始阅读");
            }
            try_read.setText("试读");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                        Intent intent = new Intent(VBookActivity.this, VLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(VBookActivity.this, VShareActivity.class);
                        intent.putExtra("cover", die_data.getString("cover"));
                        intent.putExtra("title", die_data.getString("name"));
                        intent.putExtra("author", die_data.getString("author"));
                        intent.putExtra("synopsis", die_data.getString("synopsis"));
                        intent.putExtra("id", die_data.getString("id"));
                        intent.putExtra("nav_id", die_data.getString("nav_id"));
                        intent.putExtra("material_type", die_data.getString("material_type"));
                        startActivity(intent);
                    }
                }
            });

            // An isPurchase of "1" shows the read bar and hides the buy bar; otherwise the buy bar
            // shows. The vip_free block below can still force the read bar on for VIP users.
            if ("1".equals(die_data.getString("isPurchase"))) {
                read.setVisibility(View.VISIBLE);
                no_buy.setVisibility(View.GONE);
                blank.setVisibility(View.INVISIBLE);
            } else {
                read.setVisibility(View.GONE);
                no_buy.setVisibility(View.VISIBLE);
            }


            read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a token the loading view is hidden again at once.
                    loadingView(true);
                    BookBean bookBean = new BookBean();
                    bookBean.setId(die_data.getString("id"));
                    bookBean.setCover(die_data.getString("cover"));
                    bookBean.setCfi(die_data.getString("current"));
                    share_cover = die_data.getString("cover");
                    if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                        show_Toast("请登录");
                        loadingView(false);
                    } else {
                        RxBus.getDefault().post(new RefreshEvent<BookBean>(5, bookBean));
                    }
                }
            });

            // Guests go to login. For VIP users a vip_coin of "0" posts the read event; for other
            // users a coin of "0" does. Otherwise buy is called with coin, the full price, in both
            // branches, e.g. VIP with vip_coin "5" and coin "30" calls buy("30").
            coin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                        Intent intent = new Intent(VBookActivity.this, VLoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (SPUtil.getIsVip()) {
                            if ("0".equals(die_data.getString("vip_coin"))) {
                                BookBean bookBean = new BookBean();
                                bookBean.setId(die_data.getString("id"));
                                bookBean.setCover(die_data.getString("cover"));
                                bookBean.setCfi(die_data.getString("current"));
                                bookBean.setCan_read(die_data.getString("test_time"));
                                share_cover = die_data.getString("cover");
                                if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                                    show_Toast("请登录");
                                } else {
                                    RxBus.getDefault().post(new RefreshEvent<BookBean>(5, bookBean));
                                }
                            } else {
                                buy(die_data.getString("coin"));
                            }
                        } else {
                            if ("0".equals(die_data.getString("coin"))) {
                                loadingView(true);
                                BookBean bookBean = new BookBean();
                                bookBean.setId(die_data.getString("id"));
                                bookBean.setCover(die_data.getString("cover"));
                                bookBean.setCfi(die_data.getString("current"));
                                bookBean.setCan_read(die_data.getString("test_time"));
                                share_cover = die_data.getString("cover");
                                if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                                    show_Toast("请登录");
                                } else {
                                    RxBus.getDefault().post(new RefreshEvent<BookBean>(5, bookBean));
                                }
                            } else {
                                buy(die_data.getString("coin"));
                            }
                        }
                    }

                }
            });
            // A status of "1" means the book is a favourite; this sets has_Sc from the server and
            // overwrites any earlier local flip.
            if ("1".equals(die_data.getString("status"))) {
                sc.setImageDrawable(getDrawable(R.drawable.sc_p));
                has_Sc = true;
            } else {
                sc.setImageDrawable(getDrawable(R.drawable.sc_n));
                has_Sc = false;
            }

            try_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                        Intent intent = new Intent(VBookActivity.this, VLoginActivity.class);
                        startActivity(intent);
                    } else {
                        loadingView(true);
                        BookBean bookBean = new BookBean();
                        bookBean.setId(die_data.getString("id"));
                        bookBean.setCover(die_data.getString("cover"));
                        bookBean.setCfi(die_data.getString("current"));
                        bookBean.setCan_read(die_data.getString("test_time"));
                        share_cover = die_data.getString("cover");
                        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                            show_Toast("请登录");
                        } else {
                            RxBus.getDefault().post(new RefreshEvent<BookBean>(5, bookBean));
                        }
                    }


                }
            });

            // When vip_free is "1" and the user is VIP, the read bar is shown even if isPurchase
            // is not "1".
            if ("1".equals(die_data.getString("vip_free"))) {
                vip_free.setVisibility(View.VISIBLE);
                if (SPUtil.getIsVip()) {
                    read.setVisibility(View.VISIBLE);
                    no_buy.setVisibility(View.GONE);
                    blank.setVisibility(View.INVISIBLE);
                }
            } else {
                vip_free.setVisibility(View.GONE);
            }


            // VIP users see the price twice: in yuanjia, which is struck through below, and on the
            // button. Other users see it only on the button.
            if (SPUtil.getIsVip()) {
                yuanjia.setText(die_data.getString("coin") + "个智慧币");
                coin.setText(die_data.getString("coin") + "个智慧币");
                coin.setVisibility(View.VISIBLE);
            } else {
                yuanjia.setVisibility(View.GONE);
                coin.setText(die_data.getString("coin") + "个智慧币");
                coin.setVisibility(View.VISIBLE);
            }

            yuanjia.getPaint().setFlags(yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Users who are not VIP are sent to VBuyVipActivity without a "type" extra, which
            // opens that screen in purchase mode.
            vip_free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPUtil.getIsVip()) {
                        loadingView(true);
                        BookBean bookBean = new BookBean();
                        bookBean.setId(die_data.getString("id"));
                        bookBean.setCover(die_data.getString("cover"));
                        bookBean.setCfi(die_data.getString("current"));
                        bookBean.setCan_read(die_data.getString("test_time"));
                        share_cover = die_data.getString("cover");
                        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
                            show_Toast("请登录");
                            loadingView(false);
                        } else {
                            RxBus.getDefault().post(new RefreshEvent<BookBean>(5, bookBean));
                        }
                    } else {
                        Intent intent = new Intent(VBookActivity.this, VBuyVipActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Runs only after id has been set from this response.
            add_View();
        } else {
            show_Toast(data);
        }
        loadingView(false);
    }

    /**
     * 收藏
     */
    public void addBook(String status) {
        // Sends token, the loaded book id and status; callBacksetAddBook hides the loading view
        // shown here.
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            show_Toast("请登录");
        } else {
            loadingView(true);
            Map<String, String> tmpMap = new HashMap<String, String>();
            tmpMap.put("token", SPUtil.getAppToken());
            tmpMap.put("channel_id", id);
            tmpMap.put("status", status);
            Map<String, String> signMap = TestSignUtil.signMap(tmpMap);
            mPresenter.setAddBook(signMap);
        }
    }

    /**
     * 返回内容
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callBacksetAddBook(int what, JSONObject jsonObject, String data) {
        // On failure the message is shown and the icon and has_Sc flip back.
        if (what == 1) {
            show_Toast(data);
        } else {
            show_Toast(data);
            has_Sc = !has_Sc;
            sc.setImageDrawable(getDrawable(has_Sc ? R.drawable.sc_p : R.drawable.sc_n));
        }
        loadingView(false);

    }


    /**
     * 购买
     */
    public void buy(String coin) {
        // Sends the given coin price for the loaded book id; callBackbuy handles the result.
        loadingView(true);
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            show_Toast("请登录");
        } else {
            loadingView(true);
            Map<String, String> tmpMap = new HashMap<String, String>();
            tmpMap.put("token", SPUtil.getAppToken());
            tmpMap.put("channel_id", id);
            tmpMap.put("coin", coin);
            Map<String, String> signMap = TestSignUtil.signMap(tmpMap);
            mPresenter.buy(signMap);
        }
    }


    /**
     * 返回内容
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callBackbuy(int what, JSONObject jsonObject, String data) {
        // On success the detail is reloaded from the intent id, so isPurchase redraws the read and
        // buy bars; the loading view stays up until that reload's callback hides it.
        if (what == 1) {
            get_BookDetail(getIntent().getStringExtra("id"));
            show_Toast(data);
        } else {
            show_Toast(data);
            loadingView(false);
        }

    }

    /**
     * 累加访问量
     */
    public void add_View() {
        // Only logged-in users send the view-count request, with token and the loaded book id.
        loadingView(true);
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        loadingView(true);
        Map<String, String> tmpMap = new HashMap<String, String>();
        tmpMap.put("token", SPUtil.getAppToken());
        tmpMap.put("channel_id", id);
        Map<String, String> signMap = TestSignUtil.signMap(tmpMap);
        mPresenter.addView(signMap);
    }

    /**
     * 返回内容
     *
     * @param what
     * @param jsonObject
     * @param data
     */
    @Override
    public void callBackaddView(int what, JSONObject jsonObject, String data) {
    }


    /**
     * 图片加载
     */
    @Override
    public void LoadImageUrl(ImageView iv, String imageurl) {

        RequestOptions options = new RequestOptions();
        // Paths not starting with "http" get a fixed host prefix; "https" URLs also match the
        // check and are used as they are.
        if (!imageurl.startsWith("http")) {
            imageurl = "https://books.example/" + imageurl;
        }
        final String finalImageurl = imageurl;
        options.dontAnimate();

        // Both the view load and the bitmap fetch happen only when this runs on the main thread;
        // called from another thread, it loads nothing.
        if (Util.isOnMainThread()) {
            // thumbnail(Constant.THUMB_PER) shows a reduced load first; dontAnimate, set above,
            // turns off the transition.
            Glide.with(mContext).load(imageurl).thumbnail(Constant.THUMB_PER).apply(options).into(iv);
            // submit().get() blocks until the image is decoded, so it runs on its own thread. On
            // failure the trace is printed and bitmap keeps its previous value.
            new Thread() {
                @Override
                public void run() {
                    try {
                        bitmap = Glide.with(mContext).asBitmap().load(finalImageurl).submit(360, 480).get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    @Override
    public int setContentViewId() {
        return R.layout.activity_v_book;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

/*
 * Runs a coin recharge screen. It loads the payment channels once at creation, and on each resume
 * it loads the recharge packages and the current balance through the presenter. Package tiles, the
 * custom amount field and the two payment rows write the shared price, is_Other and is_Ali fields.
 * The buy button combines these fields with the channel list to send an order. The order callback
 * then either runs Alipay's PayTask on a worker thread, with the result coming back through
 * mHandler, or fills a PayReq and passes it to Constant.api.
 */
package com.norravio.clevertree.mvp;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norravio.clevertree.Constant;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.PayConfigBean;
import com.norravio.clevertree.bean.PayResult;
import com.norravio.clevertree.bean.RechargeBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVBuyVip;
import com.norravio.clevertree.mvp.model.PVBuyVipImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for PVBuyVipImpl, which answers each request through callBackpay_Config,
 * callBackcharge_List or callBackbuy_Vip.
 */
public class VMyCoinActivity extends BaseActivity<PVBuyVipImpl> implements CVBuyVip.IVBuyVip {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;

    /**
     * price_ly_1 to price_ly_5 map to rechargeBeans entries 0 to 4, while price_ly_6 is
     * highlighted only when the custom amount field is touched.
     */
    @BindView(R.id.price_ly_1)
    View price_ly_1;
    @BindView(R.id.price_ly_2)
    View price_ly_2;
    @BindView(R.id.price_ly_3)
    View price_ly_3;
    @BindView(R.id.price_ly_4)
    View price_ly_4;
    @BindView(R.id.price_ly_5)
    View price_ly_5;
    @BindView(R.id.price_ly_6)
    View price_ly_6;

    /**
     * Holds a free-form amount, which replaces price at purchase time whenever is_Other is true.
     */
    @BindView(R.id.other_price)
    EditText other_price;

    @BindView(R.id.ali_pay)
    View ali_pay;
    @BindView(R.id.wx_pay)
    View wx_pay;

    @BindView(R.id.ali_choose)
    ImageView ali_choose;
    @BindView(R.id.wx_choose)
    ImageView wx_choose;

    @BindView(R.id.buy_vip)
    View buy_vip;
    @BindView(R.id.num_tv)
    TextView num_tv;

    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.title5)
    TextView title5;

    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.price3)
    TextView price3;
    @BindView(R.id.price4)
    TextView price4;
    @BindView(R.id.price5)
    TextView price5;

    @BindView(R.id.pay_price)
    TextView pay_price;

    /**
     * Filled by callBackcharge_List; that callback and the tile handlers read indices 0 to 4, so
     * the list needs at least five entries.
     */
    List<RechargeBean> rechargeBeans;

    /**
     * Amount string sent as "money"; it is set from a package or from the custom field and read by
     * buy_Coin.
     */
    String price;

    /**
     * True selects the "alipaywap" channel and the PayTask branch of callBackbuy_Vip; false
     * selects "wxpayapp" and the PayReq branch.
     */
    boolean is_Ali=true;
    /**
     * True while the custom amount is the active choice; it gates the text watcher and the re-read
     * of other_price at purchase.
     */
    boolean is_Other=false;

    /**
     * Payment channels from callBackpay_Config; the buy handler compares each entry's type and
     * sends its id as pay_id.
     */
    List<PayConfigBean> gridBeans;

    @Override
    protected void initView() {
        super.initView();
        imagebtn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called here rather than in onResume, so the channel list loaded at creation is reused
        // for every purchase on this screen.
        pay_Config();

        // The first tile starts highlighted, matching the entry-0 price that callBackcharge_List
        // preselects.
        price_ly_1.setBackground(getDrawable(R.drawable.recharge_style_p));
        price_ly_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile handler gives its own tile recharge_style_p and the other five
                // recharge_style_n, so exactly one option looks selected.
                price_ly_1.setBackground(getDrawable(R.drawable.recharge_style_p));
                price_ly_2.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_3.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_4.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_5.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_6.setBackground(getDrawable(R.drawable.recharge_style_n));

                // Clearing is_Other stops the text watcher from overwriting pay_price with the
                // custom amount.
                price = rechargeBeans.get(0).getMoney();
                is_Other=false;
                pay_price.setText(price);
            }
        });

        price_ly_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price_ly_1.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_2.setBackground(getDrawable(R.drawable.recharge_style_p));
                price_ly_3.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_4.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_5.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_6.setBackground(getDrawable(R.drawable.recharge_style_n));

                price = rechargeBeans.get(1).getMoney();
                is_Other=false;
                pay_price.setText(price);
            }
        });

        price_ly_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price_ly_1.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_2.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_3.setBackground(getDrawable(R.drawable.recharge_style_p));
                price_ly_4.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_5.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_6.setBackground(getDrawable(R.drawable.recharge_style_n));

                price = rechargeBeans.get(2).getMoney();
                is_Other=false;
                pay_price.setText(price);
            }
        });

        price_ly_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price_ly_1.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_2.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_3.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_4.setBackground(getDrawable(R.drawable.recharge_style_p));
                price_ly_5.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_6.setBackground(getDrawable(R.drawable.recharge_style_n));

                price = rechargeBeans.get(3).getMoney();
                is_Other=false;
                pay_price.setText(price);
            }
        });

        price_ly_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price_ly_1.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_2.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_3.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_4.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_5.setBackground(getDrawable(R.drawable.recharge_style_p));
                price_ly_6.setBackground(getDrawable(R.drawable.recharge_style_n));

                price = rechargeBeans.get(4).getMoney();
                is_Other=false;
                pay_price.setText(price);
            }
        });

        // onTouch fires for every touch event of a gesture, so this can run several times per tap;
        // returning false leaves the event unconsumed so the EditText still takes focus and the
        // keyboard.
        other_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                price_ly_1.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_2.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_3.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_4.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_5.setBackground(getDrawable(R.drawable.recharge_style_n));
                price_ly_6.setBackground(getDrawable(R.drawable.recharge_style_p));

                // The field may still be empty at touch time, so price can become ""; buy_Coin
                // later rejects an empty amount with a toast.
                price = other_price.getText().toString();
                is_Other=true;
                pay_price.setText(price);
                return false;
            }
        });

        other_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors typed text into pay_price only while the custom option is active, so
                // tile prices shown in pay_price are not replaced.
                if(is_Other){
                    pay_price.setText(other_price.getText().toString());
                }
            }
        });

        ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check marks switch between VISIBLE and INVISIBLE, so each keeps its layout
                // space.
                ali_choose.setVisibility(View.VISIBLE);
                wx_choose.setVisibility(View.INVISIBLE);
                is_Ali=true;
            }
        });
        wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ali_choose.setVisibility(View.INVISIBLE);
                wx_choose.setVisibility(View.VISIBLE);
                is_Ali=false;
            }
        });

        buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls buy_Coin once for each channel whose type matches the chosen method. For
                // example, with is_Ali true and channels [alipaywap id 3, wxpayapp id 5], only
                // pay_id 3 is sent.
                for(PayConfigBean bean:gridBeans){
                    if(is_Ali){
                        if(bean.getType().equals("alipaywap")){
                            // Re-reads the field because price was captured at touch time, before
                            // the user typed.
                            if(is_Other){
                                price=other_price.getText().toString();
                            }
                            buy_Coin(bean.getId(),price);
                        }
                    }else {
                        if(bean.getType().equals("wxpayapp")){
                            if(is_Other){
                                price=other_price.getText().toString();
                            }
                            buy_Coin(bean.getId(),price);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance in num_tv, for example after returning
        // from a payment app.
        get_ChargeList();
    }

    @Override
    public void createPresenter() {
        // The presenter receives this activity as its view, so its responses come back to the
        // callBack methods below.
        mPresenter=new PVBuyVipImpl(mContext,this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Sends an empty parameter map after passing it through TestSignUtil.signMap; the loading view
     * is cleared in callBackpay_Config.
     */
    public void pay_Config(){
        loadingView(true);
        Map<String,String> map1=new HashMap<>();
        Map<String,String> map= TestSignUtil.signMap(map1);
        mPresenter.pay_Config(map);
    }

    @Override
    public void callBackpay_Config(int code, JSONObject jsonObject, String msg) {
        // On code 1 the "data" array is serialized back to a string and parsed into PayConfigBean
        // objects; on any other code gridBeans keeps its previous value. The loading view is
        // hidden in both cases.
        if(code==1){
            String s= JSONArray.toJSONString(jsonObject.getJSONArray("data"));
            gridBeans   = JSONObject.parseArray(s, PayConfigBean.class);
        }
        loadingView(false);
    }

    /**
     * Rejects an empty amount, such as a blank custom field, before the loader appears. The order
     * request uses type "2" with the channel id and the amount, whereas get_ChargeList sends type
     * "1".
     */
    public void buy_Coin(String pay_id, String money){
        if(TextUtils.isEmpty(money)){
            show_Toast("请输入购买数量");
            return;
        }
        loadingView(true);
        Map<String,String> map1=new HashMap<>();
        map1.put("token",SPUtil.getAppToken());
        map1.put("type","2");
        map1.put("pay_id",pay_id);
        map1.put("money",money);
        Map<String,String> map= TestSignUtil.signMap(map1);
        mPresenter.buy_Vip(map);
    }

    @Override
    public void callBackbuy_Vip(int code, JSONObject jsonObject, String msg) {
        if(code==1){
            // is_Ali is read when the response arrives, so it reflects the method selected at that
            // moment, not necessarily the one used when buying.
            if(is_Ali){
                // payV2 runs on a separate thread. Its result map is sent to mHandler with what =
                // 2, so the toast and the refresh event happen on the main thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {

                        PayTask alipay = new PayTask(VMyCoinActivity.this);
                        Map<String,String> result = alipay.payV2(jsonObject.getString("data"),true);

                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }else {
                // The other branch expects "data.pay_info" to be a JSON string; it is parsed again
                // and its appid, partnerid, prepayid, package, noncestr and timestamp values are
                // copied field by field onto the PayReq.
                JSONObject pay_info=JSONObject.parseObject(jsonObject.getJSONObject("data").getString("pay_info"));
                Log.e("tt",pay_info.toJSONString());
                PayReq req = new PayReq();
                req.appId=pay_info.getString("appid");
                req.partnerId=pay_info.getString("partnerid");
                req.prepayId=pay_info.getString("prepayid");
                req.packageValue=pay_info.getString("package");
                req.nonceStr=pay_info.getString("noncestr");
                req.timeStamp=pay_info.getString("timestamp");
                req.sign = "MD5";
                Constant.api.sendReq(req);
            }

        }
        // Runs for every code; in the thread branch it runs before the payment has finished.
        loadingView(false);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_my_coin;
    }

    /**
     * 查询充值值
     */
    public void get_ChargeList(){
        // Requests the package list with type "1" and the stored token, signed like the other
        // requests.
        loadingView(true);
        Map<String,String> map1=new HashMap<>();
        map1.put("token", SPUtil.getAppToken());
        map1.put("type","1");
        Map<String,String> map= TestSignUtil.signMap(map1);
        mPresenter.charge_List(map);
    }

    @Override
    public void callBackcharge_List(int code, JSONObject jsonObject, String msg) {
        // The response "data" is an object holding a nested "data" array of packages and a
        // "moneys" string, which is shown as the balance.
        if(code==1){
            jsonObject=jsonObject.getJSONObject("data");
            String s= JSONArray.toJSONString(jsonObject.getJSONArray("data"));
            rechargeBeans = JSONObject.parseArray(s, RechargeBean.class);
            num_tv.setText(jsonObject.getString("moneys"));
            loadingView(false);
            // Resets price to entry 0 on every load, so after a resume pay_price shows the first
            // package's amount even if another option was chosen; the tile backgrounds are not
            // reset.
            price=rechargeBeans.get(0).getMoney();
            pay_price.setText(price);
            // Each title joins coin and title directly, for example coin "100" and title "X" give
            // "100X"; the price labels get a "¥" prefix.
            title1.setText(rechargeBeans.get(0).getCoin()+rechargeBeans.get(0).getTitle());
            title2.setText(rechargeBeans.get(1).getCoin()+rechargeBeans.get(1).getTitle());
            title3.setText(rechargeBeans.get(2).getCoin()+rechargeBeans.get(2).getTitle());
            title4.setText(rechargeBeans.get(3).getCoin()+rechargeBeans.get(3).getTitle());
            title5.setText(rechargeBeans.get(4).getCoin()+rechargeBeans.get(4).getTitle());

            price1.setText("¥"+rechargeBeans.get(0).getMoney());
            price2.setText("¥"+rechargeBeans.get(1).getMoney());
            price3.setText("¥"+rechargeBeans.get(2).getMoney());
            price4.setText("¥"+rechargeBeans.get(3).getMoney());
            price5.setText("¥"+rechargeBeans.get(4).getMoney());
        }
    }

    /**
     * The Handler is created at field initialization on the main thread, so handleMessage runs
     * there. It ignores msg.what and treats every message as a PayResult map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                show_Toast("支付成功");
                // On success, RefreshEvent(2, null) is posted on RxBus so that subscribers
                // elsewhere can refresh.
                RxBus.getDefault().post(new RefreshEvent(2,null));
            } else {
                show_Toast("支付失败");
            }
        }
    };
}

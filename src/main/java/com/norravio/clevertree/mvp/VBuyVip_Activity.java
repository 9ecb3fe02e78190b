/*
 * Runs a VIP purchase screen that loads the available payment methods from a presenter, lets the
 * user choose Alipay or WeChat Pay, and starts the chosen payment. initView requests the payment
 * config, and callBackpay_Config stores it in gridBeans. The buy button finds the entry whose type
 * matches the selection and orders through buy_Vip. callBackbuy_Vip then either runs the Alipay
 * SDK on a worker thread, whose result returns through mHandler, or builds a WeChat PayReq and
 * sends it. is_Ali is the selection flag shared by the row listeners, the buy button and the order
 * callback.
 */
package com.norravio.clevertree.mvp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norravio.clevertree.Constant;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.PayConfigBean;
import com.norravio.clevertree.bean.PayResult;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVBuyVip;
import com.norravio.clevertree.mvp.model.PVBuyVipImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.ActivityManagerUtils;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VBuyVip_Activity
        extends BaseActivity<PVBuyVipImpl>
        implements CVBuyVip.IVBuyVip {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;//返回

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_buy_vip_;
    }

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
    /**
     * Alipay stays selected until the WeChat row is tapped; the two row listeners keep this flag
     * and the two check marks in step.
     */
    boolean is_Ali = true;
    /**
     * Null until callBackpay_Config gets code 1, and the buy button ignores taps while it is null.
     */
    List<PayConfigBean> gridBeans;

    @Override
    protected void initView() {
        super.initView();
        //返回键
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取支付方式
        pay_Config();

        ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ali_choose.setVisibility(View.VISIBLE);
                wx_choose.setVisibility(View.INVISIBLE);
                is_Ali = true;
            }
        });
        wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ali_choose.setVisibility(View.INVISIBLE);
                wx_choose.setVisibility(View.VISIBLE);
                is_Ali = false;
            }
        });
        buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 支付方式尚未加载成功
                if (gridBeans == null) {
                    return;
                }
                // buy_Vip runs once for each entry of the selected type, and when no entry has
                // that type the tap does nothing.
                for (PayConfigBean gridBean : gridBeans) {
                    if (is_Ali) {
                        if (gridBean.getType().equals("alipaywap")) {
                            buy_Vip(gridBean.getId());
                        }
                    } else {
                        if (gridBean.getType().equals("wxpayapp")) {
                            buy_Vip(gridBean.getId());
                        }
                    }
                }
            }
        });


    }

    @Override
    public void createPresenter() {
        mPresenter = new PVBuyVipImpl(mContext, this);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Signs an empty parameter map and hands it to the presenter; the reply arrives in
     * callBackpay_Config, which hides the loading view again.
     */
    public void pay_Config() {
        loadingView(true);
        Map<String, String> params = new HashMap<>();
        Map<String, String> sign_Map = TestSignUtil.signMap(params);
        mPresenter.pay_Config(sign_Map);
    }

    @Override
    public void callBackpay_Config(int code, JSONObject message, String error_msg) {
        // Any other code leaves gridBeans unchanged, null on the first load, while the loading
        // view is hidden in both cases.
        if (code == 1) {
            // The "data" array is turned back into JSON text and parsed into a list of
            // PayConfigBean.
            gridBeans = JSONObject.parseArray(JSONArray.toJSONString(message.getJSONArray("data")), PayConfigBean.class);
        }
        loadingView(false);
    }

    /**
     * Signs the stored app token, the chosen pay_id and fixed type and money values, then sends
     * them to the presenter; the reply arrives in callBackbuy_Vip.
     */
    public void buy_Vip(String id) {
        loadingView(true);
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtil.getAppToken());
        params.put("type", "1");
        params.put("pay_id", id);
        params.put("money", "388");
        Map<String, String> sign_Map = TestSignUtil.signMap(params);
        mPresenter.buy_Vip(sign_Map);
    }

    @Override
    public void callBackbuy_Vip(int code, JSONObject message, String error_msg) {
        if (code == 1) {
            // is_Ali is read when the reply arrives, so the branch follows the selection at that
            // moment.
            if (is_Ali) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(VBuyVip_Activity.this);
                        // payV2 blocks until the payment ends, so it runs on its own thread, and
                        // the result map is posted to mHandler to reach the UI thread.
                        Map<String, String> result = alipay.payV2(message.getString("data"), true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                //发出该线程
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                // Here "data" is an object whose "pay_info" field is itself JSON text, so it is
                // parsed a second time before its fields are copied into the PayReq.
                JSONObject json = JSONObject.parseObject(message.getJSONObject("data").getString("pay_info"));
                Log.e("tt", json.toJSONString());
                PayReq request = new PayReq();
                request.appId = json.getString("appid");
                request.partnerId = json.getString("partnerid");
                request.prepayId = json.getString("prepayid");
                request.packageValue = json.getString("package");
                request.nonceStr = json.getString("noncestr");
                request.timeStamp = json.getString("timestamp");
                request.sign = "MD5";

                // The WeChat result is not handled in this class; this call only sends the
                // request.
                Constant.api.sendReq(request);
            }
        } else {
            show_Toast(error_msg);

        }
        // Runs right after the Alipay thread starts, so the loading view is hidden before that
        // payment finishes.
        loadingView(false);
    }

    @Override
    public void callBackcharge_List(int code, JSONObject message, String error_msg) {

    }


    /**
     * Marks Alipay result messages; handleMessage does not check what and treats every message as
     * a result map.
     */
    private static final int SDK_PAY_FLAG = 2;
    /**
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                show_Toast("支付成功");
                // On success the screen posts RefreshEvent(2, null), records VIP locally, and
                // closes VBuyVipActivity and then itself.
                RxBus.getDefault().post(new RefreshEvent(2,null));
                SPUtil.setVip(true);
                ActivityManagerUtils.finishActivityByName(VBuyVipActivity.class);
                finish();
            } else {
                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                show_Toast("支付失败");
            }
        }
    };


}

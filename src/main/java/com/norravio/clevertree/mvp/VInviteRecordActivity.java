/*
 * Shows the invite records of the user identified by the stored app token in a paged,
 * pull-to-refresh list, and lets them share an invite web page to WeChat. The refresh listener
 * resets the shared page string to "1" and the load-more listener increments it before get_Record
 * sends a signed request. callBackgetRecord then reads the same page to decide whether to replace
 * the list, append to it, or roll the page back. Sharing first loads the app icon as a thumbnail
 * on a worker thread, then shareWeb builds and sends the request.
 */
package com.norravio.clevertree.mvp;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.InviteRecordBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVInviteRecord;
import com.norravio.clevertree.mvp.model.PVInviteRecordImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.SharePop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 我的邀请 */
public class VInviteRecordActivity extends BaseActivity<PVInviteRecordImpl> implements CVInviteRecord.IVInviteRecord {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.nodata)
    View nodata;

    @BindView(R.id.invite)
    View invite;

    GridAdapter_List adapter_list;

    /**
     * One SharePop is built in initView and reused for every tap on invite; its confirm listener
     * is set only once.
     */
    SharePop pop;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_invite_record;
    }

    @Override
    protected void initView() {
        super.initView();
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WaterDropHeader waterDropHeader = new WaterDropHeader(VInviteRecordActivity.this);
        waterDropHeader.setAlpha(0.4f);
        mRefreshLayout.setRefreshHeader(waterDropHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, so callBackgetRecord replaces the list
                // instead of appending to it.
                page = "1";
                get_Record();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is stored as a decimal string, so load-more parses it, adds one and stores
                // it back before the request. For example, "2" becomes "3". A failed load-more
                // steps it back in callBackgetRecord.
                page = (Integer.valueOf(page) + 1) + "";
                get_Record();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter_list = new GridAdapter_List();
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(adapter_list);
        // The first load runs only after the adapter is attached, because the callback writes into
        // adapter_list.
        get_Record();

        pop = new SharePop(VInviteRecordActivity.this);
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(VInviteRecordActivity.this)
                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(pop)
                        .show();
            }
        });

        pop.setOnConfirmListener(new SharePop.OnConfirmListener() {
            @Override
            public void onWx() {
                // Glide's submit().get() blocks until the 300x300 bitmap is decoded, so it runs on
                // a new thread rather than the UI thread, and shareWeb is called from that thread
                // too. On failure the stack trace is printed and nothing is shared.
                new Thread() {
                    @Override
                    public void run() {
                        try {

                            Bitmap bitmap = Glide.with(mContext).asBitmap().load(R.drawable.icon).submit(300, 300).get();
                            shareWeb(false, bitmap);

                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }

            @Override
            public void onPyq() {
                // Same as onWx, but it passes true so shareWeb targets Moments instead of a chat.
                new Thread() {
                    @Override
                    public void run() {
                        try {

                            Bitmap bitmap = Glide.with(mContext).asBitmap().load(R.drawable.icon).submit(300, 300).get();
                            shareWeb(true, bitmap);

                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });

    }

    @Override
    public void createPresenter() {
        mPresenter = new PVInviteRecordImpl(mContext, this);
    }

    /**
     * Current page as a decimal string, shared by the refresh and load-more listeners, get_Record
     * and callBackgetRecord.
     */
    private String page = "1";

    /**
     * Opens the loading view and requests 10 records for the current page value. Without a stored
     * token no request is made: the empty view shows and both the refresh and load-more indicators
     * are closed, so the layout does not keep spinning.
     */
    public void get_Record() {
        loadingView(true);
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            list.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loadingView(false);
            return;
        }
        list.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.INVISIBLE);
        // The parameters pass through TestSignUtil.signMap, and the presenter receives the
        // returned map rather than this one.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        map.put("per_page", "10");
        map.put("page", page);
        Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.getRecord(signMap);
    }

    @Override
    public void callBackgetRecord(int code, JSONObject jsonObject, String msg) {
        // Only code 1 counts as success; any other code closes the pending refresh (showing the
        // empty view) or load-more (keeping the list and stepping back to the page shown).
        if (code == 1) {
            // The records sit two levels deep: the response's data object holds its own data
            // array.
            JSONArray data = jsonObject.getJSONObject("data").getJSONArray("data");//邀请记录列表
            // Serialising the array and parsing it again turns fastjson's generic objects into
            // typed InviteRecordBean instances.
            String s = JSONArray.toJSONString(data);
            List<InviteRecordBean> mList = JSONObject.parseArray(s, InviteRecordBean.class);
            // Page 1 means a refresh. An empty result shows the empty view and turns off
            // load-more. Otherwise the list contents are replaced and load-more is turned back on.
            if (Integer.valueOf(page) == 1) {//刷新
                if (mList.size() == 0) {
                    list.setVisibility(View.INVISIBLE);
                    nodata.setVisibility(View.VISIBLE);
                    mRefreshLayout.setEnableLoadMore(false);//禁用上拉加载
                } else {
                    mRefreshLayout.setEnableLoadMore(true);//启用上拉加载
                    adapter_list.replaceData(mList);
                }
                mRefreshLayout.finishRefresh();
            } else if (Integer.valueOf(page) > 1) {

                // Later pages are appended. An empty page marks the end, so load-more is closed
                // and disabled, while page keeps its advanced value.
                if (mList != null && mList.size() != 0) {
                    adapter_list.addData(mList);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

        } else {
            if (Integer.valueOf(page) == 1) {
                mRefreshLayout.finishRefresh();
                list.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
            } else {
                mRefreshLayout.finishLoadMore();
                // Rolls page back so the next load-more asks for the same page again. For example,
                // a failure on "3" returns page to "2".
                page = (Integer.valueOf(page) - 1) + "";
            }
        }

        // Closes the loading view opened in get_Record, whatever the outcome.
        loadingView(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Binds each InviteRecordBean to one row of invite_record_item_layout; callBackgetRecord fills
     * it through replaceData and addData.
     */
    private class GridAdapter_List extends BaseQuickAdapter<InviteRecordBean, BaseViewHolder> {

        public GridAdapter_List() {
            super(R.layout.invite_record_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, InviteRecordBean item) {
            helper.setText(R.id.name, item.getUsername());
            // Masks the middle of the mobile number, keeping characters 0-2 and 7-10, so
            // 13812345678 shows as 138****5678. The number needs at least 11 characters, or
            // substring throws.
            helper.setText(R.id.phone, item.getMobile().substring(0, 3) + "****" + item.getMobile().substring(7, 11));
            helper.setText(R.id.score, "积分+" + item.getScore());
            // createtime is shown as its raw value through String.valueOf, with no date
            // formatting.
            helper.setText(R.id.time, String.valueOf(item.getCreatetime()));
        }
    }

    /*
    分享网页到微信（好友或朋友圈）
     */
    public void shareWeb(boolean isTimeLine, Bitmap bitmap) {
        // Called from a worker thread. isTimeLine picks Moments (WXSceneTimeline) when true and
        // a chat (WXSceneSession) when false.
        IWXAPI api = WXAPIFactory.createWXAPI(VInviteRecordActivity.this, "YOUR_WX_APP_ID");

        // A new API handle is created on each share call rather than kept in a field.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://share.example/";

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我在「 智慧树 」等你哦!接受邀请吧！";
        msg.description = "好朋友就要一起进步,和我一起学习吧！";
        // The bitmap belongs to Glide's cache, which may hand the same one to the next share, so
        // it is not recycled here.
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        if (isTimeLine) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }
}

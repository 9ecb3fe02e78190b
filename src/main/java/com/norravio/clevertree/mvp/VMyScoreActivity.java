/*
 * Shows the user's point total and a paged history of point changes, with pull-to-refresh and
 * load-more. getList sends the page request to the presenter, and callBackgetScore_List sets the
 * total, fills or extends the adapter and closes the spinner the request started. The page string
 * is shared between the listeners and the callback. Two buttons lead to the coin-exchange and
 * VIP-exchange screens.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.MyScoreBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVMyScore;
import com.norravio.clevertree.mvp.model.PVMyScoreImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VMyScoreActivity extends BaseActivity<PVMyScoreImpl> implements CVMyScore.IVVMyScore {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.total_score)
    TextView total_score;
    @BindView(R.id.coin_change)
    View coin_change;
    @BindView(R.id.vip_change)
    View vip_change;

    /**
     * A value of "1" makes the next reply replace the list; larger values make it append.
     */
    private String page = "1";

    GridAdapter_List adapter_list;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_my_score;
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
        getList();
        WaterDropHeader header = new WaterDropHeader(this);
        header.setAlpha(0.4f);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page one makes the callback replace the list rather than append.
                page = "1";
                getList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page moves forward before the request; the callback steps it back on failure.
                page = String.valueOf(Integer.valueOf(page) + 1);
                getList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter_list = new GridAdapter_List();

        list.setLayoutManager(manager);
        list.setAdapter(adapter_list);
        coin_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VCoinChangeActivity.class);
            }
        });
        vip_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VMyScoreActivity.this,VBuyVipActivity.class);
                // Passes type "1", so the VIP screen offers the points-to-VIP exchange.
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVMyScoreImpl(mContext,this);
    }


    /**
     * Ten entries per page: page "2" asks for entries 11 to 20. The token is sent as stored, even
     * when it is empty.
     */
    public void getList(){
        loadingView(true);
        Map<String,String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        map.put("per_page","10");
        map.put("page",page);
        mPresenter.getScore_List(TestSignUtil.signMap(map));
    }

    @Override
    public void callBackgetScore_List(int status, JSONObject data, String message) {
        if (status == 1) {   //当前状态成功
            JSONObject jsonObject_new = data.getJSONObject("data");
            JSONArray contents = jsonObject_new.getJSONArray("data");
            // The total is taken from every successful reply, load-more pages included.
            total_score.setText(jsonObject_new.getString("score"));
            List<MyScoreBean> datas = JSONObject.parseArray(JSONArray.toJSONString(contents), MyScoreBean.class);
            if (Integer.valueOf(page) == 1) {//刷新
                // A first page always re-enables load-more, even when it is empty, and no
                // empty-state view is shown.
                mRefreshLayout.setEnableLoadMore(true);
                adapter_list.replaceData(datas);
                mRefreshLayout.finishRefresh();
            } else if (Integer.valueOf(page) > 1) {//加载
                // An empty later page marks the end: load-more is turned off and page keeps its
                // value until a refresh.
                if (datas == null || datas.size() == 0) {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    adapter_list.addData(datas);
                    mRefreshLayout.finishLoadMore();
                }
            }
        } else {//当前状态失败
            // A failed first page leaves the old rows in place; a failed later page steps page
            // back so the same page is asked for again.
            if (Integer.valueOf(page) == 1) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
                page = String.valueOf(Integer.valueOf(page) - 1);
            }
        }
        loadingView(false);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    private class GridAdapter_List extends BaseQuickAdapter<MyScoreBean, BaseViewHolder> {
        public GridAdapter_List() {
            super(R.layout.myscore_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyScoreBean item) {
            TextView type = helper.getView(R.id.type);
            TextView time = helper.getView(R.id.time);
            TextView score = helper.getView(R.id.score);
            // Sign-in ("1") and friend invites ("3") show the score with "+", and exchanges ("2")
            // with "-". Any other type sets neither label nor score.
            switch (item.getType()){
                case "1":
                    type.setText("签到");
                    score.setText("+"+item.getScore());
                    break;
                case "2":
                    type.setText("兑换");
                    score.setText("-"+item.getScore());
                    break;
                case "3":
                    type.setText("邀请好友");
                    score.setText("+"+item.getScore());
                    break;
            }
            time.setText(item.getTime());
        }
    }
}

/*
 * Shows the signed-in user's history as a paged list of dates, where each date row holds its own
 * nested list of entries. Paging state lives in the string field page: a pull-down resets it to
 * "1" and a pull-up raises it by one. getHistoryList then sends the token, a page size of 10 and
 * the page through TestSignUtil to PVHistoryImpl. callBackgetList replaces the rows for page 1 and
 * appends them for later pages. It turns load-more off when a page comes back empty, and steps
 * page back after a failed load-more. Without a stored token, the empty view is shown and no
 * request is made.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.text.TextUtils;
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
import com.norravio.clevertree.bean.HistoryBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVHistory;
import com.norravio.clevertree.mvp.model.PVHistoryImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VHistoryActivity extends BaseActivity<PVHistoryImpl> implements CVHistory.IVHistory {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.nodata)
    View nodata;
    /**
     * page is kept as a String because it goes straight into the request map. Integer.valueOf
     * parses it every time it is compared or changed.
     */
    private String page= "1";
    @Override
    public int setContentViewId() {
        return R.layout.activity_v_history;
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
        WaterDropHeader waterDropHeader = new WaterDropHeader(this);
        //Header 设置透明度
        waterDropHeader.setAlpha(0.4f);
        mRefreshLayout.setRefreshHeader(waterDropHeader);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page first sends the reply down the page-1 branch, which replaces the
                // rows and re-enables load-more when data arrives.
                page = "1";
                getHistoryList();

            }
        });
        //上拉加载数据
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request. If the request fails, callBackgetList lowers
                // it again, so "2" becomes "3" and then returns to "2".
                page = String.valueOf(Integer.valueOf(page) + 1);

                getHistoryList();


            }
        });




        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        // The adapter must exist before the first getHistoryList, because the callback writes into
        // adapter_list.
        adapter_list = new GridAdapter_List();
        list.setLayoutManager(manager);
        list.setAdapter(adapter_list);
        getHistoryList();

    }

    GridAdapter_List adapter_list;
    private class  GridAdapter_List extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {
        public GridAdapter_List() {
            super(R.layout.history_list_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HistoryBean item) {
            View view = helper.getView(R.id.top_line);
            TextView day = helper.getView(R.id.day);
            RecyclerView content_list = helper.getView(R.id.content_list);
            // Every bind creates a new layout manager and inner adapter, so a recycled row always
            // gets a fresh nested list filled from item.getDetail().
            LinearLayoutManager manager = new LinearLayoutManager(VHistoryActivity.this);
            manager.setOrientation(RecyclerView.VERTICAL);
            GridAdapter_List_Inner adapter_list_inner = new GridAdapter_List_Inner();
            content_list.setLayoutManager(manager);
            content_list.setAdapter(adapter_list_inner);
            adapter_list_inner.replaceData(item.getDetail());

            // The top line is hidden only on the first row and shown on every other row. It has to
            // be set in both cases because rows are recycled.
            if(helper.getAdapterPosition()==0){
                view.setVisibility(View.INVISIBLE);
            }
            else {
                view.setVisibility(View.VISIBLE);

            }
            day.setText(item.getDate());
        }
    }

    private class  GridAdapter_List_Inner extends BaseQuickAdapter<HistoryBean.HistoryInner, BaseViewHolder> {
        public GridAdapter_List_Inner() {
            super(R.layout.history_list_layout2);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HistoryBean.HistoryInner item) {
            View root = helper.getView(R.id.root);
            helper.setText(R.id.time,item.getTime());
            helper.setText(R.id.title,item.getChannel_name());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // nav_id "1" and "2" both open VKCActivity with the channel id and the
                    // matching navId. "3" opens VBookActivity with only the id. Any other value
                    // does nothing.
                    if (item.getNav_id().equals("1")){
                        Intent intent = new Intent(VHistoryActivity.this,VKCActivity.class);
                        intent.putExtra("id",item.getChannel_id());
                        intent.putExtra("navId","1");
                        startActivity(intent);
                    }
                    if (item.getNav_id().equals("2")){
                        Intent intent = new Intent(VHistoryActivity.this,VKCActivity.class);
                        intent.putExtra("id",item.getChannel_id());
                        intent.putExtra("navId","2");
                        startActivity(intent);
                    }
                    if (item.getNav_id().equals("3")){
                        Intent intent = new Intent(VHistoryActivity.this,VBookActivity.class);
                        intent.putExtra("id",item.getChannel_id());
                        startActivity(intent);
                    }
                }
            });

        }
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVHistoryImpl(mContext,this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    public void  getHistoryList(){
        // Turns the loading view on. The no-token path below turns it off again and finishes both
        // refresh and load-more, so whichever gesture started the call does not keep spinning.
        loadingView(true);
        if(TextUtils.isEmpty(SPUtil.getAppToken())){
            list.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
            loadingView(false);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        list.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.INVISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        map.put("per_page", "10");
        map.put("page", page);
         Map<String, String> signMap = TestSignUtil.signMap(map);
        mPresenter.getList(signMap);

    }
    @Override
    public void callBackgetList(int code, JSONObject json, String msg) {
        if (code == 1) {
             // The rows come from the nested array data.data of the response, which is serialised
             // again and parsed into HistoryBean objects.
             List<HistoryBean> itemArray = JSONObject.parseArray(JSONArray.toJSONString(json.getJSONObject("data").getJSONArray("data")), HistoryBean.class);
            // For page 1, an empty result shows the empty view and turns load-more off. Otherwise
            // load-more is turned on and the rows are replaced. The refresh is finished in both
            // cases.
            if(Integer.valueOf(page)==1){
                if(itemArray.size()==0){
                    list.setVisibility(View.INVISIBLE);
                    nodata.setVisibility(View.VISIBLE);
                    mRefreshLayout.setEnableLoadMore(false);

                }
                else {
                    mRefreshLayout.setEnableLoadMore(true);
                    adapter_list.replaceData(itemArray);
                }

                mRefreshLayout.finishRefresh();
            }
            else if(Integer.valueOf(page)>1){
                // For later pages, an empty result stops load-more and page stays at the empty
                // page's number until a refresh resets it to "1".
                if(itemArray==null||itemArray.size()==0){
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);
                }
                else {
                    adapter_list.addData(itemArray);
                    mRefreshLayout.finishLoadMore();
                }

            }

        } else  {
            // On failure, page 1 shows the empty view. A later page steps page back by one, so the
            // next pull-up asks for the same page again.
            if(Integer.valueOf(page)==1){
                mRefreshLayout.finishRefresh();
                list.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
            }
            else {
                mRefreshLayout.finishLoadMore();
                page = String.valueOf(Integer.valueOf(page) - 1);

            }
        }
        // Runs on every path through the callback and ends the loading view turned on in
        // getHistoryList.
        loadingView(false);

    }
}

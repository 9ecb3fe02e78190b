/*
 * Shows a paged, pull-to-refresh list of the signed-in user's items, filtered by the index
 * argument. Every load goes through getList. With no stored app token it shows the empty view;
 * otherwise it sends a signed request with the token, page size, page number and type to the
 * presenter. The presenter replies in callBackgetList, which replaces the rows for page 1 and
 * appends them for later pages. The shared page string is reset to "1" by pull-to-refresh and by
 * refresh events whose what is 2. Load-more advances it, and a failed later page rolls it back.
 * Tapping a row or its button opens a detail screen chosen by nav id.
 */
package com.norravio.clevertree.fragment.bought;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.norravio.clevertree.bean.GridCourseBean;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.base.BaseFragment;
import com.norravio.clevertree.mvp.model.CVBoughtList;
import com.norravio.clevertree.mvp.model.PVBoughtImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.SysUtils;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.RoundAngleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoughtListFragment extends BaseFragment<PVBoughtImpl> implements CVBoughtList.IVBoughtList {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Created in initView; callBackgetList writes rows into it.
     */
    GridAdapter_List adapter_list;
    @BindView(R.id.nodata)
    View nodata;
    /**
     * The current page as a decimal string. It is sent as-is in the request and parsed back to an
     * int in the callback.
     */
    private String page = "1";
    /**
     * Read from the arguments in onCreate and sent as the request's type. It stays null when no
     * arguments were set.
     */
    String index;

    public static BoughtListFragment newInstance(String index) {
        BoughtListFragment mFragment = new BoughtListFragment();
        Bundle bundle = new Bundle();

        // Stored under "index", the key onCreate reads back.
        bundle.putString("index", index);
        mFragment.setArguments(bundle);

        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getString("index");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventBus(RefreshEvent mRefreshEvent) {
        super.eventBus(mRefreshEvent);
        // Only events with what equal to 2 reload from the first page; other events get the base
        // handling alone.
        if (mRefreshEvent.what == 2) {
            page = "1";
            getList();
        }
    }

    @Override
    protected void initView() {
        // The first page is requested before the header, listeners and adapter are set up below.
        getList();
        WaterDropHeader header = new WaterDropHeader(getActivity());
        header.setAlpha(0.4f);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = "1";
                getList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page advances before the request, e.g. "2" becomes "3"; a failed request rolls it
                // back.
                page = (Integer.valueOf(page) + 1) + "";
                getList();
            }
        });
        // A vertical LinearLayoutManager shows each item as a full-width row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter_list = new GridAdapter_List();
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter_list);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_bought_list;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVBoughtImpl(mContext, this);

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Shows the loading view, then returns at once when the token is empty. In that case it hides
     * the list, shows nodata and stops both the refresh and load-more animations, so a pull never
     * stays spinning.
     */
    public void getList() {
        loadingView(true);

        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            list.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);

            loadingView(false);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        // Undoes the empty-state layout before a real request is sent.
        list.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.INVISIBLE);

        Map<String, String> param = new HashMap<>();
        param.put("token", SPUtil.getAppToken());
        // Ten items per page. A later page that comes back empty turns load-more off.
        param.put("per_page", "10");
        param.put("page", page);
        param.put("type", index);
        // The signed map replaces the one built above and is what the presenter receives.
        param = TestSignUtil.signMap(param);
        mPresenter.getList(param);
    }

    @Override
    public void callBackgetList(int errorCode, JSONObject jsonObject, String msg) {
        // errorCode 1 counts as success; any other code takes the branch that stops the
        // animations.
        if (errorCode == 1) {
            // Items are read from data.data of the response. This local list hides the
            // RecyclerView field for the rest of the method.
            List<GridCourseBean> list = JSONObject.parseArray(JSONArray.toJSONString(jsonObject.getJSONObject("data").getJSONArray("data")), GridCourseBean.class);
            // Page 1 replaces all rows and turns load-more back on, since an earlier empty page
            // may have disabled it.
            if (Integer.valueOf(page) == 1) {
                mRefreshLayout.setEnableLoadMore(true);
                adapter_list.replaceData(list);
                mRefreshLayout.finishRefresh();

            } else if (Integer.valueOf(page) > 1) {
                // An empty later page turns load-more off, so the user cannot keep asking for
                // pages past the end.
                if (list == null || list.size() == 0) {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);

                } else {
                    adapter_list.addData(list);
                    mRefreshLayout.finishLoadMore();
                }
            }
        } else {
            // A failed first page only stops the refresh animation.
            if (Integer.valueOf(page) == 1) {
                mRefreshLayout.finishRefresh();
            } else {
                // A failed later page undoes the step taken by load-more, for example "3" goes
                // back to "2", so the next load-more asks for the same page again.
                page = (Integer.valueOf(page) - 1) + "";
                mRefreshLayout.finishLoadMore();
            }
        }
        // The loading view is hidden whatever the outcome.
        loadingView(false);
    }

    /**
     * Row adapter over GridCourseBean. It inflates layout_bought_item for each item and fills the
     * row in convert.
     */
    private class GridAdapter_List extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {

        public GridAdapter_List() {
            super(R.layout.layout_bought_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GridCourseBean item) {
            View root = helper.getView(R.id.root);
            TextView progress = helper.getView(R.id.progress);
            TextView type = helper.getView(R.id.type);
            RoundAngleImageView img = helper.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.tx, item.getSynopsis());
            // The progress label is the current value parsed as a double, passed through
            // SysUtils.twoNumber and followed by a percent sign.
            progress.setText("已读：" + SysUtils.twoNumber(Double.valueOf(item.getCurrent())) + "%");
            Button study = helper.getView(R.id.study);

            // The button text depends on both is_read ("1" or anything else) and the nav id. A nav
            // id other than "1", "2" or "3" leaves the button text as it was.
            if ("1".equals(item.getIs_read())) {
                if (item.getNav_id().equals("1")) {
                    study.setText("继续学习");
                }
                if (item.getNav_id().equals("2")) {
                    study.setText("继续听书");
                }
                if (item.getNav_id().equals("3")) {
                    study.setText("继续阅读");
                }

            } else {
                if (item.getNav_id().equals("1")) {
                    study.setText("开始学习");
                }
                if (item.getNav_id().equals("2")) {
                    study.setText("开始听书");
                }
                if (item.getNav_id().equals("3")) {
                    study.setText("开始阅读");
                }
            }

            // The type label follows the same three nav ids. Any other value matches no case and
            // leaves the label untouched.
            String navId = item.getNav_id();
            switch (navId) {
                case "1":
                    type.setText("课程");
                    break;
                case "2":
                    type.setText("听书");
                    break;
                case "3":
                    type.setText("电子书");
                    break;
            }

            // Nav ids "1" and "2" open VKCActivity with the channel id and the nav id as extras.
            // Nav id "3" opens VBookActivity with only the channel id.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getNav_id().equals("1")) {
                        Intent intent = new Intent(getActivity(), VKCActivity.class);
                        intent.putExtra("id", item.getChannel_id());
                        intent.putExtra("navId", "1");
                        startActivity(intent);
                    }
                    if (item.getNav_id().equals("2")) {
                        Intent intent = new Intent(getActivity(), VKCActivity.class);
                        intent.putExtra("id", item.getChannel_id());
                        intent.putExtra("navId", "2");
                        startActivity(intent);
                    }
                    if (item.getNav_id().equals("3")) {
                        Intent intent = new Intent(getActivity(), VBookActivity.class);
                        intent.putExtra("id", item.getChannel_id());
                        startActivity(intent);
                    }
                }
            });
            // The button opens the same screen that tapping the row does.
            study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getNav_id().equals("1")) {
                        Intent intent = new Intent(getActivity(), VKCActivity.class);
                        intent.putExtra("id", item.getChannel_id());
                        intent.putExtra("navId", "1");
                        startActivity(intent);
                    }
                    if (item.getNav_id().equals("2")) {
                        Intent intent = new Intent(getActivity(), VKCActivity.class);
                        intent.putExtra("id", item.getChannel_id());
                        intent.putExtra("navId", "2");
                        startActivity(intent);
                    }
                    if (item.getNav_id().equals("3")) {
                        Intent intent = new Intent(getActivity(), VBookActivity.class);
                        intent.putExtra("id", item.getChannel_id());
                        startActivity(intent);
                    }
                }
            });

        }

    }
}

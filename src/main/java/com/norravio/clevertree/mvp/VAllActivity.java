/*
 * Shows a paged, pull-to-refresh list of courses, audiobooks or e-books, chosen by the "index" and
 * "type" extras of the launching intent. initView sets the title and the row adapter. getList then
 * sends at most one request (latest, new or hot) through the presenter, using the shared page
 * counter. The matching callback replaces the rows for page 1 or appends them for later pages, and
 * turns load-more on or off. initView, getList, addData and replaceData each switch on index and
 * type, and their choices must stay in step so that data reaches the adapter the list shows.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.GridCourseBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.base.Constant;
import com.norravio.clevertree.mvp.model.CVAll;
import com.norravio.clevertree.mvp.model.PVAllImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.RoundAngleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VAllActivity extends BaseActivity<PVAllImpl> implements CVAll.IVVAll {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.imagebtn_back)
    ImageView imagebtn_back;
    @BindView(R.id.title)
    TextView title;
    /**
     * Both values are read from the intent in initView. index picks the section ("1" to "3", or
     * "0" for the hot lists) and type picks the request. Both are used without null checks, and a
     * switch on a null String throws NullPointerException, so the intent must carry both.
     */
    String index;
    String type;

    @Override
    public void createPresenter() {
        // The presenter is given this activity as its view; the activity implements the
        // callbackgetNew, callbackgetHot and callbackgetLatest methods below.
        mPresenter = new PVAllImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_all;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * The page counter is shared by every request and callback. It is stored as a string so it can
     * go straight into the request maps, and it is parsed with Integer.valueOf wherever it is
     * compared.
     */
    private String page = "1";
    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.transparencyBar(this);
        index = getIntent().getStringExtra("index");
        type = getIntent().getStringExtra("type");
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The refresh header is a water-drop animation drawn at 40% opacity.
        WaterDropHeader header = new WaterDropHeader(this);
        header.setAlpha(0.4f);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the callback replace the rows rather than append to
                // them.
                page = "1";
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request is sent. A failed load-more rolls it back, so the
                // next attempt asks for the same page again.
                page = (Integer.valueOf(page) + 1) + "";
                // This reuses the same request as the first load; only the page counter differs.
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(manager);    // 布局管理器。
        // A divider is drawn between vertical rows.
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // index "1", "2" and "3" map directly to the course, audiobook and e-book adapters. Any
        // value outside "0" to "3" leaves the title and adapter unset, and getList then sends no
        // request.
        switch (index) {
            case "1":
                title.setText("全部课程");
                list.setAdapter(gridAdapterKc);
                break;
            case "2":
                title.setText("全部听书");
                list.setAdapter(gridAdapterTs);
                break;
            case "3":
                title.setText("全部电子书");
                list.setAdapter(gridAdapterDzs);
                break;
            // The hot lists reuse the same three adapters as the other sections, picked by type
            // "1", "2" or "3". Any other type leaves the list without an adapter.
            case "0":
                if (type.equals("1")) {
                    title.setText("全部热门课程");
                    list.setAdapter(gridAdapterKc);
                }

                if (type.equals("2")) {
                    title.setText("全部热门听书");
                    list.setAdapter(gridAdapterTs);
                }

                if (type.equals("3")) {
                    title.setText("全部热门电子书");
                    list.setAdapter(gridAdapterDzs);
                }

                break;
        }
        // This is the first load, made with page "1", so its result goes through the replace
        // branch of the callback.
        getList();
    }

    /**
     * For index "1" to "3", type picks the request: "1" calls get_Latest, "2" calls
     * get_NewAll("1"), and "3" calls get_NewAll("2"). For index "0", type is passed on as the hot
     * nav_id. Example: index "2" with type "3" calls get_NewAll("2") with nav_id "2".
     */
    private void getList() {
        switch (index) {
            case "1":
                if (type.equals("1")) {
                    get_Latest();
                }
                if (type.equals("2")) {
                    get_NewAll("1");
                }
                if (type.equals("3")) {
                    get_NewAll("2");
                }
                break;
            case "2":
                if (type.equals("1")) {
                    get_Latest();
                }
                if (type.equals("2")) {
                    get_NewAll("1");
                }
                if (type.equals("3")) {
                    get_NewAll("2");
                }
                break;
            case "3":
                if (type.equals("1")) {
                    get_Latest();
                }
                if (type.equals("2")) {
                    get_NewAll("1");
                }
                if (type.equals("3")) {
                    get_NewAll("2");
                }
                break;
            case "0":
                if (type.equals("1")) {
                    get_Hot("1");
                }

                if (type.equals("2")) {
                    get_Hot("2");
                }

                if (type.equals("3")) {
                    get_Hot("3");
                }

                break;
        }
    }

    /**
     * Appends a later page to the adapter chosen the same way as in initView, so the new rows land
     * in the list on screen.
     */
    private void addData(List<GridCourseBean> datas) {
        switch (index) {
            case "1":
                gridAdapterKc.addData(datas);
                break;
            case "2":
                gridAdapterTs.addData(datas);
                break;
            case "3":
                gridAdapterDzs.addData(datas);
                break;
            case "0":
                if (type.equals("1")) {
                    gridAdapterKc.addData(datas);
                }

                if (type.equals("2")) {
                    gridAdapterTs.addData(datas);
                }

                if (type.equals("3")) {
                    gridAdapterDzs.addData(datas);
                }
                break;
        }
    }


    /**
     * Swaps the whole content of the displayed adapter for a fresh first page, which drops any
     * rows loaded earlier.
     */
    private void replaceData(List<GridCourseBean> datas) {
        switch (index) {
            case "1":
                gridAdapterKc.replaceData(datas);
                break;
            case "2":
                gridAdapterTs.replaceData(datas);
                break;
            case "3":
                gridAdapterDzs.replaceData(datas);
                break;
            case "0":
                if (type.equals("1")) {
                    gridAdapterKc.replaceData(datas);
                }

                if (type.equals("2")) {
                    gridAdapterTs.replaceData(datas);
                }

                if (type.equals("3")) {
                    gridAdapterDzs.replaceData(datas);
                }

                break;
        }
    }

    // 最新课程
    GridAdapter_KC gridAdapterKc = new GridAdapter_KC();
    // 最新听书
    GridAdapter_TS gridAdapterTs = new GridAdapter_TS();
    // 最新电子书
    GridAdapter_DZS gridAdapterDzs = new GridAdapter_DZS();
    // 热门课程
    GridAdapter_Hot_KC gridAdapter_kc = new GridAdapter_Hot_KC();
    // 热门听书
    GridAdapter_Hot_TS gridAdapter_ts = new GridAdapter_Hot_TS();
    // 热门电子书
    GridAdapter_Hot_DZS gridAdapter_dzs = new GridAdapter_Hot_DZS();


    // 最新课程
    private class GridAdapter_KC extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {

        /**
         * Each row is inflated from the course grid layout.
         */
        public GridAdapter_KC() {
            super(R.layout.layout_grid_kc);
        }

        @Override
        protected void convert(BaseViewHolder helper, GridCourseBean item) {
            View root = helper.getView(R.id.root);
            View vip_free = helper.getView(R.id.vip_free);
            TextView vip_price = helper.getView(R.id.vip_price);
            // The price shows struck through; the paint's other flags are kept.
            vip_price.getPaint().setFlags(vip_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            RoundAngleImageView iv = helper.getView(R.id.img);
            LoadImageUrl(iv, item.getCover());
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.tx, item.getSynopsis());
            TextView progress = helper.getView(R.id.progress);
            View is_read = helper.getView(R.id.is_read);
            Button study = helper.getView(R.id.study);
            // A read item shows its progress and hides the unread marker. Example: current 40
            // gives "已学习：40%". An unread item shows the coin price and, only when vip_free is "1",
            // the VIP badge.
            if ("1".equals(item.getIs_read())) {
                progress.setVisibility(View.VISIBLE);
                progress.setText("已学习：" + item.getCurrent() + "%");
                is_read.setVisibility(View.GONE);
                study.setText("继续学习");
            } else {
                progress.setVisibility(View.GONE);
                is_read.setVisibility(View.VISIBLE);
                study.setText("开始学习");
                vip_price.setText(item.getCoin() + "智慧币");
                if ("1".equals(item.getVip_free())) {
                    vip_free.setVisibility(View.VISIBLE);
                } else {
                    vip_free.setVisibility(View.GONE);
                }
            }
            // Tapping the row or the study button opens the same screen with the item id and navId
            // "1".
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VAllActivity.this, VKCActivity.class);
                    intent.putExtra("id", item.getId() );
                    intent.putExtra("navId", "1");
                    startActivity(intent);
                }
            });
            study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VAllActivity.this, VKCActivity.class);
                    intent.putExtra("id", item.getId() );
                    intent.putExtra("navId", "1");
                    startActivity(intent);
                }
            });
        }
    }

    // 最新听书
    private class GridAdapter_TS extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {

        public GridAdapter_TS() {
            // Rows use the audiobook layout and work like the course rows, but pass navId "2".
            super(R.layout.layout_grid_ts);
        }

        @Override
        protected void convert(BaseViewHolder helper, GridCourseBean item) {
            View vip_free = helper.getView(R.id.vip_free);
            View root = helper.getView(R.id.root);
            TextView vip_price = helper.getView(R.id.vip_price);
            vip_price.getPaint().setFlags(vip_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            RoundAngleImageView iv = helper.getView(R.id.img);
            LoadImageUrl(iv, item.getCover());
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.tx, item.getSynopsis());
            TextView progress = helper.getView(R.id.progress);
            Button study = helper.getView(R.id.study);
            View is_read = helper.getView(R.id.is_read);
            if ("1".equals(item.getIs_read())) {
                progress.setVisibility(View.VISIBLE);
                progress.setText("已学习：" + item.getCurrent() + "%");
                is_read.setVisibility(View.GONE);
                study.setText("继续听书");
            } else {
                progress.setVisibility(View.GONE);
                is_read.setVisibility(View.VISIBLE);
                study.setText("开始听书");
                vip_price.setText(item.getCoin() + "智慧币");
                if ("1".equals(item.getVip_free())) {
                    vip_free.setVisibility(View.VISIBLE);
                } else {
                    vip_free.setVisibility(View.GONE);
                }
            }
            // This opens the same detail screen as the course rows; only navId "2" tells it apart.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VAllActivity.this, VKCActivity.class);
                    intent.putExtra("id", item.getId() );
                    intent.putExtra("navId", "2");
                    startActivity(intent);
                }
            });
            study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VAllActivity.this, VKCActivity.class);
                    intent.putExtra("id", item.getId() );
                    intent.putExtra("navId", "2");
                    startActivity(intent);
                }
            });
        }
    }

    // 最新电子书
    private class GridAdapter_DZS extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {

        public GridAdapter_DZS() {
            // E-book rows set the coin price directly, with no strike-through and no VIP badge.
            super(R.layout.layout_grid_dzs);
        }

        @Override
        protected void convert(BaseViewHolder helper, GridCourseBean item) {
            View root = helper.getView(R.id.root);
            RoundAngleImageView iv = helper.getView(R.id.img);
            LoadImageUrl(iv, item.getCover());
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.tx, item.getSynopsis());
            helper.setText(R.id.vip_price, item.getCoin() + "智慧币");
            TextView progress = helper.getView(R.id.progress);
            Button study = helper.getView(R.id.study);
            // Progress is hidden when unread and shown again on the read branch, since rows are
            // recycled.
            if ("1".equals(item.getIs_read())) {
                progress.setVisibility(View.VISIBLE);
                study.setText("继续阅读");
                progress.setText("已阅读：" + item.getCurrent() + "%");
            } else {
                progress.setVisibility(View.GONE);
                study.setText("开始阅读");
            }
            // E-books open the book screen with only the id; no navId is passed.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VAllActivity.this, VBookActivity.class);
                    intent.putExtra("id", item.getId() );
                    startActivity(intent);
                }
            });
            study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VAllActivity.this, VBookActivity.class);
                    intent.putExtra("id", item.getId() );
                    startActivity(intent);
                }
            });
        }
    }

    // 热门课程
    private class GridAdapter_Hot_KC extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {

        public GridAdapter_Hot_KC() {
            // Hot rows show only a cover and a name.
            super(R.layout.layout_grid_kc_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GridCourseBean item) {
            View root = helper.getView(R.id.root);
            helper.setText(R.id.text, item.getName() );
            ImageView img = helper.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // material_type "1" opens the course screen. Any other value, null included,
                    // opens VTSActivity.
                    if ("1".equals(item.getMaterial_type())) {
                        intent = new Intent(VAllActivity.this, VKCActivity.class);
                    } else {
                        intent = new Intent(VAllActivity.this, VTSActivity.class);
                    }
                    intent.putExtra("id", item.getId() );
                    // navId is "1" whichever screen is opened.
                    intent.putExtra("navId", "1");
                    startActivity(intent);
                }
            });
        }
    }

    // 热门听书
    private class GridAdapter_Hot_TS extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {

        public GridAdapter_Hot_TS() {
            super(R.layout.layout_grid_ts_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GridCourseBean item) {
            View root = helper.getView(R.id.root);
            ImageView img = helper.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            helper.setText(R.id.text, item.getName() );
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if ("1".equals(item.getMaterial_type())) {
                        intent = new Intent(VAllActivity.this, VKCActivity.class);
                    } else {
                        intent = new Intent(VAllActivity.this, VTSActivity.class);
                    }
                    intent.putExtra("id", item.getId() );
                    // Same routing as the hot course rows, but with navId "2".
                    intent.putExtra("navId", "2");
                    startActivity(intent);
                }
            });
        }
    }

    // 热门电子书
    private class GridAdapter_Hot_DZS extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {

        public GridAdapter_Hot_DZS() {
            super(R.layout.layout_grid_dzs_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GridCourseBean item) {
            View root = helper.getView(R.id.root);
            ImageView img = helper.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            helper.setText(R.id.text, item.getName() );
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hot e-books always open the book screen, with no material_type check.
                    Intent intent = new Intent(VAllActivity.this, VBookActivity.class);
                    intent.putExtra("id", item.getId() );
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * The parameter shadows the type field. It is sent as "type", while nav_id comes from index.
     * Example: index "1" and page "3" send type, nav_id "1", per_page "6" and page "3".
     */
    public void get_NewAll(String type) {
        // This is paired with loadingView(false) at the end of callbackgetNew.
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("nav_id", index);
        map.put("per_page", "6");
        map.put("page", page);
        // The signed map replaces the unsigned one, so every entry must be put in before this
        // call.
        map = TestSignUtil.signMap(map);
        mPresenter.getNew(map);
    }

    @Override
    public void callbackgetNew(int code, JSONObject jsonObject, String msg) {
        // Only code 1 is handled as success; any other code goes to the rollback branch below.
        if (code ==1) {
            // Reads data.data. A missing object on success throws before the refresh or load-more
            // is finished; a missing array counts as an empty page.
            List<GridCourseBean> datas = JSONObject.parseArray(com.alibaba.fastjson.JSONArray.toJSONString(jsonObject.getJSONObject("data").getJSONArray("data")), GridCourseBean.class);
            // The page value decides between replacing rows (page 1) and appending them (later
            // pages). On an empty first page the adapter keeps its old rows but the list is
            // hidden.
            if (Integer.valueOf(page) == 1) {
                // An empty first page hides the list and turns off load-more. A later refresh that
                // returns items makes the list visible again.
                if (datas == null || datas.size() == 0) {
                    list.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    list.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(true);
                    replaceData(datas);
                }
                refreshLayout.finishRefresh();
            } else if (Integer.valueOf(page) > 1) {
                // An empty later page is taken as the end of the data. Load-more stays off until a
                // refresh returns a non-empty first page.
                if (datas == null || datas.size() == 0) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    addData(datas);
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            // On failure the spinner is stopped. Example: a load-more that raised page from "2" to
            // "3" and failed sets it back to "2".
            if (Integer.valueOf(page) == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                page = (Integer.valueOf(page) - 1) + "";
            }
        }
        // This runs on both success and failure, but not if parsing the response threw first.
        loadingView(false);
    }

    /**
     * nav_id here is the argument, not index. No type or token is sent.
     */
    public void get_Hot(String nav_id) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("per_page", "6");
        map.put("page", page);
        map.put("nav_id", nav_id);
        map = TestSignUtil.signMap(map);
        mPresenter.getHot(map);
    }

    @Override
    public void callbackgetHot(int code, JSONObject jsonObject, String msg) {
        if (code == 1) {
            List<GridCourseBean> datas = JSONObject.parseArray(com.alibaba.fastjson.JSONArray.toJSONString(jsonObject.getJSONObject("data").getJSONArray("data")), GridCourseBean.class);
            if (Integer.valueOf(page) == 1) {
                if (datas == null || datas.size() == 0) {
                    list.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    list.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(true);
                    replaceData(datas);
                }
                refreshLayout.finishRefresh();
            } else if (Integer.valueOf(page) > 1) {
                if (datas == null || datas.size() == 0) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    addData(datas);
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            if (Integer.valueOf(page) == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                page = (Integer.valueOf(page) - 1) + "";
            }
        }
        loadingView(false);
    }

    /**
     * The stored app token is added to the request, with nav_id taken from index.
     */
    public void get_Latest() {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        map.put("nav_id", index);
        map.put("per_page", "6");
        map.put("page", page);
        map = TestSignUtil.signMap(map);
        mPresenter.getLatest(map);
    }

    @Override
    public void callbackgetLatest(int code, JSONObject jsonObject, String msg) {
        if (code ==1) {
            List<GridCourseBean> datas = JSONObject.parseArray(com.alibaba.fastjson.JSONArray.toJSONString(jsonObject.getJSONObject("data").getJSONArray("data")), GridCourseBean.class);
            if (Integer.valueOf(page) == 1) {
                if (datas == null || datas.size() == 0) {
                    list.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    list.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(true);
                    replaceData(datas);
                }
                refreshLayout.finishRefresh();
            } else if (Integer.valueOf(page) > 1) {
                if (datas == null || datas.size() == 0) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    addData(datas);
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            if (Integer.valueOf(page) == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                page = (Integer.valueOf(page) - 1) + "";
            }
        }
        loadingView(false);
    }

    @Override
    public void LoadImageUrl(ImageView iv, String url) {
        RequestOptions options = new RequestOptions();
        // A null url throws here. A path without an "http" prefix gets the fixed media host in
        // front of it.
        if (!url.startsWith("http")) {
            url = "https://media.example/" + url;
        }
        // The image appears without Glide's transition animation, so recycled rows don't fade.
        options.dontAnimate();
        // Off the main thread nothing is loaded, and the view keeps whatever image it had.
        if (Util.isOnMainThread()) {
            Glide.with(mContext)
                    .load(url)
                    .thumbnail(Constant.THUMB_PER)
                    .apply(options)
                    .into(iv);
        }
    }
}

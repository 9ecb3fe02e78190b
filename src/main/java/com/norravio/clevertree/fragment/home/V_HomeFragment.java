/*
 * Shows one tab of a home screen, chosen by the "index" argument: tab "0" shows a banner, a
 * category grid and four hot lists, while tabs "1" to "4" show the category grid, a recent list
 * and two newest lists. Each get_ method puts its parameters in a map, passes the map through
 * TestSignUtil.signMap and hands it to the presenter; results arrive in the matching callBack
 * method, which parses the JSON "data" array into beans and fills a list view through one of the
 * inner adapters. init() issues every request for the current tab. Pull-to-refresh and a
 * RefreshEvent with what == 2 run init() again, and both clear is_First first, so item decorations
 * are added only on the first pass. Adapter rows and banner pages open detail activities with the
 * id of the item tapped.
 */
package com.norravio.clevertree.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.BannerBean;
import com.norravio.clevertree.bean.ClassifyBean;
import com.norravio.clevertree.bean.GridBean;
import com.norravio.clevertree.bean.GridCourseBean;
import com.norravio.clevertree.bean.GridKCBean;
import com.norravio.clevertree.mvp.VAllActivity;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VCategoryActivity;
import com.norravio.clevertree.mvp.VCourseDetailActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.VWebViewActivity;
import com.norravio.clevertree.mvp.base.BaseFragment;
import com.norravio.clevertree.mvp.base.Constant;
import com.norravio.clevertree.mvp.model.CFrgmtHome;
import com.norravio.clevertree.mvp.model.PVFrgmtHomeImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.FullyLinearLayoutManager;
import com.norravio.clevertree.utils.MyGridSpacingItemDecoration;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.CircleImageView;
import com.norravio.clevertree.view.MyDividerItemDecoration;
import com.norravio.clevertree.view.MyGridView;
import com.norravio.clevertree.view.RoundAngleImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V_HomeFragment extends BaseFragment<PVFrgmtHomeImpl> implements CFrgmtHome.IVFrgmtHome, OnBannerListener {

    @BindView(R.id.bannerView)
    Banner bannerView;
    @BindView(R.id.blank1)
    View blank1;
    @BindView(R.id.blank2)
    View blank2;
    @BindView(R.id.blank3)
    View blank3;
    @BindView(R.id.blank4)
    View blank4;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.gridview1)
    RecyclerView gridview1;
    @BindView(R.id.gridview2)
    RecyclerView gridview2;
    @BindView(R.id.gridview3)
    RecyclerView gridview3;
    @BindView(R.id.gridview4)
    RecyclerView gridview4;
    @BindView(R.id.all1)
    TextView all1;
    @BindView(R.id.all2)
    TextView all2;
    @BindView(R.id.all3)
    TextView all3;
    @BindView(R.id.all4)
    TextView all4;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.grid1view)
    View grid1view;
    @BindView(R.id.grid2view)
    View grid2view;
    @BindView(R.id.grid3view)
    View grid3view;
    @BindView(R.id.grid4view)
    View grid4view;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.gray1)
    View gray1;
    @BindView(R.id.gray2)
    View gray2;
    @BindView(R.id.gray3)
    View gray3;
    @BindView(R.id.gray4)
    View gray4;
    /**
     * Category grid adapter, built anew on each successful grid callback and set on the grid.
     */
    GridAdapter gridAdapter;
    /**
     * Tab id taken from the arguments. init() and initView() call index.equals, so the fragment
     * must be created through newInstance to have it set.
     */
    String index;
    /**
     * Banner beans from the last successful banner callback. OnBannerClick indexes this list by
     * page position, so it must stay in the same order as the url list given to ImageAdapter.
     */
    List<BannerBean> beanList;
    /**
     * True until the first reload. Each addItemDecoration call on a RecyclerView adds one more
     * decoration, so every callback adds decorations only while this is true; otherwise spacing
     * and dividers would pile up on each refresh.
     */
    boolean is_First = true;
    /**
     * The four hot adapters are built once and kept for the fragment's life; callBackHot only
     * replaces their data.
     */
    GridAdapter_Hot_KC gridAdapter_kc = new GridAdapter_Hot_KC();
    GridAdapter_Hot_TS gridAdapter_ts = new GridAdapter_Hot_TS();
    GridAdapter_Hot_DZS gridAdapter_dzs = new GridAdapter_Hot_DZS();
    GridAdapter_Hot_YY gridAdapter_yy = new GridAdapter_Hot_YY();
    /**
     * The four section adapters are replaced by newAdapters() at the start of every section
     * callback, so these fields only hold the adapters from the latest callback.
     */
    GridAdapter_KC gridAdapterKc = new GridAdapter_KC();
    GridAdapter_TS gridAdapterTs = new GridAdapter_TS();
    GridAdapter_DZS gridAdapterDzs = new GridAdapter_DZS();
    GridAdapter_YY gridAdapterYy = new GridAdapter_YY();


    /**
     * Stores the tab id under the key "index", which onCreate reads back into the index field.
     */
    public static V_HomeFragment newInstance(String index) {
        Bundle args = new Bundle();
        args.putString("index", index);
        V_HomeFragment fragment = new V_HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was not built through newInstance, and then index
        // stays null.
        if (getArguments() != null) {
            index = getArguments().getString("index");
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_v__home;
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its view, and the callBack methods below are the
        // view side of that contract.
        mPresenter = new PVFrgmtHomeImpl(mContext, this);
    }

    @Override
    protected void initView() {

        final WaterDropHeader waterDropHeader = new WaterDropHeader(getActivity());
        // The water-drop header is drawn at 35% opacity over the content.
        waterDropHeader.setAlpha(0.35f);
        refreshLayout.setRefreshHeader(waterDropHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // is_First is cleared before reloading, so the callbacks reuse the decorations
                // that are already on the lists instead of adding new ones.
                is_First = false;
                init();
            }
        });
        init();
        if (index.equals("0")) {
            bannerView.setVisibility(View.VISIBLE);
            gray1.setVisibility(View.GONE);
            gray2.setVisibility(View.GONE);
            gray3.setVisibility(View.GONE);
            gray4.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // One Intent is shared by the three listeners. Every click overwrites the "index" and
        // "type" extras before starting the activity, so the activity always gets the type of the
        // link that was tapped: "1", "2" or "3".
        Intent intent = new Intent(getActivity(), VAllActivity.class);
        all1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("index", index);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        all2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("index", index);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        all3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("index", index);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread for each RefreshEvent. Only what == 2 reloads the tab, in the same
     * way as pull-to-refresh; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventBus(RefreshEvent refreshEvent) {
        if (refreshEvent.what == 2) {
            is_First = false;
            init();
        }
    }

    /**
     * Sends every request for the current tab. The grid and banner requests go out for every tab.
     * Tab "0" adds the hot request and hides the blank spacers. Other tabs send the recent request
     * only when a token is stored, set the three section titles, hide grid4view and send both
     * newest requests. finishRefresh runs at the end, once the requests have been issued.
     */
    private void init() {
        get_Grid(index);
        get_Banner(index);
        if (index.equals("0")) {
            get_Hot();
            blank1.setVisibility(View.GONE);
            blank2.setVisibility(View.GONE);
            blank3.setVisibility(View.GONE);
            blank4.setVisibility(View.GONE);
        } else {
            // The recent list needs the stored app token. Without one, no request is sent and its
            // section is hidden.
            if (!TextUtils.isEmpty(SPUtil.getAppToken()))
                get_Latest();
            else
                grid1view.setVisibility(View.GONE);
            // The index checks below are independent ifs, so at most one matches. An index outside
            // "1" to "4" keeps whatever titles the layout already has.
            if (index.equals("1")) {
                title1.setText("最近学习");
                title2.setText("最新课程");
                title3.setText("全部课程");
            }
            if (index.equals("2")) {
                title1.setText("最近听书");
                title2.setText("最新听书");
                title3.setText("全部听书");
            }
            if (index.equals("3")) {
                title1.setText("最近电子书");
                title2.setText("最新电子书");
                title3.setText("全部电子书");
            }
            if (index.equals("4")) {
                title1.setText("最近音乐");
                title2.setText("新歌速递");
                title3.setText("全部音乐");
                // Tab "4" hides the category grid, although get_Grid above has already requested
                // its data.
                gridview.setVisibility(View.GONE);
            }
            grid4view.setVisibility(View.GONE);
            get_NewAll1();
            get_NewAll2();
        }
        refreshLayout.finishRefresh();
    }

    /**
     * Requests banners of type "1" for the given tab. loadingView(true) here pairs with the
     * loadingView(false) that callBackBanner always calls.
     */
    public void get_Banner(String nav_id) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("nav_id", nav_id);
        // The signed map returned by signMap replaces the original, so the presenter receives the
        // signed parameters.
        map = TestSignUtil.signMap(map);
        mPresenter.getBanner(map);
    }


    @Override
    public void callBackBanner(int code, JSONObject jsonObject, String msg) {
        if (code == 1) {
            beanList = JSONObject.parseArray(JSONArray.toJSONString(jsonObject.getJSONArray("data")), BannerBean.class);
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                urlList.add(beanList.get(i).getImage());
            }
            ImageAdapter imageAdapter = new ImageAdapter(urlList);
            // setAdapter returns the banner, so the chain registers this fragment as the click
            // listener and starts the banner.
            bannerView.setAdapter(imageAdapter).setOnBannerListener(this).start();
        }
        loadingView(false);
    }

    /**
     * Requests the category list for the tab, with "classfiy" set to "1".
     */
    public void get_Grid(String nav_id) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("nav_id", nav_id);
        map.put("classfiy", "1");
        map = TestSignUtil.signMap(map);
        mPresenter.getGrid(map);
    }


    @Override
    public void callBackGrid(int code, JSONObject jsonObject, String msg) {
        if (code == 1) {
            List<GridBean> list = JSONObject.parseArray(JSONArray.toJSONString(jsonObject.getJSONArray("data")), GridBean.class);
            List<GridBean> cells = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // The loop still walks the whole list, but only indexes 0 to 6 are copied.
                if (i < 7)
                    cells.add(list.get(i));
            }
            GridBean bean = new GridBean();
            bean.setId("-1");
            cells.add(bean);
            gridAdapter = new GridAdapter(getActivity(), cells);
            gridview.setAdapter(gridAdapter);
        }
        loadingView(false);
    }


    /**
     * Requests the first page of six hot items. It sends no nav_id, so the response mixes items
     * from every tab, and callBackHot splits them apart.
     */
    public void get_Hot() {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("per_page", "6");
        map.put("page", "1");
        map = TestSignUtil.signMap(map);
        mPresenter.getHot(map);
    }

    @Override
    public void callBackHot(int code, JSONObject jsonObject, String msg) {
        if (code == 1) {
            List<GridKCBean> list = JSONObject.parseArray(JSONArray.toJSONString(jsonObject.getJSONObject("data").getJSONArray("data")), GridKCBean.class);
            List<GridKCBean> list1 = new ArrayList<>();
            List<GridKCBean> list2 = new ArrayList<>();
            List<GridKCBean> list3 = new ArrayList<>();
            List<GridKCBean> list4 = new ArrayList<>();
            for (GridKCBean bean : list) {
                if (bean.getNav_id().equals("1")) {
                    list1.add(bean);
                }
                if (bean.getNav_id().equals("2")) {
                    list2.add(bean);
                }
                if (bean.getNav_id().equals("3")) {
                    list3.add(bean);
                }
                if (bean.getNav_id().equals("4")) {
                    list4.add(bean);
                }
            }
            gridAdapter_kc.replaceData(list1);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            gridview1.setLayoutManager(gridLayoutManager);
            if (is_First)
                gridview1.addItemDecoration(new MyGridSpacingItemDecoration(getActivity(), 25));
            gridview1.setAdapter(gridAdapter_kc);
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
            gridAdapter_ts.replaceData(list2);
            gridview2.setLayoutManager(gridLayoutManager1);
            if (is_First)
                gridview2.addItemDecoration(new MyGridSpacingItemDecoration(getActivity(), 25));
            gridview2.setAdapter(gridAdapter_ts);
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
            gridAdapter_dzs.replaceData(list3);
            gridview3.setLayoutManager(gridLayoutManager2);
            if (is_First)
                gridview3.addItemDecoration(new MyGridSpacingItemDecoration(getActivity(), 25));
            gridview3.setAdapter(gridAdapter_dzs);
            // The third hot section is hidden even though gridview3 has just been filled.
            grid3view.setVisibility(View.GONE);
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
            layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);//定义滑动方式为垂直
            gridAdapter_yy.replaceData(list4);
            if (is_First) {
                // The music list gets a standard vertical divider instead of grid spacing.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                gridview4.addItemDecoration(dividerItemDecoration);
            }
            gridview4.setLayoutManager(layoutManager);
            gridview4.setAdapter(gridAdapter_yy);
        }
        loadingView(false);
    }

    /**
     * Asks for the first six recently used items of this tab. The stored token goes in the request
     * so the server can tell which user's history to return.
     */
    public void get_Latest() {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        map.put("nav_id", index);
        map.put("per_page", "6");
        map.put("page", "1");
        map = TestSignUtil.signMap(map);
        mPresenter.getLatest(map);
    }


    @Override
    public void callBackLatest(int code, JSONObject jsonObject, String msg) {
        if (code == 1) {
            // The list view is shown only when the server returns at least one item; a null or
            // empty list hides the section, and the adapter below is filled with an empty list.
            List<GridCourseBean> list = JSONObject.parseArray(JSONArray.toJSONString(jsonObject.getJSONObject("data").getJSONArray("data")), GridCourseBean.class);
            // A parse result that is empty or null both hide the section, and null is turned into
            // an empty list so replaceData below still gets a list.
            if (list != null) {
                if (list.size() == 0)
                    grid1view.setVisibility(View.GONE);
                else
                    grid1view.setVisibility(View.VISIBLE);
            } else {
                grid1view.setVisibility(View.GONE);
                list = new ArrayList<>();
            }
            // Each callback builds its own layout manager, because a layout manager can be
            // attached to only one RecyclerView.
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
            layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);//定义滑动方式为垂直
            // Which adapter gridview1 gets depends on the tab: "1" courses, "2" audio books, "3"
            // e-books, "4" music. Each of the three callbacks takes fresh adapter instances, so the
            // three lists of a section tab keep their own data.
            newAdapters();
            // clearAnimation cancels any view animation still running on the list before its
            // adapter is swapped.
            gridview1.clearAnimation();
            if (index.equals("1")) {
                gridAdapterKc.replaceData(list);
                // Tabs "1" and "3" also turn on smooth scrollbars and auto-measure and turn off
                // nested scrolling. Tabs "2" and "4" keep the layout manager's defaults.
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                gridview1.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview1.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview1.setAdapter(gridAdapterKc);
                // With nested scrolling off, the list does not pass its scroll gestures up to a
                // nested-scrolling parent.
                gridview1.setNestedScrollingEnabled(false);
            }
            if (index.equals("2")) {
                gridAdapterTs.replaceData(list);
                gridview1.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview1.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview1.setAdapter(gridAdapterTs);
            }
            if (index.equals("3")) {
                gridAdapterDzs.replaceData(list);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                gridview1.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview1.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview1.setAdapter(gridAdapterDzs);
                gridview1.setNestedScrollingEnabled(false);


            }
            if (index.equals("4")) {
                gridAdapterYy.replaceData(list);
                gridview1.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview1.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview1.setAdapter(gridAdapterYy);
            }
        }
        loadingView(false);
    }

    /**
     * Builds fresh instances of all four section adapters. The list views set up earlier keep the
     * instances they were given, so filling the new ones does not change another section's data.
     */
    private void newAdapters() {
        gridAdapterKc = new GridAdapter_KC();
        gridAdapterTs = new GridAdapter_TS();
        gridAdapterDzs = new GridAdapter_DZS();
        gridAdapterYy = new GridAdapter_YY();
    }

    /**
     * Requests the first six newest items of type "1" for this tab; callBackNewAll1 shows them in
     * gridview2.
     */
    public void get_NewAll1() {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("nav_id", index);
        map.put("per_page", "6");
        map.put("page", "1");
        map = TestSignUtil.signMap(map);
        mPresenter.getNewAll1(map);
    }


    @Override
    public void callBackNewAll1(int code, JSONObject jsonObject, String msg) {
        if (code == 1) {
            List<GridCourseBean> list = JSONObject.parseArray(JSONArray.toJSONString(jsonObject.getJSONObject("data").getJSONArray("data")), GridCourseBean.class);
            // A null list is shown as an empty one.
            if (list == null) {
                list = new ArrayList<>();
            }
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
            layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);//定义滑动方式为垂直
            // The tab decides the adapter exactly as in callBackLatest; gridview2 gets adapter
            // instances of its own.
            newAdapters();
            gridview2.clearAnimation();
            if (index.equals("1")) {
                gridAdapterKc.replaceData(list);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                gridview2.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview2.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview2.setAdapter(gridAdapterKc);
                gridview2.setNestedScrollingEnabled(false);
            }
            if (index.equals("2")) {
                gridAdapterTs.replaceData(list);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                gridview2.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview2.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview2.setAdapter(gridAdapterTs);
                gridview2.setNestedScrollingEnabled(false);
            }
            if (index.equals("3")) {
                gridAdapterDzs.replaceData(list);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                gridview2.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview2.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview2.setAdapter(gridAdapterDzs);
                gridview2.setNestedScrollingEnabled(false);
            }
            if (index.equals("4")) {
                gridAdapterYy.replaceData(list);
                gridview2.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview2.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview2.setAdapter(gridAdapterYy);
            }
        }
        loadingView(false);
    }

    /**
     * Requests the first six newest items of type "2" for this tab; callBackNewAll2 shows them in
     * gridview3.
     */
    public void get_NewAll2() {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("nav_id", index);
        map.put("per_page", "6");
        map.put("page", "1");
        map = TestSignUtil.signMap(map);
        mPresenter.getNewAll2(map);
    }

    @Override
    public void callBackNewAll2(int code, JSONObject jsonObject, String msg) {
        if (code == 1) {
            List<GridCourseBean> list = JSONObject.parseArray(JSONArray.toJSONString(jsonObject.getJSONObject("data").getJSONArray("data")), GridCourseBean.class);
            // A null list is shown as an empty one.
            if (list == null) {
                list = new ArrayList<>();
            }
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
            layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);//定义滑动方式为垂直
            // The tab decides the adapter exactly as in callBackLatest; gridview3 gets adapter
            // instances of its own.
            newAdapters();
            gridview3.clearAnimation();
            if (index.equals("1")) {
                gridAdapterKc.replaceData(list);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                gridview3.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview3.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview3.setAdapter(gridAdapterKc);
                gridview3.setNestedScrollingEnabled(false);
            }
            if (index.equals("2")) {
                gridAdapterTs.replaceData(list);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                gridview3.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview3.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview3.setAdapter(gridAdapterTs);
                gridview3.setNestedScrollingEnabled(false);
            }
            if (index.equals("3")) {
                gridAdapterDzs.replaceData(list);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                gridview3.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview3.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview3.setAdapter(gridAdapterDzs);
                gridview3.setNestedScrollingEnabled(false);
            }
            if (index.equals("4")) {
                gridAdapterYy.replaceData(list);
                gridview3.setLayoutManager(layoutManager);
                if (is_First) {
                    gridview3.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                }
                gridview3.setAdapter(gridAdapterYy);
            }
        }
        loadingView(false);
    }

    /**
     * Adapter for the category grid, which is a classic AdapterView. Each cell either opens
     * VCategoryActivity for one category or, for the placeholder with id "-1", opens it for all
     * categories.
     */
    private class GridAdapter extends BaseAdapter {
        private Context mContext;
        List<GridBean> gridBeans;

        public GridAdapter(Context mContext, List<GridBean> gridBeans) {
            this.mContext = mContext;
            this.gridBeans = gridBeans;
        }

        @Override
        public int getCount() {
            // The count includes the placeholder cell that callBackGrid appends.
            return gridBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern: a newly inflated cell stores its holder as the view tag, and a
            // recycled cell reads the holder back, so findViewById runs only once per cell view.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_item, parent, false);
                holder = new ViewHolder();
                holder.itemImg = convertView.findViewById(R.id.img);//获取条目中的控件
                holder.textView = convertView.findViewById(R.id.text);//获取条目中的控件
                holder.root = convertView.findViewById(R.id.root);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Real categories load their image and title, and a click passes their id. The
            // placeholder shows a local drawable and a fixed label and passes "-1". In both cases
            // the ClassifyBean carries the current tab as nav_id and travels in a Bundle under
            // "classify", which is itself put into the Intent under "classify".
            if (!gridBeans.get(position).getId().equals("-1")) {
                LoadImageUrl(holder.itemImg, gridBeans.get(position).getImage());
                holder.textView.setText(gridBeans.get(position).getTitle());
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassifyBean bean = new ClassifyBean();
                        bean.setId(gridBeans.get(position).getId());
                        bean.setNav_id(index);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("classify", bean);
                        Intent intent = new Intent(getActivity(), VCategoryActivity.class);
                        intent.putExtra("classify", bundle);
                        startActivity(intent);
                    }
                });
            } else {
                Drawable drawable = getActivity().getDrawable(R.drawable.classify);
                holder.itemImg.setImageDrawable(drawable);
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassifyBean bean = new ClassifyBean();
                        bean.setId("-1");
                        bean.setNav_id(index);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("classify", bean);
                        Intent intent = new Intent(getActivity(), VCategoryActivity.class);
                        intent.putExtra("classify", bundle);
                        startActivity(intent);
                    }
                });
                holder.textView.setText("全部");
            }
            return convertView;
        }

        class ViewHolder {
            View root;
            CircleImageView itemImg;
            TextView textView;
        }
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        if (!TextUtils.isEmpty(beanList.get(position).getUrl())) {
            Intent intent = new Intent(getActivity(), VWebViewActivity.class);
            intent.putExtra("url", beanList.get(position).getUrl());
            startActivity(intent);
        }
    }

    /**
     * Banner page adapter. Each page is a full-size, center-cropped rounded image view that is
     * loaded from its url through LoadImageUrl.
     */
    public class ImageAdapter extends BannerAdapter<String, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<String> urls) {
            super(urls);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            RoundAngleImageView imageView = new RoundAngleImageView(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            LoadImageUrl(holder.imageView, data);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            RoundAngleImageView imageView;

            public BannerViewHolder(RoundAngleImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }

    public void onBannerChanged(int position) {

    }

    @Override
    public void LoadImageUrl(ImageView imageView, String uri) {
        String url = "";
        if (uri.startsWith("http")) {
            url = uri;
        } else {
            url = "https://media.example/" + uri;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        // Glide is called only on the main thread; a call from any other thread loads nothing. The
        // thumbnail call shows a copy scaled by Constant.THUMB_PER while the full image loads.
        if (Util.isOnMainThread()) {
            Glide.with(mContext)
                    .load(url)
                    .thumbnail(Constant.THUMB_PER)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Course rows. A read item shows its progress as a percentage (current "40" gives the progress
     * label followed by "40%") and the continue label. An unread item shows the start label, a
     * struck-through coin price and, when vip_free is "1", the VIP badge. Both the row and its
     * button open VKCActivity with the item id and navId "1".
     */
    private class GridAdapter_KC extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {
        public GridAdapter_KC() {
            super(R.layout.layout_grid_kc);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GridCourseBean item) {
            View root = holder.getView(R.id.root);
            View vip_free = holder.getView(R.id.vip_free);
            TextView vip_price = holder.getView(R.id.vip_price);
            // The strike-through flag is added to the paint flags the text already has.
            vip_price.getPaint().setFlags(vip_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            RoundAngleImageView img = holder.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            holder.setText(R.id.title, item.getName());
            holder.setText(R.id.tx, item.getSynopsis());
            TextView pro = holder.getView(R.id.progress);
            View is_read = holder.getView(R.id.is_read);
            Button study = holder.getView(R.id.study);
            // A read flag other than "1", including null, takes the unread branch, because the
            // comparison is made on the literal.
            if ("1".equals(item.getIs_read())) {
                pro.setVisibility(View.VISIBLE);
                pro.setText("已学习：" + item.getCurrent() + "%");
                is_read.setVisibility(View.GONE);
                study.setText("继续学习");
            } else {
                pro.setVisibility(View.GONE);
                is_read.setVisibility(View.VISIBLE);
                study.setText("开始学习");
                vip_price.setText(item.getCoin() + "智慧币");
                if ("1".equals(item.getVip_free())) {
                    vip_free.setVisibility(View.VISIBLE);
                } else {
                    vip_free.setVisibility(View.GONE);
                }
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VKCActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("navId", "1");
                    startActivity(intent);
                }
            });
            study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VKCActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("navId", "1");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Audio book rows. They work like the course rows but use listening labels and open
     * VKCActivity with navId "2".
     */
    private class GridAdapter_TS extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {
        public GridAdapter_TS() {
            super(R.layout.layout_grid_ts);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GridCourseBean item) {
            View vip_free = holder.getView(R.id.vip_free);
            View root = holder.getView(R.id.root);
            TextView vip_price = holder.getView(R.id.vip_price);
            // The strike-through flag is added to the price's existing paint flags, as in the
            // course rows.
            vip_price.getPaint().setFlags(vip_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            RoundAngleImageView img = holder.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            holder.setText(R.id.title, item.getName());
            holder.setText(R.id.tx, item.getSynopsis());
            TextView pro = holder.getView(R.id.progress);
            Button study = holder.getView(R.id.study);
            View is_read = holder.getView(R.id.is_read);
            if ("1".equals(item.getIs_read())) {
                pro.setVisibility(View.VISIBLE);
                pro.setText("已学习：" + item.getCurrent() + "%");
                is_read.setVisibility(View.GONE);
                study.setText("继续听书");
            } else {
                pro.setVisibility(View.GONE);
                is_read.setVisibility(View.VISIBLE);
                study.setText("开始听书");
                vip_price.setText(item.getCoin() + "智慧币");
                if ("1".equals(item.getVip_free())) {
                    vip_free.setVisibility(View.VISIBLE);
                } else {
                    vip_free.setVisibility(View.GONE);
                }
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VKCActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("navId", "2");
                    startActivity(intent);
                }
            });
            study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VKCActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("navId", "2");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * E-book rows. The coin price is always shown and is not struck through, and there is no VIP
     * badge. The row and its button both open VBookActivity with only the item id.
     */
    private class GridAdapter_DZS extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {
        public GridAdapter_DZS() {
            super(R.layout.layout_grid_dzs);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GridCourseBean item) {
            View root = holder.getView(R.id.root);
            RoundAngleImageView img = holder.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            holder.setText(R.id.title, item.getName());
            holder.setText(R.id.tx, item.getSynopsis());
            holder.setText(R.id.vip_price, item.getCoin() + "智慧币");
            TextView pro = holder.getView(R.id.progress);
            Button study = holder.getView(R.id.study);
            if ("1".equals(item.getIs_read())) {
                study.setText("继续阅读");
                pro.setVisibility(View.VISIBLE);
                pro.setText("已阅读：" + item.getCurrent() + "%");
            } else {
                // Unread rows hide the progress text; read rows show it again on a recycled row.
                pro.setVisibility(View.GONE);
                study.setText("开始阅读");
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VBookActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                }
            });
            study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VBookActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Music rows show only the cover and title. A click opens VCourseDetailActivity with the id
     * and the item's own nav_id under "navIdv", so the target tab comes from the data instead of
     * from this fragment.
     */
    private class GridAdapter_YY extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {
        public GridAdapter_YY() {
            super(R.layout.layout_grid_yy_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GridCourseBean item) {
            View root = holder.getView(R.id.root);
            ImageView img = holder.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            holder.setText(R.id.title, item.getName());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VCourseDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("navIdv", item.getNav_id());
                    startActivity(intent);
                }
            });
        }
    }

    //热门 课程
    private class GridAdapter_Hot_KC extends BaseQuickAdapter<GridKCBean, BaseViewHolder> {

        /**
         * Hot course cells show a name and cover and open VKCActivity with navId "1".
         */
        public GridAdapter_Hot_KC() {
            super(R.layout.layout_grid_kc_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GridKCBean item) {
            View root = holder.getView(R.id.root);
            holder.setText(R.id.text, item.getName());
            ImageView img = holder.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VKCActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("navId", "1");
                    startActivity(intent);
                }
            });
        }
    }

    //热门 听书
    private class GridAdapter_Hot_TS extends BaseQuickAdapter<GridKCBean, BaseViewHolder> {

        /**
         * Hot audio book cells open VKCActivity with navId "2".
         */
        public GridAdapter_Hot_TS() {
            super(R.layout.layout_grid_ts_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GridKCBean item) {
            View root = holder.getView(R.id.root);
            ImageView img = holder.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            holder.setText(R.id.text, item.getName());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VKCActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("navId", "2");
                    startActivity(intent);
                }
            });
        }
    }

    //热门 电子书
    private class GridAdapter_Hot_DZS extends BaseQuickAdapter<GridKCBean, BaseViewHolder> {

        /**
         * Hot e-book cells open VBookActivity with the item id only.
         */
        public GridAdapter_Hot_DZS() {
            super(R.layout.layout_grid_dzs_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GridKCBean item) {
            View root = holder.getView(R.id.root);
            ImageView img = holder.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            holder.setText(R.id.text, item.getName());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VBookActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                }
            });
        }
    }

    //热门 音乐
    private class GridAdapter_Hot_YY extends BaseQuickAdapter<GridKCBean, BaseViewHolder> {
        /**
         * Hot music rows reuse the music row layout and also fill the author field. A click passes
         * the item's own nav_id, as GridAdapter_YY does.
         */
        public GridAdapter_Hot_YY() {
            super(R.layout.layout_grid_yy_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GridKCBean item) {
            View root = holder.getView(R.id.root);
            ImageView img = holder.getView(R.id.img);
            LoadImageUrl(img, item.getCover());
            holder.setText(R.id.title, item.getName());
            holder.setText(R.id.author, item.getAuthor());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VCourseDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("navIdv", item.getNav_id());
                    startActivity(intent);
                }
            });
        }
    }
}

/*
 * Shows the categories of one nav section in one list and a paged list of that section's items in
 * another. initView reads a ClassifyBean from the Intent, sets the header label and requests
 * categories. callBackgetCategory then builds a new CategoryAdapter, picks the current category
 * and starts the item request. callBackgetList replaces or appends rows depending on page. The
 * fields navid, type and page hold the current request state; the refresh and load-more listeners,
 * category taps and the type popup all read and change them.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.ClassifyBean;
import com.norravio.clevertree.bean.GridBean;
import com.norravio.clevertree.bean.GridCourseBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVCategoryNew;
import com.norravio.clevertree.mvp.model.PVCategoryNewImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.RoundAngleImageView;
import com.norravio.clevertree.view.TypePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VCategoryActivity extends BaseActivity<PVCategoryNewImpl> implements CVCategoryNew.IVCategoryNew {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.category)
    RecyclerView category;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.all_ly)
    View all_ly;
    @BindView(R.id.nav_name)
    TextView nav_name;
    @BindView(R.id.total)
    TextView total;

    /**
     * Rebuilt on every successful category response, so the selection state never outlives one
     * list of categories.
     */
    CategoryAdapter adapter;
    GridAdapter_List adapter_list;
    /**
     * Current nav section, sent as nav_id with both requests; replaced by the Intent's bean in
     * initView and by the popup choice.
     */
    String navid = "0";
    /**
     * Id of the selected category, sent as the "type" parameter of the item request; set from the
     * preselected id, the first category or a tapped row.
     */
    String type = "0";
    TypePopupWindow popupWindow;
    /**
     * One-based page number kept as a string and parsed each time it is compared or changed.
     */
    private String page = "1";
    ClassifyBean bean;

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this);
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The starting Intent must carry a Bundle extra "classify" that holds the ClassifyBean
        // under the same key; both are read without a check.
        Bundle bundle = getIntent().getBundleExtra("classify");
        bean = (ClassifyBean) bundle.getSerializable("classify");

        // A nav id other than "0" to "3" leaves nav_name with the text it already has.
        navid = bean.getNav_id();
        switch (bean.getNav_id()) {
            case "0":
                nav_name.setText("全部类型");
                break;
            case "1":
                nav_name.setText("课程");
                break;
            case "2":
                nav_name.setText("听书");
                break;
            case "3":
                nav_name.setText("电子书");
                break;
            default:
                break;
        }
        // "-1" means no preselected category; passing null makes callBackgetCategory fall back to
        // the first category returned.
        if ("-1".equals(bean.getId())) {
            getCategory(bean.getNav_id(), null);
        } else {
            getCategory(bean.getNav_id(), bean.getId());
        }

        WaterDropHeader waterDropHeader = new WaterDropHeader(this);
        waterDropHeader.setAlpha(0.4f);
        mRefreshLayout.setRefreshHeader(waterDropHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 with the current type and navid, so
                // callBackgetList replaces the rows instead of appending.
                page = "1";
                VCategoryActivity.this.getCategory_List(type, navid);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page, e.g. "2" becomes "3"; callBackgetList rolls it
                // back if that request fails.
                page = (Integer.valueOf(page) + 1) + "";
                VCategoryActivity.this.getCategory_List(type, navid);
            }
        });
        // This list gets its layout manager now, but its adapter only when categories arrive.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        category.setLayoutManager(layoutManager);

        adapter_list = new GridAdapter_List();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager1);
        list.setAdapter(adapter_list);

        // Created once and reused by every popup show.
        popupWindow = new TypePopupWindow(this);

        all_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(VCategoryActivity.this).atView(all_ly)
                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(popupWindow).show();
                // The listener is attached again on every open. A choice updates navid and the
                // label and reloads categories with no id, so the new section starts on its first
                // category; type keeps its old value until that response arrives.
                popupWindow.setonItemClickListener(new TypePopupWindow.onItemClickListener() {
                    @Override
                    public void OnClick(String navid_, String name) {
                        navid = navid_;
                        nav_name.setText(name);
                        getCategory(navid, null);
                    }
                });
            }
        });

    }

    @Override
    public void createPresenter() {
        mPresenter = new PVCategoryNewImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_vcategory;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RefreshEvent refreshEvent) {
        int what = refreshEvent.what;
    }


    /**
     * Shows the loading view, signs a map holding only nav_id and hands it to the presenter; id
     * goes alongside the signed map, not inside it.
     */
    public void getCategory(String nav_id, String id) {
        loadingView(true);
        Map<String, String> param = new HashMap<>();
        param.put("nav_id", nav_id);
        Map<String, String> map = TestSignUtil.signMap(param);
        mPresenter.getCategory(map, id);
    }

    @Override
    public void callBackgetCategory(int code, JSONObject body, String msg, String id) {
        if (code == 1) {
            JSONArray items = body.getJSONArray("data");
            String json = JSONArray.toJSONString(items);
            List<GridBean> gridBeans = JSONObject.parseArray(json, GridBean.class);
            // The new adapter's constructor has already selected the first row, which stays
            // highlighted unless selectBy_Id finds the id.
            adapter = new CategoryAdapter(gridBeans);
            adapter.replaceData(gridBeans);
            category.setAdapter(adapter);
            // Reset before either branch below requests items, so the list request asks for the
            // first page.
            page = "1";
            // With a preselected id, the list is loaded for that id. The highlight moves to it
            // only if the id is among the returned categories; otherwise the first row stays
            // highlighted. Without categories, the item list is emptied.
            if (!TextUtils.isEmpty(id)) {
                type = id;
                getCategory_List(id, navid);
                adapter.selectBy_Id(id);
            } else if (gridBeans.size() > 0) {
                type = gridBeans.get(0).getId();
                getCategory_List(gridBeans.get(0).getId(), navid);
            } else {
                adapter_list.replaceData(new ArrayList<>());
                total.setText("共0个内容");
            }
        }
        loadingView(false);
    }


    /**
     * The type parameter hides the field of the same name; callers pass the field's value or the
     * value just stored in it. Items are requested ten per page at the current page.
     */
    public void getCategory_List(String type, String nav_id) {
        loadingView(true);
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("per_page", "10");
        param.put("page", page);
        param.put("nav_id", nav_id);
        Map<String, String> map = TestSignUtil.signMap(param);
        mPresenter.getList(map);
    }


    @Override
    public void callBackgetList(int code, JSONObject body, String msg) {
        if (code == 1) {
            JSONObject object = body.getJSONObject("data");
            total.setText("共" + object.getString("total") + "个内容");
            JSONArray items = object.getJSONArray("data");
            String json = JSONArray.toJSONString(items);
            List<GridCourseBean> bookBeans = JSONObject.parseArray(json, GridCourseBean.class);
            if (Integer.valueOf(page) == 1) {
                mRefreshLayout.setEnableLoadMore(true);
                adapter_list.replaceData(bookBeans);
                mRefreshLayout.finishRefresh();
            } else if (Integer.valueOf(page) > 1) {
                if (bookBeans == null || bookBeans.size() == 0) {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    adapter_list.addData(bookBeans);
                    mRefreshLayout.finishLoadMore();
                }
            }
        } else {
            // On failure a later page is rolled back, e.g. a failed page "3" returns to "2", so
            // the next load-more asks for page 3 again.
            if (Integer.valueOf(page) == 1) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
                page = (Integer.valueOf(page) - 1) + "";
            }
        }
        loadingView(false);
    }

    /**
     * Single-selection category list. `selected` keeps one flag per category, parallel to gridBeans,
     * and exactly one flag is true after select().
     */
    private class CategoryAdapter extends BaseQuickAdapter<GridBean, BaseViewHolder> {

        /**
         * One flag per category, created at construction; its size does not change afterwards.
         */
        List<Boolean> selected = new ArrayList<>();
        List<GridBean> gridBeans;

        public CategoryAdapter(List<GridBean> gridBeans) {
            super(R.layout.category_list_iitem_layout);
            this.gridBeans = gridBeans;
            for (int i = 0; i < gridBeans.size(); i++) {
                selected.add(false);
            }
            // The first row is selected by default, if there is one.
            if (gridBeans.size() > 0) {
                selected.set(0, true);
            }

        }

        @Override
        protected void convert(BaseViewHolder viewHolder, GridBean item) {

            // Every branch sets all five views because rows are recycled. The selected row gets
            // the accent text color, the dot and a white background. Its top view is hidden on the
            // first row and its bottom view on the last row; middle rows show both. Unselected
            // rows hide all three markers.
            View root = viewHolder.getView(R.id.root);
            View top = viewHolder.getView(R.id.top);
            View dot = viewHolder.getView(R.id.dot);
            View bottom = viewHolder.getView(R.id.bottom);
            TextView name = viewHolder.getView(R.id.name);
            // Flags are looked up by the row's layout position.
            if (selected.get(viewHolder.getLayoutPosition())) {
                if (viewHolder.getLayoutPosition() == 0) {

                    top.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    name.setText(item.getTitle());
                    name.setTextColor(Color.parseColor("#FF5000"));
                    dot.setVisibility(View.VISIBLE);
                    root.setBackgroundColor(Color.parseColor("#ffffff"));
                } else if (viewHolder.getLayoutPosition() == selected.size() - 1) {

                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                    name.setText(item.getTitle());
                    name.setTextColor(Color.parseColor("#FF5000"));
                    dot.setVisibility(View.VISIBLE);
                    root.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {

                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    name.setText(item.getTitle());
                    name.setTextColor(Color.parseColor("#FF5000"));
                    dot.setVisibility(View.VISIBLE);
                    root.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                name.setText(item.getTitle());
                name.setTextColor(Color.parseColor("#333333"));
                dot.setVisibility(View.GONE);
                root.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }


            // A tap moves the selection and redraws every row so the old row loses its highlight.
            // It then makes this category current and reloads its items from page 1.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(viewHolder.getLayoutPosition());
                    notifyDataSetChanged();
                    type = item.getId();
                    page = "1";
                    getCategory_List(type, navid);
                }
            });
        }

        /**
         * Clears every flag, then sets the one at p; p must lie within 0 to selected.size() - 1.
         */
        public void select(int p) {
            for (int i = 0; i < selected.size(); i++) {
                selected.set(i, false);
            }
            selected.set(p, true);
        }

        /**
         * Linear search for the first bean whose id equals id; with no match the current selection
         * is kept.
         */
        public void selectBy_Id(String id) {
            for (int i = 0; i < gridBeans.size(); i++) {
                if (gridBeans.get(i).getId().equals(id)) {
                    select(i);
                    break;
                }
            }
        }

    }

    /**
     * One row per item; the item's nav_id picks both the label shown and the screen a tap opens.
     */
    private class GridAdapter_List extends BaseQuickAdapter<GridCourseBean, BaseViewHolder> {

        public GridAdapter_List() {
            super(R.layout.layout_category_item);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, GridCourseBean item) {
            View vip_free = viewHolder.getView(R.id.vip_free);
            View root = viewHolder.getView(R.id.root);
            TextView type = viewHolder.getView(R.id.type);
            TextView vip_price = viewHolder.getView(R.id.vip_price);
            RoundAngleImageView img = viewHolder.getView(R.id.img);
            VCategoryActivity.this.LoadImageUrl(img, item.getCover());
            viewHolder.setText(R.id.title, item.getName());
            viewHolder.setText(R.id.tx, item.getSynopsis());
            switch (item.getNav_id()) {
                case "1":
                    type.setText("课程");
                    break;
                case "2":
                    type.setText("听书");
                    break;
                case "3":
                    type.setText("电子书");
                    break;
                default:
                    break;
            }
            // Views are recycled, so the strike-through flag is set or cleared in both branches to
            // avoid leaking into other rows. The paint's other flags are kept.
            if ("1".equals(item.getVip_free())) {
                // Only the exact string "1" takes this branch; null or any other value counts as
                // not VIP-free.
                vip_free.setVisibility(View.VISIBLE);
                vip_price.getPaint().setFlags(vip_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                vip_price.setText(item.getCoin() + "智慧币");
            } else {
                vip_free.setVisibility(View.GONE);
                vip_price.setText(item.getCoin() + "智慧币");
                vip_price.getPaint().setFlags(vip_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // nav_id "1" and "2" open VKCActivity with the item id and that navId; "3" opens
            // VBookActivity with the id only. Any other value does nothing.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getNav_id().equals("1")) {
                        Intent intent = new Intent(VCategoryActivity.this, VKCActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("navId", "1");
                        startActivity(intent);
                    }
                    if (item.getNav_id().equals("2")) {
                        Intent intent = new Intent(VCategoryActivity.this, VKCActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("navId", "2");
                        startActivity(intent);
                    }
                    if (item.getNav_id().equals("3")) {
                        Intent intent = new Intent(VCategoryActivity.this, VBookActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                }
            });
        }

    }

}

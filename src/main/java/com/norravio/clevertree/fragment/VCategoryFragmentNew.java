/*
 * Shows a two-pane catalog: a left list of categories for the chosen content type, and a right,
 * paged list of the items in the selected category, with pull-to-refresh and load-more. Requests
 * go to the presenter with parameters signed by TestSignUtil, and the presenter replies through
 * callBackgetCategory and callBackgetList. The fields navid, type and page hold the current
 * content type, category and page number. They are shared by the refresh listeners, the type
 * popup, the RxBus handler and the category adapter's click handler. A successful, non-empty
 * category load selects the first or the requested category and then loads page 1 of its items.
 */
package com.norravio.clevertree.fragment;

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
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.base.BaseFragment;
import com.norravio.clevertree.mvp.model.CVCategoryNew;
import com.norravio.clevertree.mvp.model.PVCategoryNewImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.RoundAngleImageView;
import com.norravio.clevertree.view.TypePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VCategoryFragmentNew extends BaseFragment<PVCategoryNewImpl> implements CVCategoryNew.IVCategoryNew  {
    @BindView(R.id.category)
    RecyclerView category;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.total)
    TextView total;


    @BindView(R.id.all_ly)
    View all_ly;
    /**
     * Popup that lists the content types; it is created once in initView and reused on each click
     * of all_ly.
     */
    TypePopupWindow popupWindow;

    @BindView(R.id.nav_name)
    TextView nav_name;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The item adapter is created once, while the category adapter is rebuilt on every successful
     * category response.
     */
    GridAdapter_List adapter_list;
    CategoryAdapter adapter;




    public static VCategoryFragmentNew newInstance() {
        VCategoryFragmentNew fragment = new VCategoryFragmentNew();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void createPresenter() {
        mPresenter=new PVCategoryNewImpl(mContext,this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_v_category_new;
    }

    @Override
    protected void initView() {

        WaterDropHeader header=new WaterDropHeader(getActivity());
        header.setAlpha(0.4f);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 for the current type and navid; because page
                // is "1", callBackgetList replaces the items instead of appending them.
                page="1";
                getCategory_List(type,navid);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is a decimal string, so load-more parses it and adds one, e.g. "2" becomes
                // "3"; if that request fails, callBackgetList steps it back.
                page=(Integer.valueOf(page)+1)+"";
                getCategory_List(type,navid);
            }
        });


        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        category.setLayoutManager(layoutManager);

        adapter_list = new GridAdapter_List();
        LinearLayoutManager layoutManager1=new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager1);
        list.setAdapter(adapter_list);

        // The first load uses the field initializer value "0" for navid, which eventBus labels as
        // all types.
        getCategory(navid,null);

        popupWindow =new TypePopupWindow(getContext());

        all_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(getActivity())
                        .atView(all_ly)

                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(popupWindow)
                        .show();

                // The listener is set again on every click; a choice updates navid and the label,
                // then reloads the categories with no preselected id.
                popupWindow.setonItemClickListener(new TypePopupWindow.onItemClickListener() {
                    @Override
                    public void OnClick(String nav_id,String name) {
                        navid=nav_id;

                        nav_name.setText(name);

                        getCategory(navid, null);
                    }
                });

            }
        });
    }

    /**
     * Current content type, sent as nav_id; eventBus gives "0" to "3" their labels.
     */
    String  navid="0";
    /**
     * Current category id, sent as the type parameter; each successful, non-empty category load
     * resets it.
     */
    String  type="0";
    /**
     * Kept as a string so it can go straight into the request parameters.
     */
    private String  page="1";


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventBus(RefreshEvent event) {
        // Only event code 7 is handled; it carries a ClassifyBean that selects a content type and,
        // optionally, a category.
        switch (event.what){
            case 7:
                ClassifyBean data = (ClassifyBean)event.getData();
                navid = data.getNav_id();
                // A nav id outside "0" to "3" leaves the label text unchanged.
                switch (data.getNav_id()){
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
                }
                // An id of "-1" means no specific category, so callBackgetCategory falls back to
                // the first one.
                if("-1".equals(data.getId())){
                    getCategory(data.getNav_id(),null);
                }else{
                    getCategory(data.getNav_id(),data.getId());
                }
                break;
        }

    }


    /**
     * Only nav_id is signed and sent; id is passed to the presenter as is and comes back as _id in
     * callBackgetCategory.
     */
    public void getCategory(String nav_id,String  id) {
        loadingView(true);
        Map<String,String> params =new HashMap<>();
        params.put("nav_id",nav_id);
        Map<String,String> new_params= TestSignUtil.signMap(params);
        mPresenter.getCategory(new_params,id);

    }

    @Override
    public void callBackgetCategory(int state, JSONObject data, String message ,String _id) {
        // Any state other than 1 only hides the loading view. A new adapter is built each time, so
        // its selection starts on the first row.
        if(state==1){
            JSONArray jsonarray = data.getJSONArray("data");
            List<GridBean> list= JSONObject.parseArray(JSONArray.toJSONString(jsonarray),GridBean.class);

            adapter=new CategoryAdapter(list);
            adapter.replaceData(list);
            category.setAdapter(adapter);
            // A content type without categories lists nothing: the last type's items go too.
            if(list.isEmpty()){
                adapter_list.replaceData(new ArrayList<>());
                total.setText("共0个内容");
                loadingView(false);
                return;
            }
            // The first category is the default, and page is reset so the list that follows
            // replaces the old items.
            type=list.get(0).getId();
            page="1";

            // A requested id overrides the default and its row is highlighted. If no category has
            // that id, selectBy_Id keeps the first row highlighted while the list still loads for
            // the requested id.
            if(!TextUtils.isEmpty(_id)){
                type=_id;
                getCategory_List(_id,navid);
                adapter.selectBy_Id(_id);
            }else{
                getCategory_List(list.get(0).getId(),navid);
            }

        }
        loadingView(false);
    }


    /**
     * The type parameter shadows the field of the same name; per_page is fixed at 10 and page
     * comes from the field.
     */
    public void getCategory_List(String type ,String nav_id) {
        loadingView(true);
        Map<String,String> params =new HashMap<>();
        params.put("type",type);
        params.put("per_page","10");
        params.put("page",page);
        params.put("nav_id",nav_id);
        Map<String,String> new_params= TestSignUtil.signMap(params);
        mPresenter.getList(new_params);

    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void callBackgetList(int state, JSONObject data, String message) {
        if(state==1){

            // The response nests the count and the items: data.total holds the count and data.data
            // holds the item array.
            JSONObject data_tmp=data.getJSONObject("data");
            total.setText("共"+data_tmp.getString("total")+"个内容");

            JSONArray jsonarray = data_tmp.getJSONArray("data");
            List<GridCourseBean> list= JSONObject.parseArray(JSONArray.toJSONString(jsonarray),GridCourseBean.class);

            // Page 1 replaces the list and re-enables load-more, which an earlier empty page may
            // have switched off. A later page appends its items, and an empty later page ends
            // load-more.
            if(Integer.valueOf(page)==1){
                mRefreshLayout.setEnableLoadMore(true);
                adapter_list.replaceData(list);
                mRefreshLayout.finishRefresh();
            }else if(Integer.valueOf(page)>1){
                if (list != null && list.size() != 0) {
                    adapter_list.addData(list);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        }else{
            // On failure, page 1 only ends the refresh; a later page is rolled back, e.g. "3" to
            // "2", so the next load-more asks for the same page again.
            if(Integer.valueOf(page)==1){
                mRefreshLayout.finishRefresh();
            }else{
                page=(Integer.valueOf(page)-1)+"";
                mRefreshLayout.finishLoadMore();
            }

        }
        loadingView(false);
    }

    /**
     * Left-column adapter; it keeps a parallel list of selection flags, one per category, and the
     * constructor marks the first one when the list is not empty.
     */
    private class CategoryAdapter extends BaseQuickAdapter<GridBean, BaseViewHolder>{


        List<GridBean> gridBeans;
        List<Boolean> selected=new ArrayList<>();

        public CategoryAdapter( List<GridBean> gridBeans) {
            super(R.layout.category_list_iitem_layout);
            this.gridBeans=gridBeans;
            for(int i=0;i<gridBeans.size();i++){
                selected.add(false);
            }
            if(!gridBeans.isEmpty()){
                selected.set(0,true);
            }

        }

        @Override
        protected void convert(BaseViewHolder viewHolder, GridBean item) {

            View root = viewHolder.getView(R.id.root);

            View top = viewHolder.getView(R.id.top);
            View dot = viewHolder.getView(R.id.dot);
            View bottom = viewHolder.getView(R.id.bottom);
            TextView name = viewHolder.getView(R.id.name);

            // A selected row gets orange text, a dot and a white background. The top connector is
            // hidden on the first row and the bottom one on the last row, e.g. with 3 rows, row 0
            // hides top, row 2 hides bottom and row 1 shows both.
            if(selected.get(viewHolder.getLayoutPosition())) {
                if(viewHolder.getLayoutPosition()==0){
                    top.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    name.setText(item.getTitle());
                    name.setTextColor(Color.parseColor("#FF5000"));
                    dot.setVisibility(View.VISIBLE);
                    root.setBackgroundColor(Color.parseColor("#ffffff"));
                }else if(viewHolder.getLayoutPosition()==selected.size()-1){
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                    name.setText(item.getTitle());
                    name.setTextColor(Color.parseColor("#FF5000"));
                    dot.setVisibility(View.VISIBLE);
                    root.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    name.setText(item.getTitle());
                    name.setTextColor(Color.parseColor("#FF5000"));
                    dot.setVisibility(View.VISIBLE);
                    root.setBackgroundColor(Color.parseColor("#ffffff"));
                }

            }else{
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                name.setText(item.getTitle());
                name.setTextColor(Color.parseColor("#333333"));
                dot.setVisibility(View.GONE);
                root.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects by the row's current position, redraws every row, then loads page 1
                    // of the clicked category.
                    select(viewHolder.getLayoutPosition());
                    notifyDataSetChanged();
                    type=item.getId();
                    page="1";
                    getCategory_List(type,navid);
                }
            });

        }



        /**
         * Clears every flag, then sets the one at position, which must lie inside the list.
         */
        public void select(int position){
            for(int i=0;i<selected.size();i++){
                selected.set(i,false);
            }
            selected.set(position,true);
        }

        /**
         * Selects the first category whose id equals _id; if none matches, the selection stays as
         * it was.
         */
        public void selectBy_Id(String _id){
            for(int i=0;i<gridBeans.size();i++){
                if(gridBeans.get(i).getId().equals(_id))
                { select(i);break;}
            }
        }

    }


    /**
     * Right-column adapter that binds one item: cover, name, synopsis, type label, price, and a
     * click handler that opens the matching detail screen.
     */
    private class GridAdapter_List extends BaseQuickAdapter<GridCourseBean,BaseViewHolder> {

        public GridAdapter_List() {
            super(R.layout.layout_category_item);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, GridCourseBean item) {

            View vip_free=viewHolder.getView(R.id.vip_free);
            View root=viewHolder.getView(R.id.root);
            TextView type=viewHolder.getView(R.id.type);
            TextView vip_price=viewHolder.getView(R.id.vip_price);
            RoundAngleImageView img=viewHolder.getView(R.id.img);
            LoadImageUrl(img,item.getCover());

            viewHolder.setText(R.id.title,item.getName());
            viewHolder.setText(R.id.tx,item.getSynopsis());
            // A nav id other than "1" to "3" leaves the type label's text untouched.
            switch (item.getNav_id()){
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

            // When vip_free is "1", the badge shows and the coin price is struck through;
            // otherwise the badge is hidden and the strike flag cleared. Both branches set the
            // flag explicitly because row views are reused.
            if("1".equals(item.getVip_free())){
                vip_free.setVisibility(View.VISIBLE);
                vip_price.getPaint().setFlags(vip_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                vip_price.setText(item.getCoin()+"智慧币");
            }else{
                vip_free.setVisibility(View.GONE);
                vip_price.setText(item.getCoin()+"智慧币");
                vip_price.getPaint().setFlags(vip_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nav ids "1" and "2" open VKCActivity with id and navId, and "3" opens
                    // VBookActivity with only the id; any other nav id does nothing on click.
                    if(item.getNav_id().equals("1")){
                        Intent intent = new Intent(getActivity(), VKCActivity.class);
                        intent.putExtra("id",  item.getId());
                        intent.putExtra("navId",  "1");
                        startActivity(intent);
                    }
                    if(item.getNav_id().equals("2")){
                        Intent intent = new Intent(getActivity(), VKCActivity.class);
                        intent.putExtra("id",  item.getId());
                        intent.putExtra("navId",  "2");
                        startActivity(intent);
                    }
                    if(item.getNav_id().equals("3")){
                        Intent intent = new Intent(getActivity(), VBookActivity.class);
                        intent.putExtra("id",  item.getId());
                        startActivity(intent);
                    }

                }
            });

        }

    }
}

/*
 * Searches the app's catalogue by keyword and category tab, showing results in a paged list. It
 * keeps past keywords as one comma-joined string in SPUtil and shows them as tappable chips. A
 * keyboard search, a chip tap or a tab tap sets key_word, navId and page, then calls search, which
 * signs a parameter map and hands it to the presenter. The presenter answers through
 * callBacksearch, which replaces the list for page "1" or appends for later pages, while load-more
 * raises page and searches again. Adapter_Search picks a row layout from each item's nav_id, and a
 * row tap calls open to start a detail screen.
 */
package com.norravio.clevertree.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.GridCourseBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.base.Constant;
import com.norravio.clevertree.mvp.model.CSearch;
import com.norravio.clevertree.mvp.model.PVSearchImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields page, navId and key_word are shared between the input handlers, the load-more
 * listener and callBacksearch. They describe the most recent request, so the callback always reads
 * the page that was last asked for.
 */
public class VSearchActivity extends BaseActivity<PVSearchImpl> implements CSearch.IVSearch {
    @BindView(R.id.clear_history)
    View clear_history;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.kc)
    TextView kc;
    @BindView(R.id.ts)
    TextView ts;
    @BindView(R.id.dzs)
    TextView dzs;
    @BindView(R.id.yy)
    TextView yy;

    @BindView(R.id.result_view)
    View result_view;
    @BindView(R.id.search_view)
    View search_view;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    ImageView nodata;

    /**
     * Created once in initView with a null list. setData, clear and addData then replace, empty or
     * extend what it shows.
     */
    Adapter_Search adapter_search;
    /**
     * Held as a decimal string and parsed with Integer on each load-more and in callBacksearch. A
     * keyword search, a chip tap and each tab tap reset it to "1", and load-more raises it by one.
     */
    private String page = "1";
    /**
     * "0" belongs to the first tab and "1" to "4" to the other four tabs. It is sent as nav_id. It
     * is not reset by a new keyword, so a new search stays within the tab already selected.
     */
    String navId = "0";
    /**
     * Null until the first search. Load-more and tab taps reuse this saved keyword rather than
     * what is in the box now, so editing the text without submitting does not change what they
     * fetch.
     */
    String key_word;

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_search;
    }

    @Override
    public void createPresenter() {
        // The presenter gets this activity as its CSearch.IVSearch view, and callBacksearch below
        // is the method that receives search results.
        mPresenter = new PVSearchImpl(mContext, this);
    }

    @Override
    protected void initView() {
        super.initView();
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires the TextWatcher added below, which hides the results
                // panel and shows the history panel again.
                editText.setText("");
            }
        });
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts paging at the first page before any search runs.
        page = "1";
        // Draws the stored history chips as soon as the screen opens.
        initSearchHistory();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only switches panels and never runs a search. Any text shows the results panel,
                // which still holds the last search's rows until a new search is submitted.
                if (editText.getText().toString().equals("")) {
                    result_view.setVisibility(View.GONE);
                    search_view.setVisibility(View.VISIBLE);
                } else {
                    result_view.setVisibility(View.VISIBLE);
                    search_view.setVisibility(View.GONE);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is acted on. Returning false below leaves the action
                // marked as not handled, so the editor's default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        // An empty box gives a toast and sends no request, so key_word and page
                        // keep their previous values.
                        Toast.makeText(VSearchActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                    } else {
                        String keyword = editText.getText().toString();
                        String history = SPUtil.getSearch_History();
                        // A null history becomes "" so the concatenation below does not write the
                        // text "null" into the stored list.
                        if (history == null) {
                            history = "";
                        }
                        // New keywords go to the front. From "" a search for "java" stores
                        // "java,", and then "kotlin" stores "kotlin,java,". The trailing comma is
                        // harmless because String.split drops trailing empty entries. A keyword
                        // already stored is not moved to the front.
                        if (!TextUtils.isEmpty(keyword) && !isExist(keyword)) {
                            SPUtil.setSearch_History(keyword + "," + history);
                        }
                        // Redraws the chips so the keyword just saved appears at once.
                        initSearchHistory();
                        key_word = editText.getText().toString();
                        page = "1";
                        // A new keyword always starts again at page "1" but keeps the current
                        // navId.
                        search(key_word, navId, page);
                    }
                }
                return false;
            }
        });
        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing "" makes initSearchHistory take its empty branch and remove every chip.
                SPUtil.setSearch_History("");
                initSearchHistory();
            }
        });

        // Keeps the list from passing its scrolling to nested-scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
        // With a null list the adapter reports zero items until the first result arrives.
        adapter_search = new Adapter_Search(this, null);
        recyclerView.setAdapter(adapter_search);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The header and refresh listener are installed, but pull-to-refresh is switched off
        // below, so only the load-more gesture reaches this screen's code.
        final WaterDropHeader header = new WaterDropHeader(this);
        header.setAlpha(0.4f);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With page "2" this sends "3". It uses the saved key_word and the current navId.
                // callBacksearch steps page back if the request fails.
                page = (Integer.valueOf(page) + 1) + "";
                search(key_word, navId, page);
            }
        });
        refreshLayout.setEnableRefresh(false);

        // Each of the five tab handlers gives its own tab style1 and white text and gives the
        // other four style2 and black text. It then sets navId and searches again from page "1"
        // with the saved keyword. Before any search, key_word is null, so a tab tap only shows
        // search's toast.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setBackground(getDrawable(R.drawable.search_text_style1));
                kc.setBackground(getDrawable(R.drawable.search_text_style2));
                ts.setBackground(getDrawable(R.drawable.search_text_style2));
                dzs.setBackground(getDrawable(R.drawable.search_text_style2));
                yy.setBackground(getDrawable(R.drawable.search_text_style2));
                all.setTextColor(Color.WHITE);
                kc.setTextColor(Color.BLACK);
                ts.setTextColor(Color.BLACK);
                dzs.setTextColor(Color.BLACK);
                yy.setTextColor(Color.BLACK);
                // The first tab sends "0"; the later tabs send "1", "2", "3" and "4" in order.
                navId = "0";
                page = "1";
                search(key_word, navId, page);
            }
        });

        kc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setBackground(getDrawable(R.drawable.search_text_style2));
                kc.setBackground(getDrawable(R.drawable.search_text_style1));
                ts.setBackground(getDrawable(R.drawable.search_text_style2));
                dzs.setBackground(getDrawable(R.drawable.search_text_style2));
                yy.setBackground(getDrawable(R.drawable.search_text_style2));
                all.setTextColor(Color.BLACK);
                kc.setTextColor(Color.WHITE);
                ts.setTextColor(Color.BLACK);
                dzs.setTextColor(Color.BLACK);
                yy.setTextColor(Color.BLACK);
                navId = "1";
                page = "1";
                search(key_word, navId, page);
            }
        });

        ts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setBackground(getDrawable(R.drawable.search_text_style2));
                kc.setBackground(getDrawable(R.drawable.search_text_style2));
                ts.setBackground(getDrawable(R.drawable.search_text_style1));
                dzs.setBackground(getDrawable(R.drawable.search_text_style2));
                yy.setBackground(getDrawable(R.drawable.search_text_style2));
                all.setTextColor(Color.BLACK);
                kc.setTextColor(Color.BLACK);
                ts.setTextColor(Color.WHITE);
                dzs.setTextColor(Color.BLACK);
                yy.setTextColor(Color.BLACK);
                navId = "2";
                page = "1";
                search(key_word, navId, page);
            }
        });

        dzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setBackground(getDrawable(R.drawable.search_text_style2));
                kc.setBackground(getDrawable(R.drawable.search_text_style2));
                ts.setBackground(getDrawable(R.drawable.search_text_style2));
                dzs.setBackground(getDrawable(R.drawable.search_text_style1));
                yy.setBackground(getDrawable(R.drawable.search_text_style2));
                all.setTextColor(Color.BLACK);
                kc.setTextColor(Color.BLACK);
                ts.setTextColor(Color.BLACK);
                dzs.setTextColor(Color.WHITE);
                yy.setTextColor(Color.BLACK);
                navId = "3";
                page = "1";
                search(key_word, navId, page);
            }
        });

        yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setBackground(getDrawable(R.drawable.search_text_style2));
                kc.setBackground(getDrawable(R.drawable.search_text_style2));
                ts.setBackground(getDrawable(R.drawable.search_text_style2));
                dzs.setBackground(getDrawable(R.drawable.search_text_style2));
                yy.setBackground(getDrawable(R.drawable.search_text_style1));
                all.setTextColor(Color.BLACK);
                kc.setTextColor(Color.BLACK);
                ts.setTextColor(Color.BLACK);
                dzs.setTextColor(Color.BLACK);
                yy.setTextColor(Color.WHITE);
                navId = "4";
                page = "1";
                search(key_word, navId, page);
            }
        });
    }

    /**
     * Splits the stored history on commas and compares whole entries exactly, so "java" matches an
     * entry "java" but not "javascript". A null or empty history returns false.
     */
    private boolean isExist(String keyword) {
        String history = SPUtil.getSearch_History();
        if (!TextUtils.isEmpty(history)) {
            List<String> history_key = new ArrayList<>();
            String[] split = history.split(",");
            for (String key : split) {
                if (keyword.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    @BindView(R.id.history_flow)
    FlowLayout history_flow;
    FlowLayoutAdapter<String> flow_adapter;
    private List<String> mHistoryKeywords;

    /**
     * Builds a new chip adapter on every call from the stored string, in stored order, newest
     * first. It is called on start, after each saved keyword, and after clearing.
     */
    public void initSearchHistory() {
        String history = SPUtil.getSearch_History();
        if (!TextUtils.isEmpty(history)) {
            List<String> history_key = new ArrayList<>();
            String[] split = history.split(",");
            // With "kotlin,java," the split gives two entries, "kotlin" then "java", so there are
            // two chips and no empty one.
            for (String key : split) {
                history_key.add(key);
            }
            flow_adapter = new FlowLayoutAdapter<String>(history_key) {
                @Override
                public void bindDataToView(ViewHolder holder, int position, String s) {
                    // Each chip's text goes into the view with id tv in search_tv_layout.
                    holder.setText(R.id.tv, s);
                }

                @Override
                public int getItemLayoutID(int position, String s) {
                    return R.layout.search_tv_layout;
                }

                // Tapping a chip behaves like submitting that keyword from the keyboard. It fills
                // the box, saves the keyword if it is new, refreshes the chips and searches with
                // the current tab from page "1".
                @Override
                public void onItemClick(int position, String s) {
                    // Setting the text also fires the TextWatcher, which switches to the results
                    // panel before the search is sent.
                    editText.setText(s);
                    String keyword = editText.getText().toString();
                    String history = SPUtil.getSearch_History();
                    if (history == null) {
                        history = "";
                    }
                    if (!TextUtils.isEmpty(keyword) && !isExist(keyword)) {
                        SPUtil.setSearch_History(keyword + "," + history);
                    }
                    initSearchHistory();
                    key_word = editText.getText().toString();
                    page = "1";
                    search(key_word, navId, page);
                }
            };
            // Replacing the adapter makes the FlowLayout show the rebuilt chips.
            history_flow.setAdapter(flow_adapter);
        } else {
            // An empty history leaves no adapter data to draw, so the old chip views are removed
            // directly.
            history_flow.removeAllViews();
        }
    }

    /**
     * An empty or null key only shows a toast. Otherwise it shows the loading indicator and sends
     * one request, and callBacksearch hides the indicator again.
     */
    public void search(String key, String navId, String page) {
        if (TextUtils.isEmpty(key)) {
            show_Toast("请输入搜索词");
        } else {
            loadingView(true);
            Map<String, String> m = new HashMap<>();
            m.put("token", SPUtil.getAppToken());
            m.put("key_word", key);
            m.put("nav_id", navId);
            // A fixed page size of six rows. Load-more asks for the next block of six using the
            // page counter.
            m.put("per_page", "6");
            m.put("page", page);
            // TestSignUtil.signMap receives all five parameters, including the token, before the
            // presenter sends them.
            mPresenter.search(TestSignUtil.signMap(m));
        }
    }

    @Override
    public void callBacksearch(int code, JSONObject body, String msg) {
        if (code == 1) {
            List<GridCourseBean> results = JSONObject.parseArray(JSONArray.toJSONString(body.getJSONObject("data").getJSONArray("data")), GridCourseBean.class);
            nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Reads the page field, not a value tied to this response, so it relies on page still
            // holding the page that was requested.
            if (Integer.parseInt(page) == 1) {
                // Turns load-more back on, since an empty later page turns it off below.
                refreshLayout.setEnableLoadMore(true);
                if (results == null || results.size() == 0) {
                    // An empty first page clears the adapter and shows the no-data image in place
                    // of the list.
                    refreshLayout.finishRefresh();
                    adapter_search.clear();
                    nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // A non-empty first page replaces whatever rows an earlier search left.
                    adapter_search.setData(results);
                    adapter_search.notifyDataSetChanged();
                }
            } else if (Integer.valueOf(page) > 1) {
                // If the server returns 14 rows in pages of six, page 3 still returns 2 rows and
                // keeps load-more on. Page 4 comes back empty, so a toast is shown and load-more
                // stays off until the next first-page search.
                if (results == null || results.size() == 0) {
                    refreshLayout.finishLoadMore();
                    show_Toast("到底了");
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    // Later pages are appended after the rows already shown.
                    adapter_search.addData(results);
                    adapter_search.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            // On a first page's failure, the result list is hidden and the no-data image is
            // shown. A failed later page keeps the list and steps the page back.
            if (Integer.valueOf(page) == 1) {
                refreshLayout.finishRefresh();
                nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                refreshLayout.finishLoadMore();
                // Steps back so the next load-more asks for the same page again. A failed page "3"
                // leaves page at "2", and the next load-more sends "3".
                page = (Integer.valueOf(page) - 1) + "";
            }
            show_Toast(msg);
        }
        // Runs after every branch, success or failure, and is paired with loadingView(true) in
        // search.
        loadingView(false);
    }

    /**
     * Shows search results with one row layout per item kind, chosen by the item's nav_id. A null
     * list counts as zero rows.
     */
    private class Adapter_Search extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        List<GridCourseBean> list;

        public Adapter_Search(Context context, List<GridCourseBean> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Keeps the given list itself rather than a copy, so a later addData appends into that
         * same list.
         */
        public void setData(List<GridCourseBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Setting the list to null makes getItemCount return 0 and onBindViewHolder return early.
         */
        public void clear() {
            this.list = null;
            notifyDataSetChanged();
        }

        /**
         * Appends in place to the list last given to setData.
         */
        public void addData(List<GridCourseBean> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Returns early when the list has been cleared.
            if (list == null) {
                return;
            }
            if (holder instanceof KCHolder) {
                KCHolder holder1 = (KCHolder) holder;
                // Adds the strike-through flag with OR, so the paint's other flags stay as they
                // are. It is set on every bind of a course row.
                holder1.vip_price.getPaint().setFlags(holder1.vip_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                LoadImageUrl(holder1.img, list.get(position).getCover());
                holder1.title.setText(list.get(position).getName());
                holder1.tx.setText(list.get(position).getSynopsis());
                // When is_read is "1", the row shows the progress percent from getCurrent and the
                // continue label and hides is_read. Otherwise it hides progress and shows the
                // start label, the coin price and the vip_free badge when vip_free is "1".
                if ("1".equals(list.get(position).getIs_read())) {
                    holder1.progress.setVisibility(View.VISIBLE);
                    holder1.progress.setText("已学习：" + list.get(position).getCurrent() + "%");
                    holder1.is_read.setVisibility(View.GONE);
                    holder1.study.setText("继续学习");
                } else {
                    holder1.progress.setVisibility(View.GONE);
                    holder1.is_read.setVisibility(View.VISIBLE);
                    holder1.study.setText("开始学习");
                    holder1.vip_price.setText(list.get(position).getCoin() + "智慧币");
                    if ("1".equals(list.get(position).getVip_free())) {
                        holder1.vip_free.setVisibility(View.VISIBLE);
                    } else {
                        holder1.vip_free.setVisibility(View.GONE);
                    }
                }
                // A tap on the row and a tap on the study button both call open with the same
                // nav_id, id and material_type.
                holder1.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        open(list.get(position).getNav_id(), list.get(position).getId(), list.get(position).getMaterial_type());
                    }
                });
                holder1.study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        open(list.get(position).getNav_id(), list.get(position).getId(), list.get(position).getMaterial_type());
                    }
                });
            } else if (holder instanceof TSHolder) {
                // Filled the same way as a course row, but without striking through the price.
                TSHolder holder1 = (TSHolder) holder;
                LoadImageUrl(holder1.img, list.get(position).getCover());
                holder1.title.setText(list.get(position).getName());
                holder1.tx.setText(list.get(position).getSynopsis());
                if ("1".equals(list.get(position).getIs_read())) {
                    holder1.progress.setVisibility(View.VISIBLE);
                    holder1.progress.setText("已学习：" + list.get(position).getCurrent() + "%");
                    holder1.is_read.setVisibility(View.GONE);
                    holder1.study.setText("继续学习");
                } else {
                    holder1.progress.setVisibility(View.GONE);
                    holder1.is_read.setVisibility(View.VISIBLE);
                    holder1.study.setText("开始学习");
                    holder1.vip_price.setText(list.get(position).getCoin() + "智慧币");
                    if ("1".equals(list.get(position).getVip_free())) {
                        holder1.vip_free.setVisibility(View.VISIBLE);
                    } else {
                        holder1.vip_free.setVisibility(View.GONE);
                    }
                }
                holder1.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        open(list.get(position).getNav_id(), list.get(position).getId(), list.get(position).getMaterial_type());
                    }
                });
                holder1.study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        open(list.get(position).getNav_id(), list.get(position).getId(), list.get(position).getMaterial_type());
                    }
                });
            } else if (holder instanceof DZSHolder) {
                // Shows only the cover, title, synopsis, progress and study label. The row's price
                // and badge views are left as they were inflated.
                DZSHolder holder1 = (DZSHolder) holder;
                LoadImageUrl(holder1.img, list.get(position).getCover());
                holder1.title.setText(list.get(position).getName());
                holder1.tx.setText(list.get(position).getSynopsis());
                if ("1".equals(list.get(position).getIs_read())) {
                    holder1.progress.setVisibility(View.VISIBLE);
                    holder1.study.setText("继续学习");
                    holder1.progress.setText("已学习：" + list.get(position).getCurrent() + "%");
                } else {
                    holder1.progress.setVisibility(View.GONE);
                    holder1.study.setText("开始学习");
                }
                holder1.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        open(list.get(position).getNav_id(), list.get(position).getId(), list.get(position).getMaterial_type());
                    }
                });
                holder1.study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        open(list.get(position).getNav_id(), list.get(position).getId(), list.get(position).getMaterial_type());
                    }
                });
            } else if (holder instanceof YYHolder) {
                // Shows only the cover and title, and only the whole row is clickable.
                YYHolder holder1 = (YYHolder) holder;
                LoadImageUrl(holder1.img, list.get(position).getCover());
                holder1.title.setText(list.get(position).getName());
                holder1.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        open(list.get(position).getNav_id(), list.get(position).getId(), list.get(position).getMaterial_type());
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (list == null) {
                return 0;
            }
            if (list.get(position).getNav_id().equals("1")) {
                return 1;
            }
            if (list.get(position).getNav_id().equals("2")) {
                return 2;
            }
            if (list.get(position).getNav_id().equals("3")) {
                return 3;
            }
            if (list.get(position).getNav_id().equals("4")) {
                return 4;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty, so the list draws nothing before the first result.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 uses layout_grid_kc, 2 uses layout_grid_ts, 3 uses layout_grid_dzs and 4
            // uses layout_grid_yy_item, each wrapped in its own holder class.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_kc, parent, false);
                KCHolder holder = new KCHolder(view);
                return holder;
            } else if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_ts, parent, false);
                TSHolder holder = new TSHolder(view);
                return holder;
            } else if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_dzs, parent, false);
                DZSHolder holder = new DZSHolder(view);
                return holder;
            } else if (viewType == 4) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_yy_item, parent, false);
                YYHolder holder = new YYHolder(view);
                return holder;
            }
            return null;
        }

        /**
         * Looks up the row's views by id once per holder, so binding does not search the row
         * again. TSHolder and DZSHolder use the same ids on their own layouts.
         */
        public class KCHolder extends RecyclerView.ViewHolder {
            View root;
            TextView vip_price;
            ImageView img;
            TextView title, tx, progress;
            View is_read, vip_free;
            Button study;

            public KCHolder(@NonNull View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.root);
                vip_price = itemView.findViewById(R.id.vip_price);
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
                tx = itemView.findViewById(R.id.tx);
                progress = itemView.findViewById(R.id.progress);
                is_read = itemView.findViewById(R.id.is_read);
                study = itemView.findViewById(R.id.study);
                vip_free = itemView.findViewById(R.id.vip_free);
            }
        }

        public class TSHolder extends RecyclerView.ViewHolder {
            View root;
            TextView vip_price;
            ImageView img;
            TextView title, tx, progress;
            View is_read, vip_free;
            Button study;

            public TSHolder(@NonNull View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.root);
                vip_price = itemView.findViewById(R.id.vip_price);
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
                tx = itemView.findViewById(R.id.tx);
                progress = itemView.findViewById(R.id.progress);
                is_read = itemView.findViewById(R.id.is_read);
                study = itemView.findViewById(R.id.study);
                vip_free = itemView.findViewById(R.id.vip_free);
            }
        }

        public class DZSHolder extends RecyclerView.ViewHolder {
            View root;
            TextView vip_price;
            ImageView img;
            TextView title, tx, progress;
            View is_read, vip_free;
            Button study;

            public DZSHolder(@NonNull View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.root);
                vip_price = itemView.findViewById(R.id.vip_price);
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
                tx = itemView.findViewById(R.id.tx);
                progress = itemView.findViewById(R.id.progress);
                is_read = itemView.findViewById(R.id.is_read);
                study = itemView.findViewById(R.id.study);
                vip_free = itemView.findViewById(R.id.vip_free);
            }
        }

        /**
         * Holds only the root, image and title, because a row of view type 4 binds nothing else.
         */
        public class YYHolder extends RecyclerView.ViewHolder {
            View root;
            ImageView img;
            TextView title;

            public YYHolder(@NonNull View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.root);
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * type is the item's nav_id. "1" and "2" both open VKCActivity with the id and the same navId,
     * and "3" opens VBookActivity with only the id. Any other value starts nothing, and
     * material_type is not read.
     */
    public void open(String type, String id, String material_type) {
        if (type.equals("1")) {
            Intent intent = new Intent(VSearchActivity.this, VKCActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("navId", "1");
            startActivity(intent);
        }
        if (type.equals("2")) {
            Intent intent = new Intent(VSearchActivity.this, VKCActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("navId", "2");
            startActivity(intent);
        }
        if (type.equals("3")) {
            Intent intent = new Intent(VSearchActivity.this, VBookActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    public void LoadImageUrl(ImageView v, String url) {
        RequestOptions options = new RequestOptions();
        if (!url.startsWith("http")) {
            url = "https://wisdomtree.example/" + url;
        }
        options.dontAnimate();
        if (!Util.isOnMainThread()) {
            return;
        }
        Glide.with(mContext).load(url).thumbnail(Constant.THUMB_PER).apply(options).into(v);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }
}

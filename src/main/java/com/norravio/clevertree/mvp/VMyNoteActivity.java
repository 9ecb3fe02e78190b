/*
 * Shows the user's reading notes in a paged list with pull-to-refresh and load-more, and lets each
 * note be edited or deleted. initView wires the controls, requests user info and loads page one.
 * The presenter answers through the callBack methods, which fill the adapter and close whichever
 * spinner is open. The page string, the row picked in temp_bean, and the avatar and name from the
 * user-info response are shared by the listeners, the callbacks and the row binder. An edit goes
 * out to VMyNoteEditActivity and comes back through onActivityResult before edit_Note sends it.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.folioreader.util.AppUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.NoteListBean;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVMyNote;
import com.norravio.clevertree.mvp.model.PVMyNoteImpl;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.CircleImageView;
import com.norravio.clevertree.view.NoteListPopupWindow;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View side of the note-list contract: each request method builds a signed parameter map for the
 * presenter, and the matching callback handles the reply.
 */
public class VMyNoteActivity extends BaseActivity<PVMyNoteImpl> implements CVMyNote.IVVMyNote{

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.nodata)
    View nodata;

    GridAdapter_List adapter_list;
    /**
     * One popup is built once and reused for every row; its two actions always apply to whatever
     * row temp_bean holds at the moment.
     */
    NoteListPopupWindow popupWindow;

    /**
     * Kept as a string and parsed with Integer.valueOf whenever it is compared or stepped; "1"
     * makes the next reply replace the list, and larger values make it append.
     */
    private String page = "1";
    /**
     * Set by a row's "more" button just before the popup opens; the popup actions and edit_Note
     * read the note id and fields from it.
     */
    NoteListBean temp_bean;
    /**
     * Filled by callbackgetUserInfo and drawn on every row, so all notes show the same avatar and
     * name; both stay null until that reply arrives.
     */
    String avatar;
    String name;
    @Override
    public int setContentViewId() {
        return R.layout.activity_v_my_note;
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
        get_UserInfo();
        popupWindow = new NoteListPopupWindow(this);
        popupWindow.setonItemClickListener(new NoteListPopupWindow.onItemClickListener() {
            @Override
            public void OnClick(String type) {
                switch (type){
                    // Opens the editor with the current note text under request code 0, which
                    // onActivityResult matches to send the edit.
                    case "1":
                        Intent intent = new Intent(VMyNoteActivity.this,VMyNoteEditActivity.class);
                        intent.putExtra("note",temp_bean.getNote());
                        startActivityForResult(intent,0);
                        break;
                    case "2":
                        //删除
                        del_Note(temp_bean.getId());
                        break;
                }
            }
        });

        WaterDropHeader header = new WaterDropHeader(this);
        header.setAlpha(0.4f);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page one makes the callback replace the list instead of appending
                // to it.
                page = "1";
                getNoteList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page advances before the request goes out; on failure the callback steps it
                // back, so the next load-more asks for the same page again.
                page = String.valueOf(Integer.valueOf(page) + 1);
                getNoteList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter_list = new GridAdapter_List();

        list.setLayoutManager(manager);
        list.setAdapter(adapter_list);

        // First load runs once the adapter is attached, so the reply has a list to fill.
        getNoteList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // 200 is the code VMyNoteEditActivity sets only when done is tapped with non-empty
                // text; leaving by its back button keeps the default result, so no edit is sent.
                if(resultCode == 200){
                    edit_Note(data.getStringExtra("note_new"));
                }
                break;
        }
    }

    @Override
    public void createPresenter() {
        mPresenter = new PVMyNoteImpl(mContext,this);
    }

    public void getNoteList(){
        loadingView(true);
        // Without a token no request is made: the list is hidden, the empty view shown, and the
        // loading view and any refresh or load-more closed here because no callback will come.
        if(TextUtils.isEmpty(SPUtil.getAppToken())){
            //未登录的情况
            //没数据空白情况
            //隐藏列表,显示NoData
            list.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loadingView(false);
            return;
        }else {
            list.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }
        // Ten notes per page, so page "3" asks for notes 21 to 30.
        Map<String,String> map = new HashMap<>();
        map.put("token",SPUtil.getAppToken());
        map.put("per_page","10");
        map.put("page",page);
        mPresenter.getNoteList(TestSignUtil.signMap(map));
    }

    @Override
    public void callBackgetNoteList(int status, JSONObject data, String message) {

        if (status == 1) {   //当前状态成功
            // The note array sits two levels down, under data then data again, and is
            // re-serialised so fastjson can map it to NoteListBean objects.
            JSONObject jsonObject_new = data.getJSONObject("data");
            JSONArray contents = jsonObject_new.getJSONArray("data");
            List<NoteListBean> datas = JSONObject.parseArray(JSONArray.toJSONString(contents), NoteListBean.class);
            if (Integer.valueOf(page) == 1) {//刷新
                if (datas.size() == 0) {
                    //数据为空情况
                    list.setVisibility(View.INVISIBLE);
                    nodata.setVisibility(View.VISIBLE);
                    // An empty first page also turns load-more off; the next refresh that returns
                    // notes turns it back on.
                    mRefreshLayout.setEnableLoadMore(false);
                    //显示空页面
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                    adapter_list.replaceData(datas);
                }
                mRefreshLayout.finishRefresh();
            } else if (Integer.valueOf(page) > 1) {//加载
                // An empty later page marks the end: load-more is turned off and page keeps its
                // value until a refresh resets it.
                if (datas == null || datas.size() == 0) {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    adapter_list.addData(datas);
                    mRefreshLayout.finishLoadMore();
                }

            }
        } else {//当前状态失败
            // Whichever spinner this request started is the one finished, judged by the current
            // page value; a failed later page keeps the notes shown.
            if (Integer.valueOf(page) == 1) {
                mRefreshLayout.finishRefresh();
                list.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
            } else {
                mRefreshLayout.finishLoadMore();
                page = String.valueOf(Integer.valueOf(page) - 1);
            }
            //访问失败情况
        }
        loadingView(false);
    }

    /**
     * The result arrives in callBackdel_Note, which reloads from page one on success.
     */
    public void del_Note(String note_id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        map.put("note_id", note_id);
        mPresenter.del_Note(TestSignUtil.signMap(map));
    }

    @Override
    public void callBackdel_Note(int status, JSONObject data, String message) {
        if (status == 1) {   //当前状态成功
            // Reloading from page one drops the deleted note, since appended pages cannot be
            // patched in place.
            page = "1";
            getNoteList();
        }
        // The server message is shown for both success and failure.
        show_Toast(message);
    }

    public void get_UserInfo() {
        Map<String, String> map = new HashMap<>();
        // Without a token no request is made, so avatar and name stay null and rows show no user
        // details.
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        map.put("token", SPUtil.getAppToken());
        mPresenter.getUserInfo(TestSignUtil.signMap(map));
    }

    @Override
    public void callbackgetUserInfo(int status, JSONObject data, String message) {
        if (status == 1) {   //当前状态成功
            JSONObject jsonObject_new = data.getJSONObject("data");
            avatar = jsonObject_new.getString("avatar");
            name = jsonObject_new.getString("nickname");
        }
    }

    /**
     * Sends the new note text along with the selected note's content, chapter and location
     * unchanged, stamped with the current date as formatted by AppUtil.formatDate1.
     */
    public void edit_Note(String new_note) {
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        map.put("note_id", temp_bean.getId());
        map.put("date", AppUtil.formatDate1(new Date()));
        map.put("note", new_note);
        map.put("content", temp_bean.getContent());
        map.put("chapter", temp_bean.getChapter());
        map.put("location", temp_bean.getLocation());
        mPresenter.edit_Note(TestSignUtil.signMap(map));
    }

    @Override
    public void callbackedit_Note(int status, JSONObject data, String message) {
        // Closed first because edit_Note opened it; a successful reload then opens it again
        // through getNoteList.
        loadingView(false);
        if (status == 1) {   //当前状态成功
            page = "1";
            getNoteList();
        }
        show_Toast(message);
    }

    /**
     * The contract requires these methods; nothing in this screen uses them.
     */
    @Override
    public void callbackscore_Changevip(int status, JSONObject data, String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }


    /**
     * Binds each note row: user details from the activity fields, note and book details from the
     * item.
     */
    private class GridAdapter_List extends BaseQuickAdapter<NoteListBean, BaseViewHolder> {
        public GridAdapter_List() {
            super(R.layout.note_list_all_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoteListBean item) {
            View book_ly = helper.getView(R.id.book_ly);
            CircleImageView imageView = helper.getView(R.id.imageview_touxiang);
            LoadImageUrl(imageView, avatar);
            helper.setText(R.id.name,name);
            helper.setText(R.id.user_id, "ID ："+item.getUser_id());
            helper.setText(R.id.note,item.getNote());
            helper.setText(R.id.content,item.getContent());
            ImageView cover = helper.getView(R.id.cover);
            LoadImageUrl(cover, item.getCover());
            helper.setText(R.id.title,item.getName());
            helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the popup shows, so the edit or delete chosen there acts on
                    // this row.
                    temp_bean = item;
                    new XPopup.Builder(VMyNoteActivity.this)
                            .popupPosition(PopupPosition.Bottom)
                            .asCustom(popupWindow)
                            .show();
                }
            });
            // Tapping the book area opens VBookActivity for the note's channel id.
            book_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VMyNoteActivity.this,VBookActivity.class);
                    intent.putExtra("id",item.getChannel_id());
                    startActivity(intent);
                }
            });
        }
    }
}

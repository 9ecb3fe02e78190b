/*
 * Profile editing screen that shows avatar, nickname, ID and gender from the server and lets the
 * user change the nickname or avatar. Every change goes through edit_UserInfo, which sends the
 * token, nickname, gender and avatar together, signed by TestSignUtil. On success the profile is
 * fetched again and RefreshEvent 12 is posted. Changing the avatar takes three steps: pick or
 * shoot a photo, upload it, then send the returned url in an edit. The avatar, nickname and gender
 * fields cache the last fetched profile, so editing one value resends the other two unchanged.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.mvp.model.CVEditInfo;
import com.norravio.clevertree.mvp.model.PVEditInfoImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.GlideEngine;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.AvatarPopupWindow;
import com.norravio.clevertree.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VEditInfoActivity extends BaseActivity<PVEditInfoImpl> implements CVEditInfo.IVEditInfo {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.imageview_touxiang)
    CircleImageView imageview_touxiang;
    @BindView(R.id.name_ly)
    View name_ly;
    @BindView(R.id.avatar_ly)
    View avatar_ly;
    @BindView(R.id.name)
    TextView name_tv;
    @BindView(R.id.gender)
    TextView gender_tv;
    @BindView(R.id.user_id)
    TextView user_id;

    /**
     * Set by callBackgetUserInfo and null until the first fetch succeeds, so an edit made before
     * then puts null values into the request map.
     */
    String avatar;
    String nickname;
    String gender;
    AvatarPopupWindow popupWindow;

    @Override
    public int setContentViewId() {return R.layout.activity_v_edit_info;}

    @Override
    public void createPresenter() {
        // PVEditInfoImpl reports back through this activity's callBack* methods.
        mPresenter=new PVEditInfoImpl(mContext, this);
    }

    @Override
    protected void initView() {
        super.initView();
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        get_UserInfo();
        name_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(VEditInfoActivity.this,EditNameActivity.class);
                intent.putExtra("name",nickname);
                // Request code 0. onActivityResult treats result code 200 with a "name" extra as
                // the new nickname.
                startActivityForResult(intent,0);
            }
        });
        // One popup instance is reused, and its item listener is set again on every click,
        // replacing the previous one.
        popupWindow = new AvatarPopupWindow(VEditInfoActivity.this);
        avatar_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(VEditInfoActivity.this).popupPosition(PopupPosition.Bottom).asCustom(popupWindow).show();
                //自定义回调
                popupWindow.setonItemClickListener(new AvatarPopupWindow.onItemClickListener() {
                    @Override
                    public void OnClick(String position) {
                        // Item "1" opens the album without cropping, and "2" opens the camera with
                        // the app's FileProvider authority. Both use request code 100.
                        switch (position){
                            case "1":
                                //单纯的选择，不裁剪
                                EasyPhotos.createAlbum(VEditInfoActivity.this, false, GlideEngine.getInstance())
                                        .start(100);
                                break;
                            case "2":
                                EasyPhotos.createCamera(VEditInfoActivity.this)
                                        .setFileProviderAuthority("com.norravio.clevertree")
                                        .start(100);
                                break;
                        }
                    }
                });
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The new name is sent with the cached avatar and gender, so only the nickname changes.
        if (requestCode == 0 && resultCode == 200) {
            edit_UserInfo(intent.getStringExtra("name"),avatar,gender);
        }
        // Request codes 100 and 18 are both handled as a photo result. A null intent is ignored,
        // and only the first returned photo is uploaded.
        if (requestCode == 100||requestCode==18) {
            if (intent != null) {
                ArrayList<Photo> resultPhotos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                upload_File(new File(resultPhotos.get(0).path));
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void get_UserInfo() {
        Map<String, String> map = new HashMap<>();
        // Without a stored token, the method returns before any request is made.
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        map.put("token", SPUtil.getAppToken());
        Map<String, String> encodeParams = TestSignUtil.signMap(map);
        mPresenter.getUserInfo(encodeParams);
    }

    @Override
    public void callBackgetUserInfo(int code, JSONObject data, String message) {
        // code 1 means success, and the profile sits under "data". Gender "0", "1" and "2" display
        // as undisclosed, male and female; any other value leaves gender_tv as it was.
        if (code == 1) {
            JSONObject obj = data.getJSONObject("data");
            avatar=obj.getString("avatar");
            LoadImageUrl(imageview_touxiang,avatar);
            nickname=obj.getString("nickname");
            String id=obj.getString("id");
            name_tv.setText(nickname);
            user_id.setText("ID:"+id);
            gender=obj.getString("gender");
            switch (obj.getString("gender")){
                case "0":
                    gender_tv.setText("保密");
                    break;
                case "1":
                    gender_tv.setText("男");
                    break;
                case "2":
                    gender_tv.setText("女");
                    break;
            }
        }
    }

    /**
     * 编辑用户信息
     */
    public void edit_UserInfo(String name,String img,String gender) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        map.put("token", SPUtil.getAppToken());
        map.put("nickname", name);
        map.put("gender", gender);
        map.put("avatar", img);
        Map<String, String> encodeParams = TestSignUtil.signMap(map);
        mPresenter.editUserInfo(encodeParams);
    }

    @Override
    public void callBackeditUserInfo(int code, JSONObject data, String message) {
        if (code == 1) {
            // After a successful edit the whole profile is reloaded instead of patched locally,
            // and RefreshEvent 12 goes out on RxBus. The server message is toasted whether or not
            // the edit succeeded.
            get_UserInfo();
            RxBus.getDefault().post(new RefreshEvent<>(12,null));
        }
        show_Toast(message);
    }
    /**
     * 上传图片
     */
    public void upload_File(File file) {
        // The loading view shown here is hidden either by the early return below or by
        // callBackupload_File.
        loadingView(true);
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            loadingView(false);
            return;
        }
        map.put("token", SPUtil.getAppToken());
        Map<String, String> encodeParams = TestSignUtil.signMap(map);
        mPresenter.upload_File(encodeParams,file);
    }

    @Override
    public void callBackupload_File(int code, JSONObject data, String message) {
        if (code == 1) {
            JSONObject obj = data.getJSONObject("data");
            // The uploaded url becomes the new avatar, sent with the cached nickname and gender.
            // The avatar field itself only changes through the reload that follows a successful
            // edit. On failure no edit is sent.
            edit_UserInfo(nickname,obj.getString("url"),gender);
        }
        loadingView(false);
    }

    /**
     * Left empty; upload progress is shown through loadingView in upload_File instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

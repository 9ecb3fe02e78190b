/*
 * Drives the user's profile screen. It also launches the e-book reader and carries out payments
 * and shares that web pages request. Bus events feed it: a code string starts a login request,
 * refresh events re-read the profile, and a BookBean event stores the book's id, cover, cfi and
 * can_read in fields. That event then asks for storage permission, fetches the book's download
 * URL, downloads or reuses the file and opens it in FolioReader. Each server call goes through the
 * presenter with a signed parameter map and comes back to a matching callback method here. The
 * reader reports highlights, deletions and closing back to this fragment, which sends note and
 * progress requests keyed by the stored book id, so a book event must come before those reader
 * callbacks.
 */
package com.norravio.clevertree.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.folioreader.model.HighLight;
import com.folioreader.model.HighlightImpl;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.ui.base.OnSaveHighlight;
import com.folioreader.util.AppUtil;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norravio.clevertree.Constant;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.BookBean;
import com.norravio.clevertree.bean.NoteListBean;
import com.norravio.clevertree.bean.PayResult;
import com.norravio.clevertree.mvp.VAddPhoneNumActivity;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VBuyVipActivity;
import com.norravio.clevertree.mvp.VEditInfoActivity;
import com.norravio.clevertree.mvp.VHistoryActivity;
import com.norravio.clevertree.mvp.VInviteActivity;
import com.norravio.clevertree.mvp.VLoginActivity;
import com.norravio.clevertree.mvp.VMyCoinActivity;
import com.norravio.clevertree.mvp.VMyNoteActivity;
import com.norravio.clevertree.mvp.VMyScoreActivity;
import com.norravio.clevertree.mvp.base.BaseFragment;
import com.norravio.clevertree.mvp.model.CVWXLogin;
import com.norravio.clevertree.mvp.model.PVWXLoginImpl;
import com.norravio.clevertree.mvp.setting.SettingActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.DownloadUtil;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.TestSignUtil;
import com.norravio.clevertree.view.CircleImageView;
import com.norravio.clevertree.view.SignPopupWindow;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Serves as the view for the login presenter and as the listener FolioReader calls for highlights,
 * read positions and closing, so one instance holds the current book's state across all those
 * callbacks.
 */
public class VMineFragment extends BaseFragment<PVWXLoginImpl> implements CVWXLogin.IVWXLogin, OnHighlightListener, ReadLocatorListener, FolioReader.OnClosedListener {
    @BindView(R.id.name) TextView name;
    @BindView(R.id.user_id) TextView user_id;
    /**
     * Created once in initView and shown again on each sign_ly click; its item click is what sends
     * the sign request.
     */
    SignPopupWindow popupWindow;
    @BindView(R.id.my_score_ly) View my_score_ly;
    @BindView(R.id.un_log_ly) View un_log_ly;
    @BindView(R.id.si_ly) View si_ly;
    @BindView(R.id.info_ly) View info_ly;
    @BindView(R.id.touxiang_rellayout) View touxiang_rellayout;
    @BindView(R.id.setting_ly) View setting_ly;
    @BindView(R.id.imageview_touxiang) CircleImageView imageview_touxiang;
    @BindView(R.id.my_note_ly) View my_note_ly;
    @BindView(R.id.be_vip) View be_vip;
    @BindView(R.id.vip_ly) View vip_ly;
    @BindView(R.id.buy_vip) View buy_vip;
    @BindView(R.id.sign_ly) View sign_ly;
    @BindView(R.id.signed_ly) View signed_ly;
    @BindView(R.id.history_ly) View history_ly;
    @BindView(R.id.invite_ly) View invite_ly;
    @BindView(R.id.xufei) View xufei;
    @BindView(R.id.my_coin_ly) View my_coin_ly;
    @BindView(R.id.vip_time_tv) TextView vip_time_tv;
    @BindView(R.id.webview) WebView webView;
    public static final int CHOOSE_REQUEST_CHOOSE = 189;
    public static final int CHOOSE_REQUEST = 188;
    private ValueCallback<Uri[]> mUploadMessage;
    private FolioReader folioReader;
    /**
     * Book id of the most recently requested book, set only by event 5; the note list, note, and
     * progress requests all send it as channel_id, so it stays null until a book event has
     * arrived.
     */
    String id;
    /**
     * These three are kept only to be passed unchanged into the reader config in openbook.
     */
    String cover;
    String cfi;
    String can_read;
    private final int REQUEST_CODE_PERMISSIONS=55;
    /**
     * Both storage permissions must be granted before a book URL is fetched and downloaded.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Attaches an empty Bundle as the fragment's arguments.
     */
    public static VMineFragment newInstance() {
        VMineFragment fragment = new VMineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its view and answers through the callback methods
        // below.
        mPresenter = new PVWXLoginImpl(mContext, this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_v_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(getActivity());

        // Sets the logged-in or logged-out layout from the stored token before the listeners are
        // attached; when a token exists it also asks for the profile.
        refresh();
        // Registering this fragment on the shared reader is what routes highlight, locator and
        // close events back to onHighlight, saveReadLocator and onFolioReaderClosed.
        folioReader = FolioReader.get()
                .setOnHighlightListener(this)
                .setReadLocatorListener(this)
                .setOnClosedListener(this);

        popupWindow=new SignPopupWindow(getContext());
        popupWindow.setonItemClickListener(new SignPopupWindow.onItemClickListener() {
            @Override
            public void OnClick() {
                sign();
            }
        });
        // Each gated entry checks the stored token at click time rather than at setup, so a later
        // login takes effect without rebuilding listeners; an empty or missing token only shows
        // the login toast.
        my_score_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
                    startActivity(VMyScoreActivity.class);
                } else {
                    show_Toast("请登录");
                }
            }
        });
        // Opens the login screen with no token check, since this is the entry shown to logged-out
        // users.
        un_log_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), VLoginActivity.class);
                startActivity(intent);
            }
        });
        setting_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
                    startActivity(SettingActivity.class);
                } else {
                    show_Toast("请登录");
                }
            }
        });

        touxiang_rellayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
                    startActivity(VEditInfoActivity.class);
                } else {
                    show_Toast("请登录");
                }
            }
        });
        my_note_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
                    startActivity(VMyNoteActivity.class);
                } else {
                    show_Toast("请登录");
                }
            }
        });
        history_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
                    startActivity(VHistoryActivity.class);
                } else {
                    show_Toast("请登录");
                }
            }
        });
        // Opens the VIP purchase screen without a token check, unlike most entries; xufei below
        // behaves the same way.
        buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VBuyVipActivity.class);
            }
        });
        my_coin_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
                    startActivity(VMyCoinActivity.class);
                } else {
                    show_Toast("请登录");
                }
            }
        });
        invite_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SPUtil.getAppToken())) {
                    startActivity(VInviteActivity.class);
                } else {
                    show_Toast("请登录");
                }
            }
        });
        // Shows the same popup instance every time; sign() itself returns without a request when
        // no token is stored.
        sign_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getActivity())
                        .asCustom(popupWindow)
                        .show();
            }
        });
        xufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VBuyVipActivity.class);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventBus(RefreshEvent refreshEvent) {
        super.eventBus(refreshEvent);

        // Event 1 carries a code string, sent as the code parameter of the login request.
        if (refreshEvent.what == 1) {
            String code= (String) refreshEvent.getData();
            wx_Login(code);
        }
        // Event 2 redraws the layout from the stored token and asks for the profile.
        if (refreshEvent.what == 2) {
            refresh();
            get_UserInfo();
        }
        // Event 5 starts the book flow: the spinner goes up first, the book fields are stored, and
        // only then is permission requested, because the grant callback reads the id field.
        if (refreshEvent.what == 5) {
            loadingView(true);
            BookBean bookBean= (BookBean) refreshEvent.getData();
            id=bookBean.getId();
            cover=bookBean.getCover();
            cfi=bookBean.getCfi();
            can_read=bookBean.getCan_read();
            getPermission();
        }
        // Event 12 only reloads the profile and leaves the layout switch alone.
        if (refreshEvent.what == 12) {
            get_UserInfo();
        }
    }
    /**
     * Chooses between the logged-out entry and the profile blocks by whether a token is stored;
     * be_vip is shown provisionally and corrected by callbackgetUserInfo once the profile arrives.
     */
    private void refresh() {
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            un_log_ly.setVisibility(View.VISIBLE);
            si_ly.setVisibility(View.GONE);
            info_ly.setVisibility(View.GONE);
            be_vip.setVisibility(View.GONE);
        } else {
            un_log_ly.setVisibility(View.GONE);
            si_ly.setVisibility(View.VISIBLE);
            info_ly.setVisibility(View.VISIBLE);
            be_vip.setVisibility(View.VISIBLE);
            get_UserInfo();
        }
    }
    /**
     * Returns without a request when no token is stored; otherwise signs a one-entry map and asks
     * the presenter, whose answer arrives in callbackgetUserInfo.
     */
    public void get_UserInfo() {
        Map<String, String> parameter = new HashMap<>();
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        parameter.put("token", SPUtil.getAppToken());
        Map<String, String> params = TestSignUtil.signMap(parameter);
        mPresenter.getUserInfo(params);
    }

    @Override
    public void callbackgetUserInfo(int code, JSONObject resultMap, String msg) {
        // Only code 1 is handled; any other code leaves the views unchanged and shows no message.
        if (code == 1) {
            //成功
            JSONObject deat = resultMap.getJSONObject("data");
            String imgurl = deat.getString("avatar");
            LoadImageUrl(imageview_touxiang, imgurl);
            String nickname=deat.getString("nickname");
            String uid=deat.getString("id");
            name.setText(nickname);
            user_id.setText("ID:"+uid);

            // Flags arrive as strings. The stored VIP flag is true only for "1" while the layout
            // switches on "0", so a value other than those two stores false and still shows the
            // VIP block.
            String is_sign = deat.getString("is_sign");
            String is_vip= deat.getString("is_vip");
            if ("1".equals(is_vip)) {
                SPUtil.setVip(true);
            }else {
                SPUtil.setVip(false);
            }
            // Any is_sign other than "0", including a missing one, counts as already signed.
            if ("0".equals(is_sign)) {
                signed_ly.setVisibility(View.GONE);
                sign_ly.setVisibility(View.VISIBLE);
            }else {
                signed_ly.setVisibility(View.VISIBLE);
                sign_ly.setVisibility(View.GONE);
            }
            if ("0".equals(is_vip)) {
                be_vip.setVisibility(View.VISIBLE);
                vip_ly.setVisibility(View.GONE);
            }else {
                be_vip.setVisibility(View.GONE);
                vip_ly.setVisibility(View.VISIBLE);
                // vip_time is shown exactly as the server sends it, followed by the expiry label.
                String vip_day= deat.getString("vip_time");

                vip_time_tv.setText(vip_day + " 会员到期");
            }
        }
    }

    /**
     * Same token gate and signing as get_UserInfo; the answer comes back in callbacksign.
     */
    public void sign() {
        Map<String, String> parameter = new HashMap<>();
        if (TextUtils.isEmpty(SPUtil.getAppToken())) {
            return;
        }
        parameter.put("token", SPUtil.getAppToken());
        Map<String, String> params = TestSignUtil.signMap(parameter);
        mPresenter.sign(params);
    }

    @Override
    public void callbacksign(int code, JSONObject resultMap, String msg) {
        // The server message is shown whatever the code; only success reloads the profile so the
        // sign button switches to the signed block.
        if (code == 1) {
            //成功
            get_UserInfo();
        }
        show_Toast(msg);
    }
    /**
     * No token is sent here, since the login is what produces one.
     */
    public void wx_Login(String code) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("code", code);
        Map<String, String> params = TestSignUtil.signMap(parameter);
        mPresenter.login(params);
    }

    @Override
    public void callbackLogin(int code, JSONObject resultMap, String msg) {
        // A failed code does nothing. On success, is_account "0" passes the new token and id to
        // VAddPhoneNumActivity without storing them; any other value stores both and posts events
        // 2 and 4, and event 2 comes back to this fragment's eventBus to rebuild the layout.
        if (code == 1) {
            //成功
            JSONObject data = resultMap.getJSONObject("data");
            String token=data.getString("token");
            String uid=data.getString("id");
            String is_account=data.getString("is_account");
            if (is_account.equals("0")) {
                Intent intent=new Intent(getActivity(), VAddPhoneNumActivity.class);
                intent.putExtra("token",token);
                intent.putExtra("id",uid);
                startActivity(intent);
            } else {
                SPUtil.saveAppToken(token);
                SPUtil.saveUserId(uid);
                RxBus.getDefault().post(new RefreshEvent<>(2, null));
                RxBus.getDefault().post(new RefreshEvent<>(4, null));
            }
        }
    }
    /**
     * Only a full grant fetches the URL for the stored id. Denial or a rationale request drops the
     * spinner and posts event 11; a partial grant does neither.
     */
    private void getPermission() {
        PermissionUtil.getInstance().request(getActivity(), PERMISSIONS, new PermissionResultCallBack() {
            //权限申请全部同意
            @Override
            public void onPermissionGranted() {
                get_NovelUrl(id);
            }

            //权限申请部分同意
            @Override
            public void onPermissionGranted(String... permission) {
            }
            //权限被拒绝的回调方法
            @Override
            public void onPermissionDenied(String... deniedPermission) {
                Toast.makeText(getActivity(), "部分权限被禁止需要手动开启", Toast.LENGTH_SHORT) .show();
                loadingView(false);
                RxBus.getDefault().post(new RefreshEvent<>(11, null));
            }
            //展示申请权限的理由
            @Override
            public void onRationalShow(String... permission) {
                Toast.makeText(getActivity(), "部分权限被禁止需要手动开启", Toast.LENGTH_SHORT) .show();
                loadingView(false);
                RxBus.getDefault().post(new RefreshEvent<>(11, null));
            }
        });
    }
    /**
     * The id is also handed to the presenter so it returns with the response and reaches the
     * download call without reading the field.
     */
    public void get_NovelUrl(String id) {
        loadingView(true);
        Map<String, String> parameter = new HashMap<>();
        parameter.put("channel_id", id);
        parameter.put("token",SPUtil.getAppToken());

        Map<String, String> params = TestSignUtil.signMap(parameter);
        mPresenter.getNovelUrl(params,id);
    }


    @Override
    public void callbackgetNovelUrl(int code, JSONObject resultMap, String msg,String id) {
        if (code == 1) {
            String url  = resultMap.getString("data");
            if (!TextUtils.isEmpty(url)) {
                // UI work inside the listener goes through runOnUiThread so it runs on the main
                // thread whichever thread the download utility reports on; openbook itself is
                // called directly.
                DownloadUtil.get().download(id, url, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        openbook(file.getAbsolutePath());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingView(false);
                            }
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {



                    }

                    @Override
                    public void onDownloadStart() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                show_Toast("加载中");
                            }
                        });
                    }
                    @Override
                    public void onDownloadFailed(Exception e) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingView(false);
                            }
                        });
                        RxBus.getDefault().post(new RefreshEvent<>(11, null));
                    }

                    @Override
                    public void onExist(String path) {

                        openbook(path);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingView(false);
                            }
                        });
                    }
                });
            }else {
                show_Toast("url为空");
                loadingView(false);
                RxBus.getDefault().post(new RefreshEvent<>(11, null));
            }

        } else {
            loadingView(false);
            RxBus.getDefault().post(new RefreshEvent<>(11, null));
        }
    }
    /**
     * Fetches the notes of the book in the id field; it runs after a book opens and after each
     * note is added or deleted, so the reader's highlights follow the server.
     */
    public void get_NoteList() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("token", SPUtil.getAppToken());
        parameter.put("channel_id", id);
        Map<String, String> params = TestSignUtil.signMap(parameter);
        mPresenter.getNoteList(params);
    }
    @Override
    public void callbackgetNoteList(int code, JSONObject resultMap, String msg) {
        if (code == 1) {
            //成功
            JSONArray data = resultMap.getJSONArray("data");
            // The array is serialised and parsed again to get typed NoteListBean objects.
            List<NoteListBean> noteListBeans = JSONObject.parseArray(JSONArray.toJSONString((data)), NoteListBean.class);
            ArrayList<HighlightImpl> highlightImpls=new ArrayList<>();
            for (NoteListBean n:noteListBeans) {
                HighlightImpl highlightImpl=new HighlightImpl();
                highlightImpl.setNote(n.getNote());
                // Rebuilds a rangy string from the stored start offset and the content length:
                // location "120" with 15 characters of content gives
                // "120$135$1$highlight_underline$". A location, id or chapter that is not an
                // integer string makes Integer.valueOf throw, and no list is set.
                int length =n.getContent().length();
                int loc=Integer.valueOf(n.getLocation());
                int end=length+loc;
                String rang=n.getLocation()+"$"+String.valueOf(end)+"$1$highlight_underline$";
                highlightImpl.setRangy(rang);
                highlightImpl.setId(Integer.valueOf(n.getId()));
                highlightImpl.setBookId(n.getChannel_id());
                highlightImpl.setPageNumber(Integer.valueOf(n.getChapter()));
                highlightImpl.setContent(n.getContent());
                // Each highlight gets the current time rather than a date from the server.
                Date date = Calendar.getInstance().getTime();
                highlightImpl.setDate(date);
                highlightImpl.setPageId(n.getChapter());
                highlightImpls.add(highlightImpl);
            }
            // The whole converted list is handed to the reader in one call, after every note has
            // been turned into a highlight.
            folioReader.setHighlightList(highlightImpls);

        }
    }
    /**
     * Methods callable from page script once this object is added to a WebView; such bridge calls
     * arrive off the main thread, so slow work and results go through threads, mHandler or the
     * bus.
     */
    public class AppJs {
        @JavascriptInterface
        public void dropOut(){
            SPUtil.saveAppToken("");
            SPUtil.saveUserId("");
        }
        @JavascriptInterface
        public void userRegister(){
            SPUtil.saveAppToken("");
            Intent intent = new Intent(getActivity(), VLoginActivity.class);
            startActivity(intent);
            RxBus.getDefault().post(new RefreshEvent<>(2, null));
        }
        @JavascriptInterface
        public void openAliPay(String pay){
            JSONObject data = JSONObject.parseObject(pay);
            Log.e("tt",data.toJSONString());

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(data.getString("pay"), true);

                    // 支付结果解析
                    Message msg = new Message();

                    msg.obj = result;
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }

        @JavascriptInterface
        public void openWechatPay(String pay){
            JSONObject data = JSONObject.parseObject(pay);
            Log.e("tt",data.toJSONString());
            PayReq request = new PayReq();
            request.appId = data.getString("appid");
            request.partnerId =  data.getString("partnerid");
            request.prepayId =  data.getString("prepayid");
            request.packageValue =  data.getString("package");
            request.nonceStr =  data.getString("noncestr");
            request.timeStamp =  data.getString("timestamp");
            request.sign = data.getString("sign");

// 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
            Constant.api.sendReq(request);

        }
        @JavascriptInterface
        public void sharedFriend(String post){
            JSONObject data = JSONObject.parseObject(post);

            new Thread() {
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(mContext)
                                .asBitmap()
                                .load(R.drawable.icon)
                                .submit(300, 300)
                                .get();
                        shareWeb(post, false,bitmap);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        @JavascriptInterface
        public void shareFriendCircle(String post){
            JSONObject data = JSONObject.parseObject(post);
            new Thread() {
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(mContext)
                                .asBitmap()
                                .load(R.drawable.icon)
                                .submit(300, 300)
                                .get();
                        shareWeb(post, true,bitmap);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        @JavascriptInterface
        public void showtab(){
            RxBus.getDefault().post(new RefreshEvent<>(8, null));
        }
        @JavascriptInterface
        public void hideTabbar(){
            RxBus.getDefault().post(new RefreshEvent<>(9, null));
        }
        @JavascriptInterface
        public void continueLearn(String post){
            JSONObject data = JSONObject.parseObject(post);
            String id  = data.getString("id");
            String navId  = data.getString("navId");
            if (navId.equals("3")) {
                Intent intent = new Intent(getActivity(), VBookActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        }
    }
    /**
     * Receives the payment result from the payment thread so the toast and bus post run on the
     * handler's own thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String payInfo = payResult.getResult();
                    // 支付结果信息上面的状态码可以当作支付状态
                    String status = payResult.getResultStatus();
                    // Toast 支付结果信息
                    if (TextUtils.equals(status, "9000")) {
                        // 支付成功
                        show_Toast("支付成功");
                        RxBus.getDefault().post(new RefreshEvent<>(2, null));
                    } else {
                        //支付失败
                        show_Toast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public void shareWeb(String post, boolean iscircle,Bitmap bitmap) {
        // post is parsed again here because callers pass the raw string. An empty or missing
        // inviteUrl falls back to the fixed address, the title and description are fixed text, and
        // a new API object is made on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WECHAT_APP_ID");
        JSONObject data = JSONObject.parseObject(post);

        WXWebpageObject webpage = new WXWebpageObject();
        if(TextUtils.isEmpty(data.getString("inviteUrl"))){
            webpage.webpageUrl = "https://app.example/";
        }else {
            webpage.webpageUrl = data.getString("inviteUrl");
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我在「 智慧树 」等你哦!接受邀请吧！";
        msg.description = "好朋友就要一起进步,和我一起学习吧！";
        // The bitmap belongs to Glide's cache, which may hand the same one to the next share, so
        // it is not recycled here.
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        if (iscircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//1是朋友圈;0是回话
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;//1是朋友圈;0是回话
        }
        api.sendReq(req);
    }
    @Override
    public void onFolioReaderClosed(String chapter,String total) {
        add_Current(chapter,total);
    }
    @Override
    public void onHighlight(HighLight highlight, HighLight.HighLightAction type, String id) {
        switch (type) {
            case NEW:
                if (TextUtils.isEmpty(highlight.getNote())) {
                    ArrayList<HighLight>highLights=new ArrayList<>();
                    highLights.add(highlight);
                    getHighlightsAndSave(highLights);
                }else {
                    add_Note(highlight);
                }
                break;
            case DELETE:
                if (id != null) {
                    del_Note(id);
                }
                break;
        }

    }
    /**
     * saveReceivedHighLights runs on its own thread, and its finish callback does nothing.
     */
    private void getHighlightsAndSave(final ArrayList<HighLight> highlightList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                folioReader.saveReceivedHighLights(highlightList, new OnSaveHighlight() {
                    @Override
                    public void onFinished() {
                    }
                });
            }
        }).start();
    }
    /**
     * A null note is sent as an empty string. location is the first $-separated field of the
     * rangy, so "120$135$1$highlight_underline$" sends "120", the same start offset
     * callbackgetNoteList reads back.
     */
    public void add_Note(HighLight highlight) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("token", SPUtil.getAppToken());
        parameter.put("channel_id", id);
        parameter.put("date", AppUtil.formatDate1(highlight.getDate()));
        if (highlight.getNote()== null) {
            parameter.put("note","");
        }else {
            parameter.put("note",highlight.getNote());
        }
        parameter.put("content",highlight.getContent());
        parameter.put("chapter",highlight.getPageId());
        parameter.put("location",highlight.getRangy().split("\\$")[0]);
        Map<String, String> params = TestSignUtil.signMap(parameter);
        mPresenter.addNote(params);
    }
    @Override
    public void callbackaddNote(int code, JSONObject resultMap, String msg) {
        // Success reloads the note list so the reader's copy carries the id the server gave the
        // note.
        if (code == 1) {
            Toast.makeText(getActivity(),"笔记添加成功",Toast.LENGTH_LONG).show();
            get_NoteList();
        }
    }
    public void del_Note(String note_id) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("token", SPUtil.getAppToken());
        parameter.put("note_id", note_id);
        Map<String, String> params = TestSignUtil.signMap(parameter);
        mPresenter.delNote(params);
    }

    @Override
    public void callbackdelNote(int code, JSONObject resultMap, String msg) {
        // A failed delete leaves the reader's list as it was.
        if (code == 1) {
            get_NoteList();
        }
    }
    /**
     * current is the truncated percentage of chapters reached: chapter "3" of total "12" gives
     * 3/12*100 = 25, and "7" of "9" gives 77.7…, sent as "77". A non-numeric string makes
     * Double.valueOf throw before any request is made.
     */
    public void add_Current(String chapter,String total) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("token", SPUtil.getAppToken());
        parameter.put("channel_id", id);
        parameter.put("type", "1");
        parameter.put("chapter",chapter);
        parameter.put("recordpage","1");
        parameter.put("current",String.valueOf((int)((Double.valueOf(chapter)/Double.valueOf(total) *100))));
        Map<String, String> params = TestSignUtil.signMap(parameter);
        mPresenter.addCurrent(params);
    }

    @Override
    public void callbackaddCurrent(int code, JSONObject resultMap, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void saveReadLocator(ReadLocator readLocator) {

    }

    /**
     * Starts from the saved reader config or a new one, then forces horizontal paging with both
     * directions allowed, so other saved settings carry over. After opening, the spinner is
     * dropped, the notes are fetched and event 11 is posted.
     */
    private void openbook(String Url) {
        ReadLocator readLocator1 = getLastReadLocator();
        Config config1 = AppUtil.getSavedConfig(getActivity().getApplicationContext());
        if (config1 == null) config1 = new Config();
        config1.setAllowedDirection(Config.AllowedDirection.VERTICAL_AND_HORIZONTAL);
        config1.setDirection(Config.Direction.HORIZONTAL);
        folioReader.setReadLocator(readLocator1).setConfig(config1, true,cover,cfi,can_read).openBook(Url);
        loadingView(false);
        get_NoteList();
        RxBus.getDefault().post(new RefreshEvent<>(11, null));
    }

    private ReadLocator getLastReadLocator() {
        String jsonString = loadAssetTextAsString("Locators/LastReadLocators/last_read_locator_1.json");
        // If the asset cannot be read, jsonString is null and is passed to fromJson as it is.
        ReadLocator readLocator = ReadLocator.fromJson(jsonString);
        return readLocator;
    }
    /**
     * Joins lines with '\n' only between them, so "a\nb\n" comes back as "a\nb". An IOException is
     * logged and gives null; the reader is closed in finally either way.
     */
    private String loadAssetTextAsString(String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = getActivity().getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));
            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                if (isFirst) isFirst = false;
                else buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e("HomeActivity", "Error opening asset " + name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("HomeActivity", "Error closing asset " + name);
                }
            }
        }
        return null;
    }
    /**
     * Looks in the novel folder under the system data directory for a file whose name up to its
     * first dot equals id: "42.epub" and "42.old.epub" both match "42". A folder that is missing
     * or unreadable makes listFiles return null, which gives false.
     */
    public boolean getIfExist(String id) {
        String path = Environment.getDataDirectory()+ "/novel/";//获取/data目录
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error","空目录");
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (name.split("\\.")[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

}

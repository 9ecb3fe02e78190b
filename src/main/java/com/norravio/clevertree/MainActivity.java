/*
 * Hosts the four-tab main screen and routes work that arrives from outside it. initView shows a
 * first-run dialog, then pairs a bottom tab bar with a pager of four fragments. onResume opens a
 * detail screen when the current intent carries id, navId and material_type extras, and RxBus
 * events switch pages or show and hide the tab bar. For web pages it supplies a WebChromeClient
 * whose file chooser checks storage permission, opens a one-image picker and returns the chosen
 * image's Uri to the WebView through a saved callback.
 */
package com.norravio.clevertree;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norravio.clevertree.fragment.VBoughtFragmentNew;
import com.norravio.clevertree.fragment.VCategoryFragmentNew;
import com.norravio.clevertree.fragment.VHomeFragment;
import com.norravio.clevertree.fragment.VMineFragment;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.VTSActivity;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.NoTouchViewPager;
import com.norravio.clevertree.utils.PermissionUtils;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.StatusBarUtil;
import com.norravio.clevertree.utils.SysUtils;
import com.norravio.clevertree.view.SpecialTab;
import com.norravio.clevertree.view.YinsiDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MainActivity extends BaseActivity {


    @BindView(R.id.tab)
    PageNavigationView tab;
    @BindView(R.id.viewPager)
    NoTouchViewPager viewPager;
    /**
     * Built in initView; it supplies the tab count for the adapter and keeps the selected tab and
     * the pager page in step.
     */
    NavigationController navigationController;
    private   List<Fragment> fragments;
    /**
     * Picker request codes: 189 marks a pick that answers the WebView file chooser, and 188 a pick
     * whose file onActivityResult compresses with Luban.
     */
    public static final int CHOOSE_REQUEST_CHOOSE = 189;

    public static final int CHOOSE_REQUEST = 188;
    /**
     * Storage permissions checked before the picker opens on Android 6.0 and later.
     */
    private static String[] PERMISSIONS_PHOTO = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Code passed to the system permission request, so onRequestPermissionsResult can tell this
     * request apart from others.
     */
    private final int REQUEST_CODE_PERMISSIONS = 55;

    @Override
    protected void initView() {
        super.initView();


        // An empty stored flag means the dialog was never accepted. Accepting writes "1", so later
        // launches skip it; declining only finishes the activity, so the dialog appears again on
        // the next launch.
        if(TextUtils.isEmpty( SPUtil.getFirst())){
            YinsiDialog dialog = new YinsiDialog(this);
            dialog.setOnClickBottomListener(new YinsiDialog.OnClickBottomListener() {
                @Override
                public void onGoto() {
                    SPUtil.setFirst("1");
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
            dialog.show();
        }






        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.transparencyBar(this);
        // The list order is the page order, and it must match the order of the four tab items
        // added below, because the pager shows fragments[i] under tab i.
        fragments = getFragments();
        navigationController = tab.custom()
                .addItem(newPaddingItem(R.drawable.tab_home, R.drawable.tab_home_p, "首页"))
                .addItem(newPaddingItem(R.drawable.tab_cat, R.drawable.tab_cat_p, "分类"))
                .addItem(newPaddingItem(R.drawable.tab_bought, R.drawable.tab_bought_p, "已购"))
                .addItem(newPaddingItem(R.drawable.tab_mine, R.drawable.tab_mine_p, "我的"))
                .build();
        // The page count comes from the tab count (4), not from the list, so the two must stay
        // equal or getItem would index past the end of the fragment list.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), navigationController.getItemCount(), fragments));

        // With four pages at most three are ever off screen, so a limit of 4 keeps every fragment
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);

        // Links the two ways: tapping a tab moves the pager, and a page change updates the
        // selected tab.
        navigationController.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Serves fragments from the list it is given, reporting a count fixed at construction instead
     * of the list's size.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        private int size;
        List<Fragment> fragments;

        public MyViewPagerAdapter(FragmentManager fragmentManager, int size, List<Fragment> fragments) {
            super(fragmentManager);
            this.size = size;
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return size;
        }
    }

    /**
     * Creates one instance of each page fragment, in tab order: home, category, bought, mine.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(VHomeFragment.newInstance());
        fragments.add(VCategoryFragmentNew.newInstance());
        fragments.add(VBoughtFragmentNew.newInstance());
        fragments.add(VMineFragment.newInstance());
        return fragments;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After an intent has been handled it is replaced with null below, so this check ends
        // every later resume until onNewIntent supplies a new one.
        if (getIntent() == null) {
            return;
        }
        // All three extras are required; an intent missing any of them opens nothing.
        if (getIntent().hasExtra("id") && getIntent().hasExtra("navId") && getIntent().hasExtra("material_type")) {

            String id = getIntent().getStringExtra("id");
            String navId = getIntent().getStringExtra("navId");
            String material_type = getIntent().getStringExtra("material_type");
            if ((id != null) & (navId != null) & material_type != null) {
                Intent intent ;
                // Routing example: navId "3" opens VBookActivity with only the id; navId "2" with
                // material_type "1" opens VKCActivity, and with any other material_type opens
                // VTSActivity, both with id and navId.
                if (navId.equals("3")) {
                     intent = new Intent(this, VBookActivity.class);
                    intent.putExtra("id", id);
                }else{

                    if ("1".equals(material_type)) {
                         intent = new Intent(this, VKCActivity.class);
                    }else{
                         intent = new Intent(this,VTSActivity.class );
                    }
                    intent.putExtra("id", id);
                    intent.putExtra("navId", navId);
                }

                startActivity(intent);
                // consume the extras so the page is not opened again on the next resume
                setIntent(null);

            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RefreshEvent event) {
        if (event.what == 4) {
            viewPager.setCurrentItem(3);
        }
        if (event.what == 7) {
            viewPager.setCurrentItem(1);
        }
        if(event.what==8){
            tab.setVisibility(View.VISIBLE);
        }
        if(event.what==9){
            tab.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one tab with separate icons for the normal and selected states and text colours taken
     * from resources.
     */
    private BaseTabItem newPaddingItem(int resId, int selectedResId, String title) {
        SpecialTab mainTabItem = new SpecialTab(this);
        mainTabItem.initialize(resId, selectedResId, title);
        mainTabItem.setTextDefaultColor(getResources().getColor(R.color.tab_text_n));
        mainTabItem.setTextCheckedColor(getResources().getColor(R.color.tab_text_p));
        return mainTabItem;
    }

    /**
     * Hands out the single client instance of this activity, so file-chooser requests from any
     * WebView that uses it end up in this activity's mUploadMessage.
     */
    public WebChromeClients getClients() {
        return clients;
    }

    WebChromeClients clients = new WebChromeClients();

    public class WebChromeClients extends WebChromeClient {

        /**
         * Returning true takes ownership of filePathCallback: the WebView waits until
         * onReceiveValue is called. The callback is kept in mUploadMessage, and a second request
         * replaces one that was not yet answered.
         */
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mUploadMessage = filePathCallback;
            // Below Android 6.0 storage access is granted at install time, so the picker opens
            // straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showImage(CHOOSE_REQUEST_CHOOSE);
            } else {
                getPermissions_PHOTO(PERMISSIONS_PHOTO, CHOOSE_REQUEST_CHOOSE);
            }

            return true;
        }
    }

    /**
     * Pending WebView file-chooser callback, reset to null after each answer so it is answered at
     * most once.
     */
    private ValueCallback<Uri[]> mUploadMessage;

    /**
     * Opens the Matisse picker for a single image; the selection comes back in onActivityResult
     * under reqCode.
     */
    public void showImage(int reqCode) {
        Matisse.from(this)
                .choose(MimeType.ofImage())//图片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)//可选的最大数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)//缩放比例
                .theme(R.style.Matisse_new)//主题
                .imageEngine(new PicassoEngine())//加载方式
                .forResult(reqCode);
    }

    /**
     * Shown before asking again after an earlier refusal; its only button starts the permission
     * request.
     */
    private void showExplainDialog(String[] permission, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("申请权限")
                .setMessage("我们需要摄像头的权限")
                .setPositiveButton("确定", okListener)
                .show();
    }

    /**
     * Opens the picker when both permissions are already held; otherwise asks the system under
     * REQUEST_CODE_PERMISSIONS, and onRequestPermissionsResult then decides whether to open the
     * picker.
     */
    public void getPermissions_PHOTO(final String[] PERMISSIONS, int requestCode) {
        PermissionUtils.checkMorePermissions(this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                Log.i(TAG, "有权限");
                showImage(requestCode);
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                Log.i(TAG, "onUserHasAlreadyTurnedDown");
                showExplainDialog(permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestMorePermissions(MainActivity.this, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                Log.i(TAG, "onUserHasAlreadyTurnedDownAndDontAsk");
                PermissionUtils.requestMorePermissions(MainActivity.this, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
            }
        });

    }

    /**
     * Answers the storage request of the file chooser: granted opens the picker; refused answers
     * the WebView with null, so that its file input is released.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS && mUploadMessage != null) {
            // Starts false for an empty result array, then ANDs in each result; for example
            // [GRANTED, DENIED] gives false, and the WebView is answered with null.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                showImage(CHOOSE_REQUEST_CHOOSE);
            } else {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An instance recreated while the picker was open holds no callback: nothing to answer.
        if (requestCode == CHOOSE_REQUEST_CHOOSE && mUploadMessage == null) {
            return;
        }

        // A cancelled picker returns no data; answering null releases the WebView's file input.
        if (requestCode == CHOOSE_REQUEST_CHOOSE) {
            if (null == data) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }


        // Results other than RESULT_OK go no further than the null-data check above.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST) {
                List<String> pathList = Matisse.obtainPathResult(data);
                String path = pathList.get(0);
                File file = new File(path);
                // Compresses the first picked file, with 50 as Luban's size threshold below which
                // it skips compression.
                Luban.with(this).load(file)
                        .ignoreBy(50)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Skips compression for empty paths and for GIFs, whatever the
                                // case of the extension.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                //压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File compressFile) {
                                //压缩成功后调用，返回压缩后的图片文件
                            }

                            @Override
                            public void onError(Throwable e) {
                                //当压缩过程出现问题时调用
                            }
                        }).launch();
            } else if (requestCode == CHOOSE_REQUEST_CHOOSE) {
                // maxSelectable(1) allows one path at most; it is turned into a media Uri by
                // SysUtils and passed to the WebView, and the callback is then cleared.
                List<String> pathList = Matisse.obtainPathResult(data);
                String path = pathList.get(0);
                Uri[] results = new Uri[]{SysUtils.getMediaUriFromPath(this, path)};
                mUploadMessage.onReceiveValue(results);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so the default handling does not close the activity;
        // SysUtils.twiceBackOut receives the prompt and 2000 and decides whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SysUtils.twiceBackOut(this, "再次按返回键退出", 2000);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Settings screen without a presenter: initView wires five rows, back closing the screen, three
 * opening other screens and logout clearing the saved session. No request is sent on logout; the
 * stored token and user id are overwritten, the VIP flag is cleared, and other screens learn of it
 * through an RxBus event.
 */
package com.norravio.clevertree.mvp.setting;

import android.content.Intent;
import android.view.View;

import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.SPUtil;

/**
 * Settings: change the mobile, feedback, the privacy policy and log out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int setContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.imagebtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.change_num_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VChangeNumActivity.class);
            }
        });
        findViewById(R.id.report_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VReportActivity.class);
            }
        });
        findViewById(R.id.about_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, VAboutUsActivity.class);
                // type "1" makes VAboutUsActivity show the privacy policy title and request that
                // page.
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Token and user id are overwritten with empty text instead of being removed.
                SPUtil.saveAppToken("");
                SPUtil.saveUserId("");
                SPUtil.setVip(false);
                // Posted after the stores are cleared, so subscribers that reread SPUtil see the
                // logged-out values.
                RxBus.getDefault().post(new RefreshEvent<>(2, null));
                finish();
            }
        });
    }
}

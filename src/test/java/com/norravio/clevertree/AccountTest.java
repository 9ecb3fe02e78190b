/*
 * Drives the sign-in, account and settings screens under Robolectric by typing into and tapping
 * their views, and follows each flow through the intents the screens start. Every screen is built
 * through screen(), which records its controller. open() takes the next started intent, checks its
 * target class and builds that screen from it. Server-side state such as the current mobile or
 * whether a password works is checked with direct API calls through Stand.call, and codes sent by
 * SMS are read back through ApiServer.lastCode. Answers from WeChat are delivered through the
 * SDK's own sending path by fromWeChat.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.api.DevMvpService;
import com.norravio.clevertree.fragment.VMineFragment;
import com.norravio.clevertree.host.ApiServer;
import com.norravio.clevertree.mvp.VAddPhoneNumActivity;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VForgetPswdActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.VLoginActivity;
import com.norravio.clevertree.mvp.VSetPswdActivity;
import com.norravio.clevertree.mvp.VWebViewActivity;
import com.norravio.clevertree.mvp.setting.SettingActivity;
import com.norravio.clevertree.mvp.setting.VAboutUsActivity;
import com.norravio.clevertree.mvp.setting.VChangeNumActivity;
import com.norravio.clevertree.mvp.setting.VChangeNumActivity2;
import com.norravio.clevertree.mvp.setting.VReportActivity;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sign-in, account and settings, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Controllers of the activities built through screen() in the current test, in build order.
     * The list is static so the static helpers can add to it, which is also why setUp must clear
     * it.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Stand.start();
        // tearDown closes these controllers but does not empty the list, so without this clear the
        // list would still hold the last test's controllers.
        screens.clear();
    }

    /** Replies still on their way arrive, and the screens close, before the next test. */
    @After
    public void tearDown() throws Exception {
        Stand.idle(300);
        // Closes newest first, the reverse of build order.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        Stand.forgetEarlierScreens();
    }

    @Test
    public void codeLoginOfANewUserSetsAPasswordAndShowsTheMineTab() {
        String mobile = "13909010001";
        MainActivity main = main();
        View mine = mine(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.un_log_ly).getVisibility());
        mine.findViewById(R.id.un_log_ly).performClick();
        VLoginActivity login = open(VLoginActivity.class);
        type(login, R.id.phone, mobile);
        TextView getCode = login.findViewById(R.id.get_code);
        getCode.performClick();
        // The code button disabling shows the code request has gone out, so lastCode is read only
        // after that.
        Stand.await(() -> !getCode.isEnabled());
        type(login, R.id.code, ApiServer.lastCode(mobile));
        // Ticking the agreement is required; without it login stops at the 勾选用户协议 toast.
        login.findViewById(R.id.user_xy).performClick();
        login.findViewById(R.id.login).performClick();
        VSetPswdActivity set = open(VSetPswdActivity.class);
        // A new user has no stored token yet while the password is still unset.
        assertEquals("", SPUtil.getAppToken());
        type(set, R.id.psw, "pw-0901");
        type(set, R.id.psw_a, "pw-0901");
        set.findViewById(R.id.ensure).performClick();
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Tests the flag by masking, since the intent may carry other flags as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The name comes from a later reply, so it is awaited. In every test the expected name is
        // 用户 followed by the mobile's last four digits, for example 0001 for 13909010001.
        Stand.await(() -> "用户0001".equals(text(mine, R.id.name)));
        assertEquals(View.GONE, mine.findViewById(R.id.un_log_ly).getVisibility());
        // Checks the password on the server directly: reply code 1 means accepted.
        assertEquals(1, passwordLogin(mobile, "pw-0901").getIntValue("code"));
    }

    @Test
    public void loginRefusalsTheCodeCountdownAndCodeLoginOfAUserWithAPassword() {
        String mobile = "13909010101";
        withPassword(mobile, "pw-0901");
        VLoginActivity login = screen(VLoginActivity.class, null);
        login.findViewById(R.id.get_code).performClick();
        // Checked without waiting, so the missing-mobile refusal happens on the screen before any
        // reply.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        clickLogin(login);
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, mobile);
        // The code 0000 was not requested, so once the agreement is ticked the server rejects it.
        type(login, R.id.code, "0000");
        clickLogin(login);
        assertEquals("勾选用户协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.user_xy).performClick();
        clickLogin(login);
        Stand.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Switches to account/password mode; zh_v becoming visible confirms the switch.
        login.findViewById(R.id.zh_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.zh_v).getVisibility());
        type(login, R.id.acct, mobile);
        type(login, R.id.psw, "wrong");
        clickLogin(login);
        Stand.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused password login leaves the screen open and stores no token.
        assertEquals("", SPUtil.getAppToken());

        login.findViewById(R.id.sjh_login).performClick();
        TextView getCode = login.findViewById(R.id.get_code);
        getCode.performClick();
        Stand.await(() -> !getCode.isEnabled());
        // The countdown starts when the button disables. After 58 s it shows 1s or 2s, and 3 s
        // later it is enabled again with its first label, so it lasts about a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(getCode.getText().toString().matches("[12]s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        type(login, R.id.code, ApiServer.lastCode(mobile));
        clickLogin(login);
        // A user who already has a password is logged straight in, and the screen finishing is the
        // sign of success.
        Stand.await(login::isFinishing);
        assertEquals(mobile, profile().getString("mobile"));
    }

    @Test
    public void aClosedLoginScreenLeavesNoReceiverRegistered() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Built directly rather than with screen(), because this test drives the lifecycle to
        // destroy itself and tearDown must not close it again.
        ActivityController<VLoginActivity> login = Robolectric.buildActivity(VLoginActivity.class).setup();
        // The receiver for this action exists while the login screen lives and is gone after
        // destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
        login.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
    }

    @Test
    public void passwordLoginKeepsTheTokenAndClosesTheScreen() {
        String mobile = "13909020001";
        withPassword(mobile, "pw-0902");
        MainActivity main = main();
        View mine = mine(main);
        mine.findViewById(R.id.un_log_ly).performClick();
        VLoginActivity login = open(VLoginActivity.class);
        login.findViewById(R.id.zh_login).performClick();
        type(login, R.id.acct, mobile);
        type(login, R.id.psw, "pw-0902");
        login.findViewById(R.id.user_xy).performClick();
        login.findViewById(R.id.login).performClick();
        // The login screen finishing signals success; the token is then checked through the
        // profile.
        Stand.await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, profile().getString("mobile"));
        // The mine tab of the still-open main screen updates to the logged-in name.
        Stand.await(() -> "用户0001".equals(text(mine, R.id.name)));
    }

    @Test
    public void weChatLoginOfANewUserBindsAMobile() {
        String mobile = "13909030001";
        MainActivity main = main();
        View mine = mine(main);
        mine.findViewById(R.id.un_log_ly).performClick();
        VLoginActivity login = open(VLoginActivity.class);
        login.findViewById(R.id.wx_login).performClick();
        // WXEntryActivity takes the answer with code wx-0903 and finishes itself.
        WXEntryActivity entry = fromWeChat(authorized("wx-0903", BaseResp.ErrCode.ERR_OK));
        assertTrue(entry.isFinishing());
        VAddPhoneNumActivity bind = open(VAddPhoneNumActivity.class);
        // For a WeChat user with no mobile, the app opens the bind screen, closes login and still
        // stores no token.
        assertTrue(login.isFinishing());
        assertEquals("", SPUtil.getAppToken());

        type(bind, R.id.acct, mobile);
        bind.findViewById(R.id.get_code).performClick();
        Stand.await(() -> ApiServer.lastCode(mobile) != null);
        type(bind, R.id.code, ApiServer.lastCode(mobile));
        bind.findViewById(R.id.ensure).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        Stand.await(() -> "微信用户".equals(text(mine, R.id.name)));
        // After binding, the home screen's pager is on item 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(mobile, profile().getString("mobile"));
    }

    @Test
    public void aCancelledWeChatAnswerOrARefusedBindLeavesTheUserLoggedOut() {
        VLoginActivity login = screen(VLoginActivity.class, null);
        // A cancel answer with no code: after idling, login is still open and no activity has been
        // started.
        fromWeChat(authorized(null, BaseResp.ErrCode.ERR_USER_CANCEL));
        Stand.idle(200);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The home screen exists before the second, successful answer arrives.
        main();
        fromWeChat(authorized("wx-0903-b", BaseResp.ErrCode.ERR_OK));
        VAddPhoneNumActivity bind = open(VAddPhoneNumActivity.class);
        // Empty fields are refused on the screen at once, before any request.
        bind.findViewById(R.id.ensure).performClick();
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.acct, "13909030101");
        type(bind, R.id.code, "0000");
        bind.findViewById(R.id.ensure).performClick();
        Stand.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong bind code stores no token.
        assertEquals("", SPUtil.getAppToken());
    }

    @Test
    public void aSharedLinkOpensTheDetailWhetherTheAppRunsOrNot() {
        SPUtil.setFirst("1");
        // The JSON in messageExt names the item. Here navId 3 with nid 301 leads to VBookActivity
        // with id 301.
        fromWeChat(shared("{\"nid\":\"301\",\"navId\":\"3\",\"material_type\":\"3\"}"));
        // With no home screen built yet, the entry starts the splash, the splash starts
        // MainActivity, and MainActivity starts the detail screen.
        Intent splash = started();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        screen(SplashActivity.class, splash);
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        screen(MainActivity.class, home);
        Intent book = started();
        assertEquals(VBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("301", book.getStringExtra("id"));

        // This time the entry starts the course screen itself and finishes; navId 1 leads to
        // VKCActivity with both id and navId as extras.
        WXEntryActivity entry = fromWeChat(shared("{\"nid\":\"101\",\"navId\":\"1\",\"material_type\":\"1\"}"));
        assertTrue(entry.isFinishing());
        Intent course = started();
        assertEquals(VKCActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("id"));
        assertEquals("1", course.getStringExtra("navId"));
    }

    @Test
    public void forgotPasswordResetsItAndPasswordLoginThenWorks() {
        String mobile = "13909050001";
        withPassword(mobile, "old-0905");
        VLoginActivity login = screen(VLoginActivity.class, null);
        login.findViewById(R.id.zh_login).performClick();
        // The forgot-password link is used after switching to password mode.
        login.findViewById(R.id.forget_psw).performClick();
        VForgetPswdActivity forget = open(VForgetPswdActivity.class);
        type(forget, R.id.phone, mobile);
        forget.findViewById(R.id.get_code).performClick();
        Stand.await(() -> !forget.findViewById(R.id.get_code).isEnabled());
        type(forget, R.id.code, ApiServer.lastCode(mobile));
        forget.findViewById(R.id.next).performClick();
        VSetPswdActivity set = open(VSetPswdActivity.class);
        // VSetPswdActivity also serves sign-up; opened from the reset flow, its title is 忘记密码.
        assertEquals("忘记密码", text(set.getWindow().getDecorView(), R.id.title_tx));
        type(set, R.id.psw, "new-0905");
        type(set, R.id.psw_a, "new-0905");
        set.findViewById(R.id.ensure).performClick();
        Stand.await(set::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, passwordLogin(mobile, "new-0905").getIntValue("code"));
        // After the reset the new password is accepted (1) and the old one refused (0).
        assertEquals(0, passwordLogin(mobile, "old-0905").getIntValue("code"));
    }

    @Test
    public void resettingRefusesMissingOrDifferingPasswordsAndAnUnknownMobile() {
        VForgetPswdActivity forget = screen(VForgetPswdActivity.class, null);
        type(forget, R.id.phone, "13909050101");
        forget.findViewById(R.id.next).performClick();
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        // Any code gets through to the password screen; the mobile is checked only when the new
        // password is sent.
        type(forget, R.id.code, "1234");
        forget.findViewById(R.id.next).performClick();
        VSetPswdActivity set = open(VSetPswdActivity.class);
        type(set, R.id.psw, "new-0905");
        // With only one of the two fields filled, the screen refuses on its own.
        set.findViewById(R.id.ensure).performClick();
        assertEquals("请填写完整密码", ShadowToast.getTextOfLatestToast());
        type(set, R.id.psw_a, "other");
        set.findViewById(R.id.ensure).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.psw_a, "new-0905");
        set.findViewById(R.id.ensure).performClick();
        // Matching passwords reach the server, which refuses the unregistered mobile, and the
        // screen stays open.
        Stand.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
    }

    @Test
    public void theAgreementAndThePrivacyPageOpenFromTheLoginScreen() {
        VLoginActivity login = screen(VLoginActivity.class, null);
        login.findViewById(R.id.privcy).performClick();
        VAboutUsActivity about = open(VAboutUsActivity.class);
        View page = about.getWindow().getDecorView();
        assertEquals("用户协议", text(page, R.id.title));
        // The title is set at once, but the text comes from a reply, so it is awaited.
        Stand.await(() -> text(page, R.id.content).startsWith("欢迎使用智慧树。"));
        login.findViewById(R.id.yinsi).performClick();
        VWebViewActivity web = open(VWebViewActivity.class);
        // The privacy link loads a fixed page into the WebView.
        assertEquals("https://app.example/ys.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void changingTheMobileInSettingsMovesTheAccountToTheNewOne() {
        String old = "13909070001";
        String now = "13909070002";
        // Stand.login stores a token for the old mobile before MainActivity is built, so the app
        // starts logged in.
        Stand.login(old);
        MainActivity main = main();
        mine(main).findViewById(R.id.setting_ly).performClick();
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.change_num_ly).performClick();
        VChangeNumActivity first = open(VChangeNumActivity.class);
        // Step one shows the current mobile once the profile reply arrives.
        Stand.await(() -> old.equals(text(first.getWindow().getDecorView(), R.id.phone_num)));
        first.findViewById(R.id.get_code).performClick();
        Stand.await(() -> ApiServer.lastCode(old) != null);
        type(first, R.id.code, ApiServer.lastCode(old));
        first.findViewById(R.id.next_ly).performClick();
        VChangeNumActivity2 second = open(VChangeNumActivity2.class);
        // Passing step one finishes it as step two opens.
        assertTrue(first.isFinishing());
        type(second, R.id.num, now);
        second.findViewById(R.id.get_code).performClick();
        Stand.await(() -> ApiServer.lastCode(now) != null);
        type(second, R.id.code, ApiServer.lastCode(now));
        second.findViewById(R.id.next_ly).performClick();
        Stand.await(second::isFinishing);
        assertEquals(now, profile().getString("mobile"));
    }

    @Test
    public void changingTheMobileRefusesAMissingOrWrongCodeAndANumberInUse() {
        String taken = "13909070102";
        Stand.login(taken);
        // The second login leaves the app on 13909070101; the first user only exists to make its
        // mobile taken.
        Stand.login("13909070101");
        VChangeNumActivity first = screen(VChangeNumActivity.class, null);
        Stand.await(() -> "13909070101".equals(text(first.getWindow().getDecorView(), R.id.phone_num)));
        first.findViewById(R.id.next_ly).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(first, R.id.code, "0000");
        first.findViewById(R.id.next_ly).performClick();
        Stand.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(first.isFinishing());

        // Step two is built directly, without passing step one.
        VChangeNumActivity2 second = screen(VChangeNumActivity2.class, null);
        type(second, R.id.num, taken);
        second.findViewById(R.id.get_code).performClick();
        Stand.await(() -> ApiServer.lastCode(taken) != null);
        type(second, R.id.code, ApiServer.lastCode(taken));
        second.findViewById(R.id.next_ly).performClick();
        Stand.await(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        // The refused change leaves the profile's mobile as it was.
        assertEquals("13909070101", profile().getString("mobile"));
    }

    @Test
    public void settingsSendFeedbackShowThePrivacyPolicyAndLogOut() {
        Stand.login("13909070201");
        MainActivity main = main();
        View mine = mine(main);
        Stand.await(() -> "用户0201".equals(text(mine, R.id.name)));
        mine.findViewById(R.id.setting_ly).performClick();
        SettingActivity settings = open(SettingActivity.class);

        settings.findViewById(R.id.report_ly).performClick();
        VReportActivity report = open(VReportActivity.class);
        // Send stays disabled until feedback is typed.
        assertFalse(report.findViewById(R.id.done).isEnabled());
        type(report, R.id.content, "播放页希望能调节语速");
        report.findViewById(R.id.done).performClick();
        Stand.await(report::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.about_ly).performClick();
        VAboutUsActivity about = open(VAboutUsActivity.class);
        View page = about.getWindow().getDecorView();
        assertEquals("隐私政策", text(page, R.id.title));
        // Opened from settings, the about screen shows the privacy title and text instead of the
        // agreement.
        Stand.await(() -> text(page, R.id.content).startsWith("我们只收集"));

        settings.findViewById(R.id.logout).performClick();
        // Logout finishes settings at once and clears the stored token. The mine tab's logged-out
        // look only comes back later, so it is awaited.
        assertTrue(settings.isFinishing());
        assertEquals("", SPUtil.getAppToken());
        Stand.await(() -> mine.findViewById(R.id.un_log_ly).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.setting_ly).performClick();
        // With no token, the settings row refuses with a toast.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    // --- helpers ---


    private static <T extends Activity> T screen(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume. Building from the started
        // intent passes its extras on, and the controller is recorded so tearDown can close it.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    private static MainActivity main() {
        // Sets the first flag to "1" before building MainActivity, as the shared-link test does
        // before the splash.
        SPUtil.setFirst("1");
        return screen(MainActivity.class, null);
    }

    /** The mine tab's view. */
    private static View mine(MainActivity main) {
        // Searches the fragments now added to MainActivity, and fails the test when none is a
        // VMineFragment.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VMineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** The next activity started, once it has been started. */
    private static Intent started() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call gives a new one. The
        // one-element array lets the lambda hand that intent out.
        Stand.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = started();
        // The intent must name the expected screen, which is then built from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return screen(screen, intent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The login button takes one tap a second. */
    private static void clickLogin(VLoginActivity login) {
        // Idles 1100 so each tap falls just past the one-second gap.
        Stand.idle(1100);
        login.findViewById(R.id.login).performClick();
    }

    /** A user with this mobile and password, logged out again. */
    private static void withPassword(String mobile, String password) {
        Map<String, String> map = new HashMap<>();
        // Signs in through Stand only to get a token for this mobile.
        map.put("token", Stand.login(mobile).getString("token"));
        map.put("pwd", password);
        // The lambda reads the token back out of the signed map, so it is sent both as an argument
        // and inside the map.
        Stand.call(map, (api, signed) -> api.set_Psw(signed.get("token"), signed));
        // Emptying the stored token and user id leaves the app logged out for the test.
        SPUtil.saveAppToken("");
        SPUtil.saveUserId("");
    }

    private static JSONObject passwordLogin(String mobile, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("account", mobile);
        map.put("password", password);
        // Returns the whole zh_Login reply; callers read its code, 1 when accepted and 0 when
        // refused.
        return Stand.call(map, DevMvpService::zh_Login);
    }

    /** The profile of the user whose token the app keeps. */
    private static JSONObject profile() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        // Reads the data object of get_UserInfo for the token the app stores; callers check its
        // mobile.
        return Stand.call(map, (api, signed) -> api.get_UserInfo(signed.get("token"), signed)).getJSONObject("data");
    }

    private static Bundle authorized(String code, int errCode) {
        // Builds a sign-in answer in the SDK's bundle form. A null code with ERR_USER_CANCEL
        // models a cancel.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return bundle;
    }

    private static Bundle shared(String messageExt) {
        // Wraps the JSON in an app-extend message, the form the entry screen reads a shared item
        // from.
        WXMediaMessage message = new WXMediaMessage(new WXAppExtendObject());
        message.messageExt = messageExt;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return bundle;
    }

    /** WeChat's answer, sent as WeChat sends it (the SDK's MMessageActV2 from package com.tencent.mm). */
    private static WXEntryActivity fromWeChat(Bundle answer) {
        Context app = RuntimeEnvironment.getApplication();
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + Constant.APP_ID;
        args.bundle = answer;
        args.launchMode = 0;
        // Only the package name is changed; every other call goes to the application.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send must report success before the started entry screen is taken.
        assertTrue(MMessageActV2.send(weChat, args));
        return open(WXEntryActivity.class);
    }
}

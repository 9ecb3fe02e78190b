/*
 * Drives the VIP, coin-recharge and score-exchange screens under Robolectric after Stand.start()
 * in setUp. The tests mix calls made through Stand.call on DevMvpService (to sign in, place orders
 * and invite users) with clicks on the real activities. Helpers read view text, pick up the
 * activity a click started, read a screen's private payment options by reflection and count
 * refused WeChat requests in the log. Orders the app places stay unpaid until a test calls
 * ApiServer.markPaid, so each test checks the account before and after that call. Tests pause and
 * resume a screen before waiting for a new balance or VIP date to appear.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.api.DevMvpService;
import com.norravio.clevertree.bean.PayConfigBean;
import com.norravio.clevertree.fragment.VMineFragment;
import com.norravio.clevertree.host.ApiServer;
import com.norravio.clevertree.mvp.VBuyVipActivity;
import com.norravio.clevertree.mvp.VBuyVip_Activity;
import com.norravio.clevertree.mvp.VCoinChangeActivity;
import com.norravio.clevertree.mvp.VMyCoinActivity;
import com.norravio.clevertree.mvp.VMyScoreActivity;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** VIP, paying for it, coins and exchanging score for coins. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void setUp() {
        // Each test logs in with a mobile number no other test uses, so one test's score, coins or
        // VIP time does not show up in another's.
        Stand.start();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView; an EditText also works because it
        // extends TextView, which is how R.id.num is read.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Only the latest toast counts, so if the same text was already the latest before the
        // click, the wait passes at once.
        Stand.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Map<String, String> token() {
        // Builds a new mutable map on each call, so callers can add their own parameters without
        // affecting other calls; the token is read from SPUtil at the moment of the call.
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        return map;
    }

    private static JSONObject profile() {
        // Assertions use the data of the get_UserInfo reply, so they check the account itself
        // rather than what a screen shows.
        return Stand.call(token(), (api, m) -> api.get_UserInfo(SPUtil.getAppToken(), m)).getJSONObject("data");
    }

    /** Makes the logged-in user VIP with a paid year: an order the test marks paid. */
    private static void payForVip() {
        Map<String, String> map = token();
        map.put("type", "1");
        map.put("pay_id", "1");
        // Type 1 is a VIP order, and pay_id 1 has to match an id in the pay_config list or the
        // order is refused. Money is not used for type 1, because Endpoints.pay takes the VIP
        // price from the rules.
        map.put("money", "388");
        Stand.call(map, (api, m) -> api.pay_Buy(SPUtil.getAppToken(), m));
        // Placing the order changes nothing by itself. Marking it paid adds the VIP days counted
        // from now, which the tests expect to end on inDays(365).
        ApiServer.markPaid(ApiServer.lastOrderId());
    }

    /** Earns score the stand-in's way: each new user who logs in with the invitation gives 50. */
    private static void invite(String inviterId, String mobilePrefix, int users) {
        for (int i = 0; i < users; i++) {
            Map<String, String> map = new HashMap<>();
            // The number is the prefix plus two digits; for example, prefix 139110110 and i = 7
            // give 13911011007.
            map.put("mobile", mobilePrefix + String.format("%02d", i));
            map.put("event", "mobilelogin");
            // Asks for an SMS code for this number; the login below has to send back the code
            // stored for it.
            Stand.call(map, DevMvpService::get_Code);
            // The event parameter belongs only to the code request, so it is removed before the
            // login call.
            map.remove("event");
            map.put("captcha", ApiServer.lastCode(map.get("mobile")));
            // The inviter is credited only when no user has this mobile yet, so each call needs an
            // unused number. Sixty new users at 50 points each give the 3000 that the first test
            // waits for.
            map.put("invite_id", inviterId);
            Stand.call(map, DevMvpService::login);
        }
    }

    private static String inDays(int days) {
        // The expression days * 86400000L is computed as a long, so large day counts do not
        // overflow int. The date is formatted in the JVM's local time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static long weChatRefusals() {
        // Each attempt to hand an order to WeChat ends in a logged sendReq failure here. Tests
        // wait for this count to reach 1 as the sign that the app got as far as sending the
        // request.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed")).count();
    }

    /** The payment options the screen got from the stand-in (null until they arrive). */
    @SuppressWarnings("unchecked")
    private static String options(Activity screen) {
        try {
            // getDeclaredField does not search superclasses, so the screen's own class must
            // declare gridBeans. A missing field fails the test as an AssertionError.
            Field field = screen.getClass().getDeclaredField("gridBeans");
            field.setAccessible(true);
            List<PayConfigBean> beans = (List<PayConfigBean>) field.get(screen);
            // The types are joined in list order, for example "alipaywap,wxpayapp".
            return beans == null ? null : beans.stream().map(PayConfigBean::getType).collect(Collectors.joining(","));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View mineTab(MainActivity main) {
        // The main activity has to be set up first, so that the VMineFragment is already added and
        // has a view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VMineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Each call takes one activity off the queue of started activities. The next screen is
        // built from that same intent, so its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void memberExchanges3000ScoreForThirtyMoreVipDays() {
        JSONObject me = Stand.login("13911010001");
        // VIP is paid first, because the exchange refuses anyone who is not an annual member. The
        // 60 invitations then give exactly the 3000 points the exchange costs.
        payForVip();
        invite(me.getString("id"), "139110110", 60);
        VMyScoreActivity score = Robolectric.buildActivity(VMyScoreActivity.class).setup().get();
        Stand.await(() -> "3000".equals(text(score, R.id.total_score)));
        score.findViewById(R.id.vip_change).performClick();
        VBuyVipActivity vip = follow(score, VBuyVipActivity.class);
        assertEquals("立即兑换", text(vip, R.id.btn_tv));
        Stand.await(() -> text(vip, R.id.vip_time).equals(inDays(365) + "  会员到期"));

        vip.findViewById(R.id.buy_vip).performClick();
        awaitToast("兑换成功，会员已延长30天");
        // 3000 minus the 3000 spent leaves 0. The 30 days are added to the end of the paid year
        // rather than to today, which gives inDays(365 + 30).
        JSONObject after = profile();
        assertEquals("0", after.getString("score"));
        assertEquals(inDays(365 + 30), after.getString("vip_time"));
    }

    @Test
    public void exchangeTellsNonMembersTheyAreNotAndIsRefusedWhenTheScoreIsShort() {
        Stand.login("13911010002");
        // This user has never paid. The VIP screen is opened directly with the extra type 1
        // instead of through the score screen.
        ActivityController<VBuyVipActivity> screen =
                Robolectric.buildActivity(VBuyVipActivity.class, new Intent().putExtra("type", "1")).setup();
        VBuyVipActivity vip = screen.get();
        // The name is 用户 plus the last four digits of the mobile, 0002, so seeing it means the
        // profile has loaded.
        Stand.await(() -> text(vip, R.id.name).equals("用户0002"));
        assertEquals(View.GONE, vip.findViewById(R.id.vip_time).getVisibility());
        vip.findViewById(R.id.buy_vip).performClick();
        // This is asserted without waiting, so the toast has to appear during the click itself.
        assertEquals("你还不是年度会员", ShadowToast.getTextOfLatestToast());

        payForVip();
        // The account became a member without this screen knowing, so the screen is paused and
        // resumed before the test waits for a VIP date.
        screen.pause().resume();
        Stand.await(() -> text(vip, R.id.vip_time).endsWith("会员到期"));
        vip.findViewById(R.id.buy_vip).performClick();
        awaitToast("积分不足，兑换需要3000积分");
        // The member has no score, so the exchange is refused and the end date stays at one paid
        // year.
        assertEquals(inDays(365), profile().getString("vip_time"));
    }

    @Test
    public void vipPaymentStaysUnpaidUntilPaidAndThenItsAnswerMakesTheUserVip() {
        Stand.login("13911020001");
        SPUtil.setFirst("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = mineTab(main);
        // The test waits for both the buy prompt and the nickname, so the tab is showing the
        // loaded profile of this non-member.
        Stand.await(() -> tab.findViewById(R.id.be_vip).getVisibility() == View.VISIBLE
                && ((TextView) tab.findViewById(R.id.name)).getText().toString().equals("用户0001"));
        tab.findViewById(R.id.buy_vip).performClick();
        VBuyVipActivity vip = follow(main, VBuyVipActivity.class);
        assertEquals("立即开通", text(vip, R.id.btn_tv));
        vip.findViewById(R.id.buy_vip).performClick();
        VBuyVip_Activity pay = follow(vip, VBuyVip_Activity.class);
        // The first click on buy below uses whichever option is selected by default, before wx_pay
        // is chosen.
        Stand.await(() -> "alipaywap,wxpayapp".equals(options(pay)));

        String before = ApiServer.lastOrderId();
        pay.findViewById(R.id.buy_vip).performClick();
        awaitToast("支付失败");
        // The failed payment still placed a new order on the server, so the last order id has
        // changed.
        assertNotEquals(before, ApiServer.lastOrderId());
        pay.findViewById(R.id.wx_pay).performClick();
        pay.findViewById(R.id.buy_vip).performClick();
        // The second attempt, with WeChat selected, places another order and ends with the SDK
        // refusing to send the request.
        Stand.await(() -> weChatRefusals() == 1);
        // Neither order is paid, so the user is not VIP, either on the server or in the flag the
        // app saves.
        assertEquals("0", profile().getString("is_vip"));
        assertFalse(SPUtil.getIsVip());

        // The last order is the WeChat one. Paying it adds the VIP days, and the PayResp below is
        // what the app receives from WeChat afterwards.
        ApiServer.markPaid(ApiServer.lastOrderId());
        PayResp answer = new PayResp();
        answer.errCode = PayResp.ErrCode.ERR_OK;
        // WeChat hands a payment's answer to <package>.wxapi.WXPayEntryActivity.
        Intent toPay = new Intent().setClassName(main.getPackageName(), main.getPackageName() + ".wxapi.WXPayEntryActivity");
        // WXPayEntryActivity has to be an alias whose target is WXEntryActivity; otherwise
        // WeChat's answer would reach no activity.
        assertEquals(WXEntryActivity.class.getName(), main.getPackageManager().resolveActivity(toPay, 0).activityInfo.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, toPay).setup().get();
        // onResp is called directly, as the SDK would call it. The mine tab then has to show the
        // VIP block without main being resumed.
        entry.onResp(answer);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Stand.await(() -> tab.findViewById(R.id.vip_ly).getVisibility() == View.VISIBLE);
        // The mine tab joins the date and the label with one space; the VIP screen uses two.
        assertEquals(inDays(365) + " 会员到期", ((TextView) tab.findViewById(R.id.vip_time_tv)).getText().toString());
        assertTrue(SPUtil.getIsVip());
    }

    @Test
    public void coinsShowBalanceAndTiersAndARechargeCountsOnlyOncePaid() {
        Stand.login("13911030001");
        ActivityController<VMyCoinActivity> screen = Robolectric.buildActivity(VMyCoinActivity.class).setup();
        VMyCoinActivity coins = screen.get();
        // title5 is the last charge tier, and options != null means the payment options have
        // loaded too, so both requests have returned before anything is read.
        Stand.await(() -> text(coins, R.id.title5).equals("1350智慧币") && options(coins) != null);
        assertEquals("0", text(coins, R.id.num_tv));
        assertEquals("60智慧币", text(coins, R.id.title1));
        assertEquals("¥6", text(coins, R.id.price1));
        assertEquals("¥128", text(coins, R.id.price5));

        // The tiers sell 10 coins per yuan (60 for 6), so the 30-yuan third tier credits 300 coins
        // once it is paid.
        coins.findViewById(R.id.price_ly_3).performClick();
        assertEquals("30", text(coins, R.id.pay_price));
        coins.findViewById(R.id.buy_vip).performClick();
        awaitToast("支付失败");
        String alipay = ApiServer.lastOrderId();
        coins.findViewById(R.id.wx_pay).performClick();
        coins.findViewById(R.id.buy_vip).performClick();
        Stand.await(() -> weChatRefusals() == 1);
        assertNotEquals(alipay, ApiServer.lastOrderId());
        // Two orders are placed but neither is paid, so the balance is still 0.
        assertEquals("0", profile().getString("coin"));

        // Only the Alipay order is paid. The WeChat order stays unpaid, so the balance shows 300,
        // not 600.
        ApiServer.markPaid(alipay);
        screen.pause().resume();
        Stand.await(() -> text(coins, R.id.num_tv).equals("300"));
    }

    @Test
    public void anEmptyOtherAmountIsRefusedAndATypedOneIsCharged() {
        Stand.login("13911030002");
        ActivityController<VMyCoinActivity> screen = Robolectric.buildActivity(VMyCoinActivity.class).setup();
        VMyCoinActivity coins = screen.get();
        Stand.await(() -> text(coins, R.id.title5).equals("1350智慧币") && options(coins) != null);
        EditText other = coins.findViewById(R.id.other_price);
        long now = SystemClock.uptimeMillis();
        // A touch, not a click, selects the other-amount field, and the test then buys with the
        // field still empty.
        other.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        String before = ApiServer.lastOrderId();
        coins.findViewById(R.id.buy_vip).performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        // The empty amount is refused without any new order, so the last order id is unchanged.
        assertEquals(before, ApiServer.lastOrderId());

        // No tier costs 5 yuan, so the server credits 5 times the per-yuan rate, which is the 50
        // the test waits for.
        other.setText("5");
        assertEquals("5", text(coins, R.id.pay_price));
        coins.findViewById(R.id.buy_vip).performClick();
        awaitToast("支付失败");
        ApiServer.markPaid(ApiServer.lastOrderId());
        screen.pause().resume();
        Stand.await(() -> text(coins, R.id.num_tv).equals("50"));
    }

    private static VCoinChangeActivity exchangeScreen(String mobile) {
        Stand.login(mobile);
        // Signing in gives enough score for exactly one coin, because the available count is the
        // score divided by the per-coin rate, rounded down.
        Stand.call(token(), (api, m) -> api.user_Sign(SPUtil.getAppToken(), m));
        VMyScoreActivity score = Robolectric.buildActivity(VMyScoreActivity.class).setup().get();
        score.findViewById(R.id.coin_change).performClick();
        VCoinChangeActivity change = follow(score, VCoinChangeActivity.class);
        Stand.await(() -> text(change, R.id.coin_num).equals("可兑换数量1个"));
        return change;
    }

    @Test
    public void scoreIsExchangedForCoins() {
        VCoinChangeActivity change = exchangeScreen("13911040001");
        change.findViewById(R.id.all).performClick();
        assertEquals("1", text(change, R.id.num));
        change.findViewById(R.id.change).performClick();
        awaitToast("兑换成功，智慧币+1");
        JSONObject after = profile();
        assertEquals("1", after.getString("coin"));
        // The score drops back to 0, so signing in gave exactly one coin's worth.
        assertEquals("0", after.getString("score"));
    }

    @Test
    public void exchangeRefusesAnEmptyAmountMoreThanAvailableAndAShortScore() {
        VCoinChangeActivity change = exchangeScreen("13911040002");
        // Each refusal here is checked without waiting, so the screen has to show the toast during
        // the click.
        change.findViewById(R.id.change).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.num)).setText("2");
        change.findViewById(R.id.change).performClick();
        assertEquals("数量不足", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.num)).setText("99999999999");
        change.findViewById(R.id.change).performClick();
        assertEquals("数量不足", ShadowToast.getTextOfLatestToast());

        // The score is spent elsewhere while the screen still offers one coin: the stand-in refuses.
        Map<String, String> spend = token();
        spend.put("coin", "1");
        // The score is spent through the API, so the screen's count of 1 is now stale. The server
        // compares the score with coin × rate and refuses.
        Stand.call(spend, (api, m) -> api.clever_CoinChange(SPUtil.getAppToken(), m));
        ((EditText) change.findViewById(R.id.num)).setText("1");
        change.findViewById(R.id.change).performClick();
        awaitToast("积分不足");
        // Only the direct exchange counted: the user has one coin, not two.
        assertEquals("1", profile().getString("coin"));

        // A balance that could not be loaded (an expired token) is not read as a number.
        SPUtil.saveAppToken("expired");
        // The token matches no user, so the balance request is refused.
        VCoinChangeActivity unloaded = Robolectric.buildActivity(VCoinChangeActivity.class).setup().get();
        // Nothing visible marks the refused reply, so the test idles for a fixed 300 instead of
        // waiting on a condition.
        Stand.idle(300);
        ((EditText) unloaded.findViewById(R.id.num)).setText("1");
        unloaded.findViewById(R.id.change).performClick();
        assertEquals("数量不足", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the course, audio-book and storytelling detail screens and the music web page under
 * Robolectric, with Stand.start run before each test. Each detail screen is opened with its id and
 * navId extras and is not used until its price button shows the coin price. play swaps in a media
 * engine that does nothing, clicks a play control and moves the player from preparing to playing
 * by hand. Tests then push progress through onProgress and read the player state. Purchases go
 * through the screen's own price button, while orders, recharges and profile reads go straight to
 * the API through Stand.call with the logged-in token.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.host.ApiServer;
import com.norravio.clevertree.mvp.VBuyVipActivity;
import com.norravio.clevertree.mvp.VCourseDetailActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.VLoginActivity;
import com.norravio.clevertree.mvp.VShareActivity;
import com.norravio.clevertree.mvp.VTSActivity;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.view.CustomJzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Course, audio-book and storytelling details with their player, and the music page. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /** Robolectric plays no media: this engine only takes the player's start and pause. */
    public static class Engine extends JZMediaSystem {
        /**
         * play assigns this class to the player's mediaInterfaceClass, and the player builds its
         * engine from it with the Jzvd it belongs to.
         */
        public Engine(Jzvd jzvd) {
            super(jzvd);
        }

        /**
         * Nothing is decoded, so the player's state changes only through the calls each test makes
         * on it, such as onStatePlaying and onProgress.
         */
        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        /**
         * Left empty as well, so finishing a screen or replacing its player frees nothing that was
         * never opened.
         */
        @Override
        public void release() {
        }
    }

    @Before
    public void setUp() {
        // Runs before every test, so each login, order and recharge below starts from Stand's own
        // setup rather than from what another test left behind.
        Stand.start();
    }

    private static <T extends Activity> T open(Class<T> screen, String id, String navId) {
        // The same two extras select the screen's content: id 101 with navId 1 gives the course
        // title, and id 201 with navId 2 gives the audio-book title.
        Intent intent = new Intent().putExtra("id", id).putExtra("navId", navId);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits until the price button ends with the coin suffix, which shows the detail reply has
        // been applied; without the wait, later assertions would read text from before that reply.
        Stand.await(() -> text(activity, R.id.price_bt).endsWith("个智慧币"));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a play control, accepts the player's mobile-data warning, and lets the media start. */
    private static CustomJzvdStd play(Activity activity, int control) {
        CustomJzvdStd player = activity.findViewById(R.id.jz_video);
        // Must be set before the click, because the click starts playback and the player creates
        // its engine at that point.
        player.mediaInterfaceClass = Engine.class;
        activity.findViewById(control).performClick();
        // The latest dialog is null, or already dismissed, when no mobile-data warning was raised,
        // and then nothing needs accepting.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        if (warning != null && warning.isShowing()) {
            warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A short idle lets the playback start that the accepted warning triggers go through
            // before the state is checked.
            Stand.idle(50);
        }
        // Preparing proves the click reached the player; onStatePlaying then does what a real
        // engine's ready callback would do.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        player.onStatePlaying();
        return player;
    }

    private static void awaitToast(String text) {
        Stand.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Map<String, String> token() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        return map;
    }

    /** Places an order (type 1 VIP, type 2 coins) and returns its reply, unpaid. */
    private static JSONObject order(String type, String payId, String money) {
        Map<String, String> map = token();
        map.put("type", type);
        map.put("pay_id", payId);
        map.put("money", money);
        // The token goes to pay_Buy both as the argument and inside the map, and the whole reply
        // comes back unwrapped.
        return Stand.call(map, (api, m) -> api.pay_Buy(SPUtil.getAppToken(), m));
    }

    /** Recharges coins (a tier of the stand-in's list) with an order the test marks paid. */
    private static void recharge(String money) {
        order("2", "1", money);
        // lastOrderId is the order placed by the line above, so only that order is marked paid.
        ApiServer.markPaid(ApiServer.lastOrderId());
    }

    private static JSONObject profile() {
        // Returns only the data object of the reply, where coin, score, is_vip and vip_time are
        // read by the tests.
        return Stand.call(token(), (api, m) -> api.get_UserInfo(SPUtil.getAppToken(), m)).getJSONObject("data");
    }

    @Test
    public void courseStopsAtItsTrialShareAndPlaysInFullOnceBoughtWithCoins() {
        Stand.login("13910010001");
        VKCActivity course = open(VKCActivity.class, "101", "1");
        assertEquals("课程详情", text(course, R.id.title));
        assertEquals("零基础学编程", text(course, R.id.name));
        assertEquals("30个智慧币", text(course, R.id.price_bt));

        CustomJzvdStd player = play(course, R.id.try_ly);
        assertEquals("https://media.example/course/101.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("暂停", text(course, R.id.read_tx));
        // onProgress takes a percent, a position and a duration in milliseconds: at 19 of 100000
        // the trial still plays, and at 20 the player is paused.
        player.onProgress(19, 19000, 100000);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        player.onProgress(20, 20000, 100000);
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        assertEquals("继续学习", text(course, R.id.read_tx));

        // The first purchase attempt comes before any recharge, so the screen shows the
        // not-enough-coins toast instead of buying.
        course.findViewById(R.id.price_bt).performClick();
        awaitToast("智慧币不足，请先充值");
        recharge("30");
        course.findViewById(R.id.price_bt).performClick();
        awaitToast("购买成功");
        // The read control appears once the purchase reply has been handled, and no_buy hides at
        // the same time.
        Stand.await(() -> course.findViewById(R.id.read).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, course.findViewById(R.id.no_buy).getVisibility());
        course.findViewById(R.id.read).performClick();
        // At 90 percent, well past the 20 percent where the trial stopped, the bought course keeps
        // playing.
        player.onProgress(90, 90000, 100000);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        // The balance of 270 is what the 30 tier recharge leaves after the 30-coin price is paid.
        assertEquals("270", profile().getString("coin"));
    }

    @Test
    public void vipFreeItemsPlayInFullForVipsAndFreeItemsForEveryone() {
        Stand.login("13910010002");
        VKCActivity free = open(VKCActivity.class, "103", "1");
        CustomJzvdStd player = play(free, R.id.try_ly);
        // Item 103 plays to 99 percent without any purchase or VIP, so it has no trial limit.
        player.onProgress(99, 99000, 100000);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        free.finish();

        VKCActivity book = open(VKCActivity.class, "201", "2");
        // A non-VIP tapping the VIP-free control is sent to the VIP purchase screen instead of
        // playing.
        book.findViewById(R.id.vip_free).performClick();
        assertEquals(VBuyVipActivity.class.getName(),
                shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        book.finish();

        order("1", "1", "388");
        ApiServer.markPaid(ApiServer.lastOrderId());
        // The detail screen reads VIP status from SPUtil, so the paid VIP order only takes effect
        // on the screen once this flag is stored.
        SPUtil.setVip("1".equals(profile().getString("is_vip")));   // as the mine tab keeps it
        book = open(VKCActivity.class, "201", "2");
        assertEquals(View.VISIBLE, book.findViewById(R.id.read).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.no_buy).getVisibility());
        player = play(book, R.id.read);
        player.onProgress(90, 90000, 100000);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        // A balance of 0 shows that the VIP played the item without spending coins.
        assertEquals("0", profile().getString("coin"));
    }

    @Test
    public void audioBookIsFavouritedAndSharedOnlyWhenLoggedIn() {
        // No Stand.login has run in this test, so the screen is opened anonymously.
        VKCActivity anonymous = open(VKCActivity.class, "201", "2");
        assertEquals("听书详情", text(anonymous, R.id.title));
        anonymous.findViewById(R.id.share).performClick();
        assertEquals(VLoginActivity.class.getName(),
                shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());
        anonymous.findViewById(R.id.sc).performClick();
        // Read straight away: the favourite control answers without a server round trip when
        // nobody is logged in.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        anonymous.finish();

        Stand.login("13910010003");
        VKCActivity book = open(VKCActivity.class, "201", "2");
        assertEquals(View.VISIBLE, book.findViewById(R.id.sc).getVisibility());
        book.findViewById(R.id.sc).performClick();
        awaitToast("收藏成功");
        Map<String, String> favourites = token();
        // List type 4 holds the favourites, so the first entry is item 201 right after it is
        // favourited.
        favourites.put("type", "4");
        assertEquals("201", Stand.call(favourites, (api, m) -> api.getBought_List(SPUtil.getAppToken(), m))
                .getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("id"));
        book.findViewById(R.id.sc).performClick();
        awaitToast("已取消收藏");
        // The second tap removes the favourite, leaving a total of 0 entries.
        assertEquals("0", Stand.call(favourites, (api, m) -> api.getBought_List(SPUtil.getAppToken(), m))
                .getJSONObject("data").getString("total"));

        book.findViewById(R.id.share).performClick();
        Intent share = shadowOf(book).getNextStartedActivity();
        assertEquals(VShareActivity.class.getName(), share.getComponent().getClassName());
        // The share card is built from the captured intent itself, so its title, type and author
        // come from what the detail screen put into it.
        VShareActivity card = Robolectric.buildActivity(VShareActivity.class, share).setup().get();
        assertEquals("森林里的小邮差", text(card, R.id.title));
        assertEquals("智慧树·听书", text(card, R.id.type));
        assertEquals("作者:白露", text(card, R.id.author));
    }

    @Test
    public void storytellingStopsAtItsTrialShareAndPlaysInFullOnceBought() {
        Stand.login("13910010004");
        VTSActivity story = open(VTSActivity.class, "203", "2");
        // Searching under the cover's parent limits the lookup to the item's info block, so
        // another view with the title id elsewhere on the screen is not matched.
        View info = (View) story.findViewById(R.id.cover).getParent();
        assertEquals("丝路上的驼铃", ((TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals("商队、绿洲与远方的集市。", text(story, R.id.press));

        CustomJzvdStd player = play(story, R.id.play);
        assertEquals("https://media.example/audio/203.mp3", player.jzDataSource.getCurrentUrl());
        player.onProgress(10, 10000, 100000);
        // Positions are shown as minutes and seconds: 10000 ms gives 00:10 and the 100000 ms
        // duration gives 01:40.
        assertEquals("00:10", text(story, R.id.current_tv));
        assertEquals("01:40", text(story, R.id.total_tv));
        player.onProgress(30, 30000, 100000);
        // At 30 percent the storytelling trial has already stopped the player.
        assertEquals(Jzvd.STATE_PAUSE, player.state);

        story.findViewById(R.id.price_bt).performClick();
        awaitToast("智慧币不足，请先充值");
        recharge("6");
        story.findViewById(R.id.price_bt).performClick();
        awaitToast("购买成功");
        Stand.await(() -> story.findViewById(R.id.read).getVisibility() == View.VISIBLE);
        // After the purchase, the play control resumes the paused player directly, with no warning
        // dialog.
        story.findViewById(R.id.play).performClick();
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        player.onProgress(90, 90000, 100000);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        // The balance of 45 is what the 6 tier recharge leaves once this item's price is paid.
        assertEquals("45", profile().getString("coin"));
    }

    @Test
    public void musicPageLoadsWithItsBridgeAndEachBridgeCallDoesItsWork() {
        Stand.login("13910010005");
        // The extra key navIdv is used as it stands; the loaded URL shows it arriving as navId=4.
        Intent intent = new Intent().putExtra("id", "401").putExtra("navIdv", "4");
        VCourseDetailActivity music = Robolectric.buildActivity(VCourseDetailActivity.class, intent).setup().get();
        WebView page = music.findViewById(R.id.webview);
        assertEquals("https://web.course-site.example/#/pages/courseMusic/index?id=401&navId=4",
                shadowOf(page).getLastLoadedUrl());
        // The page's bridge object is registered under the name JavascriptInterface, which lets
        // the test call its methods as the page would.
        VCourseDetailActivity.AppJs bridge = (VCourseDetailActivity.AppJs) shadowOf(page).getJavascriptInterface("JavascriptInterface");
        assertNotNull(bridge);

        // No WeChat app is installed: the real SDK refuses each request it is handed.
        String post = "{\"cover\":\"" + ApiServer.start() + "img/cover-401.png\",\"title\":\"雨夜小品\",\"description\":\"安静的钢琴独奏。\"}";
        bridge.sharedFriend(post);
        // Refusal counts add up over the test, so each wait expects one more than before, which
        // proves every bridge call reached the SDK on its own.
        Stand.await(() -> weChatRefusals() == 1);
        bridge.shareFriendCircle(post);
        Stand.await(() -> weChatRefusals() == 2);
        // Type 1 orders VIP; pay_info from that order's data is passed to the bridge unchanged.
        bridge.openWechatPay(order("1", "2", "388").getJSONObject("data").getString("pay_info"));
        Stand.await(() -> weChatRefusals() == 3);

        JSONObject pay = new JSONObject();
        // The whole data string of a second VIP order becomes the pay field of the JSON the page
        // would send.
        pay.put("pay", order("1", "1", "388").getString("data"));
        bridge.openAliPay(pay.toJSONString());
        awaitToast("支付失败");
        // The failed payment leaves is_vip at 0, so the unpaid orders granted nothing.
        assertEquals("0", profile().getString("is_vip"));

        bridge.musicGlobal();
        // musicGlobal has no visible effect here, so the test checks for the schedule message it
        // logs under the tag named tag.
        assertTrue(ShadowLog.getLogsForTag("tag").stream().anyMatch(log -> "schedule".equals(log.msg)));
        bridge.goback();
        assertTrue(music.isFinishing());
    }

    private static long weChatRefusals() {
        // Counts every log line of the SDK's tag that starts with sendReq failed, from the start
        // of the test, not only new ones.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed")).count();
    }
}

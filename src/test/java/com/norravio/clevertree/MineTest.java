/*
 * Exercises the fourth tab of MainActivity and the screens it leads to: the profile and VIP date,
 * daily sign-in, name and avatar edits, the score log, viewing history, invitations and an item's
 * share card. Each test first builds its data through Stand.login and direct Stand.call requests
 * such as orders, sign-ins, views and invitee registrations. It then drives the screens by clicks
 * and checks them against the profile fetched again from the API. mineTab stores the built
 * MainActivity in main, which later navigation checks use, so it has to run first in tests that
 * need main. Screens started by a click are built by hand from the captured intent, and their
 * results are passed back with receiveResult.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huantansheng.easyphotos.EasyPhotosActivity;
import com.norravio.clevertree.api.DevMvpService;
import com.norravio.clevertree.fragment.VMineFragment;
import com.norravio.clevertree.host.ApiServer;
import com.norravio.clevertree.mvp.EditNameActivity;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VBuyVipActivity;
import com.norravio.clevertree.mvp.VCoinChangeActivity;
import com.norravio.clevertree.mvp.VEditInfoActivity;
import com.norravio.clevertree.mvp.VHistoryActivity;
import com.norravio.clevertree.mvp.VInviteActivity;
import com.norravio.clevertree.mvp.VInviteRecordActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.VLoginActivity;
import com.norravio.clevertree.mvp.VMyScoreActivity;
import com.norravio.clevertree.mvp.VShareActivity;
import com.norravio.clevertree.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The mine tab: profile, daily sign-in, score, history, invitations and sharing an item. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        Stand.start();
        // Stored before any test builds a screen, so every test starts MainActivity with the same
        // stored value.
        SPUtil.setFirst("1");
    }

    /**
     * Set only by mineTab; tests that call shadowOf(main) rely on mineTab having run first.
     */
    private MainActivity main;

    /** Starts the app's main screen and opens its fourth tab. */
    private View mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(3).performClick();
        // The tab's fragment is found by its type among all attached fragments, so its position in
        // the manager does not matter.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VMineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Reads from the decor view so activities and row views share one lookup.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks a view that starts an activity, checks its class and starts it. */
    private static <T extends Activity> T open(Activity from, View button, Class<T> cls) {
        button.performClick();
        // getNextStartedActivity returns null when the click started nothing, and the next line
        // then fails with a NullPointerException instead of a class mismatch.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Robolectric does not launch the intent itself, so the target activity is built from it
        // here and brought up to resumed.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static Map<String, String> token() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtil.getAppToken());
        return map;
    }

    private static JSONObject profile() {
        // Reads the token back out of the map for the header argument, so both carry the same
        // value.
        return Stand.call(token(), (api, m) -> api.get_UserInfo(m.get("token"), m)).getJSONObject("data");
    }

    private static int count(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /** The row at the position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null for every position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.list), position);
    }

    /** A new user who registers through the invitation link of the inviter, as the web page does. */
    private static void invitee(String mobile, String inviterId) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // Asks for a login code first; the event is removed again before the login call, which
        // then sends only mobile, captcha and invite_id.
        map.put("event", "mobilelogin");
        Stand.call(map, DevMvpService::get_Code);
        map.remove("event");
        // Uses the code the server issued for this mobile, so the login below registers the new
        // user under the inviter.
        map.put("captcha", ApiServer.lastCode(mobile));
        map.put("invite_id", inviterId);
        Stand.call(map, DevMvpService::login);
    }

    /** Puts a WeChat package with WeChat's signature on the device, so the real SDK hands it the request. */
    private static void installWeChat() throws Exception {
        // Reads the SDK's private signature constant by reflection, so the installed package
        // carries exactly the signature the SDK checks.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        // Once the shadow package manager lists this package, the SDK treats WeChat as installed
        // and sends its request as a started activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The request WeChat receives from the share started by the click. */
    private static SendMessageToWX.Req sharedToWeChat(Activity from, int target) {
        Dialog pop = ShadowDialog.getLatestDialog();
        // The target view in the share dialog chooses the WeChat scene, such as wx for a chat or
        // pyq for the timeline.
        pop.findViewById(target).performClick();
        // A one-slot array holds the intent, because the lambda can only assign into an
        // effectively final reference.
        Intent[] sent = new Intent[1];
        // Waits until an activity is started, as the share may first load images before sending;
        // the intent is taken off the queue as it is read.
        Stand.await(() -> (sent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // Rebuilds the request from the intent's extras, so scene, link and thumbnail can be
        // checked as WeChat would read them.
        return new SendMessageToWX.Req(sent[0].getExtras());
    }

    @Test
    public void loggedOutMineTabAsksToLogIn() {
        View mine = mineTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.un_log_ly).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.info_ly).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.si_ly).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.be_vip).getVisibility());
        // Each of these views needs a login, so every click should show the login toast and start
        // nothing.
        int[] needLogin = {R.id.my_score_ly, R.id.my_coin_ly, R.id.my_note_ly, R.id.history_ly, R.id.invite_ly,
                R.id.setting_ly, R.id.touxiang_rellayout};
        for (int id : needLogin) {
            // Clears the previous toast, so an earlier click's message cannot satisfy this
            // iteration's assertion.
            ShadowToast.reset();
            mine.findViewById(id).performClick();
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        mine.findViewById(R.id.un_log_ly).performClick();
        assertEquals(VLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheProfileAndTheVipEndDate() {
        JSONObject user = Stand.login("13907010001");
        // A type 1 order marked paid makes the user a VIP before the tab is opened.
        Map<String, String> order = token();
        order.put("type", "1");
        order.put("pay_id", "1");
        Stand.call(order, (api, m) -> api.pay_Buy(m.get("token"), m));
        ApiServer.markPaid(ApiServer.lastOrderId());

        View mine = mineTab();
        // The nickname is built from the last four digits of the mobile, so 13907010001 becomes
        // the name ending in 0001.
        Stand.await(() -> "用户0001".equals(text(mine, R.id.name)));
        assertEquals("ID:" + user.getString("id"), text(mine, R.id.user_id));
        assertEquals(View.GONE, mine.findViewById(R.id.un_log_ly).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip_ly).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.be_vip).getVisibility());
        // The date text is the profile's vip_time followed by the expiry suffix.
        assertEquals(profile().getString("vip_time") + " 会员到期", text(mine, R.id.vip_time_tv));
        assertTrue(SPUtil.getIsVip());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.sign_ly).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.signed_ly).getVisibility());
        ImageView avatar = mine.findViewById(R.id.imageview_touxiang);
        // The avatar check passes once the drawable is a bitmap whose width is not 48.
        Stand.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() != 48);
    }

    @Test
    public void signingInOnTheTabAddsScoreAndShowsItSigned() {
        Stand.login("13907020001");
        View mine = mineTab();
        Stand.await(() -> "用户0001".equals(text(mine, R.id.name)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.be_vip).getVisibility());
        assertFalse(SPUtil.getIsVip());
        assertEquals(View.GONE, mine.findViewById(R.id.signed_ly).getVisibility());

        mine.findViewById(R.id.sign_ly).performClick();
        // The sign button is inside the dialog opened by the sign control, so the dialog must be
        // fetched after that click.
        ShadowDialog.getLatestDialog().findViewById(R.id.sign).performClick();
        Stand.await(() -> mine.findViewById(R.id.signed_ly).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.sign_ly).getVisibility());
        assertEquals("签到成功，积分+10", ShadowToast.getTextOfLatestToast());
        // One sign-in gives a score of 10, which is also the reward named in the toast.
        assertEquals("10", profile().getString("score"));
    }

    @Test
    public void signingAgainTheSameDayIsRefused() {
        Stand.login("13907021001");
        View mine = mineTab();
        Stand.await(() -> "用户1001".equals(text(mine, R.id.name)));
        // Signs in once through the API, so the tap on the tab below is the second sign-in of the
        // same day.
        Stand.call(token(), (api, m) -> api.user_Sign(m.get("token"), m));

        mine.findViewById(R.id.sign_ly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign).performClick();
        Stand.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second sign-in leaves the score at 10 and the sign control still shown.
        assertEquals("10", profile().getString("score"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.sign_ly).getVisibility());
    }

    @Test
    public void profileChangesReachTheServerAndTheMineTab() throws Exception {
        JSONObject user = Stand.login("13907030001");
        View mine = mineTab();
        Stand.await(() -> "用户0001".equals(text(mine, R.id.name)));
        VEditInfoActivity edit = open(main, mine.findViewById(R.id.touxiang_rellayout), VEditInfoActivity.class);
        Stand.await(() -> "用户0001".equals(text(edit, R.id.name)));
        assertEquals("ID:" + user.getString("id"), text(edit, R.id.user_id));
        assertEquals("保密", text(edit, R.id.gender));

        edit.findViewById(R.id.name_ly).performClick();
        // The name screen is started for a result, so it is read from the for-result queue and not
        // from getNextStartedActivity.
        Intent named = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class, named).setup().get();
        assertEquals("用户0001", text(name, R.id.name));
        ((EditText) name.findViewById(R.id.name)).setText("小树苗");
        name.findViewById(R.id.done).performClick();
        assertTrue(name.isFinishing());
        // Robolectric does not carry results between activities built separately, so the name
        // screen's result is handed to the edit screen here.
        shadowOf(edit).receiveResult(named, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        Stand.await(() -> "小树苗".equals(text(edit, R.id.name)));
        // The mine tab picks up the new name too, not only the edit screen.
        Stand.await(() -> "小树苗".equals(text(mine, R.id.name)));

        edit.findViewById(R.id.avatar_ly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        // The avatar flow passes through two screens: the photo picker, then the system picker it
        // starts, and each result is handed back in turn.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, pick).setup().get();
        Intent system = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        // The file's bytes are read back from the uploaded avatar URL below, which shows the
        // picked file itself was uploaded.
        Files.write(photo.toPath(), "a new face".getBytes());
        shadowOf(album).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(edit).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Waits for the profile's avatar to point under /file/, which marks the upload as done.
        Stand.await(() -> profile().getString("avatar").contains("/file/"));
        try (InputStream in = new URL(profile().getString("avatar")).openStream()) {
            assertEquals("a new face", new String(in.readAllBytes()));
        }
        assertEquals("小树苗", profile().getString("nickname"));
    }

    @Test
    public void emptyNameOrCancelledPickChangesNothing() {
        Stand.login("13907040001");
        String avatar = profile().getString("avatar");
        // Opens the name screen directly with the current name in the name extra, without going
        // through the edit screen.
        Intent named = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class).putExtra("name", "用户0001");
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class, named).setup().get();
        ((EditText) name.findViewById(R.id.name)).setText("");
        name.findViewById(R.id.done).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Not finishing keeps the edit screen from getting any result, so the empty name never
        // reaches the server.
        assertFalse(name.isFinishing());

        VEditInfoActivity edit = Robolectric.buildActivity(VEditInfoActivity.class).setup().get();
        edit.findViewById(R.id.avatar_ly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        EasyPhotosActivity camera = Robolectric.buildActivity(EasyPhotosActivity.class, pick).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A cancelled capture returns no data, and the picker's result is still handed on to the
        // edit screen.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        shadowOf(edit).receiveResult(pick, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Idles for a fixed time because nothing on the screen changes for a wait to check; the
        // avatar must then equal the one read before.
        Stand.idle(300);
        assertEquals(avatar, profile().getString("avatar"));
    }

    @Test
    public void myScoreShowsTheTotalAndThePagedLog() {
        JSONObject me = Stand.login("13907050001");
        Stand.call(token(), (api, m) -> api.user_Sign(m.get("token"), m));
        // Registers eleven invitees, k from 10 to 20; with 50 each they add 550 to the score.
        for (int k = 10; k < 21; k++) {
            invitee("139070501" + k, me.getString("id"));
        }
        Map<String, String> exchange = token();
        exchange.put("coin", "1");
        // Exchanging 1 coin costs 10 score, so the total is 10 from signing plus 550 minus 10,
        // which makes 550.
        Stand.call(exchange, (api, m) -> api.clever_CoinChange(m.get("token"), m));

        View mine = mineTab();
        VMyScoreActivity score = open(main, mine.findViewById(R.id.my_score_ly), VMyScoreActivity.class);
        Stand.await(() -> "550".equals(text(score, R.id.total_score)));
        // The log holds thirteen entries, one sign-in, eleven invites and one exchange; the first
        // page shows 10 of them.
        assertEquals(10, count(score));
        // The newest entry comes first, so the exchange is row 0, followed by the latest invite.
        assertEquals("兑换", text(row(score, 0), R.id.type));
        assertEquals("-10", text(row(score, 0), R.id.score));
        assertEquals("邀请好友", text(row(score, 1), R.id.type));
        assertEquals("+50", text(row(score, 1), R.id.score));

        ((SmartRefreshLayout) score.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more appends the last three entries, giving 13, with the sign-in, the oldest
        // entry, at position 12.
        Stand.await(() -> count(score) == 13);
        assertEquals("签到", text(row(score, 12), R.id.type));
        assertEquals("+10", text(row(score, 12), R.id.score));

        score.findViewById(R.id.coin_change).performClick();
        assertEquals(VCoinChangeActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        score.findViewById(R.id.vip_change).performClick();
        Intent vip = shadowOf(score).getNextStartedActivity();
        assertEquals(VBuyVipActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP exchange opens the VIP purchase screen with type 1 in the intent.
        assertEquals("1", vip.getStringExtra("type"));
    }

    @Test
    public void historyGroupsTheViewsByDayAndOpensEach() {
        Stand.login("13907060001");
        for (String id : new String[]{"101", "201", "301"}) {
            Map<String, String> view = token();
            view.put("channel_id", id);
            // Each add_View call records a view of the channel with that id for today.
            Stand.call(view, (api, m) -> api.add_View(m.get("token"), m));
        }
        View mine = mineTab();
        VHistoryActivity history = open(main, mine.findViewById(R.id.history_ly), VHistoryActivity.class);
        // All three views fall on today, so the history shows one day row.
        Stand.await(() -> count(history) == 1);
        View day = row(history, 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(day, R.id.day));
        RecyclerView items = day.findViewById(R.id.content_list);
        assertEquals(3, items.getAdapter().getItemCount());
        // Items are listed newest first; the book at 301 opens VBookActivity without a navId, and
        // the others open VKCActivity with navId 2 and 1.
        Object[][] opens = {{"星空下的旅人", VBookActivity.class, "301", null},
                {"森林里的小邮差", VKCActivity.class, "201", "2"}, {"零基础学编程", VKCActivity.class, "101", "1"}};
        for (int k = 0; k < opens.length; k++) {
            View item = row(items, k);
            assertEquals(opens[k][0], text(item, R.id.title));
            item.findViewById(R.id.root).performClick();
            Intent detail = shadowOf(history).getNextStartedActivity();
            assertEquals(((Class<?>) opens[k][1]).getName(), detail.getComponent().getClassName());
            assertEquals(opens[k][2], detail.getStringExtra("id"));
            assertEquals(opens[k][3], detail.getStringExtra("navId"));
        }
        // A failed load-more leaves the one day row in place.
        Stand.failedLoadMore(history.getWindow().getDecorView());
        assertEquals(1, count(history));
    }

    @Test
    public void historyWithoutViewsShowsNoData() {
        Stand.login("13907061001");
        VHistoryActivity history = Robolectric.buildActivity(VHistoryActivity.class).setup().get();
        Stand.await(() -> history.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // The list is made INVISIBLE, not GONE, when there is no data.
        assertEquals(View.INVISIBLE, history.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void invitationIsSharedToWeChatAndTheInvitedAreListed() throws Exception {
        JSONObject me = Stand.login("13907070001");
        // Eleven invitees, with mobiles ending 0110 to 0120, so the record list needs two pages.
        for (int k = 10; k < 21; k++) {
            invitee("139070701" + k, me.getString("id"));
        }
        installWeChat();
        View mine = mineTab();
        VInviteActivity invite = open(main, mine.findViewById(R.id.invite_ly), VInviteActivity.class);
        // The invite button gets its listener only after the invite data has loaded, so clicking
        // it earlier would do nothing.
        Stand.await(() -> invite.findViewById(R.id.invite).hasOnClickListeners());
        invite.findViewById(R.id.invite).performClick();
        SendMessageToWX.Req req = sharedToWeChat(invite, R.id.wx);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The shared link carries the inviter's user id as its id parameter.
        assertEquals("http://h5.invite-host.example/pages/shared/invitation?id=" + me.getString("id"),
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        VInviteRecordActivity records = open(invite, invite.findViewById(R.id.invite_record), VInviteRecordActivity.class);
        Stand.await(() -> count(records) == 10);
        View newest = row(records, 0);
        // The newest invitee, mobile 13907070120, comes first with its name and a phone whose
        // middle four digits are masked.
        assertEquals("用户0120", text(newest, R.id.name));
        assertEquals("139****0120", text(newest, R.id.phone));
        assertEquals("积分+50", text(newest, R.id.score));
        // A failed load-more comes before the real one, so the next load must still fetch the
        // eleventh record after the failure.
        Stand.failedLoadMore(records.getWindow().getDecorView());
        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        Stand.await(() -> count(records) == 11);
        // The eleventh and last row is the oldest invitee, with the mobile ending 0110.
        assertEquals("用户0110", text(row(records, 10), R.id.name));
    }

    /** Real bitmaps (a recycled one cannot be compressed), in a sandbox of their own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theInvitationRecordsShareToWeChatAgainWithAThumbnail() throws Exception {
        Stand.login("13907071001");
        installWeChat();
        VInviteRecordActivity records = Robolectric.buildActivity(VInviteRecordActivity.class).setup().get();
        // Shares twice from the same screen, so the second share must still produce a thumbnail.
        for (int k = 0; k < 2; k++) {
            records.findViewById(R.id.invite).performClick();
            SendMessageToWX.Req req = sharedToWeChat(records, R.id.wx);
            assertEquals("https://share.example/", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertNotNull(req.message.thumbData);
        }
    }

    @Test
    public void sharingAnItemShowsItsCardWithAQrCodeOfItsLink() throws Exception {
        JSONObject me = Stand.login("13907080001");
        installWeChat();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), VBookActivity.class).putExtra("id", "301");
        VBookActivity book = Robolectric.buildActivity(VBookActivity.class, detail).setup().get();
        // The share control gets its listener once the book detail has loaded.
        Stand.await(() -> book.findViewById(R.id.share).hasOnClickListeners());
        VShareActivity share = open(book, book.findViewById(R.id.share), VShareActivity.class);
        assertEquals("星空下的旅人", text(share, R.id.title));
        assertEquals("智慧树·电子书", text(share, R.id.type));
        ImageView qr = share.findViewById(R.id.qrcode);
        Stand.await(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies every pixel into an ARGB array, which is the form RGBLuminanceSource takes for
        // ZXing to decode.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The link carries navId 3, the item id, material_type 3 and the sharer's user id as
        // shareId.
        assertEquals("http://h5.share-host.example/pages/hello/hello?navId=3,id=301,material_type=3,shareId="
                + me.getString("id"), link);

        share.findViewById(R.id.share).performClick();
        // pyq in the card's dialog chooses the timeline scene, and the card is sent as an image,
        // not as a web page.
        SendMessageToWX.Req req = sharedToWeChat(share, R.id.pyq);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }
}

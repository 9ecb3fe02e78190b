/*
 * Drives the e-book screens under Robolectric against the server reached through Stand: the book
 * detail with favourite, coin purchase and VIP access, the reader opened from the detail with its
 * saved position, notes made in the reader, and the paged my-notes screen. Most tests log in with
 * their own phone number and keep the token, which serverRaw sends to check each screen against
 * the server's data. setUp grants storage and tests that need the permission request deny it
 * first. tearDown clears earlier screens.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.folioreader.FolioActivity;
import com.norravio.clevertree.host.ApiServer;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VBuyVipActivity;
import com.norravio.clevertree.mvp.VLoginActivity;
import com.norravio.clevertree.mvp.VMyNoteActivity;
import com.norravio.clevertree.mvp.VMyNoteEditActivity;
import com.norravio.clevertree.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** E-books — the detail, buying, reading through the mine tab, notes in the reader, my notes. */
@RunWith(RobolectricTestRunner.class)
public class EbookTest {

    /**
     * Both storage permissions. setUp grants them, and tests that exercise the permission request
     * deny them before opening a screen.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Token of the user this test logged in as. serverRaw puts it in every request, so it must be
     * set before the first server call.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        Stand.forgetEarlierScreens();
    }

    @Test
    public void bookDetailFavouriteBuyAndHistory() {
        token = Stand.login("13980100001").getString("token");
        VBookActivity book = open("301");
        assertEquals("星空下的旅人", text(book, R.id.title));
        assertEquals("夏木\n智慧树文库\n12个智慧币", text(book, R.id.press));
        assertEquals(View.VISIBLE, book.findViewById(R.id.no_buy).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.read).getVisibility());
        // Opening the detail records a view, so the first detail entry of history page 1 must
        // become this book. This is awaited because the record does not arrive at once.
        Stand.await(() -> "301".equals(server("viewList", "page", "1").getJSONArray("data")
                .getJSONObject(0).getJSONArray("detail").getJSONObject(0).getString("channel_id")));

        // The favourite button toggles. The first click sets status 1 and the second sets it back
        // to 0, and each is confirmed by its toast before the server is asked.
        book.findViewById(R.id.sc).performClick();
        Stand.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server("detail", "channel_id", "301").getString("status"));
        book.findViewById(R.id.sc).performClick();
        Stand.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server("detail", "channel_id", "301").getString("status"));

        // The user tops up 300 coins and buys the book, which costs 12, so chargeList reports 300
        // − 12 = 288.
        giveCoins(300);
        book.findViewById(R.id.price_bt).performClick();
        Stand.await(() -> book.findViewById(R.id.read).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, book.findViewById(R.id.no_buy).getVisibility());
        assertEquals("288", server("chargeList").getString("moneys"));
    }

    @Test
    public void bookActionsNeedLoginAndEnoughCoins() {
        VBookActivity book = open("301");
        // While logged out, both favourite and buy open the login screen instead of calling the
        // server.
        book.findViewById(R.id.sc).performClick();
        assertStarted(book, VLoginActivity.class);
        book.findViewById(R.id.price_bt).performClick();
        assertStarted(book, VLoginActivity.class);

        // This user has bought no coins, so buying shows the top-up toast, the unbought view stays
        // visible and the server still reports isPurchase 0.
        token = Stand.login("13980100002").getString("token");
        book.findViewById(R.id.price_bt).performClick();
        Stand.await(() -> "智慧币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, book.findViewById(R.id.no_buy).getVisibility());
        assertEquals("0", server("detail", "channel_id", "301").getString("isPurchase"));
    }

    @Test
    public void vipFreeBookIsOpenToVipsAndSendsOthersToBuyVip() {
        token = Stand.login("13980100003").getString("token");
        VBookActivity book = open("301");
        book.findViewById(R.id.vip_free).performClick();
        assertStarted(book, VBuyVipActivity.class);

        // A VIP order (type 1) is placed and marked paid on ApiServer. The main screen is then
        // opened before waiting for SPUtil's VIP flag to turn true.
        server("pay", "type", "1", "pay_id", "1");
        ApiServer.markPaid(ApiServer.lastOrderId());
        main();
        Stand.await(SPUtil::getIsVip);
        VBookActivity vip = open("301");
        assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_free).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.read).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.no_buy).getVisibility());
        // The VIP reads without buying: read is visible while isPurchase stays 0.
        assertEquals("0", server("detail", "channel_id", "301").getString("isPurchase"));
    }

    @Test
    public void readingABoughtBookThroughTheMineTabKeepsThePosition() {
        token = Stand.login("13980100004").getString("token");
        giveCoins(300);
        // The book is bought directly on the server, so the detail already shows the start-reading
        // label.
        server("consumeCoin", "channel_id", "301");
        // With storage denied, read starts a request for result from the main screen. Its intent
        // is answered with RESULT_OK only after the permissions are granted on the application,
        // and the reader opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        MainActivity main = main();
        VBookActivity book = open("301");
        assertEquals("开始阅读", text(book, R.id.read_tx));
        book.findViewById(R.id.read).performClick();
        Stand.idle(100);
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent());
        FolioActivity reader = reader();
        assertTrue(reader.textView.getText().toString().startsWith("第一章 出发"));
        // One page forward from chapter one reaches chapter two. Closing the reader saves the
        // position, and the purchased list is awaited until it reports 66.
        reader.nextButton.performClick();
        assertTrue(reader.textView.getText().toString().startsWith("第二章 渡口"));
        reader.closeButton.performClick();
        Stand.await(() -> "66".equals(server("purchased", "type", "0", "page", "1").getJSONArray("data")
                .getJSONObject(0).getString("current")));

        // Reopening the detail shows the continue label and resumes at chapter two. A new main
        // screen then shows the saved 66 with two decimals.
        VBookActivity again = open("301");
        assertEquals("继续阅读", text(again, R.id.read_tx));
        again.findViewById(R.id.read).performClick();
        assertTrue(reader().textView.getText().toString().startsWith("第二章 渡口"));
        MainActivity restarted = main();
        Stand.await(() -> hasText(restarted.getWindow().getDecorView(), "已读：66.00%"));
    }

    @Test
    public void refusedStorageOrARefusedBookLinkEndsTheLoading() {
        token = Stand.login("13980100008").getString("token");
        // The permission reply comes back while storage is still denied, so the loading dialog
        // must close and no further activity is started for result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        MainActivity main = main();
        VBookActivity book = open("302");
        book.findViewById(R.id.price_bt).performClick();
        Stand.idle(100);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Stand.await(() -> !loading());
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());

        // Allowed, but the stored token has expired: the server refuses the book's link.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SPUtil.saveAppToken("expired");
        book.findViewById(R.id.price_bt).performClick();
        // The loading dialog must also close when the link request fails.
        Stand.await(() -> !loading());
    }

    @Test
    public void trialReadingStopsAtTheTrialShareWhileAFreeBookReadsToItsEnd() {
        token = Stand.login("13980100005").getString("token");
        main();
        VBookActivity book = open("301");
        book.findViewById(R.id.try_ly).performClick();
        FolioActivity reader = reader();
        assertTrue(reader.textView.getText().toString().startsWith("第一章 出发"));
        // Past the trial share, next shows FolioActivity.TRIAL_END, and a second click stays
        // there. The position saved on close is 33.
        reader.nextButton.performClick();
        assertEquals(FolioActivity.TRIAL_END, reader.textView.getText().toString());
        reader.nextButton.performClick();
        assertEquals(FolioActivity.TRIAL_END, reader.textView.getText().toString());
        reader.closeButton.performClick();
        Stand.await(() -> "33".equals(server("detail", "channel_id", "301").getString("current")));

        // A free book carries the whole share and reads to its last chapter.
        open("302").findViewById(R.id.price_bt).performClick();
        // The free book is opened through price_bt, and one next reaches its second chapter.
        FolioActivity free = reader();
        free.nextButton.performClick();
        assertTrue(free.textView.getText().toString().startsWith("第二章 彩虹的颜色"));
    }

    @Test
    public void notesInTheReaderAreSavedListedAndDeleted() {
        token = Stand.login("13980100006").getString("token");
        main();
        VBookActivity book = open("302");
        book.findViewById(R.id.price_bt).performClick();
        FolioActivity reader = reader();

        // A selection made without note text is not saved, so the chapter's note list is still
        // empty after idling.
        select(reader, 0, 3);
        reader.noteButton.performClick();
        Stand.idle(300);
        assertEquals(0, notes().size());

        // The chapter text is captured so the saved content can be compared with the selected
        // substring from 4 to 10. The saved location is the selection start, 4.
        String chapter = reader.textView.getText().toString();
        select(reader, 4, 10);
        reader.noteEdit.setText("好问题");
        reader.noteButton.performClick();
        Stand.await(() -> reader.notesLayout.getChildCount() == 1);
        JSONObject note = notes().getJSONObject(0);
        assertEquals(chapter.substring(4, 10), note.getString("content"));
        assertEquals("好问题", note.getString("note"));
        assertEquals("4", note.getString("location"));

        ((ViewGroup) reader.notesLayout.getChildAt(0)).getChildAt(1).performClick();
        // The second child of a note row deletes the note. The server list and the reader's note
        // rows must both end empty.
        Stand.await(() -> notes().isEmpty());
        assertEquals(0, reader.notesLayout.getChildCount());
    }

    @Test
    public void myNotesArePagedEditedDeletedAndOpenTheirBook() {
        token = Stand.login("13980100007").getString("token");
        // Eleven notes are added. The screen's first page shows 10, and the eleventh appears only
        // after a load-more.
        for (int k = 1; k <= 11; k++) {
            server("addNote", "channel_id", "301", "note", "笔记" + k, "content", "内容" + k, "chapter", "0",
                    "location", String.valueOf(k), "date", "2024-05-01 10:00:00");
        }
        VMyNoteActivity screen = Robolectric.buildActivity(VMyNoteActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        Stand.await(() -> list.getAdapter().getItemCount() == 10);
        // A page that fails (an expired token) keeps the notes shown, and the next load-more asks for it again.
        Stand.failedLoadMore(screen.getWindow().getDecorView());
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        Stand.await(() -> list.getAdapter().getItemCount() == 11);

        // Row 0 holds the last note added, as the edit field's text shows.
        row(list, 0).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        Intent editIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        VMyNoteEditActivity edit = Robolectric.buildActivity(VMyNoteEditActivity.class, editIntent).setup().get();
        EditText field = edit.findViewById(R.id.note);
        assertEquals("笔记11", field.getText().toString());
        // An empty note is refused with a toast and the editor stays open. A non-empty note
        // finishes it.
        field.setText("");
        edit.findViewById(R.id.done).performClick();
        assertEquals("请输入修改笔记的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        field.setText("改过的笔记");
        edit.findViewById(R.id.done).performClick();
        assertTrue(edit.isFinishing());
        // The editor's result is delivered twice. The first time, with an expired token, it must
        // show the login toast and close the options dialog. The second time, with the real token,
        // it saves the new text on the server and in row 0.
        SPUtil.saveAppToken("expired");
        shadowOf(screen).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Stand.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SPUtil.saveAppToken(token);
        shadowOf(screen).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Stand.await(() -> "改过的笔记".equals(server("noteList", "page", "1").getJSONArray("data").getJSONObject(0).getString("note")));
        Stand.await(() -> "改过的笔记".equals(((TextView) row(list, 0).findViewById(R.id.note)).getText().toString()));

        // Deleting row 1 brings the total down from 11 to 10 and moves the next older note into
        // row 1.
        row(list, 1).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        Stand.await(() -> "10".equals(server("noteList", "page", "1").getString("total")));
        Stand.await(() -> "笔记9".equals(((TextView) row(list, 1).findViewById(R.id.note)).getText().toString()));

        // Tapping a note's book area opens the detail, carrying that note's book id under the id
        // extra.
        row(list, 0).findViewById(R.id.book_ly).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("id"));
    }

    // ---- helpers ----


    private static VBookActivity open(String id) {
        // Builds and sets up the detail for the id, then waits until the title is filled, which
        // means the detail reply has been shown.
        VBookActivity book = Robolectric.buildActivity(VBookActivity.class, new Intent().putExtra("id", id)).setup().get();
        Stand.await(() -> !text(book, R.id.title).isEmpty());
        return book;
    }

    private static MainActivity main() {
        SPUtil.setFirst("1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The reader FolioReader.openBook started (from the download thread, on the application). */
    private static FolioActivity reader() {
        Application app = RuntimeEnvironment.getApplication();
        // The one-element array lets the lambda keep the intent it matched. Each poll takes the
        // next started intent and skips it unless it targets FolioActivity.
        Intent[] started = new Intent[1];
        Stand.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null
                && FolioActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(FolioActivity.class, started[0]).setup().get();
    }

    private static void select(FolioActivity reader, int start, int end) {
        // Selection works on the reader's Spannable text, and start and end are character offsets
        // into the chapter shown.
        Selection.setSelection((Spannable) reader.textView.getText(), start, end);
    }

    private static void assertStarted(Activity from, Class<?> target) {
        assertEquals(target.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Idles so the list lays out the row. findViewHolderForAdapterPosition returns null for a
        // row that has not been laid out.
        Stand.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean loading() {
        // Any dialog that is showing counts as the loading view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search through the view tree for a TextView whose whole text equals text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                if (hasText(((ViewGroup) view).getChildAt(k), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONArray notes() {
        // chapterNote returns an array, so this goes through serverRaw. server would turn
        // non-object data into an empty object.
        return (JSONArray) serverRaw("chapterNote", "channel_id", "302");
    }

    /** Tops the user's coins up the app's way: a coin order, then paid by the test. */
    private void giveCoins(int coins) {
        // The order's money is coins / 10 in integer division, so giveCoins(300) orders 30 and any
        // remainder below 10 is dropped.
        server("pay", "type", "2", "pay_id", "1", "money", String.valueOf(coins / 10));
        ApiServer.markPaid(ApiServer.lastOrderId());
    }

    /** A signed request of the logged-in user to one endpoint; returns the reply's data. */
    private Object serverRaw(String what, String... kv) {
        // Every request carries the token and per_page 10. The kv pairs are added afterwards, so
        // they can override both.
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        p.put("per_page", "10");
        for (int k = 0; k < kv.length; k += 2) {
            p.put(kv[k], kv[k + 1]);
        }
        // Maps each endpoint name to one API call, with the token also passed on its own where the
        // call takes it. An unknown name throws IllegalArgumentException.
        JSONObject reply = Stand.call(p, (api, m) -> {
            String t = m.get("token");
            switch (what) {
                case "viewList": return api.get_HistoryList(t, m);
                case "detail": return api.get_BookDetail(m);
                case "chargeList": return api.charge_List(t, m);
                case "pay": return api.pay_Buy(t, m);
                case "consumeCoin": return api.buy_book(t, m);
                case "purchased": return api.getBought_List(t, m);
                case "chapterNote": return api.get_NoteList(m);
                case "addNote": return api.add_Note(t, m);
                case "noteList": return api.get_NoteList_All(t, m);
                default: throw new IllegalArgumentException(what);
            }
        });
        // Any code other than 1 fails the test, with the server's msg as the failure message.
        assertEquals(reply.getString("msg"), 1, (int) reply.getInteger("code"));
        return reply.get("data");
    }

    private JSONObject server(String what, String... kv) {
        Object data = serverRaw(what, kv);
        // Data that is not an object, such as null or an array, becomes an empty JSONObject, so
        // callers can chain getString calls.
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }
}

/*
 * Checks four shared building blocks under Robolectric: request signing through TestSignUtil,
 * RxBus delivery to main-thread subscribers and unregistering, the messages RxException builds
 * from network and HTTP failures, and the token and VIP flag kept by SPUtil. setUp calls
 * Stand.forgetEarlierScreens before each test so screens from earlier tests do not interfere.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.rxhelper.RxException;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.TestSignUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The rules every job rests on: signing, the event bus, error messages, stored settings. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Before
    public void setUp() {
        Stand.forgetEarlierScreens();
    }

    @Test
    public void signMapKeepsEveryEntryAndSignsThemAll() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "abc");
        params.put("page", "1");
        Map<String, String> signed = TestSignUtil.signMap(params);
        assertEquals("abc", signed.get("token"));
        assertEquals("1", signed.get("page"));
        assertTrue(signed.containsKey("timestamp"));

        // Changing either the page or the token must change the sign, so every parameter value
        // takes part in it. The page is put back to 1 before the token changes, so each comparison
        // differs in one value only.
        params.put("page", "2");
        assertNotEquals(signed.get("sign"), TestSignUtil.signMap(params).get("sign"));
        params.put("page", "1");
        params.put("token", "abd");
        assertNotEquals(signed.get("sign"), TestSignUtil.signMap(params).get("sign"));
    }

    /**
     * Subscriber whose MAIN-mode handler records the last event and the thread it ran on. The
     * fields are package-private so the test reads them directly.
     */
    public static class Receiver {
        RefreshEvent<?> event;
        Thread thread;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void eventBus(RefreshEvent<?> event) {
            this.event = event;
            this.thread = Thread.currentThread();
        }
    }

    @Test
    public void rxBusDeliversOnTheMainThread() throws Exception {
        Receiver receiver = new Receiver();
        RxBus.getDefault().register(receiver);
        // Posting from a separate thread, joining it and then idling the main looper shows that
        // the handler runs on the main thread and not on the posting thread.
        Thread poster = new Thread(() -> RxBus.getDefault().post(new RefreshEvent<>(5, "book")));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, receiver.event.what);
        assertEquals("book", receiver.event.getData());
        assertSame(Looper.getMainLooper().getThread(), receiver.thread);

        // Once the receiver is unregistered, a later event must not reach it, so what stays 5.
        RxBus.getDefault().unregister(receiver);
        RxBus.getDefault().post(new RefreshEvent<>(2, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, receiver.event.what);
    }

    @Test
    public void rxExceptionTellsNetworkFailuresFromHttpErrors() {
        assertEquals("网络连接失败，请检查您的网络",
                RxException.handleException(new IOException("refused")).getMessage());
        // A 500 reply with an empty body, wrapped in HttpException, must give a message that
        // carries the status code.
        Response<Object> response = Response.error(500, ResponseBody.create(MediaType.get("text/plain"), ""));
        assertEquals("服务器错误（500）", RxException.handleException(new HttpException(response)).getMessage());
    }

    @Test
    public void tokenAndVipFlagAreKept() {
        // The token reads as empty before anything is saved, because Robolectric starts each test
        // with fresh preferences.
        assertEquals("", SPUtil.getAppToken());
        SPUtil.saveAppToken("abc");
        SPUtil.setVip(true);
        assertEquals("abc", SPUtil.getAppToken());
        assertTrue(SPUtil.getIsVip());
        SPUtil.setVip(false);
        assertFalse(SPUtil.getIsVip());
    }
}

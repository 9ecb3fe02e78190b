package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norravio.clevertree.api.DevMvpService;
import com.norravio.clevertree.host.ApiServer;
import com.norravio.clevertree.mvp.base.BaseModel;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.ActivityManagerUtils;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.SysUtils;
import com.norravio.clevertree.utils.TestSignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helper: the API stand-in, started once, and waiting for its replies on the main looper. */
public final class Stand {

    /** Starts the stand-in once; each test then begins as in a new process. */
    public static void start() {
        ApiServer.start();
        forgetEarlierScreens();
    }

    /**
     * The sandbox, and so the activity registry and the event bus, lives for the whole test JVM:
     * screens of earlier tests are forgotten.
     */
    public static void forgetEarlierScreens() {
        try {
            Field activities = ActivityManagerUtils.class.getDeclaredField("activities");
            activities.setAccessible(true);
            ((List<?>) activities.get(null)).clear();
            Field subscribers = RxBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            // The keys are copied first, since unregister changes the map being iterated.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(RxBus.getDefault())).keySet())) {
                RxBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test rather than leaving earlier screens registered.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        // Checked only between rounds, so a wait that never succeeds ends after about 10 s plus
        // one 20 ms round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(20);
        }
    }

    /** Runs the main looper for a while, so that replies of requests already sent arrive. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Being a do-while, the looper runs at least once, even for 0 ms.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets replies from other threads be posted to the main looper before
                // the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * A load-more on this screen (its refreshLayout, list and nodata) that fails, since the stored
     * token has expired, keeps the list shown; the token is then valid again.
     */
    public static void failedLoadMore(View screen) {
        String token = SPUtil.getAppToken();
        SPUtil.saveAppToken("expired");
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The closed loading dialog marks the failed request as handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Restored so that later requests in the test succeed.
        SPUtil.saveAppToken(token);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nodata).getVisibility());
    }

    /** Sends one request the app's own way (signed, through DevMvpService) and returns the reply. */
    public static JSONObject call(Map<String, String> params, RequestMaker request) {
        // Signed as the app signs; blockingFirst waits on this thread for the first reply.
        Object reply = request.make(new BaseModel().apiService(), TestSignUtil.signMap(params)).blockingFirst();
        return JSONObject.parseObject(SysUtils.getJsonString(reply));
    }

    public interface RequestMaker {
        io.reactivex.Observable<Object> make(DevMvpService api, Map<String, String> signed);
    }

    /** Logs a user in with an SMS code, as VLoginActivity does, and keeps the token as the app does. */
    public static JSONObject login(String mobile) {
        ApiServer.start();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("event", "mobilelogin");
        call(map, DevMvpService::get_Code);
        // The same map keeps the mobile the code was sent to; login takes the captcha instead of
        // the event.
        map.remove("event");
        map.put("captcha", ApiServer.lastCode(mobile));
        JSONObject data = call(map, DevMvpService::login).getJSONObject("data");
        SPUtil.saveAppToken(data.getString("token"));
        SPUtil.saveUserId(data.getString("id"));
        return data;
    }
}

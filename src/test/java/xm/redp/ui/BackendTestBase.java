package xm.redp.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppStart;
import stubserver.StubServer;
import xm.redp.ui.utils.SpUtil;

/**
 * Runs the app under Robolectric against the backend stand-in on 127.0.0.1. The server starts
 * once per sandbox, before BlockUtil reads czsm.urlMain; each test gets a fresh EventBus so that
 * screens of earlier tests receive nothing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected static final StubServer server = StubServer.start(0);
    private static final OkHttpClient client = new OkHttpClient();
    private static int users;

    static {
        System.setProperty("czsm.urlMain", server.baseUrl());
    }

    @Before
    public void freshEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        AppStart.waitFor(condition);
    }

    /** Records every event posted on the EventBus from its creation on. */
    public static class Events {
        public final List<Object> posted = Collections.synchronizedList(new ArrayList<>());

        public Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }

        public long count(Class<?> type) {
            synchronized (posted) {
                return posted.stream().filter(type::isInstance).count();
            }
        }
    }

    public static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent waitForStart(ActivityController<?> controller) {
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** A request to the stand-in from outside the app, e.g. to arrange a user. */
    public static JsonObject call(String path, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(body.build());
        if (token != null) request.header("token", token);
        try (Response response = client.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** A new user who has given an invite code, logged in with the token and profile stored. */
    public static String loginNewUser() throws Exception {
        JsonObject login = call("api/login/wechat", null, "code", "wx-user-" + (++users) + "-" + System.nanoTime(), "imei", "test");
        String token = login.getAsJsonObject("data").get("token").getAsString();
        call("api/user/invite", token, "invite_code", inviteCodeOfSeedUser());
        android.content.Context app = RuntimeEnvironment.getApplication();
        SpUtil.savaToken(app, token);
        JsonObject profile = call("api/user/profile", token);
        SpUtil.saveUserInfo(app, profile.toString());
        return token;
    }

    public static String inviteCodeOfSeedUser() {
        return server.startData().getAsJsonArray("users").get(0).getAsJsonObject().get("invite_code").getAsString();
    }

    public static Map<String, String> lastForm(String path) {
        return server.lastForm(path);
    }
}

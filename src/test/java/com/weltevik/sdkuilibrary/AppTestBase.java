package com.weltevik.sdkuilibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.networkAPI.CommonAPI;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server once and points the app at it (before the app's classes read the settings),
 * gives each test the seed state, and lets the main looper and the network calls finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer server = StubServer.start(0);

    static {
        System.setProperty("sdk.server", server.url());
        System.setProperty("sdk.login_server", server.url());
    }

    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @Before
    public void resetServer() {
        server.reset();
    }

    /** As on a device, the app's external folders lie under a folder named "storage". */
    @Before
    public void giveExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("storage"));
    }

    @After
    public void closeActivities() throws Exception {
        // lets answers still on the way land while the screens live: a late one would reach a destroyed screen
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idle();
        }
        for (ActivityController<?> controller : mControllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        setOffline(false);
        // EventBus keeps its subscribers in a static default instance, which outlives the test's application.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Offline, every call of the app fails as with no network; back online, NetworkManager builds its client anew. */
    protected static void setOffline(boolean offline) throws Exception {
        Field api = NetworkManager.class.getDeclaredField("sCommonApi");
        api.setAccessible(true);
        api.set(null, !offline ? null : new Retrofit.Builder().baseUrl(server.url() + "/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    throw new ConnectException("offline");
                }).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(CommonAPI.class));
    }

    protected Context ctx() {
        return SDKApplication.getContext();
    }

    protected <A extends Activity> A launch(Class<A> cls, android.content.Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
        mControllers.add(controller);
        A activity = controller.setup().get();
        idle();
        return activity;
    }

    protected <A extends Activity> A launch(Class<A> cls) {
        return launch(cls, null);
    }

    /** Logs the app in as the server's user, as LoginActivity leaves it after a WeChat login. */
    protected UserInfoBean loginAs(int userId) {
        String token = server.login(userId);
        SharedPreferenceUtils.putString(ctx(), "user_utoken", token);
        SharedPreferenceUtils.putBoolean(ctx(), "login_success", true);
        StubServer.User u = server.user(userId);
        UserInfoBean info = new Gson().fromJson("{\"data\":{\"user_id\":" + u.id + ",\"role\":" + u.role
                + ",\"sex\":" + u.sex + ",\"nickname\":\"" + u.nickname + "\",\"sign\":\"" + u.sign
                + "\",\"avatar\":\"" + u.avatar + "\"}}", UserInfoBean.class);
        SharedPreferenceUtils.putBean(ctx(), "user_info", info);
        return info;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails after 10 s. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                // lets posted and delayed work (animations, the refresh layout's start) run as time passes
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * A base class for Robolectric tests. The first server() call starts the local WeChat API server
 * once per JVM and points MyApplication's URL rewriting at it. Before each test, resetProcessState
 * clears static state that would leak between tests: the current account, the cached database
 * helpers and three online config values. launch records every controller it builds so that
 * closeScreens can tear them down. The other helpers drive screens as a user would, and idle runs
 * the main looper so posted work finishes before assertions.
 */
package com.ixtador.weixingzh;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.AccountDBHelper;
import com.ixtador.weixingzh.db.DownloadDBHelper;
import com.ixtador.weixingzh.db.UserGroupDBHelper;
import com.ixtador.weixingzh.db.UserInfoDBHelper;
import com.alibaba.fastjson.JSONObject;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.wechat.WeChatApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens as a user would: the WeChat API stand-in answers on 127.0.0.1 and the app's
 * setting points at it; every screen started here is closed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so one server serves every test class in the run; nothing here stops it.
     */
    private static WeChatApiServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Synchronized, so two threads cannot both start a server; the property is set right after the
     * start, before any test sends a request.
     */
    protected static synchronized WeChatApiServer server() throws Exception {
        if (server == null) {
            server = WeChatApiServer.start();
            System.setProperty(MyApplication.API_BASE_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /**
     * Indexes into the server's account list; each entry used here carries appid, secret and a
     * followers array.
     */
    protected static JSONObject account(int index) throws Exception {
        return server().accounts().getJSONObject(index);
    }

    @Before
    public void resetProcessState() throws Exception {
        server();
        // Static fields outlive a test within the same JVM. Nulling the helpers makes each test
        // open its databases anew.
        MyApplication.currentAccount = null;
        AccountDBHelper.helper = null;
        DownloadDBHelper.helper = null;
        UserInfoDBHelper.helper = null;
        UserGroupDBHelper.helper = null;
        for (String key : new String[]{AppConstant.CONFIG_VIP, AppConstant.CONFIG_ADV_OPEN, AppConstant.CONFIG_DOWNLOAD_POINT}) {
            // Sets each of these three config keys to null, so no value carries over into the next
            // test.
            OnlineConfigAgent.getInstance().setConfigParamsForTest(key, null);
        }
    }

    @After
    public void closeScreens() {
        // Newest first, so screens close in the reverse of the order they were opened.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                // A screen the app has already finished may throw here; the catch keeps teardown
                // going for the rest.
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished screens may refuse a second pause
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so the intent must name an
        // explicit class.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start, resume and visible, leaving it ready for
        // clicks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Runs the tasks the screen posted while starting, before it is handed back.
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) throws Exception {
        return launch(new Intent(app(), type));
    }

    /** Opens the screen that the app started last, checking that it is of that type. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        // getNextStartedActivity also removes the intent, so each started screen can be opened
        // only once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    protected static void idle() {
        // Runs what is queued on the main looper for now, without waiting for real time to pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is 15 seconds of real time. Each round runs the main looper, then sleeps 10 ms
        // so background work such as network replies can move on.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline passes with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(10);
        }
    }

    protected static void click(View view) {
        // performClick returns false when no click listener is attached, so the assert fails on
        // taps that would do nothing.
        assertTrue(view.performClick());
        idle();
    }

    /** Taps the view under root that shows exactly this text. */
    protected static void clickText(View root, String text) {
        // Searches depth first and taps every match, not only the first; when no view shows the
        // text, nothing is tapped and nothing fails.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    protected MainActivity visitor() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // The visitor choice must start MainActivity, or next fails.
        click(login.findViewById(R.id.tv_visitor_account));
        return next(MainActivity.class);
    }

    /** Types this appid and secret on the login screen and taps its button. */
    protected static void submit(LoginActivity login, String appId, String appSecret) {
        ((EditText) login.findViewById(R.id.et_app_id)).setText(appId);
        ((EditText) login.findViewById(R.id.et_app_secret)).setText(appSecret);
        // The text is set directly, without key events, before the button is tapped.
        click(login.findViewById(R.id.btn_query));
    }

    /** Types the account's appid and secret on the login screen, taps the button and waits for the import. */
    protected MainActivity login(int accountIndex) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        JSONObject account = account(accountIndex);
        submit(login, account.getString("appid"), account.getString("secret"));
        // Waits until a screen is pending and getUserList(-1) holds as many users as the account's
        // followers array. peek leaves that intent in place for next to take.
        final int followers = account.getJSONArray("followers").size();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null
                && UserInfoDBHelper.getInstance(app()).getUserList(-1).size() == followers);
        return next(MainActivity.class);
    }

    /** The texts that a user sees on the screen, in order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks every ancestor, so a hidden view and everything under it add
        // nothing.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty EditText reports its hint instead, since that is what a user reads there.
            CharSequence text = textView.getText().length() == 0 && view instanceof EditText ? textView.getHint() : textView.getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> visibleTexts(Activity activity) {
        // Starts at the decor view, so the whole window is walked, not just the content view.
        return visibleTexts(activity.getWindow().getDecorView());
    }
}

package com.ixtador.weixingzh;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (see README), not a test: under Robolectric it launches the manifest's
 * launcher activity with the WeChat API stand-in on 127.0.0.1, follows the screens that the app opens
 * and prints the one showing with its visible texts. With -Dappid=... -Dsecret=... it then logs in with
 * them on the login screen; with -Dvisitor=true it taps the visitor link.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity screen = follow(launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())));
        if (screen instanceof LoginActivity && System.getProperty("appid") != null) {
            ((EditText) screen.findViewById(R.id.et_app_id)).setText(System.getProperty("appid"));
            ((EditText) screen.findViewById(R.id.et_app_secret)).setText(System.getProperty("secret", ""));
            click(screen.findViewById(R.id.btn_query));
            long deadline = System.currentTimeMillis() + 3000;
            waitUntil(() -> System.currentTimeMillis() > deadline);
        } else if (screen instanceof LoginActivity && Boolean.getBoolean("visitor")) {
            click(screen.findViewById(R.id.tv_visitor_account));
        }
        print(follow(screen));
    }

    private Activity follow(Activity screen) throws Exception {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            screen = launch(next);
        }
        return screen;
    }

    private static void print(Activity screen) {
        System.out.println("==== Screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        NavigationView drawer = (NavigationView) screen.findViewById(R.id.nav_view);
        if (drawer != null) {
            List<String> items = new ArrayList<>();
            Menu menu = drawer.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                items.add(menu.getItem(i).getTitle().toString());
            }
            System.out.println("  drawer menu: " + items);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  last toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("====");
    }
}

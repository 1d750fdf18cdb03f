package com.example.lemitiyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.ApiServer;

/**
 * The start command (mvn -q test -Dtest=AppStart; the normal test run leaves it out): runs the app in
 * its host, Robolectric, against the API stand-in, from the launcher through the splash and the privacy
 * page to the main tabs, and prints the texts of each screen it reaches.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        try {
            Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            show(splash);
            waitFor("the splash to end", () -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).peekNextStartedActivity();
            if (next.getComponent().getClassName().equals(WebDetailActivity.class.getName())) {
                show(started(splash, WebDetailActivity.class));
                System.out.println("page: " + next.getStringExtra("webUrl"));
                return;
            }
            MainActivity_ys1 privacy = started(splash, MainActivity_ys1.class);
            show(privacy);
            privacy.findViewById(R.id.btn_ty).performClick();
            MainActivity2 tabs = started(privacy, MainActivity2.class);
            AbsListView list = tabs.findViewById(R.id.listView);
            waitFor("the first list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            show(tabs);
        } finally {
            ApiServer.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
    }
}

/*
 * Robolectric tests of how the app opens. The splash leads to the privacy page, and agreeing opens
 * the main tabs with the first list filled. A page URL in the app info data makes the splash open
 * that page instead. The bottom buttons swap the fragment in maincontent. AppTestBase starts the
 * API server and clears the static tab views before each test. Replies arrive on OkHttp threads,
 * so waitFor idles the main looper until the expected state shows.
 */
package com.example.lemitiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSONObject;
import com.example.lemitiyu.fragment.fragment_taba1_1;
import com.example.lemitiyu.fragment.fragment_taba2;
import com.example.lemitiyu.fragment.fragment_taba3;
import com.example.lemitiyu.fragment.fragment_taba4;
import com.example.lemitiyu.fragment.fragment_taba5;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.ApiServer;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashThenPrivacyThenMainTabsWithTab1() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the splash has both queued its next activity and begun finishing.
        waitFor("the splash to end", () -> shadowOf(splash).peekNextStartedActivity() != null && splash.isFinishing());
        assertTrue(splash.isFinishing());
        MainActivity_ys1 privacy = started(splash, MainActivity_ys1.class);
        assertEquals("同意", text(privacy, R.id.btn_ty));
        assertTrue(text(privacy, R.id.tv_ys).contains("隐私政策"));

        privacy.findViewById(R.id.btn_ty).performClick();
        assertTrue(privacy.isFinishing());
        MainActivity2 tabs = started(privacy, MainActivity2.class);
        AbsListView matches = tabs.findViewById(R.id.listView);
        // The first page of matches is expected to hold ten rows.
        waitFor("the matches", () -> matches.getAdapter().getCount() == 10);
        assertEquals(fragment_taba1_1.class, tabs.getSupportFragmentManager().findFragmentById(R.id.maincontent).getClass());
        assertEquals("赛事", texts(tabs.findViewById(R.id.lin_1)).get(0));
        assertEquals("协会", texts(tabs.findViewById(R.id.lin_4)).get(0));
        // On the first tab, top01 is shown and top02 is gone.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.top01).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.top02).getVisibility());
    }

    @Test
    public void appInfoWithAPageOpensItInsteadOfThePrivacyPage() throws Exception {
        // Copies the data file with a page URL added under "info", and points the lemitiyu.data
        // property at the copy before the server is started.
        JSONObject data = JSONObject.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        data.getJSONObject("info").put("千亿体育", "http://203.0.113.10:8001/news/411.html");
        File file = File.createTempFile("jump", ".json");
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("lemitiyu.data", file.getPath());
        try {
            ApiServer.start();
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor("the page", () -> shadowOf(splash).peekNextStartedActivity() != null);
            assertTrue(MainActivity.JUMP_NOW);
            assertTrue(splash.isFinishing());
            WebDetailActivity page = started(splash, WebDetailActivity.class);
            assertEquals("lemitiyu", text(page, R.id.topText));
            // The page must load exactly the URL that was put in the data.
            assertEquals("http://203.0.113.10:8001/news/411.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.sec_webview)).getLastLoadedUrl());

            // Waits past the splash's delay, then checks that it queued nothing more once the page
            // was opened.
            Thread.sleep(5500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            // Cleared so later tests read the default data file.
            System.clearProperty("lemitiyu.data");
            file.delete();
        }
    }

    @Test
    public void eachTabButtonShowsItsTab() throws Exception {
        MainActivity2 tabs = mainTabs();
        // buttons[i] pairs with shown[i]. Ending on btn_1 checks that returning to the first tab
        // brings its fragment back.
        int[] buttons = {R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_1};
        Class<?>[] shown = {fragment_taba2.class, fragment_taba3.class, fragment_taba4.class, fragment_taba5.class, fragment_taba1_1.class};
        for (int i = 0; i < buttons.length; i++) {
            tabs.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], tabs.getSupportFragmentManager().findFragmentById(R.id.maincontent).getClass());
        }
        assertTrue(texts(tabs.findViewById(R.id.maincontent)).contains("赛事"));
    }
}

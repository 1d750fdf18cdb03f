/*
 * Robolectric tests of the second bottom tab of MainActivity2, a TabLayout over a ViewPager of
 * four article categories. fragment() selects a page and finds its fragment, and page() waits for
 * that page's two articles. The tests check the titles per category, a refresh that must keep the
 * rows, rebuilding the screen, and opening an article.
 */
package com.example.lemitiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peepsky.libs.view.refreshview.XRefreshView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class Tab2Test extends AppTestBase {

    private static MainActivity2 tab2() {
        MainActivity2 tabs = mainTabs();
        tabs.findViewById(R.id.btn_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /**
     * Selects the page, then finds its fragment in the child fragment manager of the fragment
     * under R.id.maincontent2. The lookup uses the android:switcher:<pager id>:<position> tag form
     * that FragmentPagerAdapter gives its pages.
     */
    private static Fragment fragment(MainActivity2 tabs, int position) {
        ((ViewPager) tabs.findViewById(R.id.home_vp1)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.getSupportFragmentManager().findFragmentById(R.id.maincontent2).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_vp1 + ":" + position);
    }

    private static AbsListView page(MainActivity2 tabs, int position) throws Exception {
        Fragment page = fragment(tabs, position);
        AbsListView list = page.getView().findViewById(R.id.listview);
        // Every category page is expected to hold exactly two articles.
        waitFor("the articles", () -> list.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void fourCategoriesEachListTheirOwnArticles() throws Exception {
        MainActivity2 tabs = tab2();
        TabLayout tabLayout = tabs.findViewById(R.id.mytab1);
        String[] titles = {"体育考试", "视力保健", "科学健身", "安全健康"};
        assertEquals(titles.length, tabLayout.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabLayout.getTabAt(i).getText().toString());
            // Each row title must begin with its tab's title; the row title is the failure
            // message.
            for (List<String> row : rows(page(tabs, i))) {
                assertTrue(row.get(0), row.get(0).startsWith(titles[i]));
            }
        }
    }

    @Test
    public void aReplyWithoutRowsKeepsTheList() throws Exception {
        MainActivity2 tabs = tab2();
        AbsListView list = page(tabs, 2);
        // A refresh started on page 2's fragment through its XRefreshViewListener, inside
        // through("http", "{}", ...); the sleep and idle let it finish within the block.
        through("http", "{}", () -> {
            ((XRefreshView.XRefreshViewListener) fragment(tabs, 2)).onRefresh();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        });
        // The list still holds its 2 rows: that refresh did not clear it.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aMainScreenRebuiltAfterTab2Starts() throws Exception {
        // Built directly, so the test holds the controller that recreate() needs.
        ActivityController<MainActivity2> screen = Robolectric.buildActivity(MainActivity2.class).setup();
        screen.get().findViewById(R.id.btn_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() replaces the activity while tab 2 is selected. screen.get() then gives the
        // new instance, which must list the 10 matches.
        screen.recreate();
        AbsListView list = screen.get().findViewById(R.id.listView);
        waitFor("the matches", () -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void articleRowOpensThePage() throws Exception {
        MainActivity2 tabs = tab2();
        tapRow(page(tabs, 2), 0);
        WebDetailActivity page = started(tabs, WebDetailActivity.class);
        assertEquals("科学健身第1期：科学健身要点", text(page, R.id.topText));
        assertEquals("http://203.0.113.10:8001/news/461.html", shadowOf((WebView) page.findViewById(R.id.sec_webview)).getLastLoadedUrl());
        page.findViewById(R.id.topbtn).performClick();
        assertTrue(page.isFinishing());
    }
}

/*
 * Robolectric tests of the notice lists behind the third and fourth bottom buttons of
 * MainActivity2, and of DDetailActivity, the page for one notice. The helpers notices() and
 * notice() open a list or a page and wait until its data has arrived, so each test starts from
 * loaded rows or loaded HTML. The tests check row text, the uid a tap passes on, whether refresh
 * replaces and load-more appends, and how the page's WebViewClient treats links.
 */
package com.example.lemitiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.Arrays;

import com.example.lemitiyu.fragment.fragment_taba3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class NoticeTest extends AppTestBase {

    /**
     * Returns the list behind the given button once its adapter holds exactly rows items. Note
     * R.id.listview here, lower-case v, unlike the R.id.listView of the match list.
     */
    private static AbsListView notices(MainActivity2 tabs, int button, int rows) throws Exception {
        tabs.findViewById(button).performClick();
        // Runs what the click posted to the main looper, so the list can be found before waiting
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView list = tabs.findViewById(R.id.listview);
        waitFor("the notices", () -> list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Opens a notice page straight from an Intent, not from a list, and returns once the WebView
     * has been given HTML through loadDataWithBaseURL.
     */
    private static DDetailActivity notice(String id) throws Exception {
        Intent intent = new Intent().putExtra("uid", id).putExtra("title", "通知");
        DDetailActivity page = Robolectric.buildActivity(DDetailActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.sec_webview));
        waitFor("the notice", () -> web.getLastLoadDataWithBaseURL() != null);
        return page;
    }

    @Test
    public void tab3ListsType1NoticesAndOpensOne() throws Exception {
        MainActivity2 tabs = mainTabs();
        AbsListView list = notices(tabs, R.id.btn_3, 3);
        assertEquals(Arrays.asList("关于开展冬季全民健身活动的通知", "", "2026-12-01", "详情"), rows(list).get(0));
        tapRow(list, 1);
        // peekNextStartedActivity leaves the Intent queued, so started() below still finds it.
        Intent intent = shadowOf(tabs).peekNextStartedActivity();
        assertEquals("502", intent.getStringExtra("uid"));
        DDetailActivity page = started(tabs, DDetailActivity.class);
        assertEquals("体育场馆冬季开放时间调整", text(page, R.id.topText));
    }

    @Test
    public void tab4ListsType2NoticesAndOpensOne() throws Exception {
        MainActivity2 tabs = mainTabs();
        AbsListView list = notices(tabs, R.id.btn_4, 2);
        assertEquals("全民健身运动会圆满闭幕", rows(list).get(0).get(0));
        // The static taba4View has to be the very refresh view now in the activity, not another
        // instance.
        assertEquals(MainActivity2.taba4View, tabs.findViewById(R.id.xrefreshView));
        tapRow(list, 1);
        assertEquals("512", shadowOf(tabs).peekNextStartedActivity().getStringExtra("uid"));
        DDetailActivity page = started(tabs, DDetailActivity.class);
        assertEquals("社区健身器材更新完成", text(page, R.id.topText));
    }

    @Test
    public void pullDownReplacesTheNoticesAndLoadMoreAppends() throws Exception {
        MainActivity2 tabs = mainTabs();
        ListView list = (ListView) notices(tabs, R.id.btn_3, 3);
        // An array, so the anonymous observer can update the count; it counts each change the
        // adapter reports.
        int[] loads = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        View refresh = tabs.findViewById(R.id.xrefreshView);
        long t = SystemClock.uptimeMillis();
        // A pull-down at x 100, from y 10 through 200 to 400, all stamped with time t: a 390-pixel
        // drag downwards.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        waitFor("the refresh", () -> loads[0] == 1);
        // One change and still 3 rows: the refresh replaced the rows rather than adding to them.
        assertEquals(3, list.getAdapter().getCount());

        ((fragment_taba3) tabs.getSupportFragmentManager().findFragmentById(R.id.maincontent)).onLoadMore(false);
        // The fragment under R.id.maincontent is fragment_taba3 while tab 3 shows, and its
        // load-more is called directly. A second change with 6 rows means 3 more were appended to
        // the first 3.
        waitFor("the next load", () -> loads[0] == 2);
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void noticePageLoadsTheNoticeHtml() throws Exception {
        DDetailActivity page = notice("501");
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.sec_webview));
        // loaded as it is, not read as percent-encoded
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("12月起在全区开展冬季全民健身活动"));
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
    }

    @Test
    public void noticeLinksLoadInPlaceAndOtherSchemesAreSwallowed() throws Exception {
        DDetailActivity page = notice("502");
        WebView webView = page.findViewById(R.id.sec_webview);
        ShadowWebView web = shadowOf(webView);
        // Both links return true. The weixin one is swallowed and never becomes the last loaded
        // URL, while the http one is loaded in the same WebView and the page does not finish.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business/?t=abc"));
        assertNotEquals("weixin://dl/business/?t=abc", web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://203.0.113.10:8001/news/411.html"));
        assertEquals("http://203.0.113.10:8001/news/411.html", web.getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }
}

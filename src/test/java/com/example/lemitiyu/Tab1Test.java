/*
 * Robolectric tests of the first tab of MainActivity2: the match list with its paging and
 * pull-down, and the sub-tabs for news, venues and associations chosen by the lin_ buttons, each
 * opening its own detail activity. subTab() switches sub-tab and waits for its rows; match() taps
 * one match row on a new main screen and waits for the detail to be filled. The expected strings
 * are written into the tests, so they change with any change to the data the app loads.
 */
package com.example.lemitiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.example.lemitiyu.viewpager.viewpager_taba1_2;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class Tab1Test extends AppTestBase {

    /**
     * Clicks a sub-tab button and returns its list once it holds rows items. The null check lets
     * the wait start before the adapter is set.
     */
    private static AbsListView subTab(MainActivity2 tabs, int lin, int list, int rows) throws Exception {
        tabs.findViewById(lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView view = tabs.findViewById(list);
        waitFor("the rows", () -> view.getAdapter() != null && view.getAdapter().getCount() == rows);
        return view;
    }

    /**
     * Opens the match at the given row and returns the detail once its topTextView text is not
     * empty.
     */
    private static BiSaiDetailActivity match(int row) throws Exception {
        MainActivity2 tabs = mainTabs();
        AbsListView list = tabs.findViewById(R.id.listView);
        waitFor("the matches", () -> list.getAdapter().getCount() == 10);
        tapRow(list, row);
        BiSaiDetailActivity detail = started(tabs, BiSaiDetailActivity.class);
        waitFor("the match", () -> !text(detail, R.id.topTextView).isEmpty());
        return detail;
    }

    @Test
    public void matchRowOpensItsDetail() throws Exception {
        MainActivity2 tabs = mainTabs();
        AbsListView list = tabs.findViewById(R.id.listView);
        waitFor("the matches", () -> list.getAdapter().getCount() == 10);
        // R.id.listView, capital V, is the match list; each row reads as two text columns.
        assertEquals(Arrays.asList("【测试!!!】2026年滨海新区篮球比赛", "滨海新区体育中心1号场地"), rows(list).get(0));
        tapRow(list, 0);
        // The Intent carries the row's uid and its full title, prefix included.
        assertEquals("301", shadowOf(tabs).peekNextStartedActivity().getStringExtra("uid"));
        assertEquals("【测试!!!】2026年滨海新区篮球比赛", shadowOf(tabs).peekNextStartedActivity().getStringExtra("title"));
        BiSaiDetailActivity detail = started(tabs, BiSaiDetailActivity.class);
        waitFor("the match", () -> !text(detail, R.id.topTextView).isEmpty());
        // The header lacks the 【测试!!!】 prefix that the title extra carries, so it is not just the
        // extra shown as is.
        assertEquals("2026年滨海新区篮球比赛", text(detail, R.id.topTextView));
        assertEquals("滨海新区体育中心1号场地", text(detail, R.id.addrTextView));
        assertEquals("篮球成年组", text(detail, R.id.bisai_name));
        assertEquals("64/8", text(detail, R.id.bisai_num));
        assertEquals("50 元/人", text(detail, R.id.bisai_money));
        assertEquals("滨海新区篮球协会", text(detail, R.id.bisai_reg2));
        assertEquals("本次篮球比赛面向全区业余爱好者，分设青年组和成年组。", text(detail, R.id.bisai_intr));
    }

    @Test
    public void matchWithoutProjectTypeHidesTheProjectBlock() throws Exception {
        BiSaiDetailActivity detail = match(1);
        // For row 1 the project block is hidden while bisai_reg2 still gets its text.
        assertEquals(View.GONE, detail.findViewById(R.id.bisai_layout).getVisibility());
        assertEquals("滨海新区足球协会", text(detail, R.id.bisai_reg2));
    }

    @Test
    public void matchWithoutDescsShowsTheFirstIntroOverTenCharacters() throws Exception {
        BiSaiDetailActivity detail = match(2);
        assertEquals("比赛采用单败淘汰制，每场三局两胜，每局21分，报名截止后统一抽签。", text(detail, R.id.bisai_intr));
        // For row 2 the project block stays visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bisai_layout).getVisibility());
    }

    @Test
    public void scrollToTheEndAppendsTheNextPageAndPullDownReloadsTheFirst() throws Exception {
        MainActivity2 tabs = mainTabs();
        ListView list = tabs.findViewById(R.id.listView);
        waitFor("the matches", () -> list.getAdapter().getCount() == 10);
        // The first scroll to the last row happens inside through("http", null, ...); the sleep
        // and idle let whatever that scroll started finish before the block ends.
        through("http", null, () -> {
            list.setSelection(9);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Scrolling back to the top and then to row 9 asks again. Only then does the list reach 12
        // rows, the first 10 plus 2 from the next page.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(9);
        waitFor("the second page, after a load that failed", () -> list.getAdapter().getCount() == 12);
        assertEquals("2026年滨海新区马拉松比赛", rows(list).get(11).get(0));
        // Row 0 unchanged shows the next page was appended below the first, not put in its place.
        assertEquals("【测试!!!】2026年滨海新区篮球比赛", rows(list).get(0).get(0));

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = tabs.findViewById(R.id.xrefreshView);
        // The same pull-down as in the notice tests: down at y 10, moved to 200 and released at
        // 400, at x 100, all at time t.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // Back to 10 rows: the pull-down reloaded the first page in place of all 12.
        waitFor("the first page again", () -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void subTabsSwitchAfterBackAndOnANewMainScreen() throws Exception {
        MainActivity2 tabs = mainTabs();
        // After the back press the same activity must still switch sub-tabs; the second call
        // checks that a new main screen does too.
        tabs.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        subTab(tabs, R.id.lin_2, R.id.listview, 2);
        subTab(mainTabs(), R.id.lin_4, R.id.listView, 3);
    }

    @Test
    public void newsRowOpensTheArticle() throws Exception {
        MainActivity2 tabs = mainTabs();
        AbsListView list = subTab(tabs, R.id.lin_2, R.id.listview, 2);
        // The news sub-tab puts viewpager_taba1_2 under R.id.maincontent22 and shows the top02
        // header in place of top01.
        assertEquals(viewpager_taba1_2.class, tabs.getSupportFragmentManager().findFragmentById(R.id.maincontent22).getClass());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.top02).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.top01).getVisibility());
        assertEquals(Arrays.asList("体育资讯第1期：体育资讯要点", "", "2026-12-10", "详情"), rows(list).get(0));
        tapRow(list, 1);
        // A news row opens WebDetailActivity, which loads the article by URL rather than from HTML
        // text.
        WebDetailActivity page = started(tabs, WebDetailActivity.class);
        assertEquals("体育资讯第2期：体育资讯要点", text(page, R.id.topText));
        assertEquals("http://203.0.113.10:8001/news/412.html", shadowOf((WebView) page.findViewById(R.id.sec_webview)).getLastLoadedUrl());
    }

    @Test
    public void venueCellOpensItsDetail() throws Exception {
        MainActivity2 tabs = mainTabs();
        AbsListView grid = subTab(tabs, R.id.lin_3, R.id.gridview, 3);
        assertEquals(Arrays.asList("市体育中心体育馆", "滨海新区体育场路1号", "篮球", "30 元/人"), rows(grid).get(0));
        tapRow(grid, 0);
        SchoolDetailActivity detail = started(tabs, SchoolDetailActivity.class);
        // The wait is on school_tel, since the detail fields are filled after the activity starts.
        waitFor("the venue", () -> !text(detail, R.id.school_tel).isEmpty());
        assertEquals("市体育中心体育馆", text(detail, R.id.topText));
        assertEquals("022-66001234", text(detail, R.id.school_tel));
        assertEquals("乘坐512路、513路至体育中心站", text(detail, R.id.school_bus));
        assertEquals("本周六上午馆内举办青少年联赛，暂停对外开放。", text(detail, R.id.school_notice));
        // The venue's pager holds three pages.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void venueImagesAdvanceOnceEveryFiveSecondsLabelledOfTheirCount() throws Exception {
        MainActivity2 tabs = mainTabs();
        AbsListView grid = subTab(tabs, R.id.lin_3, R.id.gridview, 3);
        tapRow(grid, 0);
        SchoolDetailActivity detail = started(tabs, SchoolDetailActivity.class);
        waitFor("the venue", () -> !text(detail, R.id.tipsTxt).isEmpty());
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Labels for four 5-second steps. The fourth checks the wrap from the third page back to
        // the first: i = 3 gives 3 % 3 = 0 and label 1/3.
        List<String> labels = Arrays.asList("1/3", "2/3", "3/3", "1/3");
        for (int i = 0; i < labels.size(); i++) {
            assertEquals(labels.get(i), text(detail, R.id.tipsTxt));
            assertEquals(i % 3, pager.getCurrentItem());
            // idleFor moves the looper clock 5 seconds and runs what falls due; the test expects
            // exactly one advance per step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    @Test
    public void associationRowOpensItsDetail() throws Exception {
        MainActivity2 tabs = mainTabs();
        AbsListView list = subTab(tabs, R.id.lin_4, R.id.listView, 3);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.top04).getVisibility());
        // The labels 关注 and 会员 keep their spaces, and each count sits in its own column.
        assertEquals(Arrays.asList("滨海新区篮球协会", "滨海新区体育场路1号", "关注 ", "356", "  会员 ", "1200", "详情"), rows(list).get(0));
        tapRow(list, 0);
        XieHuiDetailActivity detail = started(tabs, XieHuiDetailActivity.class);
        waitFor("the association", () -> !text(detail, R.id.tipsNameTxt).isEmpty());
        // The first two fields repeat the list row; the other four carry their units after a
        // space.
        assertEquals(Arrays.asList("滨海新区篮球协会", "滨海新区体育场路1号", "3 年", "1200 人", "18 所", "6 所"),
                Arrays.asList(text(detail, R.id.tipsNameTxt), text(detail, R.id.tipsAddrTxt), text(detail, R.id.mid1Txt),
                        text(detail, R.id.mid2Txt), text(detail, R.id.mid3Txt), text(detail, R.id.mid4Txt)));
        assertTrue(text(detail, R.id.intrTxt).startsWith("协会成立于2018年"));

        tapRow(list, 1);
        XieHuiDetailActivity second = started(tabs, XieHuiDetailActivity.class);
        waitFor("the association", () -> !text(second, R.id.tipsNameTxt).isEmpty());
        // The second association shows 1年 with no space, unlike the 3 年 of the first, and the test
        // pins that difference.
        assertEquals("1年", text(second, R.id.mid1Txt));
    }
}

package com.example.lemitiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void mainTabsShowTab1WithItsSubTabsAndMatches() throws Exception {
        MainActivity2 activity = mainTabs();
        AbsListView list = activity.findViewById(R.id.listView);
        waitFor("matches", () -> list.getAdapter().getCount() == 10);
        System.out.println(rows(list));
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}

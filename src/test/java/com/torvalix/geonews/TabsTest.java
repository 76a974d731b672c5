package com.torvalix.geonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each tab fills from its sources on the stand-in sites, merged newest first. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** Starts the app, waits for the tab's items and checks the first row on screen. */
    private static MainActivity showsNewestFirst(int tab, int items, String firstRow) throws Exception {
        MainActivity main = Driver.start();
        Driver.runUntil(() -> Driver.rows(main, tab) == items);
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(firstRow, Driver.row(Driver.list(main, tab), 0));
        return main;
    }

    private static void assertNewestFirst(ArrayList<NewsItem> items) {
        for (int i = 1; i < items.size(); i++) {
            assertTrue(items.get(i - 1).dateInMilliSec >= items.get(i).dateInMilliSec);
        }
    }

    @Test
    public void tazaMergesItsSixSources() throws Exception {
        MainActivity main = showsNewestFirst(0, 18, "گوادر: نئی بس سروس شروع | 11:00 AM, 16 Dec, 2026");
        assertNewestFirst(main.taza.newsItemsList);
    }

    @Test
    public void worldMergesTheArchiveAndNeo() throws Exception {
        MainActivity main = showsNewestFirst(1, 6, "پشاور: خلائی مشن روانہ | 2:30 PM, 16 Dec, 2026");
        assertNewestFirst(main.world.newsItemsList);
    }

    @Test
    public void entertainmentMergesItsSources() throws Exception {
        // The weird-news archive is read by two threads, so its three stories come twice.
        MainActivity main = showsNewestFirst(2, 18, "کراچی: اسٹیج ڈرامے کا آغاز | 6:05 PM, 16 Dec, 2026");
        assertNewestFirst(main.entertsnmentdilchaps.newsItemsList);
    }

    @Test
    public void adartiMergesTheBlogAndThreeFeeds() throws Exception {
        MainActivity main = showsNewestFirst(3, 12, "گوادر: ٹیکنالوجی کا دور | 12:45 PM, 16 Dec, 2026");
        assertNewestFirst(main.adartisafa.newsItemsList);
    }

    @Test
    public void islamMergesThreeFeeds() throws Exception {
        MainActivity main = showsNewestFirst(4, 9, "فیصل آباد: صبر و شکر | 6:20 AM, 16 Dec, 2026");
        assertNewestFirst(main.islam.newsItemsList);
    }

    @Test
    public void khaniMergesThreeFeeds() throws Exception {
        MainActivity main = showsNewestFirst(5, 9, "فیصل آباد: شیر اور چوہا | 9:15 PM, 16 Dec, 2026");
        assertNewestFirst(main.khani.newsItemsList);
    }
}

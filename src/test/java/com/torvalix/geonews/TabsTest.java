package com.torvalix.geonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        // Two threads read the weird-news and the entertainment archives; a story there without an
        // image is listed too, and no story comes twice.
        MainActivity main = showsNewestFirst(2, 19, "کراچی: اسٹیج ڈرامے کا آغاز | 6:05 PM, 16 Dec, 2026");
        assertNewestFirst(main.entertsnmentdilchaps.newsItemsList);
        Set<String> links = new HashSet<>();
        for (NewsItem item : main.entertsnmentdilchaps.newsItemsList) {
            assertTrue(item.link, links.add(item.link));
        }
        assertTrue(links.contains("https://www.express.pk/news/1046"));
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

    /**
     * A device in Urdu and in Pakistan's zone: the English day and month names of every source are
     * read, and the feed's GMT and the pages' Pakistan times come out as the same clock.
     */
    @Test
    @Config(qualifiers = "ur")
    public void datesAreReadOnADeviceInUrduInPakistan() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        try {
            MainActivity main = Driver.start();
            Driver.runUntil(() -> Driver.shows(main, 18, 6, 19, 12, 9, 9));
            ArrayList<NewsItem> taza = main.taza.newsItemsList;
            // The ary feed's "Wed, 16 Dec 2026 11:00:00 +0000" and dawn's "2026-12-15T20:45:00+05:00".
            assertEquals("گوادر: نئی بس سروس شروع", taza.get(0).getTitle());
            assertEquals(Instant.parse("2026-12-16T11:00:00Z").toEpochMilli(), taza.get(0).dateInMilliSec);
            for (NewsItem item : taza) {
                if (item.getTitle().equals("فیصل آباد: پانی کی قلت پر اجلاس")) {
                    assertEquals(Instant.parse("2026-12-15T15:45:00Z").toEpochMilli(), item.dateInMilliSec);
                }
            }
            for (ArrayList<NewsItem> list : Arrays.asList(taza, main.world.newsItemsList,
                    main.entertsnmentdilchaps.newsItemsList, main.adartisafa.newsItemsList,
                    main.islam.newsItemsList, main.khani.newsItemsList)) {
                assertNewestFirst(list);
                for (NewsItem item : list) {
                    // 24news lists one story as "just now", which no pattern reads.
                    assertTrue(item.getTitle(), item.dateInMilliSec > 0 || item.getDatedisplay().equals("ابھی ابھی"));
                }
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

/*
 * Robolectric tests of the rules the tabs follow: a section switched off in the settings, starting
 * offline, sources that stay down, leaving while a tab loads, the row layout settings, and an item
 * with an unreadable date. Each test sets the settings through Driver.settings() and records the
 * request count with Driver.quiet(). It then starts MainActivity and polls with Driver.runUntil.
 * Driver.asked(before) then gives the addresses requested since that count. Tests that take sites
 * down or stop the queue undo this in finally, because that state outlives the test.
 */
package com.torvalix.geonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import newssites.NewsSites;

/** The rules the tabs rest on: sections, connectivity, row layouts and unreadable dates. */
@RunWith(RobolectricTestRunner.class)
public class TabRulesTest {

    @Test
    public void aSectionSwitchedOffShowsItsMessageAndFetchesNothing() throws Exception {
        Driver.settings().settaza(false);
        int before = Driver.quiet();
        MainActivity main = Driver.start();
        // Waiting for the world tab's six rows gives the other requests time to go out, so a
        // missing latest-tab address in asked means it was never fetched.
        Driver.runUntil(() -> Driver.rows(main, 1) == 6);

        // text1 is the section's message and lvRss its list. The switched-off latest tab shows the
        // message and hides the list, while the world tab keeps its message hidden.
        assertEquals(View.VISIBLE, main.taza.text1.getVisibility());
        assertEquals(View.GONE, main.taza.lvRss.getVisibility());
        assertEquals(0, Driver.rows(main, 0));
        assertEquals(View.GONE, main.world.text1.getVisibility());
        List<String> asked = Driver.asked(before);
        assertFalse(asked.contains("urdu.arynews.tv/feed/"));
        assertTrue(asked.contains("www.neonetwork.pk/international"));
    }

    @Test
    public void offlineShowsTheDialogFetchesNothingAndRetryLoads() throws Exception {
        Driver.settings();
        Driver.online(false);
        int before = Driver.quiet();
        MainActivity main = Driver.start();
        // A second of running gives any fetch time to start. The request count matching before
        // shows that none was sent.
        Driver.runFor(1000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Finish", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(before, NewsSites.requests().size());
        assertEquals(View.GONE, main.taza.text1.getVisibility());
        assertEquals(0, Driver.rows(main, 0));

        // The connection must be back before Retry is pressed, or the retry would find the device
        // offline again.
        Driver.online(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Eighteen rows in the first tab and nine in the last show that Retry loads every tab, not
        // only the one on screen.
        Driver.runUntil(() -> Driver.rows(main, 0) == 18 && Driver.rows(main, 5) == 9);
    }

    /**
     * One source of each tab stays down, and two of the latest tab, which close its dialog: each
     * tab retries three times, closes its dialog and lists the rest.
     */
    @Test
    public void aSiteThatStaysDownIsRetriedThreeTimesAndTheTabsListTheRest() throws Exception {
        String[] latest = {"urdu.arynews.tv/feed/", "www.24newshd.tv/latest"};
        String[] others = {"www.neonetwork.pk/international", "www.neonetwork.pk/entertainment",
                "jang.com.pk/rss/2/18", "jang.com.pk/rss/1/93", "jang.com.pk/rss/1/104"};
        Driver.settings();
        int before = Driver.quiet();
        down(true, latest);
        down(true, others);
        try {
            MainActivity main = Driver.start();
            // The row counts for tabs 0 to 5 are each short of the full counts in TabsTest (18, 6,
            // 19, 12, 9, 9) by the stories of the down sources.
            Driver.runUntil(() -> Driver.shows(main, 12, 3, 16, 9, 6, 6));
            // More running time after the rows settle lets any late retry arrive before the
            // requests are counted.
            Driver.runFor(2000);

            List<String> asked = Driver.asked(before);
            // The two latest sources are checked together, as one combined count.
            assertEquals(5, Collections.frequency(asked, latest[0]) + Collections.frequency(asked, latest[1]));
            for (String address : others) {
                // Four requests for each other address: the first one and three retries.
                assertEquals(address, 4, Collections.frequency(asked, address));
            }
            assertFalse(main.taza.pDialog.isShowing());
        } finally {
            down(false, latest);
            down(false, others);
        }
    }

    /**
     * Applies one up or down state to every given address.
     */
    private static void down(boolean isDown, String... addresses) {
        for (String address : addresses) {
            NewsSites.down(address, isDown);
        }
    }

    @Test
    public void leavingWhileATabLoadsClosesItsDialogAndStopsItsRequests() throws Exception {
        // With the latest tab off, the world tab shows the dialog. The queue holds the requests
        // until the screen is gone.
        Driver.settings().settaza(false);
        int before = Driver.quiet();
        // While the queue is stopped, requests stay held in it, so the world tab is still loading
        // when the screen goes.
        Driver.queue().stop();
        try {
            // launch returns the controller, so the test can drive the lifecycle by hand.
            ActivityController<MainActivity> app = Driver.launch();
            WORLD world = app.get().world;
            assertTrue(world.pDialog.isShowing());
            app.pause().stop().destroy();
            assertFalse(world.pDialog.isShowing());
        } finally {
            // Restarted in finally so that later tests' requests flow.
            Driver.queue().start();
        }
        // Running after the restart would send anything still queued, so the addresses staying
        // absent below means the requests were dropped, not just delayed.
        Driver.runFor(2000);

        List<String> asked = Driver.asked(before);
        assertFalse(asked.contains("www.neonetwork.pk/international"));
        assertFalse(asked.contains("jang.com.pk/rss/1/104"));
    }

    @Test
    public void rowsFollowTheImageLayoutAndSizeSettings() throws Exception {
        // The settings persist across the restarts in firstRow, so each change below adds to the
        // ones before it.
        sharedaynightswitch settings = Driver.settings();
        settings.settextsizenormal(false);
        settings.settextsizelarge(true);
        View row = firstRow();
        assertTrue(((RecyclerView) row.getParent()).getAdapter() instanceof MoviesAdapter);
        assertEquals(340, row.findViewById(R.id.mainimg).getLayoutParams().height);
        // The text size in pixels is divided by the pixels in one sp, so the large setting must
        // give 26 sp whatever the display density.
        assertEquals(26f, ((TextView) row.findViewById(R.id.textView1id)).getTextSize()
                / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, row.getResources().getDisplayMetrics()), 0.01f);

        settings.setlayout1(false);
        row = firstRow();
        assertTrue(((RecyclerView) row.getParent()).getAdapter() instanceof MoviesAdapter2);
        assertTrue(row.findViewById(R.id.mainimg2).isShown());

        // With layout1 already off, switching downimg off selects the third adapter, whose rows
        // hold neither image view.
        settings.setdownimg(false);
        row = firstRow();
        assertTrue(((RecyclerView) row.getParent()).getAdapter() instanceof MoviesAdapter3);
        assertNull(row.findViewById(R.id.mainimg));
        assertNull(row.findViewById(R.id.mainimg2));
    }

    /**
     * Starts a fresh MainActivity so that the current settings are read, then waits until the
     * first tab's list has laid out a child.
     */
    private static View firstRow() throws Exception {
        MainActivity main = Driver.start();
        Driver.runUntil(() -> Driver.list(main, 0).getChildCount() > 0);
        return Driver.list(main, 0).getChildAt(0);
    }

    @Test
    public void anItemWhoseDateCannotBeReadIsListedLastWithItsOwnText() throws Exception {
        Driver.settings();
        MainActivity main = Driver.start();
        Driver.runUntil(() -> Driver.rows(main, 0) == 18);

        // Index 17 is the last of the 18 rows. The item keeps the site's own date text in place of
        // a formatted date.
        NewsItem last = main.taza.newsItemsList.get(17);
        assertEquals("اسلام آباد: شہری میلہ سجا", last.getTitle());
        assertEquals("ابھی ابھی", last.getDatedisplay());
    }
}

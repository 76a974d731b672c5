/*
 * Tests SETTING, the day/night switch on the main, settings and article screens, and the main
 * menu's settings, refresh, rate and share items. Each test first stores returning-user settings
 * with Driver.settings and drives activities through Robolectric. Drawn colours are compared with
 * colour resources resolved by colour(), and stored values are read back through
 * sharedaynightswitch.
 */
package com.torvalix.geonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import newssites.NewsSites;

/** The settings screen, day and night, and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The store page address that both rate and share send.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.torvalix.geonews";

    /**
     * Resolves a colour resource to the int that views report, so drawn colours compare directly.
     */
    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void aSettingsChangeReachesTheMainScreen() throws Exception {
        Driver.settings();
        ActivityController<MainActivity> app = Driver.launch();
        MainActivity main = app.get();
        Driver.runUntil(() -> Driver.rows(main, 0) == 18);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The main screen is paused before SETTING is built, as when a new screen covers it. It is
        // resumed only after SETTING is destroyed, so the change must be picked up on resume.
        app.pause();
        ActivityController<SETTING> settings = Robolectric.buildActivity(SETTING.class, Driver.started(SETTING.class)).setup();

        Switch images = settings.get().findViewById(R.id.downimgswitch);
        assertTrue(images.isChecked());
        assertTrue(((Switch) settings.get().findViewById(R.id.khaniswitch)).isChecked());
        // Clicking the checked images switch turns images off in the store.
        images.performClick();
        settings.pause().stop().destroy();
        app.resume();

        assertFalse(new sharedaynightswitch(main).loaddownimg());
        // With images off, the first tab's list now uses MoviesAdapter3.
        assertTrue(Driver.list(main, 0).getAdapter() instanceof MoviesAdapter3);
    }

    @Test
    public void dayAndNightRecolourTheMainScreenAndAreStored() throws Exception {
        Driver.settings();
        MainActivity main = Driver.start();
        // main.sw exists only after setup, and rows in the first and fifth tabs must be laid out
        // so their text colours can be read.
        Driver.runUntil(() -> main.sw != null && Driver.list(main, 0).getChildCount() > 0
                && Driver.list(main, 4).getChildCount() > 0);
        Toolbar toolbar = main.findViewById(R.id.toolbar);

        main.sw.performClick();
        // 200 ms of looper time lets the recolouring reach the lists.
        Driver.runFor(200);
        assertTrue(new sharedaynightswitch(main).loadnight());
        // At night the toolbar takes layoutnight, the status bar mainlayoutnight and the tab strip
        // actionbar.
        assertEquals(colour(R.color.layoutnight), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(colour(R.color.mainlayoutnight), main.getWindow().getStatusBarColor());
        assertEquals(colour(R.color.actionbar), ((ColorDrawable) main.findViewById(R.id.sliding_tabs).getBackground()).getColor());
        for (int tab : new int[] {0, 4}) {
            TextView title = Driver.list(main, tab).getChildAt(0).findViewById(R.id.textView1id);
            assertEquals(colour(R.color.textnight), title.getCurrentTextColor());
        }

        main.sw.performClick();
        Driver.runFor(200);
        assertFalse(new sharedaynightswitch(main).loadnight());
        // Back in day the toolbar takes primary, the tab strip colordetail and the row titles
        // nightcardback.
        assertEquals(colour(R.color.primary), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(colour(R.color.colordetail), ((ColorDrawable) main.findViewById(R.id.sliding_tabs).getBackground()).getColor());
        TextView title = Driver.list(main, 4).getChildAt(0).findViewById(R.id.textView1id);
        assertEquals(colour(R.color.nightcardback), title.getCurrentTextColor());
    }

    @Test
    public void dayAndNightStillWorkOnAMainScreenRecreatedWithItsTabs() throws Exception {
        Driver.settings();
        ActivityController<MainActivity> app = Driver.launch();
        // recreate() destroys and rebuilds the activity as a configuration change does, and the
        // switch must still recolour the rebuilt first tab.
        app.recreate();
        MainActivity main = app.get();
        Driver.runUntil(() -> main.sw != null && Driver.list(main, 0).getChildCount() > 0);

        main.sw.performClick();
        Driver.runFor(200);
        assertTrue(new sharedaynightswitch(main).loadnight());
        TextView title = Driver.list(main, 0).getChildAt(0).findViewById(R.id.textView1id);
        assertEquals(colour(R.color.textnight), title.getCurrentTextColor());
    }

    @Test
    public void dayAndNightRecolourTheSettingsAndArticleScreens() throws Exception {
        Driver.settings();
        SETTING settings = Robolectric.setupActivity(SETTING.class);
        // SETTING is built on its own, and its switch turns night on and makes its labels white.
        Driver.runUntil(() -> settings.sw != null);
        settings.sw.performClick();
        assertTrue(new sharedaynightswitch(settings).loadnight());
        assertEquals(colour(R.color.layoutnight), ((ColorDrawable) settings.findViewById(R.id.toolbar1).getBackground()).getColor());
        assertEquals(colour(R.color.white), ((TextView) settings.findViewById(R.id.tazatext)).getCurrentTextColor());

        Detail detail = Driver.article("https://www.express.pk/news/1001", "کراچی: بارش کا نیا سلسلہ شروع");
        Driver.runUntil(() -> detail.sw != null);
        // Detail, opened afterwards, starts at night. Its switch then returns it to day, where the
        // article text takes layoutnight.
        assertEquals(colour(R.color.textnight), ((TextView) detail.findViewById(R.id.full)).getCurrentTextColor());
        detail.sw.performClick();
        assertFalse(new sharedaynightswitch(detail).loadnight());
        assertEquals(colour(R.color.primary), ((ColorDrawable) detail.findViewById(R.id.toolbar1).getBackground()).getColor());
        assertEquals(colour(R.color.layoutnight), ((TextView) detail.findViewById(R.id.full)).getCurrentTextColor());
    }

    @Test
    public void refreshReloadsEveryEnabledSection() throws Exception {
        Driver.settings().setislam(false);
        MainActivity main = Driver.start();
        // The fifth tab is left out of the waits, since setislam(false) turns its section off.
        Driver.runUntil(() -> Driver.rows(main, 0) == 18 && Driver.rows(main, 3) == 12 && Driver.rows(main, 5) == 9);
        int before = Driver.quiet();

        shadowOf(main).clickMenuItem(R.id.refresh);
        // Refresh empties the first tab at once, before the looper runs again.
        assertEquals(0, Driver.rows(main, 0));
        Driver.runUntil(() -> Driver.rows(main, 0) == 18 && Driver.rows(main, 1) == 6 && Driver.rows(main, 2) == 19
                && Driver.rows(main, 3) == 12 && Driver.rows(main, 5) == 9);
        // The requests made since quiet() include the urdu.arynews.tv feed and
        // jang.com.pk/rss/1/107 again, but not jang.com.pk/rss/1/93.
        List<String> asked = Driver.asked(before);
        assertTrue(asked.contains("urdu.arynews.tv/feed/"));
        assertTrue(asked.contains("jang.com.pk/rss/1/107"));
        assertFalse(asked.contains("jang.com.pk/rss/1/93"));
    }

    @Test
    public void rateAndShareSendTheStoreLink() throws Exception {
        Driver.settings();
        MainActivity main = Driver.start();

        // Rate opens the store page with a VIEW intent.
        shadowOf(main).clickMenuItem(R.id.rate22);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());

        shadowOf(main).clickMenuItem(R.id.share);
        // Share goes out through a chooser that wraps a text/plain SEND intent carrying the store
        // address.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theSizeBoxesExcludeEachOther() throws Exception {
        sharedaynightswitch stored = Driver.settings();
        SETTING settings = Robolectric.setupActivity(SETTING.class);
        CheckBox small = settings.findViewById(R.id.checkBoxsmall);
        CheckBox normal = settings.findViewById(R.id.checkBoxnormal);
        CheckBox large = settings.findViewById(R.id.checkBoxlarge);
        // Normal is on because Driver.settings set it.
        assertTrue(normal.isChecked());

        // The boxes exclude each other but may all be off. Checking one clears the others,
        // clicking the checked one clears it, and each click is written at once to the store that
        // Driver.settings returned.
        small.performClick();
        assertTrue(small.isChecked() && !normal.isChecked() && !large.isChecked());
        assertTrue(stored.loadtextsizesmall() && !stored.loadtextsizenormal() && !stored.loadtextsizelarge());
        large.performClick();
        assertTrue(!small.isChecked() && !normal.isChecked() && large.isChecked());
        assertTrue(!stored.loadtextsizesmall() && !stored.loadtextsizenormal() && stored.loadtextsizelarge());
        large.performClick();
        assertFalse(small.isChecked() || normal.isChecked() || large.isChecked());
        assertFalse(stored.loadtextsizesmall() || stored.loadtextsizenormal() || stored.loadtextsizelarge());
    }

    @Test
    public void exactlyOneLayoutBoxStaysChecked() throws Exception {
        sharedaynightswitch stored = Driver.settings();
        SETTING settings = Robolectric.setupActivity(SETTING.class);
        CheckBox layout1 = settings.findViewById(R.id.checklauout1);
        CheckBox layout2 = settings.findViewById(R.id.checklauout2);
        assertTrue(layout1.isChecked() && !layout2.isChecked());

        // Every click on either box flips both boxes, so exactly one stays checked. The store
        // follows layout1 through loadlayout1.
        layout1.performClick();
        assertTrue(!layout1.isChecked() && layout2.isChecked() && !stored.loadlayout1());
        layout2.performClick();
        assertTrue(layout1.isChecked() && !layout2.isChecked() && stored.loadlayout1());
        layout2.performClick();
        assertTrue(!layout1.isChecked() && layout2.isChecked() && !stored.loadlayout1());
    }

    @Test
    public void theWelcomeDialogShowsOnlyOnce() throws Exception {
        Driver.settings();
        Robolectric.setupActivity(SETTING.class);
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        // The toast is read after idling the main looper, so work posted by the click has run.
        welcome.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("THANK YOU", ShadowToast.getTextOfLatestToast());

        // A second SETTING shows no new dialog, so the latest dialog is still the first one.
        Robolectric.setupActivity(SETTING.class);
        assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog());
    }
}

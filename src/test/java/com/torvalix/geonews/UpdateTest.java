/*
 * Tests the update check. The app requests the store listing page and compares the listed version
 * with its own 1.0, either from the menu item or at start when autoupdate is on. dialog() polls
 * Robolectric's shown dialogs for a showing one with a given title, and assertNoUpdateDialog
 * checks that no plain AlertDialog is showing. The listed version lives in NewsSites's static
 * listings, so the @After method lists 1.0 again.
 */
package com.torvalix.geonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import newssites.NewsSites;

/** The update check against the stand-in store listing, which lists 1.0, the app's own version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static final String STORE = "play.google.com/store/apps/details?id=com.torvalix.geonews&hl=en";

    @After
    public void listTheAppsOwnVersionAgain() {
        NewsSites.publish("com.torvalix.geonews", "1.0");
    }

    /** Waits for a dialog with this title; the tabs' progress dialogs may show after it. */
    private static AlertDialog dialog(String title) throws InterruptedException {
        // A one-element array lets the lambda hand back its result, since a lambda may only
        // capture effectively final locals.
        AlertDialog[] shown = new AlertDialog[1];
        Driver.runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // String.valueOf turns a null title into "null", which matches no real title. If
                // several dialogs match, the last one found is kept.
                if (dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                    shown[0] = (AlertDialog) dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private static boolean storeAsked(int since) {
        return Driver.asked(since).contains(STORE);
    }

    @Test
    public void theMenuCheckOffersAHigherListedVersion() throws Exception {
        Driver.settings();
        NewsSites.publish("com.torvalix.geonews", "1.5");
        MainActivity main = Driver.start();

        shadowOf(main).clickMenuItem(R.id.update);
        // The menu check shows the activity's progress dialog at once and closes it when the
        // result arrives.
        assertTrue(main.pDialog.isShowing());
        AlertDialog update = dialog("A New Update is Available");
        assertFalse(main.pDialog.isShowing());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's handler, so the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://" + STORE.replace("&hl=en", "")), store.getData());
    }

    @Test
    public void theMenuCheckWithTheSameVersionSaysItIsTheLatest() throws Exception {
        Driver.settings();
        MainActivity main = Driver.start();

        shadowOf(main).clickMenuItem(R.id.update);
        // The title is matched exactly as the app spells it.
        dialog("Your have latest version");
        assertFalse(main.pDialog.isShowing());
    }

    @Test
    public void theStartCheckShowsOnlyTheUpdateDialogAndOnlyForAHigherVersion() throws Exception {
        Driver.settings().setautoupdate(true);
        int before = Driver.quiet();
        MainActivity same = Driver.start();
        // Waiting for the store request, then one more second, lets the result come back before
        // the check for no dialog.
        Driver.runUntil(() -> storeAsked(before));
        Driver.runFor(1000);
        assertNoUpdateDialog();

        NewsSites.publish("com.torvalix.geonews", "2.0");
        MainActivity main = Driver.start();
        dialog("A New Update is Available");
        // Neither activity has a progress dialog, so the start check showed only the update
        // dialog.
        assertNull(main.pDialog);
        assertNull(same.pDialog);
    }

    @Test
    public void versionsWithThreePartsAreComparedNumberByNumber() throws Exception {
        Driver.settings().setautoupdate(true);
        // 1.0.0 against 1.0 must count as equal, with no dialog. Then 1.0.1 is higher in its third
        // number and must offer the update.
        NewsSites.publish("com.torvalix.geonews", "1.0.0");
        int before = Driver.quiet();
        MainActivity main = Driver.start();
        Driver.runUntil(() -> storeAsked(before));
        Driver.runFor(1000);
        assertNoUpdateDialog();

        NewsSites.publish("com.torvalix.geonews", "1.0.1");
        shadowOf(main).clickMenuItem(R.id.update);
        dialog("A New Update is Available");
    }

    @Test
    public void aScreenLeftDuringTheCheckShowsNoDialog() throws Exception {
        Driver.settings().setautoupdate(true);
        NewsSites.publish("com.torvalix.geonews", "2.0");
        PausedExecutorService checks = new PausedExecutorService();
        // AsyncTask work is held in this executor until runAll, so the check finishes only after
        // the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(checks);
        ActivityController<MainActivity> app = Driver.launch();
        app.pause().stop().destroy();
        checks.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertNoUpdateDialog();
    }

    private static void assertNoUpdateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The exact class is compared, so subclasses such as the tabs' ProgressDialogs are not
            // counted.
            assertFalse(dialog.isShowing() && dialog.getClass() == AlertDialog.class);
        }
    }

    @Test
    public void withAutoUpdateOffTheStartSendsNoRequest() throws Exception {
        Driver.settings().setautoupdate(false);
        int before = Driver.quiet();
        MainActivity main = Driver.start();
        // Waiting for the first tab's rows, then one more second, gives a start check time to send
        // its request if it were made.
        Driver.runUntil(() -> Driver.rows(main, 0) == 18);
        Driver.runFor(1000);

        assertFalse(storeAsked(before));
    }
}

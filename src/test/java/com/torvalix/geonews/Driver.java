package com.torvalix.geonews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import newssites.NewsSites;

/** Drives the app's screens under Robolectric against the stand-in news sites. */
final class Driver {

    private Driver() {
    }

    /** Starts the app the way its launcher does, with the stand-in sites up. */
    static MainActivity start() throws Exception {
        return launch().get();
    }

    static ActivityController<MainActivity> launch() throws Exception {
        NewsSites.start();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Settings as a user left them after the first start: every section on, layout 1, images on,
     * normal text, day, no update check at start. Returns them for a test to change.
     */
    static sharedaynightswitch settings() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("my_first_time", false).commit();
        sharedaynightswitch settings = new sharedaynightswitch(app);
        settings.settaza(true);
        settings.setdunya(true);
        settings.setkhal(true);
        settings.setadarti(true);
        settings.setislam(true);
        settings.setkhani(true);
        settings.setlayout1(true);
        settings.setdownimg(true);
        settings.settextsizenormal(true);
        return settings;
    }

    /** The app's one Volley queue; a test stops it to hold the requests a screen makes. */
    static RequestQueue queue() {
        return MySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
    }

    /** Puts the device on a connected mobile network, or off line. */
    static void online(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The newest start of the given activity, past any others. */
    static Intent started(Class<?> activity) {
        for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); intent != null;
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Opens an article as a row does, with the item in the "NEWS" extra. */
    static Detail article(String link, String title) throws Exception {
        NewsSites.start();
        NewsItem item = new NewsItem();
        item.setLink(link);
        item.setTitle(title);
        item.setDatedisplay("9:00 AM, 16 Dec, 2026");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Detail.class).putExtra("NEWS", item);
        return Robolectric.buildActivity(Detail.class, open).setup().get();
    }

    /** Lets the main looper run, and the network threads answer, until done holds. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Waits until the stand-in sites have had no request for a second, so that the requests a
     * test counts afterwards are its own and not an earlier test's still under way.
     */
    static int quiet() throws InterruptedException {
        int seen = -1;
        while (seen != NewsSites.requests().size()) {
            seen = NewsSites.requests().size();
            runFor(1000);
        }
        return seen;
    }

    /** The addresses asked of the stand-in sites since the count given. */
    static List<String> asked(int since) {
        List<String> requests = NewsSites.requests();
        return requests.subList(since, requests.size());
    }

    /** Lets the main looper run for a while, for things that should not happen. */
    static void runFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The page of a tab: the pager adapter tags each fragment with its position. */
    static View page(MainActivity main, int tab) {
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + tab);
        return page.getView();
    }

    static RecyclerView list(MainActivity main, int tab) {
        return (RecyclerView) ((ViewGroup) page(main, tab)).getChildAt(0);
    }

    /** Whether each tab, from the first on, lists the number of rows given for it. */
    static boolean shows(MainActivity main, int... rows) {
        for (int tab = 0; tab < rows.length; tab++) {
            if (rows(main, tab) != rows[tab]) {
                return false;
            }
        }
        return true;
    }

    static int rows(MainActivity main, int tab) {
        RecyclerView list = list(main, tab);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Title and date of a row on screen. */
    static String row(RecyclerView list, int row) {
        View view = list.getChildAt(row);
        return ((TextView) view.findViewById(R.id.textView1id)).getText() + " | "
                + ((TextView) view.findViewById(R.id.pubDateid)).getText();
    }
}

/*
 * Runs the app from the command line and prints its main screen. main hands Start to JUnit, whose
 * Robolectric runner uses the phone screen given in @Config. The test calls NewsSites.start(),
 * launches the manifest's launcher activity and waits for all six tab lists to fill. It then
 * selects each tab and prints the toolbar title and the title and date of each laid-out row.
 */
package com.torvalix.geonews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import newssites.NewsSites;

/**
 * Starts the app under Robolectric, its host here, the way Android starts it from the manifest's
 * launcher entry, against the stand-in news sites, and prints what the main screen of a phone
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    public static void main(String[] args) {
        // Exit status 1 on any failure lets a calling script tell.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        NewsSites.start();
        // The activity comes from the manifest's launcher entry, not by name, so the run starts
        // whatever activity that entry points to.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so loading of the tabs
        // starts here.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Loads until every tab's list has rows, for a minute at most.
        for (int i = 0; i < 600 && !allFilled(activity); i++) {
            // idleFor advances the paused main looper's clock and runs what falls due, and the
            // sleep gives other threads time to answer. If the lists never fill, printing goes
            // ahead with what exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("== " + toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("\n[" + tabs.getTabAt(tab).getText() + "]");
            RecyclerView list = list(activity, tab);
            // Only rows the RecyclerView has laid out are printed, not every adapter item.
            for (int row = 0; list != null && row < list.getChildCount(); row++) {
                View view = list.getChildAt(row);
                System.out.println("  " + ((TextView) view.findViewById(R.id.textView1id)).getText()
                        + "  |  " + ((TextView) view.findViewById(R.id.pubDateid)).getText());
            }
        }
    }

    private static boolean allFilled(AppCompatActivity activity) {
        // A tab counts only when its page view exists and its adapter holds at least one item.
        for (int tab = 0; tab < 6; tab++) {
            RecyclerView list = list(activity, tab);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
        }
        return true;
    }

    /** The list of a tab: the pager adapter tags each page's fragment with its position. */
    private static RecyclerView list(AppCompatActivity activity, int tab) {
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + tab);
        // Gives null until the fragment and its view exist; otherwise the first child of the
        // page's root is taken as the list.
        return page == null || page.getView() == null ? null : (RecyclerView) ((ViewGroup) page.getView()).getChildAt(0);
    }
}

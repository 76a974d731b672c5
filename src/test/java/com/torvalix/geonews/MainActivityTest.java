/*
 * Checks MainActivity's very first start. It covers the toolbar title, the six tab labels in
 * order, the pager's six pages and the default settings stored. It also covers the welcome screen,
 * opened and then closed by OK, and the storage write permission requested.
 */
package com.torvalix.geonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartShowsSixTabsStoresDefaultsAndOpensWelcome() throws Exception {
        MainActivity main = Driver.start();

        assertEquals("اردو خبریں", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        String[] labels = {"تازہ ترین", "دنیا", "دلچسپ و تفریح", "ادارتی صفحہ", "اسلام", "کہانیاں"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], tabs.getTabAt(i).getText());
        }
        assertEquals(6, ((ViewPager) main.findViewById(R.id.container)).getAdapter().getCount());

        // No Driver.settings call comes first, so these are the values MainActivity stores itself:
        // all on except night and the small and large sizes.
        sharedaynightswitch settings = new sharedaynightswitch(main);
        assertTrue(settings.loadlayout1() && settings.loaddownimg() && settings.loadtextsizenormal()
                && settings.loadautoupdate() && settings.loadtaza() && settings.loaddunya() && settings.loadkhal()
                && settings.loadadarti() && settings.loadislam() && settings.loadkhani());
        assertTrue(!settings.loadnight() && !settings.loadtextsizesmall() && !settings.loadtextsizelarge());

        // Driver.started picks the welcome start out of all the app's starts.
        Intent welcome = Driver.started(Main2Activity.class);
        Main2Activity shown = Robolectric.buildActivity(Main2Activity.class, welcome).setup().get();
        shown.findViewById(R.id.main2ok).performClick();
        assertTrue(shown.isFinishing());
        // Only the first permission of the last request is checked.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    }
}

/*
 * Tests Detail, the article screen, opened either by tapping a main-screen row or through the
 * intent Driver.article builds. The checks cover the title and date, the cleaned text that each
 * site's markup yields, the web view's address, and the image blocks hidden when images are off.
 * They also cover text size, sharing, retries on a missing page and the offline dialog. Each test
 * but the first stores returning-user settings with Driver.settings before opening an article.
 */
package com.torvalix.geonews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The article screen, opened from a row, against the stand-in sites' article pages. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Waits until the article text has reached the full view, so an article that never loads fails
     * as timed out.
     */
    private static String text(Detail detail) throws InterruptedException {
        TextView full = detail.findViewById(R.id.full);
        Driver.runUntil(() -> full.getText().length() > 0);
        return full.getText().toString();
    }

    /**
     * The last URL the Robolectric shadow saw loaded into the web view.
     */
    private static String web(Detail detail) {
        return shadowOf((WebView) detail.findViewById(R.id.web1)).getLastLoadedUrl();
    }

    @Test
    public void aTappedRowOpensItsArticleWithTheTextCleaned() throws Exception {
        // No settings are stored first, so this is a first start and the welcome screen starts
        // too.
        MainActivity main = Driver.start();
        // The click needs a laid-out row view, not just items in the adapter.
        Driver.runUntil(() -> Driver.rows(main, 0) == 18 && Driver.list(main, 0).getChildCount() > 0);
        Driver.list(main, 0).getChildAt(0).findViewById(R.id.cardlay).performClick();
        // Driver.started skips past the welcome start to take the Detail intent the click made.
        Detail detail = Robolectric.buildActivity(Detail.class, Driver.started(Detail.class)).setup().get();

        assertEquals("گوادر: نئی بس سروس شروع", ((TextView) detail.findViewById(R.id.detailtitle)).getText().toString());
        assertEquals("11:00 AM, 16 Dec, 2026", ((TextView) detail.findViewById(R.id.detaildate)).getText().toString());
        String text = text(detail);
        assertTrue(text.startsWith("         گوادر: نئی بس سروس شروع کی تفصیلات کے مطابق"));
        // rem relabels "read this too" and drops the request for comments.
        assertTrue(text.contains("\n          تازہ خبر---    شہر میں ایک اور خبر"));
        assertFalse(text.contains("یہ بھی پڑھیں"));
        assertFalse(text.contains("کمنٹس"));
        // Images are on by default at first start, so both the image block and the web block show.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imglayout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.webviewlayout).getVisibility());
        assertEquals("https://urdu.arynews.tv/images/photo.png", web(detail));
        assertNotNull(((Toolbar) detail.findViewById(R.id.toolbar1)).getNavigationIcon());
    }

    @Test
    public void eachSitesArticleMarkupIsRead() throws Exception {
        // Each entry holds a link, its title and the address the web view should load. Both
        // jang.com.pk links expect an embed page rather than an image.
        String[][] articles = {
                {"https://www.express.pk/news/1001", "کراچی: بارش کا نیا سلسلہ شروع", "https://www.express.pk/images/photo.png"},
                {"https://www.dawnnews.tv/news/1007", "فیصل آباد: پانی کی قلت پر اجلاس", "https://www.dawnnews.tv/images/photo.png"},
                {"https://www.24newshd.tv/news/1013", "کراچی: تعلیمی بجٹ میں اضافہ", "https://www.24newshd.tv/images/photo.png"},
                {"https://www.neonetwork.pk/news/1016", "پشاور: پارک کی تزئین مکمل", "https://www.neonetwork.pk/images/photo.png"},
                {"https://jang.com.pk/news/1043", "پشاور: صحت عامہ کے مسائل", "https://jang.com.pk/embed/video"},
                {"https://jang.com.pk/news/1052", "کراچی: نماز کی اہمیت", "https://jang.com.pk/embed/video"},
        };
        Driver.settings();
        for (String[] article : articles) {
            Detail detail = Driver.article(article[0], article[1]);
            String text = text(detail);
            assertTrue(article[0], text.contains(article[1] + " کی تفصیلات کے مطابق"));
            assertTrue(article[0], text.contains("تازہ خبر---"));
            assertFalse(article[0], text.contains("ٹویٹ"));
            assertEquals(article[2], web(detail));
        }
    }

    @Test
    public void withImagesOffTheImageAndWebBlocksAreHidden() throws Exception {
        // settings() returns the same store it wrote, so images are off before Detail reads them.
        Driver.settings().setdownimg(false);
        Detail detail = Driver.article("https://www.express.pk/news/1001", "کراچی: بارش کا نیا سلسلہ شروع");
        // Waiting for the text makes sure visibility is read after the load has run.
        text(detail);

        assertEquals(View.GONE, detail.findViewById(R.id.imglayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.webviewlayout).getVisibility());
    }

    @Test
    public void theTextSizeSettingSizesTheArticle() throws Exception {
        sharedaynightswitch settings = Driver.settings();
        settings.settextsizenormal(false);
        settings.settextsizelarge(true);
        Detail detail = Driver.article("https://www.express.pk/news/1001", "کراچی: بارش کا نیا سلسلہ شروع");
        TextView full = detail.findViewById(R.id.full);

        // Dividing the size in pixels by one sp in pixels, taken from the display metrics, turns
        // it back into sp. Large text is expected at 26 sp, within 0.01.
        assertEquals(26f, full.getTextSize()
                / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, full.getResources().getDisplayMetrics()), 0.01f);
    }

    @Test
    public void shareNewsSendsTheItemsLink() throws Exception {
        Driver.settings();
        Detail detail = Driver.article("https://www.express.pk/news/1001", "کراچی: بارش کا نیا سلسلہ شروع");
        // clickMenuItem runs the options-menu handler as if the share item were tapped.
        shadowOf(detail).clickMenuItem(R.id.sharenews);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent, whose text is the link passed to Driver.article.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.express.pk/news/1001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anArticleWhosePageIsGoneIsAskedFourTimesAndTheDialogCloses() throws Exception {
        Driver.settings();
        // The count from quiet() marks where this test's requests start in the record NewsSites
        // keeps.
        int before = Driver.quiet();
        Detail detail = Driver.article("https://www.express.pk/news/9999", "کراچی: بارش کا نیا سلسلہ شروع");
        // Two seconds of looper time give the first request and its retries time to fail.
        Driver.runFor(2000);

        // The first request already goes to the link, and three retries follow.
        assertEquals(4, Collections.frequency(Driver.asked(before), "www.express.pk/news/9999"));
        assertFalse(detail.pDialog.isShowing());
    }

    @Test
    public void offlineShowsTheDialogAndRetryLoadsOnceBackOnline() throws Exception {
        Driver.settings();
        // With no active network, Detail shows a dialog instead of loading.
        Driver.online(false);
        Detail detail = Driver.article("https://www.express.pk/news/1001", "کراچی: بارش کا نیا سلسلہ شروع");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Finish", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // The network comes back before the positive button is tapped, so the retry fetches the
        // article.
        Driver.online(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(text(detail).contains("کراچی: بارش کا نیا سلسلہ شروع کی تفصیلات کے مطابق"));
    }
}

/*
 * Main screen of a news reader. It hosts six tab fragments in a ViewPager linked to a TabLayout, a
 * banner ad, and an action bar with a day/night switch and menu actions. On the first launch it
 * writes default settings through sharedaynightswitch and opens Main2Activity. On every create, if
 * the device is online and auto update is on, it reads the app's store listing in the background
 * and compares the listed version with the installed one. The switch and onResume both go through
 * daytab/day or nighttab/night, which recolor the screen, store the night flag and make every
 * fragment's adapters rebind; those methods read the fragment fields that SectionsPagerAdapter
 * fills in. Refresh, from the menu or the offline dialog's Retry button, cancels the pending
 * requests of each enabled section, clears its list and starts its loaders again.
 */
package com.torvalix.geonews;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Activity state is shared between lifecycle callbacks, the menu switch, the pager adapter and the
 * two version-check tasks, all of which run on the main thread except the tasks' doInBackground.
 */
public class MainActivity extends AppCompatActivity {
    String currentVersion;
    /**
     * Holds the last update-result dialog that was shown, either "new update" or "latest version".
     */
    Dialog dialog;
    /**
     * Created lazily by showProgressDialog and reused for later manual checks.
     */
    ProgressDialog pDialog;
    RelativeLayout mainlayout;
    /**
     * Settings store read through its load* methods and written through its set* methods;
     * day/night, refresh and the auto-update check all depend on it.
     */
    sharedaynightswitch sharedaynightswitch;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * The toggle inside the menu's action view. It stays null until onCreateOptionsMenu runs, and
     * until then calls on it throw inside the try blocks of onResume and onPrepareOptionsMenu.
     */
    ToggleButton sw;
    /**
     * This field and the five fragment fields after it are written only by SectionsPagerAdapter,
     * and each stays null until the pager creates that page.
     */
    TAZA taza;
    TabLayout tabLayout;
    WORLD world;
    Toolbar toolbar;
    Entertsnmentdilchaps entertsnmentdilchaps;
    adartisafa adartisafa;
    Islam islam;
    khani khani;
    View view;
    AdView adView;
    /**
     * Set to this activity by notificationday and notificationnight before they use its window.
     */
    Activity activity;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The settings object must exist before the first-launch block and the auto-update check
        // below read it.
        sharedaynightswitch = new sharedaynightswitch(this);
        mainlayout = findViewById(R.id.activitymainlayout);
        tabLayout = findViewById(R.id.sliding_tabs);
        // Creates the shared request queue early, using the application context rather than the
        // activity.
        MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The Mobile Ads SDK is initialized before the banner below requests its first ad.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adm);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest1);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Uses the support fragment manager, so after a recreation the restored fragments come
        // back through instantiateItem.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // With six pages, a limit of 6 makes the pager create every fragment on first layout.
        // day(), night() and refreshglobal() read taza, world, entertsnmentdilchaps, adartisafa,
        // islam and khani, which are set in instantiateItem. day() and night() dereference them
        // without null checks, so all six must have been created first.
        mViewPager.setOffscreenPageLimit(6);
        // Swiping the pager moves the tab indicator.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tapping a tab moves the pager, so the two controls stay in step in both directions.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        try {
        // A second instance replaces the one made above; if the constructor throws, the first
        // instance stays in use.
        sharedaynightswitch = new sharedaynightswitch(this);}
        catch (Exception ex){}
        // Both permissions are requested at launch, with request codes 3 and 2; the returned
        // booleans are not used here.
        isReadStoragePermissionGranted();
        isWriteStoragePermissionGranted();
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // The key is absent on a fresh install, so the default true selects the first-launch
        // branch exactly once.
        if (prefs.getBoolean("my_first_time", true)) {
                // Default settings: first layout, images on, day mode, normal text size, auto
                // update on, and all six sections enabled.
                sharedaynightswitch.setlayout1(true);
                sharedaynightswitch.setdownimg(true);
                sharedaynightswitch.setnight(false);
                sharedaynightswitch.settextsizelarge(false);
                sharedaynightswitch.settextsizenormal(true);
                sharedaynightswitch.settextsizesmall(false);
                sharedaynightswitch.setautoupdate(true);
                sharedaynightswitch.settaza(true);
                sharedaynightswitch.setdunya(true);
                sharedaynightswitch.setkhal(true);
                sharedaynightswitch.setadarti(true);
                sharedaynightswitch.setkhani(true);
                sharedaynightswitch.setislam(true);
                // Main2Activity opens on top of this screen only on the first launch.
                startActivity(new Intent(MainActivity.this, Main2Activity.class));
                // The flag is cleared after the defaults are written; apply saves it
                // asynchronously.
                prefs.edit().putBoolean("my_first_time", false).apply();



        }
        // versionName is later compared with the listed version by compareVersions, number by
        // number, for example "1.9" < "1.10". It stays null if the lookup fails, and a null or
        // non-numeric value makes the comparison throw in onPostExecute.
        try{
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0)
                    .versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        // When online, the silent version check runs only if auto update is enabled; when offline,
        // the Retry/Finish dialog is shown instead.
        if(isConnected(this)){
        if(sharedaynightswitch.loadautoupdate()){
            new GetVersionCodestart().execute();
        }}
        else if(!isConnected(this)){
            buildDialogmain(MainActivity.this).show();
        }

    }

    /**
     * Offers to open the store listing. setCancelable(false) means back presses and outside taps
     * cannot close it; only Update or Cancel can.
     */
    private void showUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("A New Update is Available");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // ACTION_VIEW with the listing URL built from this app's package name lets the
                // system choose the app that opens it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setCancelable(false);

        dialog = builder.show();
    }

    /**
     * Shown only by the manual check, when the listed version is not newer than the installed one.
     */
    private void noUpdateDialog(){
       final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Your have latest version");
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setCancelable(false);
        dialog =builder.show();
    }

    /**
     * Automatic check started from onCreate. Unlike GetVersionCode it shows no progress dialog and
     * stays silent unless a newer version is found.
     */
    class GetVersionCodestart extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                // Runs on the background thread: it fetches the listing with the English
                // interface, a 30 second timeout, a desktop user agent and a referrer.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Takes the elements whose own text contains "Current Version" and reads the
                    // text of their siblings. Each sibling overwrites newVersion, so the last
                    // sibling of the last match wins; for example, a label with one sibling
                    // "2.4.1" yields "2.4.1". If nothing matches, the result stays null.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElements = ele.siblingElements();
                            for (Element sibElem : sibElements) {
                                newVersion = sibElem.text();

                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A screen left or rotated during the fetch can show no dialog.
            if (isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }
            // Only a non-empty listed version is compared, so a failed fetch shows nothing.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // A negative result means the installed version is older, which is the only case
                // that shows the update dialog.
                if (compareVersions(currentVersion, onlineVersion) < 0) {
                    showUpdateDialog();
                }
            }


        }


    }

    /**
     * Compares two dotted version names number by number, so "1.10" is above "1.9" and "1.0.1"
     * above "1.0"; a missing part counts as 0. The result is below 0 when a is the lower one.
     */
    static int compareVersions(String a, String b) {
        // The dot is escaped because split takes a regular expression; an unescaped "." would
        // match every character.
        String[] x = a.split("\\."), y = b.split("\\.");
        // Walks to the length of the longer name, so extra trailing parts on either side are still
        // compared.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // The result is the difference of the first unequal parts, not just -1 or 1: "1.2"
            // against "1.7" gives 2-7 = -5, and "2.3.1" against "2.3" gives 1-0 = 1 at the third
            // part. Callers only test the sign. A part such as "3b" makes parseInt throw
            // NumberFormatException.
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        // Every part is equal, counting missing parts as 0, so "1.0" and "1" compare as 0.
        return 0;
    }

    /**
     * Manual check started from the update menu item. It fetches and parses the listing the same
     * way as GetVersionCodestart, but shows a progress dialog while it runs and reports either
     * result.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Any exception from showing the progress dialog is swallowed, so the background fetch
            // still starts.
            try{
            showProgressDialog();}
            catch (Exception ex){}

        }

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElements = ele.siblingElements();
                            for (Element sibElem : sibElements) {
                                newVersion = sibElem.text();

                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }

           // When a version was found, the progress dialog is dismissed before either result
           // dialog appears, so the two never show at once.
           if(onlineVersion!=null && !onlineVersion.isEmpty()){
               if (compareVersions(currentVersion, onlineVersion) < 0) {
                   dismissProgressDialog();
                   showUpdateDialog();
               }else{
                   dismissProgressDialog();
                   noUpdateDialog();
               }
           }

        }


    }


    /**
     * Builds the dialog once with MyDialogTheme and shows the same instance on later checks.
     * Because it is cancelable, the back key can hide it while the task keeps running.
     */
    public void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(MainActivity.this, R.style.MyDialogTheme);
            pDialog.setMessage("Checking. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);


        }

            pDialog.show();

    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the app's cache directory every time this activity is destroyed.
        deleteCache();
        try{
        if(pDialog!=null && pDialog.isShowing()){
            dismissProgressDialog();
        }}
        catch (Exception ex){}
        try {
            // On Samsung devices with API 23 or higher, this fetches the Samsung clipboard manager
            // service through reflection and sets its private mContext field to null, so that
            // object no longer holds this context. Any failure, such as the class or field being
            // absent, is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && Build.MANUFACTURER.equals("samsung")) {

                Class SemClipboardManager = Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                Object clipboard = getSystemService(SemClipboardManager);

                Field mContext = clipboard.getClass().getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(clipboard, null);
            }

        }
        catch (Exception ex){}
    }

    /**
     * Removes the cache directory and everything in it; the whole step is wrapped in a try block,
     * so a failure during cleanup cannot escape from onDestroy.
     */
    private void deleteCache() {
        try {
            File dir = getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that is not empty. For
     * cache/a/b.txt it deletes b.txt, then a, then cache itself. It stops at the first failed
     * delete and returns false, leaving the remaining entries in place; for null or a path that
     * does not exist it returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Replaces the menu item's view with the userswitch layout, and the toggle inside it
        // becomes sw.
        menu.findItem(R.id.mainshare).setActionView(R.layout.userswitch);
        sw = menu.findItem(R.id.mainshare).getActionView().findViewById(R.id.myswitch);
        // CompoundButton also runs this listener when setChecked changes the state, so the
        // setChecked calls in onResume and onPrepareOptionsMenu can run day() or night() again.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The tab strip is restyled first; night() then recolors the toolbar, the
                    // background, the status bar and the fragments.
                    nighttab();
                    night();
                } else {
                    daytab();
                    day();
                }
            }
        });

        return true;
    }

    /**
     * Day styling for the tab strip. The indicator height of 2 dp is converted to pixels with the
     * display density; for example, density 3.0 gives 6 px.
     */
    public void daytab() {
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colordetail));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.accent));
        tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(getResources().getColor(R.color.textnight) , getResources().getColor(R.color.actionbar));
        // The TabLayout's first child is the strip that holds the tabs. Only when that strip is a
        // LinearLayout does it get 4 by 2 px dividers between tabs, with 20 px of padding.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.actionbar));
            drawable.setSize(4, 2);
            ((LinearLayout) root).setDividerPadding(20);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    /**
     * Night version of daytab, with the same structure and different colors, so changes to one
     * should be mirrored in the other.
     */
    public void nighttab() {
        tabLayout.setBackgroundColor(getResources().getColor(R.color.actionbar));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.daycardback));
        tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(getResources().getColor(R.color.mainlayoutnight), getResources().getColor(R.color.white));
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.white));
            drawable.setSize(4, 2);
            ((LinearLayout) root).setDividerPadding(20);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    /**
     * Day mode for everything except the tab strip: the status bar, the toolbar, the main
     * background, the stored flag, the adapters and the fragments' header texts.
     */
    private void day() {
        // setStatusBarColor exists only from API 21, so older devices keep their status bar as it
        // is.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notificationday();}
        toolbar.setTitleTextColor(getResources().getColor(R.color.mainlayoutnight));
        toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
        mainlayout.setBackgroundColor(getResources().getColor(R.color.divider));
        // The flag is stored before the adapters are told to rebind, so any rebind happens after
        // the stored value has changed.
        sharedaynightswitch.setnight(false);
        // Each fragment can have up to three adapters, and each one is notified only if it exists,
        // so a fragment whose data has not loaded yet is skipped.
        if (taza.adapter != null) {
            taza.adapter.notifyDataSetChanged();
        }
        if (world.adapter != null) {
            world.adapter.notifyDataSetChanged();
        }
        if (entertsnmentdilchaps.adapter != null) {
            entertsnmentdilchaps.adapter.notifyDataSetChanged();
        }
        if (adartisafa.adapter != null) {
            adartisafa.adapter.notifyDataSetChanged();
        }
        if (taza.adapter2 != null) {
            taza.adapter2.notifyDataSetChanged();
        }
        if (world.adapter2 != null) {
            world.adapter2.notifyDataSetChanged();
        }
        if (entertsnmentdilchaps.adapter2 != null) {
            entertsnmentdilchaps.adapter2.notifyDataSetChanged();
        }
        if (adartisafa.adapter2 != null) {
            adartisafa.adapter2.notifyDataSetChanged();
        }
        if (taza.adapter3 != null) {
            taza.adapter3.notifyDataSetChanged();
        }
        if (world.adapter3 != null) {
            world.adapter3.notifyDataSetChanged();
        }
        if (entertsnmentdilchaps.adapter3 != null) {
            entertsnmentdilchaps.adapter3.notifyDataSetChanged();
        }
        if (adartisafa.adapter3 != null) {
            adartisafa.adapter3.notifyDataSetChanged();
        }
        // Islam and khani list through lvRss, so it is that list view's adapter that gets
        // notified.
        if (islam.lvRss.getAdapter() != null) {
            islam.lvRss.getAdapter().notifyDataSetChanged();
        }
        if (khani.lvRss.getAdapter() != null) {
            khani.lvRss.getAdapter().notifyDataSetChanged();
        }
        // Header texts turn black in day mode; night() sets them to red.
        if (taza.text1!=null){
            taza.text1.setTextColor(Color.BLACK);
        }
        if (world.text1!=null){
            world.text1.setTextColor(Color.BLACK);
        }
        if (entertsnmentdilchaps.textView!=null){
            entertsnmentdilchaps.textView.setTextColor(Color.BLACK);
        }
        if (adartisafa.textView!=null){
            adartisafa.textView.setTextColor(Color.BLACK);
        }
        if (islam.textView!=null){
            islam.textView.setTextColor(Color.BLACK);
        }
        if (khani.textView!=null){
            khani.textView.setTextColor(Color.BLACK);
        }


    }

    /**
     * Night counterpart of day(), touching the same views in the same order with night colors and
     * storing the night flag as true.
     */
    private void night() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notificationnight();}

        toolbar.setTitleTextColor(getResources().getColor(R.color.secondary_text));
        toolbar.setBackgroundColor(getResources().getColor(R.color.layoutnight));

        mainlayout.setBackgroundColor(getResources().getColor(R.color.mainlayoutnight));
        sharedaynightswitch.setnight(true);
        if (taza.adapter != null) {
            taza.adapter.notifyDataSetChanged();
        }
        if (world.adapter != null) {
            world.adapter.notifyDataSetChanged();
        }
        if (entertsnmentdilchaps.adapter != null) {
            entertsnmentdilchaps.adapter.notifyDataSetChanged();
        }
        if (adartisafa.adapter != null) {
            adartisafa.adapter.notifyDataSetChanged();
        }
        if (taza.adapter2 != null) {
            taza.adapter2.notifyDataSetChanged();
        }
        if (world.adapter2 != null) {
            world.adapter2.notifyDataSetChanged();
        }
        if (entertsnmentdilchaps.adapter2 != null) {
            entertsnmentdilchaps.adapter2.notifyDataSetChanged();
        }
        if (adartisafa.adapter2 != null) {
            adartisafa.adapter2.notifyDataSetChanged();
        }
        if (taza.adapter3 != null) {

            taza.adapter3.notifyDataSetChanged();


        }
        if (world.adapter3 != null) {
            world.adapter3.notifyDataSetChanged();


        }
        if (entertsnmentdilchaps.adapter3 != null) {

            entertsnmentdilchaps.adapter3.notifyDataSetChanged();
        }

        if (adartisafa.adapter3 != null) {

            adartisafa.adapter3.notifyDataSetChanged();
        }
        if (islam.lvRss.getAdapter() != null) {
            islam.lvRss.getAdapter().notifyDataSetChanged();
        }
        if (khani.lvRss.getAdapter() != null) {
            khani.lvRss.getAdapter().notifyDataSetChanged();
        }
        if (taza.text1!=null){
            taza.text1.setTextColor(Color.RED);
        }
        if (world.text1!=null){
            world.text1.setTextColor(Color.RED);
        }
        if (entertsnmentdilchaps.textView!=null){
            entertsnmentdilchaps.textView.setTextColor(Color.RED);
        }
        if (adartisafa.textView!=null){
            adartisafa.textView.setTextColor(Color.RED);
        }
        if (islam.textView!=null){
            islam.textView.setTextColor(Color.RED);
        }
        if (khani.textView!=null){
            khani.textView.setTextColor(Color.RED);
        }



    }

    /**
     * Only the refresh and settings items return true. The update, rate and share items fall
     * through to the later id checks and finally to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The manual version check runs only when online; otherwise the offline dialog appears.
        if (id == R.id.update) {
            if (!isConnected(MainActivity.this)) {
                buildDialogmain(MainActivity.this).show();
            } else {
                new GetVersionCode().execute();
            }
        }

        // Refresh needs a connection; offline, it shows the same Retry/Finish dialog.
        if (id == R.id.refresh) {
            if (!isConnected(MainActivity.this)) {
                buildDialogmain(MainActivity.this).show();
            } else {
                refreshglobal();
            }
            return true;
        }
        // Opens this app's store listing so the user can rate it.
        if (id == R.id.rate22) {
            Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW);
            intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent1);
        }
        // Shares the listing link as plain text through the system chooser.
        if (id == R.id.share) {
            final String appPackageName = getApplicationContext().getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share Via"));
        }

        if (id == R.id.action_settings) {
            Intent intent = new Intent(MainActivity.this, SETTING.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads each enabled section whose fragment exists. For each section it cancels that
     * fragment's pending requests, clears its item list, resets retries to 0 and calls its loader
     * methods again. At most one progress dialog appears: on the first section, in tab order, that
     * the stored flags enable. For example, with the first two sections off and the third on, only
     * entertsnmentdilchaps shows it.
     */
    private void refreshglobal() {
        if (sharedaynightswitch.loadtaza()) {
            if (taza != null) {
                if (taza.stringRequestexp1!= null) {
                    taza.stringRequestexp1.cancel();
                }
                if (taza.stringRequestexp2!= null) {
                    taza.stringRequestexp2.cancel();
                }
                if (taza.stringRequestdawn!= null) {
                    taza.stringRequestdawn.cancel();
                }
                if (taza.stringRequestary!= null) {
                    taza.stringRequestary.cancel();
                }
                if (taza.stringRequesttwenty!= null) {
                    taza.stringRequesttwenty.cancel();
                }
                if (taza.stringRequestneo!= null) {
                    taza.stringRequestneo.cancel();
                }

                // The list is cleared before the loaders start, so new results are not appended to
                // the old items.
                if (taza.newsItemsList != null) {
                    taza.newsItemsList.clear();
                }
                // Any dialog already showing from an earlier load is dismissed before a new one
                // may be shown.
                taza.dismissProgressDialog();

                if(sharedaynightswitch.loadtaza()){
                    taza.showProgressDialog();
                }

                // Resetting retries gives the new round of requests a fresh retry count.
                taza.retries = 0;
                taza.exp1();
                taza.exp2();
                taza.neonews();
                taza.twentynews();
                taza.dawn();
                taza.ary();
            }
        }

        if (sharedaynightswitch.loaddunya()) {
            if (world != null) {
                if (world.stringRequestneow!=null) {

                    world.stringRequestneow.cancel();
                }

                // world, entertsnmentdilchaps and adartisafa also hold thread fields, which are
                // set to null here before their loaders are called.
                if (world.thread!=null){
                    world.thread=null;
                }
                if (world.newsItemsList != null) {
                    world.newsItemsList.clear();
                }
                world.dismissProgressDialog();
                // World shows the progress dialog only when the first section is disabled; each
                // later section adds one more "disabled" condition.
                if (!sharedaynightswitch.loadtaza()) {
                    if (sharedaynightswitch.loaddunya()) {
                        world.showProgressDialog();
                    }
                }
                world.retries = 0;
                world.expworld();
                world.neonews();
            }
        }

        if (sharedaynightswitch.loadkhal()) {
            if (entertsnmentdilchaps != null) {
                if (entertsnmentdilchaps.stringRequestneoe != null) {
                    entertsnmentdilchaps.stringRequestneoe.cancel();
                }
                if (entertsnmentdilchaps.stringRequestneos != null) {
                    entertsnmentdilchaps.stringRequestneos.cancel();
                }
                if (entertsnmentdilchaps.stringRequestdawne != null) {
                    entertsnmentdilchaps.stringRequestdawne.cancel();
                }
                if (entertsnmentdilchaps.stringRequestdawne2 != null) {
                    entertsnmentdilchaps.stringRequestdawne2.cancel();
                }

                if (entertsnmentdilchaps.thread != null) {
                    entertsnmentdilchaps.thread = null;
                }

                if (entertsnmentdilchaps.thread2 != null) {
                    entertsnmentdilchaps.thread2 = null;
                }
                if (entertsnmentdilchaps.newsItemsList != null) {
                    entertsnmentdilchaps.newsItemsList.clear();
                }
                entertsnmentdilchaps.dismissProgressDialog();
                if (!sharedaynightswitch.loadtaza()) {
                    if (!sharedaynightswitch.loaddunya()) {
                        if (sharedaynightswitch.loadkhal()) {
                            entertsnmentdilchaps.showProgressDialog();
                        }
                    }
                }
                entertsnmentdilchaps.retries = 0;
                entertsnmentdilchaps.expdil();
                entertsnmentdilchaps.expent();
                entertsnmentdilchaps.neonewse();
                entertsnmentdilchaps.neonewss();
                entertsnmentdilchaps.dawne();
                entertsnmentdilchaps.dawne2();
            }

        }

        if (sharedaynightswitch.loadadarti()) {
            if (adartisafa != null) {
                if (adartisafa.stringRequestjung1 != null) {
                    adartisafa.stringRequestjung1.cancel();
                }
                if (adartisafa.stringRequestjung2 != null) {
                    adartisafa.stringRequestjung2.cancel();
                }
                if (adartisafa.stringRequestjung3 != null) {
                    adartisafa.stringRequestjung3.cancel();
                }

                if (adartisafa.thread != null) {
                    adartisafa.thread = null;
                }

                if (adartisafa.newsItemsList != null) {
                    adartisafa.newsItemsList.clear();
                }
                adartisafa.dismissProgressDialog();
                if (!sharedaynightswitch.loadtaza()) {
                    if (!sharedaynightswitch.loaddunya()) {
                        if (!sharedaynightswitch.loadkhal()) {
                            if (sharedaynightswitch.loadadarti()) {
                                adartisafa.showProgressDialog();
                            }
                        }
                    }
                }
                adartisafa.retries = 0;
                adartisafa.expblog();
                adartisafa.jung();
                adartisafa.jung2();
                adartisafa.jung3();
            }

        }

        if (sharedaynightswitch.loadislam()) {
            if (islam != null) {
                if (islam.stringRequestislam != null) {
                    islam.stringRequestislam.cancel();
                }
                if (islam.stringRequestjung2 != null) {
                    islam.stringRequestjung2.cancel();
                }
                if (islam.stringRequestjung3 != null) {
                    islam.stringRequestjung3.cancel();
                }

                if (islam.newsItemsList != null) {
                    islam.newsItemsList.clear();
                }
                islam.dismissProgressDialog();
                if (!sharedaynightswitch.loadtaza()) {
                    if (!sharedaynightswitch.loaddunya()) {
                        if (!sharedaynightswitch.loadkhal()) {
                            if (!sharedaynightswitch.loadadarti()) {
                                if (sharedaynightswitch.loadislam()) {
                                    islam.showProgressDialog();
                                }
                            }
                        }
                    }
                }

                islam.retries = 0;
                islam.jungislam();
                islam.jungnat();
                islam.junghamad();
            }
        }

        if (sharedaynightswitch.loadkhani()) {
            if (khani != null) {
                if (khani.stringRequestjung1 != null) {
                    khani.stringRequestjung1.cancel();
                }
                if (khani.stringRequestjung2 != null) {
                    khani.stringRequestjung2.cancel();
                }
                if (khani.stringRequestjung3 != null) {
                    khani.stringRequestjung3.cancel();
                }

                if (khani.newsItemsList != null) {
                    khani.newsItemsList.clear();
                }
                khani.dismissProgressDialog();
                if (!sharedaynightswitch.loadtaza()) {
                    if (!sharedaynightswitch.loaddunya()) {
                        if (!sharedaynightswitch.loadkhal()) {
                            if (!sharedaynightswitch.loadadarti()) {
                                if (!sharedaynightswitch.loadislam()) {
                                    if (sharedaynightswitch.loadkhani()) {
                                        khani.showProgressDialog();
                                    }
                                }
                            }
                        }
                    }
                }
                khani.retries = 0;
                khani.jung();
                khani.jung2();
                khani.jung3();
            }
        }

    }

    /**
     * Returns true only when the active network is connected or connecting and the Wi-Fi or mobile
     * network is too. An active network of another type, with neither of those two up, gives
     * false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null
                && activeNetwork.isConnectedOrConnecting()) {
            android.net.NetworkInfo wifi = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobile != null && mobile.isConnectedOrConnecting())
                    || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Returns an unshown builder; callers call show(). The content comes from the da layout, and
     * the button labels are colored through an HTML font tag.
     */
    public AlertDialog.Builder buildDialogmain(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.MyDialogTheme);
        View viewDialog = getLayoutInflater().inflate(R.layout.da, null);
        builder.setView(viewDialog);


        builder.setPositiveButton(Html.fromHtml("<font color='#ededed'>Retry</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Still offline: the click has already closed this dialog, so a new one is built
                // and shown, and the loop repeats until the device connects or the user taps
                // Finish.
                if (!isConnected(MainActivity.this)) {
                    buildDialogmain(MainActivity.this).show();
                } else {

                    // Once online, Retry reloads the sections; it does not re-run the version
                    // check.
                    refreshglobal();
                }
            }
        });


        builder.setNegativeButton(Html.fromHtml("<font color='#ededed'>Finish</font>"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int id) {

                // Finish closes this activity, which also triggers the cache cleanup in onDestroy.
                finish();
            }

        });
        return builder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Applies the stored mode each time the activity returns to the foreground, for
            // example after SETTING closes. If sw is still null, the styling has already been
            // applied before setChecked throws and the exception is swallowed.
            if (sharedaynightswitch.loadnight()) {
                night();
                nighttab();
                sw.setChecked(true);
            } else {
                daytab();
                day();
                sw.setChecked(false);
            }
        }
        catch (Exception ex){}

    }

    @SuppressLint("NewApi")
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        try {
            // Keeps the switch in line with the stored flag each time the menu is prepared; a
            // state change here also runs the switch listener.
            if (sharedaynightswitch.loadnight()) {
                sw.setChecked(true);
            } else {
                sw.setChecked(false);
            }
        }
        catch (Exception ex){}
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * On API 23 or higher it returns true only if the permission is already held; otherwise it
     * asks for it with code 3 and returns false right away, because the answer arrives later.
     */
    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    /**
     * Same pattern as the read check, for write access with request code 2.
     */
    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void notificationday(){
        activity=MainActivity.this;
        Window window = activity.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(activity,R.color.colorPrimaryDark));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void notificationnight(){
        activity=MainActivity.this;
        Window window = activity.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(activity,R.color.mainlayoutnight));
    }

    /**
     * Supplies the six tab fragments and records each one in its activity field.
     * FragmentPagerAdapter calls getItem only for pages its fragment manager does not already
     * hold, so instantiateItem records the fragments that the manager restores after the activity
     * is recreated.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    taza = new TAZA();
                    return taza;
                case 1:
                    world = new WORLD();
                    return world;
                case 2:
                    entertsnmentdilchaps = new Entertsnmentdilchaps();
                    return entertsnmentdilchaps;
                case 3:
                    adartisafa =new adartisafa();
                    return adartisafa;
                case 4:
                    islam = new Islam();
                    return islam;
                case 5:
                    khani=new khani();
                    return khani;

            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds, or creates one through
            // getItem. The casts rely on the positions here matching getItem; a mismatch throws
            // ClassCastException.
            Object page = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    taza = (TAZA) page;
                    break;
                case 1:
                    world = (WORLD) page;
                    break;
                case 2:
                    entertsnmentdilchaps = (Entertsnmentdilchaps) page;
                    break;
                case 3:
                    adartisafa = (adartisafa) page;
                    break;
                case 4:
                    islam = (Islam) page;
                    break;
                case 5:
                    khani = (khani) page;
                    break;
            }
            return page;
        }

        @Override
        public int getCount() {
            // Must match the six cases in getItem and instantiateItem and the offscreen page limit
            // set in onCreate.
            return 6;
        }


    }

}

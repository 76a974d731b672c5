/*
 * Loads world news from two web pages and lists them newest first in a RecyclerView. onResume
 * starts a load only when the device is online, loaddunya() is on, the list is empty and no
 * earlier load is pending: it shows a progress dialog, scrapes one page with Jsoup on a worker
 * thread and fetches the other with a Volley StringRequest parsed in its callback. Each source
 * turns its HTML into NewsItem objects, appends them to newsItemsList, sorts it newest first and
 * rebinds the adapter the sharedaynightswitch settings choose. A failed Volley request is retried
 * up to three times.
 */
package com.torvalix.geonews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fragment whose state lives in its fields: the loaders fill newsItemsList, and onResume and both
 * loaders bind it to one of three adapters.
 */
public class WORLD extends Fragment {
    /**
     * Worker from the latest expworld() call; loading() counts the load as busy while this thread
     * is alive.
     */
    Thread thread;
    /**
     * Built once by showProgressDialog() and reused; it is closed by the first Volley answer, by
     * the last failed retry or by onDestroy.
     */
    ProgressDialog pDialog;

    RecyclerView lvRss;
    /**
     * Shared by both loaders and by whichever adapter is bound; onResume starts a new load only
     * while it is empty, so items already shown are kept across resumes.
     */
    ArrayList<NewsItem> newsItemsList;
    /**
     * At most one of the three adapters is non-null at a time, because every place that creates
     * one sets the other two to null.
     */
    MoviesAdapter adapter;
    MoviesAdapter2 adapter2;
    MoviesAdapter3 adapter3;

    /**
     * Message view shown instead of the list when the source is turned off and nothing has been
     * loaded.
     */
    TextView text1;
    String img;
    String title;
    String link;
    String date;
    /**
     * Settings wrapper: loaddunya() turns this source on, loaddownimg() and loadlayout1() choose
     * among the three adapters, loadnight() picks the message colour and loadtaza() keeps the
     * dialog from showing.
     */
    sharedaynightswitch sharedaynightswitch;
    /**
     * Latest Volley request; each retry replaces it, and loading() and onDestroy read it.
     */
    StringRequest stringRequestneow;
    /**
     * Retries the failed requests of one load have had. A load gives up after three, and the next
     * load, from onResume or the main menu's refresh, starts again from none.
     */
    int retries;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_world, container, false);
        sharedaynightswitch = new sharedaynightswitch(getContext());

        lvRss = v.findViewById(R.id.listworld);
        // Created here, before onResume first reads it, so the later null check on it always
        // passes.
        newsItemsList = new ArrayList<>();
        text1 = v.findViewById(R.id.wtext);
        return v;

    }

    public void expworld() {
        // Jsoup.connect(...).get() blocks on the network, so the scrape runs on its own thread;
        // ignoreHttpErrors(true) makes an error status return a page to parse instead of throwing.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread fills its own list and locals; the list joins newsItemsList on the UI
                // thread, where the Volley answers and the adapter use it.
                final ArrayList<NewsItem> found = new ArrayList<>();
                String date, img, link, title;
                try {
                    Document doc = Jsoup.connect("https://www.express.pk/world/archives/?page=1").ignoreHttpErrors(true).get();
                    // The three queries differ only in a trailing "first", nothing, or "last";
                    // items are gathered in that group order, which the later sort replaces.
                    Elements links = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix first");
                    String datedisplay1 = null;
                    for (int i = 0; i < links.size(); i++) {
                        Element link1 = links.get(i);
                        // rem1 strips the zone offset so the pattern below can match, e.g.
                        // "2021-03-04T09:30:00+05:00" becomes "2021-03-04T09:30:00" and is shown
                        // as "9:30 AM, 04 Mar, 2021" in the default locale.
                        date = rem1(link1.getElementsByClass("timestamp").attr("title"));
                        // attr on Elements gives the attribute of the first element that has it,
                        // or an empty string, while text() joins the text of every anchor in the
                        // story.
                        img = link1.getElementsByTag("img").attr("src");
                        link = link1.getElementsByTag("a").attr("href");
                        title = link1.getElementsByTag("a").text();
                        try {
                            // falls back to the raw date when it cannot be parsed
                            datedisplay1 = date;
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date1 = null;
                            try {
                                date1 = dateFormat1.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat dateFormat2 = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                            // When parsing failed, date1 is null and this call throws; the outer
                            // catch swallows that, so the raw date set just above is what is
                            // shown.
                            String dateString = dateFormat2.format(date1);
                            datedisplay1 = dateString;
                        } catch (Exception e) {

                        }
                        // The item keeps the raw ISO date in date and the readable form in
                        // datedisplay.
                        final NewsItem m = new NewsItem();
                        m.setTitle(title);
                        m.setImagePath(img);
                        m.setDatedisplay(datedisplay1);
                        m.setLink(link);
                        m.setDate(date);
                        found.add(m);
                    }
                    // Same extraction for the group with no first/last suffix.
                    Elements links2 = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix");

                    String datedisplay2 = null;
                    for (int i = 0; i < links2.size(); i++) {
                        Element link2 = links2.get(i);
                        date = rem1(link2.getElementsByClass("timestamp").attr("title"));
                        img = link2.getElementsByTag("img").attr("src");
                        link = link2.getElementsByTag("a").attr("href");
                        title = link2.getElementsByTag("a").text();
                        try {
                            datedisplay2 = date;
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date1 = null;
                            try {
                                date1 = dateFormat1.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat dateFormat2 = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                            String dateString = dateFormat2.format(date1);
                            datedisplay2 = dateString;
                        } catch (Exception e) {

                        }
                        final NewsItem m = new NewsItem();
                        m.setTitle(title);
                        m.setImagePath(img);
                        m.setLink(link);
                        m.setDatedisplay(datedisplay2);
                        m.setDate(date);
                        found.add(m);
                    }

                    // Same extraction for the group ending in "last".
                    Elements links1 = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix last");
                    String datedisplay3 = null;
                    for (int i = 0; i < links1.size(); i++) {
                        Element link3 = links1.get(i);
                        date = rem1(link3.getElementsByClass("timestamp").attr("title"));
                        img = link3.getElementsByTag("img").attr("src");
                        link = link3.getElementsByTag("a").attr("href");
                        title = link3.getElementsByTag("a").text();
                        try {
                            datedisplay3 = date;
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date1 = null;
                            try {
                                date1 = dateFormat1.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat dateFormat2 = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                            String dateString = dateFormat2.format(date1);
                            datedisplay3 = dateString;
                        } catch (Exception e) {

                        }
                        final NewsItem m = new NewsItem();
                        m.setTitle(title);
                        m.setImagePath(img);
                        m.setDatedisplay(datedisplay3);
                        m.setLink(link);
                        m.setDate(date);
                        found.add(m);
                    }
                } catch (IOException e) {
                    // On a network failure found stays empty; the UI step below still runs but
                    // adds nothing, and this source is not retried.
                    e.printStackTrace();
                }

                // Jsoup ran on this worker thread, so all view changes are posted back to the UI
                // thread.
                // The user may have left the screen before the page came; then nothing is shown.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Posted from the worker, this runs after the UI thread's current work, so when a
                // load starts in onResume it runs after onResume has bound an adapter.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One sort once the page is read, newest dateInMilliSec first.
                        // Collections.sort is stable, so items with equal values keep their order.
                        newsItemsList.addAll(found);
                        Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                            @Override
                            public int compare(NewsItem item1, NewsItem item2) {
                                return item1.dateInMilliSec > item2.dateInMilliSec ? -1 : item1.dateInMilliSec < item2.dateInMilliSec ? 1 : 0;
                            }
                        });

                        // The chosen adapter is replaced only if that type is already bound; if
                        // the settings now pick a type that is not bound, nothing is rebound here
                        // and the next onResume builds it.
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    adapter = new MoviesAdapter(newsItemsList);
                                    LinearLayoutManager mLayoutManager1;
                                    mLayoutManager1 = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager1);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();// notify the adapter
                                }
                            } else {
                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    LinearLayoutManager mLayoutManager1;
                                    mLayoutManager1 = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager1);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();// notify the adapter
                                }
                            }
                        } else {
                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                LinearLayoutManager mLayoutManager1;
                                mLayoutManager1 = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager1);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();// notify the adapter
                            }
                        }


                    }
                });
            }
        });
        thread.start();
    }

    public void neonews() {
        // A StringRequest built from a URL and two listeners sends a GET and passes the body text
        // to onResponse.
        stringRequestneow = new StringRequest("https://www.neonetwork.pk/international", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Cancelling the finished request marks it done, which is how loading() learns
                    // this source is no longer pending.
                    stringRequestneow.cancel();
                } catch (Exception e) {

                }
                // The dialog closes on this first answer even if the expworld() thread is still
                // running.
                dismissProgressDialog();
                Document doc = Jsoup.parse(response);
                Elements links = doc.getElementsByClass("article-content-wrapper wow fadeInUp animated");
                for (int i = 0; i < links.size(); i++) {
                    Element link = links.get(i);
                    String link1 = null;
                    String timestamp1 = null;
                    String date = null;
                    String datedisplay = null;
                    try {
                        // first() returns null when the block has no anchor; the resulting
                        // exception is caught and link1 stays null.
                        link1 = link.getElementsByTag("a").first().attr("href");
                    } catch (Exception e) {

                    }
                    String title = null;
                    try {
                        // Elements.text() gives an empty string when nothing matches, so title and
                        // date are never null here.
                        title = link.getElementsByClass("entry-title").text();
                    } catch (Exception e) {

                    }
                    try {
                        date = link.getElementsByClass("entry-posted-on").text();

                        try {
                            // The reverse of expworld(): the display form is parsed in English and
                            // written as ISO, e.g. "9:30 AM, 04 Mar, 2021" becomes
                            // "2021-03-04T09:30:00"; if parsing fails, date1 is null, format
                            // throws, and the catch keeps the raw text.
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("h:mm a, dd MMM, yyyy", Locale.ENGLISH);
                            Date date1 = null;
                            try {
                                date1 = dateFormat1.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            String dateString = dateFormat2.format(date1);
                            datedisplay = dateString;
                        } catch (Exception e) {
                            datedisplay = date;
                        }
                    } catch (Exception e) {

                    }
                    try {
                        // The image address sits inside a CSS style attribute; rem1 strips the CSS
                        // around it and Jsoup.parse(...).text() returns the remaining text with
                        // whitespace trimmed.
                        timestamp1 = Jsoup.parse(rem1(link.getElementsByClass("top-center").first().attr("style"))).text();
                    } catch (Exception e) {

                    }
                    final NewsItem m = new NewsItem();
                    m.setImagePath(timestamp1);
                    // Fields are swapped compared with expworld(): the ISO form goes into the date
                    // and the raw text, passed through rem(), goes into the display.
                    m.setDate(datedisplay);
                    m.setTitle(title);
                    m.setLink(link1);
                    m.setDatedisplay(rem(date));
                    newsItemsList.add(m);
                    // The list is re-sorted after each added item, so items from both sources stay
                    // ordered newest first.
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(NewsItem item1, NewsItem item2) {
                            return item1.dateInMilliSec > item2.dateInMilliSec ? -1 : item1.dateInMilliSec < item2.dateInMilliSec ? 1 : 0;
                        }
                    });
                }
                if (sharedaynightswitch.loaddownimg()) {
                    if (sharedaynightswitch.loadlayout1()) {
                        // Same rule as in expworld(): an adapter is replaced only if that type is
                        // already bound.
                        if (adapter != null) {
                            adapter2 = null;
                            adapter3 = null;
                            adapter = new MoviesAdapter(newsItemsList);
                            LinearLayoutManager mLayoutManager1;
                            mLayoutManager1 = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager1);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter);
                            adapter.notifyDataSetChanged();// notify the adapter
                        }
                    } else {
                        if (adapter2 != null) {
                            adapter = null;
                            adapter3 = null;
                            adapter2 = new MoviesAdapter2(newsItemsList);
                            LinearLayoutManager mLayoutManager1;
                            mLayoutManager1 = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager1);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();// notify the adapter
                        }
                    }
                } else {
                    if (adapter3 != null) {
                        adapter2 = null;
                        adapter = null;
                        adapter3 = new MoviesAdapter3(newsItemsList);
                        LinearLayoutManager mLayoutManager1;
                        mLayoutManager1 = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager1);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();// notify the adapter
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    stringRequestneow.cancel();
                } catch (Exception e) {

                }
                // A failure queues a new request with the same URL, at most three times per load;
                // then the progress dialog is closed.
                if (++retries <= 3) neonews(); else dismissProgressDialog();
            }
        });
        // Each call, including every retry, adds a new request to the queue held by MySingleton.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestneow);

    }

    /**
     * Serves both sources: it removes zone suffixes from dates and CSS pieces from style
     * attributes. Order matters: "height:230px;background" must go before ";" and "height:" are
     * removed, or it no longer matches. Example: "height:230px;background-image:url(pic.jpg)"
     * loses ")" then "height:230px;background", then "-image:url", then "(", leaving "pic.jpg".
     */
    String rem1(String abc) {
        abc = abc.replace("+05:00", "");
        abc = abc.replace("+0500", "");
        abc = abc.replace("-0000", "");
        abc = abc.replace("+0000", "");
        abc = abc.replace("GMT", "");
        //For neo
        abc = abc.replace("style=(\n", "");
        abc = abc.replace(")", "");
        abc = abc.replace("height:230px;background", "");
        abc = abc.replace("-image:url", "");
        abc = abc.replace("(", "");
        abc = abc.replace(";", "");
        abc = abc.replace("url", "");
        abc = abc.replace("background:", "");
        abc = abc.replace("height:", "");
        abc = abc.replace("180px", "");
        return abc;
    }

    /**
     * Replaces each capital T with two spaces and "TIME", e.g. "2021-03-04T09:30" becomes
     * "2021-03-04  TIME09:30".
     */
    String rem(String abc) {
        abc = abc.replace("T", "  TIME");
        return abc;
    }

    /**
     * True only if the active network is connected or connecting and either the Wi-Fi or the
     * mobile network is too; a connection of any other type counts as offline here.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else return false;
        } else
            return false;
    }

    /**
     * True while an earlier load is still under way. Each listener cancels its request when the
     * answer or the error comes, so a request that is not cancelled is still pending.
     */
    boolean loading() {
        // && binds tighter than ||, so this is true when the request is still uncancelled or the
        // scrape thread is still alive.
        return stringRequestneow != null && !stringRequestneow.isCanceled() ||
                thread != null && thread.isAlive();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, no load starts; with an empty list the message stays hidden when loaddunya() is
        // on and shows when it is off.
        if (!isConnected(getContext())) {
            if (newsItemsList.isEmpty()) {
                if (sharedaynightswitch.loaddunya()) {
                    text1.setVisibility(View.GONE);
                } else {
                    text1.setVisibility(View.VISIBLE);
                }

            }

        } else if (sharedaynightswitch.loaddunya()) {
            // Requiring an empty list and no load in progress keeps a resume during a load from
            // starting a second one and adding duplicate items.
            if (newsItemsList.isEmpty() && !loading()) {

                text1.setVisibility(View.GONE);
                lvRss.setVisibility(View.VISIBLE);
                if (newsItemsList != null) {
                    newsItemsList.clear();
                }
                // Each new load gets its own three retries.
                retries = 0;
                // The dialog is shown before the loaders start, so the first answer can close it.
                show();
                expworld();
                neonews();
            } else {
                text1.setVisibility(View.GONE);
                lvRss.setVisibility(View.VISIBLE);

            }
        } else {
            // Source turned off: with nothing loaded, the message replaces the list, red when
            // loadnight() is true and black otherwise.
            if (newsItemsList.isEmpty()) {
                text1.setVisibility(View.VISIBLE);
                lvRss.setVisibility(View.GONE);
                if (sharedaynightswitch.loadnight()) {
                    text1.setTextColor(Color.RED);
                } else {
                    text1.setTextColor(Color.BLACK);
                }
            }
        }
        // Here a missing adapter of the chosen type is created (nulling the others) and an
        // existing one is only notified; the loaders, by contrast, act only when the adapter
        // already exists.
        if (sharedaynightswitch.loaddownimg()) {

            if (sharedaynightswitch.loadlayout1()) {
                if (adapter == null) {
                    adapter2 = null;
                    adapter3 = null;
                    adapter = new MoviesAdapter(newsItemsList);
                    LinearLayoutManager mLayoutManager1;
                    mLayoutManager1 = new LinearLayoutManager(getContext());
                    lvRss.setLayoutManager(mLayoutManager1);
                    lvRss.invalidate();
                    lvRss.requestLayout();
                    lvRss.setItemAnimator(new DefaultItemAnimator());
                    lvRss.setAdapter(adapter);
                    adapter.notifyDataSetChanged();// notify the adapter
                } else {
                    adapter.notifyDataSetChanged();// notify the adapter
                }

            } else {
                if (adapter2 == null) {
                    adapter = null;
                    adapter3 = null;
                    adapter2 = new MoviesAdapter2(newsItemsList);
                    LinearLayoutManager mLayoutManager1;
                    mLayoutManager1 = new LinearLayoutManager(getContext());
                    lvRss.setLayoutManager(mLayoutManager1);
                    lvRss.invalidate();
                    lvRss.requestLayout();
                    lvRss.setItemAnimator(new DefaultItemAnimator());
                    lvRss.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();// notify the adapter
                } else {
                    adapter2.notifyDataSetChanged();// notify the adapter
                }
            }
        } else {
            if (adapter3 == null) {
                adapter2 = null;
                adapter = null;
                adapter3 = new MoviesAdapter3(newsItemsList);
                LinearLayoutManager mLayoutManager1;
                mLayoutManager1 = new LinearLayoutManager(getContext());
                lvRss.setLayoutManager(mLayoutManager1);
                lvRss.invalidate();
                lvRss.requestLayout();
                lvRss.setItemAnimator(new DefaultItemAnimator());
                lvRss.setAdapter(adapter3);
                adapter3.notifyDataSetChanged();// notify the adapter
            } else {
                adapter3.notifyDataSetChanged();// notify the adapter
            }
        }
    }

    /**
     * Reuses the one dialog; it is cancellable, so the user can close it before the load ends.
     */
    public void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getContext(),R.style.MyDialogTheme);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
        }
        pDialog.show();
    }

    public void dismissProgressDialog() {
        // Checking isShowing lets the Volley answer, the retry limit and onDestroy all call this
        // without effect when the dialog is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is emptied before the pending request is cancelled and the dialog closed.
        deleteCache();
        // No answer or retry reaches this fragment once it is gone, and its dialog is closed.
        if (stringRequestneow != null) {
            stringRequestneow.cancel();
        }
        dismissProgressDialog();
    }
    /**
     * Any exception, such as one from a missing context, is swallowed so onDestroy still goes on.
     */
    private void deleteCache() {
        try {
            File dir = getContext().getCacheDir();
            deleteDir(dir);

        } catch (Exception e) {

        }
    }
    /**
     * Deletes depth first: children, then the directory itself. It stops at the first child that
     * cannot be deleted and returns false; it returns true only when dir and all its contents are
     * gone, and false for null or a path that is neither file nor directory.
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
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * The dialog appears only when online, loadtaza() is off and loaddunya() is on; with
     * loadtaza() on, nothing is shown.
     */
    public void show() {
        if (isConnected(getContext())) {
            if (sharedaynightswitch.loadtaza()) {


            } else {
                if (sharedaynightswitch.loaddunya()) {
                    showProgressDialog();
                }

            }
        }
    }
}

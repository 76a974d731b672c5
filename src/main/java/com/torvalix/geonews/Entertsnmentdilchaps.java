/*
 * Collects news stories from six web pages into one list sorted by date, largest first, and shows
 * that list in a RecyclerView. Two archive pages are read with Jsoup on worker threads (expdil,
 * expent), and four pages are fetched with Volley (neonewse, neonewss, dawne, dawne2) and parsed
 * in their listeners. Each loader turns every story block into a NewsItem and adds it to the
 * shared newsItemsList, which is then sorted by dateInMilliSec. If the adapter field for the
 * current display flags is set, the loader then replaces that adapter with a new one over the same
 * list. onResume starts all six loads together only when the device is online, loadkhal() is on,
 * the list is empty and loading() reports nothing pending; the loads share the retries counter and
 * the progress dialog. onDestroy empties the cache directory, cancels pending requests and closes
 * the dialog.
 */
package com.torvalix.geonews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
 * The loaded list lives as long as the view does, so coming back to the screen only refreshes the
 * adapter unless the list is empty.
 */
public class Entertsnmentdilchaps extends Fragment{
    /**
     * Worker made by expdil. loading() treats the load as pending while it is alive, and each
     * expdil call replaces it with a new thread.
     */
    Thread thread;
    /**
     * Each field holds the latest request of its kind. A retry from an error listener overwrites
     * it with a fresh request, so loading() and onDestroy only ever see that latest one.
     */
    StringRequest stringRequestneoe,stringRequestneos, stringRequestdawne, stringRequestdawne2;
    /**
     * Retries the failed requests of one load have had. A load gives up after three, and the next
     * load, from onResume or the main menu's refresh, starts again from none.
     */
    int retries;
    /**
     * Stories from every loader, made in onCreateView; each adapter is built over this list. It is
     * changed only on the main thread, because the worker threads hand their items over through
     * runOnUiThread.
     */
    ArrayList<NewsItem> newsItemsList;
    /**
     * A listener redraws the list only when the field for the current flags is non-null, and
     * onResume sets that field before any answer can arrive.
     */
    MoviesAdapter adapter;
    MoviesAdapter2 adapter2;
    MoviesAdapter3 adapter3;
    /**
     * Worker made by expent, checked by loading() the same way as thread.
     */
    Thread thread2;
    /**
     * Built on first use by showProgressDialog and reused afterwards. It is null until then, which
     * dismissProgressDialog allows for.
     */
    ProgressDialog pDialog;

    /**
     * Filled from the layout's enterlist view; every loader and onResume set its layout manager,
     * animator and adapter.
     */
    RecyclerView lvRss;
    /**
     * Message view from the layout, shown instead of the list when onResume has nothing to load or
     * show.
     */
    TextView textView;

    /**
     * Source of the boolean flags that choose the adapter (loaddownimg, loadlayout1), decide
     * whether loads start (loadkhal), whether the dialog shows (loadtaza, loaddunya) and the
     * message colour (loadnight).
     */
    sharedaynightswitch sharedaynightswitch;
    public Entertsnmentdilchaps() {
        // Required empty public constructor
    }

    /**
     * Runs before onResume, which relies on lvRss, textView, sharedaynightswitch and newsItemsList
     * being set here. The list is made anew each time the view is created, so a recreated view
     * starts empty and onResume loads again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_entertsnmentdilchaps, container, false);
        lvRss = v.findViewById(R.id.enterlist);
        textView=v.findViewById(R.id.enttext);

        sharedaynightswitch=new sharedaynightswitch(getContext());
        newsItemsList = new ArrayList<>();
        return v;
    }

    /**
     * Starts a worker thread that downloads the first page of one archive with Jsoup and turns
     * each story block into a NewsItem. The batch then goes to the main thread, where it is
     * merged, sorted and shown. The method returns at once.
     */
    public void expdil() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread fills its own list and locals; the list joins newsItemsList on the UI
                // thread, where the Volley answers and the adapter use it.
                final ArrayList<NewsItem> found = new ArrayList<>();
                String date, img, link, title;
                try {
                    // ignoreHttpErrors(true) makes Jsoup parse a non-success response instead of
                    // throwing, so an error page simply gives few or no stories; only failures
                    // such as a lost connection reach the IOException catch.
                    Document doc = Jsoup.connect("https://www.express.pk/weird-news/archives/?page=1").ignoreHttpErrors(true).get();
                    // The three class strings differ only by a trailing "first" or "last". The
                    // loops below read the three lists in this order, which is also the order of
                    // found before the sort.
                    Elements storey = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix first");
                    Elements storey2 = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix");
                    Elements storey3 = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix last");
                    // First list. Each story gives a title, image, link, raw date and display
                    // date.
                    for (int i = 0; i < storey.size(); i++) {
                        Element storey2div = storey.get(i);
                        // The date is the title attribute of the first timestamp element that has
                        // one, with zone suffixes stripped by rem1. Jsoup's Elements.attr returns
                        // an empty string when no element has the attribute, so date is never null
                        // here.
                        date = rem1(storey2div.getElementsByClass("timestamp").attr("title"));
                        img = storey2div.getElementsByTag("img").attr("src");
                        // link and img come from the first matching tag, while title joins the
                        // text of every link in the story with spaces.
                        link = storey2div.getElementsByTag("a").attr("href");
                        title = storey2div.getElementsByTag("a").text();
                        String date2 = null;
                        try {
                            // date2 starts as the raw date, so it keeps that raw text if any step
                            // below fails. For example, a parse failure leaves postingDate null,
                            // format(null) then throws, and the outer catch keeps the raw string.
                            date2 = date;
                            String result = date2;
                            // Turns the machine form into the display form: "…T14:30:00" becomes
                            // "2:30 PM, …". The output pattern uses the device's default locale
                            // for AM/PM and month names.
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(myFormat);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(newFormat).format(postingDate);
                            date2 = result;

                        } catch (Exception e) {

                        }

                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setDatedisplay(date2);
                        newsItem.setLink(link);
                        // Both forms are stored: the cleaned raw date through setDate and the
                        // display text through setDatedisplay.
                        newsItem.setDate(date);
                        found.add(newsItem);

                    }

                    // Same extraction as the first loop, for stories whose class is the middle
                    // string.
                    for (int i = 0; i < storey2.size(); i++) {
                        Element storey2div = storey2.get(i);
                        date = rem1(storey2div.getElementsByClass("timestamp").attr("title"));
                        img = storey2div.getElementsByTag("img").attr("src");
                        link = storey2div.getElementsByTag("a").attr("href");
                        title = storey2div.getElementsByTag("a").text();
                        String date2 = null;
                        try {
                            date2 = date;
                            String result = date2;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(myFormat);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(newFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {

                        }

                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setLink(link);
                        newsItem.setDatedisplay(date2);
                        newsItem.setDate(date);
                        found.add(newsItem);

                    }
                    // Same extraction again, for stories whose class ends in "last".
                    for (int i = 0; i < storey3.size(); i++) {
                        Element storey3div = storey3.get(i);
                        date = rem1(storey3div.getElementsByClass("timestamp").attr("title"));
                        img = storey3div.getElementsByTag("img").attr("src");
                        link = storey3div.getElementsByTag("a").attr("href");
                        title = storey3div.getElementsByTag("a").text();
                        String date2 = null;
                        try {
                            date2 = date;
                            String result = date2;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(myFormat);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(newFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {

                        }
                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setDatedisplay(date2);
                        newsItem.setLink(link);
                        newsItem.setDate(date);
                        found.add(newsItem);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Jsoup runs on this worker thread, and views may only be touched on the UI
                // thread, so the refresh is posted back. It is posted even after an IOException,
                // with whatever the thread found by then.
                // The user may have left the screen before the page came; then nothing is shown.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One sort once the page is read, newest dateInMilliSec first.
                        // Collections.sort is stable, so items with equal values keep their order.
                        newsItemsList.addAll(found);
                        Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                            @Override
                            public int compare(NewsItem lhs, NewsItem rhs) {
                                return lhs.dateInMilliSec> rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec ) ? 1 : 0;
                            }
                        });
                        // The list is redrawn only when the adapter for the current flags already
                        // exists. The new adapter is built over the same newsItemsList and set on
                        // lvRss together with a fresh layout manager and item animator.
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    adapter = new MoviesAdapter(newsItemsList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {

                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                }

                            }
                        } else {
                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
        // start returns at once; the flag-dependent refresh happens later on the main thread.
        thread.start();
    }
    /**
     * Same steps as expdil on its own thread, for the entertainment archive; both add items to the
     * shared newsItemsList.
     */
    public void expent() {
        thread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread fills its own list and locals; the list joins newsItemsList on the UI
                // thread, where the Volley answers and the adapter use it.
                final ArrayList<NewsItem> found = new ArrayList<>();
                String date, img, link, title;
                try {
                    // Same parsing as expdil; only the archive page differs.
                    Document doc = Jsoup.connect("https://www.express.pk/entertainment/archives/?page=1").ignoreHttpErrors(true).get();
                    Elements storey = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix first");
                    Elements storey2 = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix");
                    Elements storey3 = doc.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix last");
                    for (int i = 0; i < storey.size(); i++) {
                        Element storey2div = storey.get(i);
                        date = rem1(storey2div.getElementsByClass("timestamp").attr("title"));
                        img = storey2div.getElementsByTag("img").attr("src");
                        link = storey2div.getElementsByTag("a").attr("href");
                        title = storey2div.getElementsByTag("a").text();
                        String date2 = null;
                        try {
                            date2 = date;
                            String result = date2;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(myFormat);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(newFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {

                        }
                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setDatedisplay(date2);
                        newsItem.setLink(link);
                        newsItem.setDate(date);
                        found.add(newsItem);

                    }

                    for (int i = 0; i < storey2.size(); i++) {
                        Element storey2div = storey2.get(i);
                        date = rem1(storey2div.getElementsByClass("timestamp").attr("title"));
                        img = storey2div.getElementsByTag("img").attr("src");
                        link = storey2div.getElementsByTag("a").attr("href");
                        title = storey2div.getElementsByTag("a").text();

                        String date2 = null;
                        try {
                            date2 = date;
                            String result = date2;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(myFormat);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(newFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {

                        }
                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setLink(link);
                        newsItem.setDatedisplay(date2);
                        newsItem.setDate(date);
                        found.add(newsItem);

                    }
                    for (int i = 0; i < storey3.size(); i++) {
                        Element storey3div = storey3.get(i);
                        date = rem1(storey3div.getElementsByClass("timestamp").attr("title"));
                        img = storey3div.getElementsByTag("img").attr("src");
                        link = storey3div.getElementsByTag("a").attr("href");
                        title = storey3div.getElementsByTag("a").text();
                        String date2 = null;
                        try {
                            date2 = date;
                            String result = date2;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(myFormat);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(newFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {

                        }
                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setDatedisplay(date2);
                        newsItem.setLink(link);
                        newsItem.setDate(date);
                        found.add(newsItem);
                    }
                } catch (IOException e) {
                    // Even after this failure the thread goes on to post whatever it has found,
                    // which may be nothing.
                    e.printStackTrace();
                }
                // The user may have left the screen before the page came; then nothing is shown.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Merged and sorted the same way as in expdil, largest dateInMilliSec
                        // first.
                        newsItemsList.addAll(found);
                        Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                            @Override
                            public int compare(NewsItem lhs, NewsItem rhs) {
                                return lhs.dateInMilliSec> rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec ) ? 1 : 0;
                            }
                        });
                        // Same adapter choice and rebuild as in expdil. Nothing is redrawn when
                        // the matching adapter field is null.
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    adapter = new MoviesAdapter(newsItemsList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {

                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2 = new MoviesAdapter2(newsItemsList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    lvRss.setLayoutManager(mLayoutManager);
                                    lvRss.invalidate();
                                    lvRss.requestLayout();
                                    lvRss.setItemAnimator(new DefaultItemAnimator());
                                    lvRss.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                }

                            }
                        } else {
                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3 = new MoviesAdapter3(newsItemsList);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                lvRss.setLayoutManager(mLayoutManager);
                                lvRss.invalidate();
                                lvRss.requestLayout();
                                lvRss.setItemAnimator(new DefaultItemAnimator());
                                lvRss.setAdapter(adapter3);
                                adapter3.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

        });
        thread2.start();
    }
    /**
     * Queues a Volley GET for one entertainment page. The listener parses the page, adds each
     * story to newsItemsList and refreshes the list. It touches views directly, so it relies on
     * Volley's default of calling listeners on the main thread. The request is kept in
     * stringRequestneoe so loading() and onDestroy can find it.
     */
    public void neonewse() {
        stringRequestneoe = new StringRequest("https://www.neonetwork.pk/entertainment", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Cancelling after the answer marks the request finished, which is how
                    // loading() tells a completed source from a pending one.
                    stringRequestneoe.cancel();
                } catch (Exception e){

                }

                // Each element whose class matches this string is one story. Every field is read
                // in its own try, so one missing part leaves only that field null.
                Document doc = Jsoup.parse(s);
                Elements div2 = doc.getElementsByClass("article-content-wrapper wow fadeInUp animated");
                for (int i = 0; i < div2.size(); i++) {
                    Element message = div2.get(i);
                    String link = null;
                    try {
                        // first() is null when the story has no link; the resulting
                        // NullPointerException is caught and link stays null.
                        link = message.getElementsByTag("a").first().attr("href");
                    } catch (Exception e){

                    }

                    String title = null;
                    try {
                        title = message.getElementsByClass("entry-title").text();
                    } catch (Exception e){

                    }
                    String date = null;
                    String date2 = null;
                    try {
                        // date keeps the page's own text. date2 gets the machine form, or the same
                        // text when parsing fails, because the null Date makes format throw and
                        // the catch copies date.
                        date = message.getElementsByClass("entry-posted-on").text();
                        try {

                            String result = date;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            // This path runs the other way round: the page shows the human form
                            // ("h:mm a, dd MMM, yyyy"), and it is turned into the
                            // "yyyy-MM-dd'T'HH:mm:ss" form. For example, "2:30 PM, ..." becomes
                            // "...T14:30:00". "PM" and the month name are read as English, the
                            // page's language for them, whatever the device's language.
                            SimpleDateFormat formatIn = new SimpleDateFormat(newFormat, Locale.ENGLISH);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Output in the "yyyy-MM-dd'T'HH:mm:ss" form, the same form the
                            // archive loaders store through setDate.
                            result = new SimpleDateFormat(myFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {
                            date2 = date;
                        }

                    } catch (Exception e){

                    }
                    String imagepath = null;
                    try {
                        // rem1 cuts the style attribute down to the bare image address.
                        // Jsoup.parse(...).text() then decodes HTML entities such as "&amp;" and
                        // trims the whitespace. With no top-center element, first() is null and
                        // imagepath stays null.
                        imagepath = Jsoup.parse(rem1(message.getElementsByClass("top-center").first().attr("style"))).text();
                    } catch (Exception e){

                    }
                    NewsItem newsItem = new NewsItem();
                    newsItem.setImagePath(imagepath);
                    // Unlike expdil, setDate gets the converted machine form and setDatedisplay
                    // gets the page's own text after rem.
                    newsItem.setDate(date2);
                    newsItem.setTitle(title);
                    newsItem.setLink(link);
                    newsItem.setDatedisplay(rem(date));
                    newsItemsList.add(newsItem);
                    // The list is sorted again after every added story, in the same largest-first
                    // order, so it is in order after each step.
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(NewsItem lhs, NewsItem rhs) {
                            return lhs.dateInMilliSec> rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec ) ? 1 : 0;
                        }
                    });
                }



                // Same adapter choice and rebuild as in expdil, run once after all stories of this
                // page have been added.
                if(sharedaynightswitch.loaddownimg()){
                    if(sharedaynightswitch.loadlayout1()){
                        if(adapter!=null) {
                            adapter2 = null;
                            adapter3 = null;
                            adapter = new MoviesAdapter(newsItemsList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }else {

                        if(adapter2!=null) {
                            adapter = null;
                            adapter3 = null;
                            adapter2 = new MoviesAdapter2(newsItemsList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                        }

                    }
                }else {
                    if(adapter3!=null) {
                        adapter2 = null;
                        adapter = null;
                        adapter3 = new MoviesAdapter3(newsItemsList);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                try {
                    // Marks this request finished for loading() before a retry, if there is one,
                    // puts a new request in the field.
                    stringRequestneoe.cancel();
                } catch (Exception e){

                }
                // On error the same request is queued again straight away, while the load has
                // retried fewer than three times. Then the progress dialog is closed.
                if (++retries <= 3) neonewse(); else dismissProgressDialog();
            }
        });
        // The request goes into MySingleton's queue with the fragment's context; the call returns
        // without waiting for the answer.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestneoe);
    }
    /**
     * Same steps as neonewse for a sports page, with the stories joining the same list.
     */
    public void neonewss() {
        stringRequestneos = new StringRequest("https://www.neonetwork.pk/sports", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Same cancel as in neonewse, so loading() sees this source as done.
                    stringRequestneos.cancel();
                }catch (Exception e)
                {

                }
                // Same story class, field reads and date conversion as neonewse.
                Document doc = Jsoup.parse(s);
                Elements div2 = doc.getElementsByClass("article-content-wrapper wow fadeInUp animated");
                for (int i = 0; i < div2.size(); i++) {
                        Element message = div2.get(i);
                    String link = null;
                    try {
                        link = message.getElementsByTag("a").first().attr("href");
                    } catch (Exception e){

                    }

                    String title = null;
                    try {
                        title = message.getElementsByClass("entry-title").text();
                    } catch (Exception e){

                    }
                    String date = null;
                    String date2 = null;
                    try {
                        date = message.getElementsByClass("entry-posted-on").text();
                        try {

                            String result = date;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(newFormat, Locale.ENGLISH);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(myFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {
                            date2 = date;
                        }

                    } catch (Exception e){

                    }
                    String imagepath = null;
                    try {
                        // Same cleaning of the style attribute as in neonewse; a story without a
                        // top-center element keeps a null image.
                        imagepath = Jsoup.parse(rem1(message.getElementsByClass("top-center").first().attr("style"))).text();
                    } catch (Exception e){

                    }
                    NewsItem newsItem = new NewsItem();
                    newsItem.setImagePath(imagepath);
                    newsItem.setDate(date2);
                    newsItem.setTitle(title);
                    newsItem.setLink(link);
                    newsItem.setDatedisplay(rem(date));
                    // Each story is added and the list sorted at once, so items from the earlier
                    // sources are interleaved by date.
                    newsItemsList.add(newsItem);
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(NewsItem lhs, NewsItem rhs) {
                            return lhs.dateInMilliSec> rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec ) ? 1 : 0;
                        }
                    });
                }


                // Same adapter choice and rebuild as in expdil.
                if(sharedaynightswitch.loaddownimg()){
                    if(sharedaynightswitch.loadlayout1()){
                        if(adapter!=null) {
                            adapter2 = null;
                            adapter3 = null;
                            adapter = new MoviesAdapter(newsItemsList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }else {

                        if(adapter2!=null) {
                            adapter = null;
                            adapter3 = null;
                            adapter2 = new MoviesAdapter2(newsItemsList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                        }

                    }
                }else {
                    if(adapter3!=null) {
                        adapter2 = null;
                        adapter = null;
                        adapter3 = new MoviesAdapter3(newsItemsList);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {


                try {
                    stringRequestneos.cancel();
                }catch (Exception e)
                {

                }
                // retries is the counter every request shares. Through ++retries, the first three
                // failures retry and the fourth closes the dialog, whichever request they come
                // from. For example, two neonewse failures and one here leave no retry for the
                // next failure anywhere.
                if (++retries <= 3) neonewss(); else dismissProgressDialog();
            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestneos);
    }

    /**
     * Queues a Volley GET for a sports page of another site and takes at most the first six
     * stories from the answer.
     */
    public void dawne() {
        stringRequestdawne = new StringRequest("https://www.dawnnews.tv/sport", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    stringRequestdawne.cancel();
                }catch (Exception e)
                {

                }
                // This is the only success path that closes the progress dialog, so the dialog
                // goes away when this answer arrives, whatever state the other five loads are in.
                dismissProgressDialog();
                Document doc = Jsoup.parse(s);
                Elements div2 = doc.getElementsByClass("box  story    mb-4  border--bottom  pb-4");
                // i < 6 caps the stories taken from this page at six; a page with fewer gives all
                // it has.
                for (int i = 0; i < 6 && i < div2.size(); i++) {
                    Element message = div2.get(i);



                    String date = null;
                    String date2 =  null;
                    try {
                        // The title attribute of the timeago element, with its zone suffix removed
                        // by rem1, is the machine form. date2 then becomes the display form as in
                        // expdil, or stays the raw form when parsing fails.
                        date = rem1(message.getElementsByClass("timestamp--time  timeago").attr("title"));
                        date2=date;
                        try {

                            String result = date2;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(myFormat);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(newFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {
                            date2 = date;
                        }

                    } catch (Exception e) {

                    }
                    String title = null;
                    try {
                        title = message.getElementsByClass("story__title    size-six      ").text();
                    } catch (Exception e) {

                    }
                    String img = null;
                    try {
                        // first() of an empty result is null, so a story without an image leaves
                        // img null, and one without a link leaves link null.
                        img = message.getElementsByTag("img").first().attr("src");
                    } catch (Exception e) {

                    }
                    String link = null;
                    try {
                        link = message.getElementsByTag("a").first().attr("href");
                    } catch (Exception e) {

                    }
                    NewsItem newsItem = new NewsItem();
                    newsItem.setTitle(title);
                    newsItem.setDate(date);
                    // rem changes the text only where a capital T remains. When date2 kept the raw
                    // form, "…T14:30:00" shows as "…  TIME14:30:00"; a formatted date without a
                    // capital T passes through unchanged.
                    newsItem.setDatedisplay(rem(date2));
                    newsItem.setImagePath(img);
                    newsItem.setLink(link);
                    newsItemsList.add(newsItem);
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(NewsItem lhs, NewsItem rhs) {
                            return lhs.dateInMilliSec> rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec ) ? 1 : 0;
                        }
                    });
                }



                // Same adapter choice and rebuild as in expdil.
                if(sharedaynightswitch.loaddownimg()){
                    if(sharedaynightswitch.loadlayout1()){


                        if (adapter != null) {
                            adapter2 = null;
                            adapter3 = null;
                            adapter = new MoviesAdapter(newsItemsList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }else {

                        if(adapter2!=null) {
                            adapter = null;
                            adapter3 = null;
                            adapter2 = new MoviesAdapter2(newsItemsList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                        }

                    }
                }else {
                    if(adapter3!=null) {
                        adapter2 = null;
                        adapter = null;
                        adapter3 = new MoviesAdapter3(newsItemsList);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {


                try {
                    stringRequestdawne.cancel();
                }catch (Exception e)
                {

                }
                // Same shared counter as the other error listeners; a retry calls dawne again,
                // which replaces stringRequestdawne.
                if (++retries <= 3) dawne(); else dismissProgressDialog();
            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestdawne);
    }

    /**
     * Same steps as dawne for that site's entertainment page, but a success here does not close
     * the progress dialog.
     */
    public void dawne2() {
        stringRequestdawne2 = new StringRequest("https://www.dawnnews.tv/entertainment", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    stringRequestdawne2.cancel();
                }catch (Exception e)
                {

                }
                Document doc = Jsoup.parse(s);
                Elements div2 = doc.getElementsByClass("box  story    mb-4  border--bottom  pb-4");
                // Capped at six stories, as in dawne.
                for (int i = 0; i < 6 && i < div2.size(); i++) {
                    Element message = div2.get(i);



                    String date = null;
                    String date2 =  null;
                    try {
                        date = rem1(message.getElementsByClass("timestamp--time  timeago").attr("title"));
                        date2=date;
                        try {

                            String result = date2;
                            String newFormat = "h:mm a, dd MMM, yyyy";
                            String myFormat = "yyyy-MM-dd'T'HH:mm:ss";
                            SimpleDateFormat formatIn = new SimpleDateFormat(myFormat);

                            Date postingDate = null;
                            try {
                                postingDate = formatIn.parse(result);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            result = new SimpleDateFormat(newFormat).format(postingDate);
                            date2 = result;
                        } catch (Exception e) {
                            date2 = date;
                        }

                    } catch (Exception e) {

                    }
                    String title = null;
                    try {
                        title = message.getElementsByClass("story__title    size-six      ").text();
                    } catch (Exception e) {

                    }
                    String img = null;
                    try {
                        img = message.getElementsByTag("img").first().attr("src");
                    } catch (Exception e) {

                    }
                    String link = null;
                    try {
                        link = message.getElementsByTag("a").first().attr("href");
                    } catch (Exception e) {

                    }
                    NewsItem newsItem = new NewsItem();
                    newsItem.setTitle(title);
                    newsItem.setDate(date);
                    // Display text goes through rem, as in dawne.
                    newsItem.setDatedisplay(rem(date2));
                    newsItem.setImagePath(img);
                    newsItem.setLink(link);
                    newsItemsList.add(newsItem);
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(NewsItem lhs, NewsItem rhs) {
                            return lhs.dateInMilliSec> rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec ) ? 1 : 0;
                        }
                    });
                }



                if(sharedaynightswitch.loaddownimg()){
                    if(sharedaynightswitch.loadlayout1()){


                        if (adapter != null) {
                            adapter2 = null;
                            adapter3 = null;
                            adapter = new MoviesAdapter(newsItemsList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }else {

                        if(adapter2!=null) {
                            adapter = null;
                            adapter3 = null;
                            adapter2 = new MoviesAdapter2(newsItemsList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            lvRss.setLayoutManager(mLayoutManager);
                            lvRss.invalidate();
                            lvRss.requestLayout();
                            lvRss.setItemAnimator(new DefaultItemAnimator());
                            lvRss.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                        }

                    }
                }else {
                    if(adapter3!=null) {
                        adapter2 = null;
                        adapter = null;
                        adapter3 = new MoviesAdapter3(newsItemsList);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                        lvRss.setLayoutManager(mLayoutManager);
                        lvRss.invalidate();
                        lvRss.requestLayout();
                        lvRss.setItemAnimator(new DefaultItemAnimator());
                        lvRss.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {


                try {
                    stringRequestdawne2.cancel();
                }catch (Exception e)
                {

                }
                // Shares retries with the other five loads' requests.
                if (++retries <= 3) dawne2(); else dismissProgressDialog();
            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestdawne2);
    }
    /**
     * Builds the dialog once, with MyDialogTheme, and shows it; later calls reuse it. It is
     * cancelable, so the back key closes it while the loads go on.
     */
    public void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getContext(),  R.style.MyDialogTheme);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
        }

        pDialog.show();
    }
    /**
     * Does nothing when the dialog was never built or is already hidden, so dawne, the error
     * listeners and onDestroy can all call it in any order.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * No longer written: expdil and expent keep these values in locals of their own threads, so
     * the two never mix one story's values with another's.
     */
    String date, img, link;
    String title;

    /**
     * Removes every occurrence of each listed piece, in this order. Timestamps lose their zone
     * suffixes, so "…T14:30:00+05:00" becomes "…T14:30:00". Style text shrinks to its image
     * address: "background:url(x.jpg);" loses ")", "(", ";", "url" and "background:" in turn,
     * leaving "x.jpg". A piece is removed even when it appears inside the address itself.
     */
    String rem1(String s) {
        s=s.replace("+05:00","");
        s=s.replace("+0500","");
        s=s.replace("-0000","");
        s=s.replace("+0000","");
        s=s.replace("GMT","");
        s=s.replace("style=(\n","");
        s=s.replace(")","");
        // These longer pieces must go before ";", "(" and "url" are removed, or they would no
        // longer match. For example, "height:230px;background-image:url(x.jpg)" loses ")", then
        // "height:230px;background", then "-image:url", then "(", leaving "x.jpg".
        s=s.replace("height:230px;background","");
        s=s.replace("-image:url","");
        s=s.replace("(","");
        s=s.replace(";","");
        s=s.replace("url","");
        s=s.replace("background:","");
        s=s.replace("height:","");
        s=s.replace("180px","");
        return s;
    }
    /**
     * Replaces every capital T with two spaces and "TIME", so "AT" becomes "A  TIME". Text without
     * a capital T comes back unchanged, and a null argument throws a NullPointerException.
     */
    String rem(String s) {
        s=s.replace("T","  TIME");
        return s;
    }

    /**
     * Returns true only when the active network is connected or connecting and so is the wifi or
     * the mobile network. For example, an active network of another type, while neither of those
     * two is connecting, gives false.
     */
    public boolean isConnected(Context myContext){
        ConnectivityManager connectivityManager = (ConnectivityManager)myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if(activeNetwork != null && activeNetwork.isConnectedOrConnecting()){ // connected to the internet
            NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(mi != null && mi.isConnectedOrConnecting() || ni != null && ni.isConnectedOrConnecting()) {
                return true;

            }
            else {
                return false;
            }
        }
        return false;
    }





    /**
     * Tears down in this order: cache files, then pending requests, then the dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // deleteCache swallows its own exceptions, so the cancels below still run if the cache
        // cannot be removed.
        deleteCache();
        // No answer or retry reaches this fragment once it is gone, and its dialog is closed.
        if (stringRequestneoe != null) {
            stringRequestneoe.cancel();
        }
        if (stringRequestneos != null) {
            stringRequestneos.cancel();
        }
        if (stringRequestdawne != null) {
            stringRequestdawne.cancel();
        }
        if (stringRequestdawne2 != null) {
            stringRequestdawne2.cancel();
        }
        dismissProgressDialog();
    }
    /**
     * Deletes the context's cache directory and everything in it. Any exception, such as one from
     * a null context, is ignored.
     */
    private void deleteCache() {
        try {
            File dir = getContext().getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }
    /**
     * Deletes depth first, because File.delete removes only empty directories. It returns true
     * only when every entry and dir itself were deleted, and it stops at the first failure,
     * leaving later entries in place. A null path, or one that is neither a directory nor a file,
     * gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // If list() returns null the loop throws, and the caller's catch absorbs it.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Reached only after every child is gone, so the directory is empty when it is
            // deleted.
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * True while an earlier load is still under way. Each listener cancels its request when the
     * answer or the error comes, so a request that is not cancelled is still pending.
     */
    boolean loading() {
        // Requests that were never made are null and count as finished; before the first load, all
        // six parts are null and this returns false.
        return stringRequestneoe != null && !stringRequestneoe.isCanceled() ||
                stringRequestneos != null && !stringRequestneos.isCanceled() ||
                stringRequestdawne != null && !stringRequestdawne.isCanceled() ||
                stringRequestdawne2 != null && !stringRequestdawne2.isCanceled() ||
                thread != null && thread.isAlive() ||
                thread2 != null && thread2.isAlive();
    }

    /**
     * On each return to the screen, decides whether to start the six loads, show the message or
     * just refresh the current list. It then makes sure the adapter for the current flags exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Offline, the list is left as it is. The message appears only when the list is empty and
        // loadkhal() is off.
        if (!isConnected(getContext())) {
            if (newsItemsList.isEmpty()) {
                if (sharedaynightswitch.loadkhal()) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (sharedaynightswitch.loadkhal()) {
                // Loads start only when nothing is shown and no earlier load is pending, so
                // returning during a load does not start a second set that would add the same
                // stories twice.
                if (newsItemsList.isEmpty() && !loading()) {
                    textView.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);
                    if (newsItemsList != null) {
                        newsItemsList.clear();
                    }
                    // Resetting retries gives each load its own three retries. show() puts the
                    // dialog up only under its own flags.
                    retries = 0;
                    show();
                    // The two threads and four requests run at once. Their items arrive in any
                    // order, and each merge sorts the list back into date order.
                    expdil();
                    expent();

                    neonewse();
                    neonewss();


                    dawne();
                    dawne2();


                } else {
                    textView.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);

                }
            } else {
                // Online but loadkhal() off, nothing loads. With an empty list the message
                // replaces the list, in red when loadnight() is on and in black otherwise.
                if (newsItemsList.isEmpty()) {
                    textView.setVisibility(View.VISIBLE);
                    lvRss.setVisibility(View.GONE);
                    if (sharedaynightswitch.loadnight()) {
                        textView.setTextColor(Color.RED);
                    } else {
                        textView.setTextColor(Color.BLACK);
                    }
                }
            }
        }
        // The two flags pick one of three adapters: loaddownimg() and loadlayout1() give
        // MoviesAdapter, loaddownimg() alone gives MoviesAdapter2, and anything else gives
        // MoviesAdapter3. The other two adapter fields are set to null, so at most one of them is
        // non-null afterwards.
        if (sharedaynightswitch.loaddownimg()) {
            if (sharedaynightswitch.loadlayout1()) {
                // Built here when missing; otherwise the existing adapter is only told that its
                // data changed, which shows items added since it was built.
                if (adapter == null) {
                    adapter2 = null;
                    adapter3 = null;
                    adapter = new MoviesAdapter(newsItemsList);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    lvRss.setLayoutManager(mLayoutManager);
                    lvRss.invalidate();
                    lvRss.requestLayout();
                    lvRss.setItemAnimator(new DefaultItemAnimator());
                    lvRss.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    adapter.notifyDataSetChanged();
                }
            } else {

                // Same for the second adapter, used when loaddownimg() is on and loadlayout1() is
                // off.
                if (adapter2 == null) {
                    adapter = null;
                    adapter3 = null;
                    adapter2 = new MoviesAdapter2(newsItemsList);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    lvRss.setLayoutManager(mLayoutManager);
                    lvRss.invalidate();
                    lvRss.requestLayout();
                    lvRss.setItemAnimator(new DefaultItemAnimator());
                    lvRss.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                }else {
                    adapter2.notifyDataSetChanged();
                }

            }
        } else {
            // Same for the third adapter, used whenever loaddownimg() is off.
            if (adapter3 == null) {
                adapter2 = null;
                adapter = null;
                adapter3 = new MoviesAdapter3(newsItemsList);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                lvRss.setLayoutManager(mLayoutManager);
                lvRss.invalidate();
                lvRss.requestLayout();
                lvRss.setItemAnimator(new DefaultItemAnimator());
                lvRss.setAdapter(adapter3);
                adapter3.notifyDataSetChanged();
            }else {
                adapter3.notifyDataSetChanged();
            }
        }


    }
    /**
     * Shows the progress dialog only when the device is online, loadkhal() is on, and loadtaza()
     * and loaddunya() are both off; otherwise the load runs without it.
     */
    public void show(){
        if (isConnected(getContext()) && !sharedaynightswitch.loadtaza() && !sharedaynightswitch.loaddunya()) {
            if (sharedaynightswitch.loadkhal()) {
                showProgressDialog();
            }
        }
    }

}

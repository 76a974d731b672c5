/*
 * Builds a news list from two kinds of source: one blog archive page, scraped with jsoup on a
 * background thread, and three RSS feeds fetched through the Volley queue from MySingleton. All
 * four loaders add NewsItem objects to the one newsItemsList and keep it ordered with the largest
 * dateInMilliSec first. Each then rebuilds whichever of three adapters matches the layout
 * preferences read through sharedaynightswitch. onResume starts a load only when the device is
 * online, loadadarti is on, the list is empty and no earlier load is pending; it then resets the
 * retry count, may show the progress dialog, and starts the scrape and the three feeds together.
 * The dialog closes when the third feed answers or when retries run out, and onDestroy cancels the
 * feeds and deletes the app's cache directory.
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
 * Its state lives in fields between lifecycle calls; the list, the view references and the
 * preferences helper are all set in onCreateView, and every other method expects that to have run
 * first.
 */
public class adartisafa extends Fragment {
    /**
     * The one list every loader adds to and every adapter is built over; onCreateView replaces it
     * with a new empty list, and onResume clears it before a fresh load.
     */
    ArrayList<NewsItem> newsItemsList;
    /**
     * The latest scraping thread; loading() counts the load as pending while this thread is alive.
     */
    Thread thread;

    /**
     * At most one of these three is non-null at a time, because every place that creates one sets
     * the other two to null; after onResume exactly one exists, for the current setting. The
     * loaders test the field for the current setting to decide whether to rebuild the list.
     */
    MoviesAdapter adapter;
    MoviesAdapter2 adapter2;
    MoviesAdapter3 adapter3;

    /**
     * The latest request for each feed. A retry replaces the field, so loading() and onDestroy
     * only see the most recent request of that feed.
     */
    StringRequest stringRequestjung1;
    StringRequest stringRequestjung2;
    StringRequest stringRequestjung3;
    /**
     * Retries the failed requests of one load have had. A load gives up after three, and the next
     * load, from onResume or the main menu's refresh, starts again from none.
     */
    int retries;

    /**
     * The list view every adapter is attached to; each rebuild gives it a new layout manager as
     * well.
     */
    RecyclerView lvRss;
    /**
     * Created by the first showProgressDialog call and reused for later loads.
     */
    ProgressDialog pDialog;

    String img;
    String date;
    String title;
    String link;
    /**
     * Reads the stored preferences: the layout choice (loaddownimg, loadlayout1), whether this
     * list is enabled (loadadarti), night mode, and the flags that show() checks.
     */
    sharedaynightswitch sharedaynightswitch;
    /**
     * Shown in place of the list when loadadarti is off and the list is empty.
     */
    TextView textView;

    public adartisafa() {
        // Required empty public constructor
    }

    /**
     * Only finds views and creates state; loading starts in onResume, after the view exists.
     * Because a new view gets a new empty list, the next onResume loads again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_adartisafa, container, false);

        lvRss = rootView.findViewById(R.id.listadarti);
        newsItemsList = new ArrayList<>();


        textView = rootView.findViewById(R.id.adartitext);

        // Made here with the context so that onResume, show and the loaders can read the
        // preferences later.
        sharedaynightswitch = new sharedaynightswitch(getContext());

        return rootView;
    }

    public void expblog() {


        // Scrapes the first blog archive page off the UI thread. Each story yields a NewsItem with
        // the anchor href as link, anchor text as title, image src, the cleaned timestamp as date,
        // and a display date.
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The thread fills its own list and locals; the list joins newsItemsList on the UI
                // thread, where the Volley answers and the adapter use it.
                final ArrayList<NewsItem> found = new ArrayList<>();
                // These locals shadow the fields of the same names, so the thread never writes the
                // fields.
                String date, img, link, title;

                try {
                    // connect().get() blocks on the network, which is why it runs here;
                    // ignoreHttpErrors(true) makes an error status get parsed like a normal page
                    // rather than raising an exception.
                    Document document = Jsoup.connect("https://www.express.pk/blog/archives/?page=1").ignoreHttpErrors(true).get();
                    // Stories are picked by three class strings that differ only in their final
                    // word; each group has its own copy of the same loop, and items go in group by
                    // group until the one sort reorders them.
                    Elements  aaj_news_img = document.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix first");

                    for (int index = 0; index < aaj_news_img.size(); index++) {
                        Element newsValue = aaj_news_img.get(index);
                        // Elements.attr returns "" when no timestamp element has a title. That
                        // text then fails to parse and the display date stays "". The date, img,
                        // link and title locals are overwritten for each story.
                        date = newsValue.getElementsByClass("timestamp").attr("title");
                        // rem1 strips a fixed set of substrings, among them +05:00, so a timestamp
                        // carrying that offset is left in the yyyy-MM-dd'T'HH:mm:ss shape the
                        // parser below expects and that the feeds also store as date.
                        date = rem1(date);

                        // Elements.attr takes the first element that has the attribute, while
                        // Elements.text joins the text of every anchor in the story, so a story
                        // with two anchors gets both texts as its title.
                        img = newsValue.getElementsByTag("img").attr("src");
                        link = newsValue.getElementsByTag("a").attr("href");
                        title = newsValue.getElementsByTag("a").text();
                        // dates starts as the cleaned raw text and is replaced only if the
                        // reformat below succeeds.
                        String dates = date;

                        try
                        {

                            String inputDateStr=date;
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date1 = null;
                            try {
                                date1 = inputFormat.parse(inputDateStr);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                            // If parsing failed, date1 is null and format throws a
                            // NullPointerException; the outer catch swallows it, so the raw
                            // timestamp becomes the display text.
                            String outputDateStr = outputFormat.format(date1);

                            // The output format has no explicit Locale, so the AM/PM marker and
                            // month name follow the device default; a time of 14:05:00 shows as
                            // 2:05 PM in English.
                            dates=outputDateStr;
                        }
                        catch (Exception e)
                        {

                        }

                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setDatedisplay(dates);
                        newsItem.setLink(link);
                        // date keeps the machine-readable form, while datedisplay holds the text
                        // for the row.
                        newsItem.setDate(date);
                        found.add(newsItem);
                    }

                    // Same extraction as the loop above, for the middle class string.
                    Elements  aaj_news_img1 = document.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix");

                    for (int index = 0; index < aaj_news_img1.size(); index++) {
                        Element newsValue = aaj_news_img1.get(index);
                        date = newsValue.getElementsByClass("timestamp").attr("title");
                        date = rem1(date);

                        img = newsValue.getElementsByTag("img").attr("src");
                        link = newsValue.getElementsByTag("a").attr("href");
                        title = newsValue.getElementsByTag("a").text();
                        String dates = date;

                        try
                        {

                            String inputDateStr=date;
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date1 = null;
                            try {
                                date1 = inputFormat.parse(inputDateStr);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                            String outputDateStr = outputFormat.format(date1);

                            dates=outputDateStr;
                        }
                        catch (Exception e)
                        {

                        }
                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setLink(link);
                        newsItem.setDatedisplay(dates);
                        newsItem.setDate(date);
                        found.add(newsItem);
                    }

                    // Same extraction again, for the class string ending in last.
                    Elements  aaj_news_img2 = document.getElementsByClass("story  cat-0 group-0 position-0 cstoreyitem couplet clearfix last");

                    for (int index = 0; index < aaj_news_img2.size(); index++) {
                        Element newsValue = aaj_news_img2.get(index);
                        date = newsValue.getElementsByClass("timestamp").attr("title");
                        date = rem1(date);

                        img = newsValue.getElementsByTag("img").attr("src");
                        link = newsValue.getElementsByTag("a").attr("href");
                        title = newsValue.getElementsByTag("a").text();
                        String dates = date;

                        try
                        {

                            String inputDateStr=date;
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date1 = null;
                            try {
                                date1 = inputFormat.parse(inputDateStr);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                            String outputDateStr = outputFormat.format(date1);

                            dates=outputDateStr;
                        }
                        catch (Exception e)
                        {

                        }

                        NewsItem newsItem = new NewsItem();
                        newsItem.setTitle(title);
                        newsItem.setImagePath(img);
                        newsItem.setDatedisplay(dates);
                        newsItem.setLink(link);
                        newsItem.setDate(date);
                        found.add(newsItem);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // RecyclerView must be touched on the UI thread, so the adapter swap is posted
                // there. It runs even after an IOException, showing whatever was collected.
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
                            public int compare(final NewsItem object1, final NewsItem object2) {
                                return object1.dateInMilliSec > object2.dateInMilliSec ? -1 : object1.dateInMilliSec < object2.dateInMilliSec ? 1 : 0;
                            }
                        });



                        // Only the adapter for the current setting is rebuilt, and only if
                        // onResume already created it; otherwise the list grows but no adapter is
                        // rebuilt here. This task is posted to the UI thread, so it runs after the
                        // onResume that started the thread has returned.
                        if (sharedaynightswitch.loaddownimg()) {
                            if (sharedaynightswitch.loadlayout1()) {
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;

                                    // A fresh adapter and layout manager are made over the same
                                    // list on every answer, instead of notifying the existing
                                    // adapter.
                                    adapter = new MoviesAdapter(newsItemsList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                                    lvRss.setLayoutManager(layoutManager);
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
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                                    lvRss.setLayoutManager(layoutManager);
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
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                                lvRss.setLayoutManager(layoutManager);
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

        // The scrape runs concurrently with the three feed requests that onResume starts right
        // after this.
        thread.start();
    }

    /**
     * Fetches the first RSS feed and merges its items into newsItemsList. Each item takes guid as
     * link, a cleaned title, and its pubDate converted twice: once to yyyy-MM-dd'T'HH:mm:ss for
     * date, the blog items' shape, and once to h:mm a, dd MMM, yyyy for display.
     */
    public void jung()
    {
        stringRequestjung1 = new StringRequest("https://jang.com.pk/rss/2/18", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The answer is already here; cancelling only sets isCanceled, which loading()
                    // reads as this feed being done.
                    stringRequestjung1.cancel();
                } catch (Exception dfd) {

                }

                // The feed text is parsed with jsoup's HTML parser and items are found by tag
                // name; the link comes from the guid element's text.
                Document document = Jsoup.parse(response);
                Elements el = document.getElementsByTag("item");
                for (int i = 0; i < el.size(); i++) {
                    Element newsValue = el.get(i);

                    String title = null;
                    String link = null;
                    String date = null;
                    String dates = null;

                    try {
                        link = newsValue.getElementsByTag("guid").text();

                    } catch (Exception e) {
                        link = null;
                    }

                    try {
                        title = newsValue.getElementsByTag("title").text();
                        // remjung strips CDATA markers and a +0500 suffix from the title text.
                        title = remjung(title);
                    } catch (Exception e) {
                        title = null;
                    }

                    try {
                        date = newsValue.getElementsByTag("pubDate").text();
                        // rem1 removes the zone suffix: a pubDate ending in 14:05:00 +0500 loses
                        // +0500 but keeps the space before it, which parse(String) ignores because
                        // it stops reading after the seconds.
                        date = rem1(date);
                    } catch (Exception e) {
                        date = null;
                    }


                    try {
                        String inputDateStr = date;
                        // Locale.ENGLISH lets English day and month names parse on devices with
                        // another default locale.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date1 = null;
                        try {
                            date1 = inputFormat.parse(inputDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        // If parsing failed, date1 is null and format throws, so the catch below
                        // keeps the cleaned raw pubDate in date and leaves dates null; such an
                        // item then shows no date.
                        String outputDateStr = outputFormat.format(date1);
                        date = outputDateStr;
                        // the raw date is only kept for the display format when it could be parsed
                        dates = inputDateStr;


                    } catch (Exception e) {
                        date = date;
                    }



                    try
                    {

                        // Second pass over the kept raw text. With dates null, parse throws a
                        // NullPointerException, the catch keeps null, and rem passes null on.
                        String inputDateStr=dates;
                        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date1 = null;
                        try {
                            date1 = inputFormat.parse(inputDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                        // Both formats use the default time zone, so the clock time is unchanged:
                        // 14:05:00 becomes 2:05 PM in an English default locale.
                        String outputDateStr = outputFormat.format(date1);

                        dates=outputDateStr;
                    }
                    catch (Exception e)
                    {
                        dates=dates;
                    }
                    NewsItem newsItem = new NewsItem();
                    newsItem.setDate(date);
                    newsItem.setTitle(title);
                    newsItem.setLink(link);
                    // rem turns each capital T in the display text into two spaces and TIME.
                    newsItem.setDatedisplay(rem(dates));
                    newsItemsList.add(newsItem);
                    // The list is re-sorted after every added item, so it stays ordered with the
                    // largest dateInMilliSec first while this feed's items are mixed in among
                    // those from the blog and the other feeds.
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(final NewsItem object1, final NewsItem object2) {
                            // Comparing with < and > avoids casting a long difference to an int,
                            // which could flip the sign.
                            return object1.dateInMilliSec > object2.dateInMilliSec ? -1 : object1.dateInMilliSec < object2.dateInMilliSec ? 1 : 0;
                        }
                    });

                }

                // Same rebuild rule as in expblog: only the adapter for the current setting, and
                // only if onResume made it.
                if (sharedaynightswitch.loaddownimg()) {
                    if (sharedaynightswitch.loadlayout1()) {
                        if (adapter != null) {
                            adapter2 = null;
                            adapter3 = null;

                            // As in expblog, a new adapter and layout manager replace the old ones
                            // rather than notifying the existing adapter.
                            adapter = new MoviesAdapter(newsItemsList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                            lvRss.setLayoutManager(layoutManager);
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
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                            lvRss.setLayoutManager(layoutManager);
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
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                        lvRss.setLayoutManager(layoutManager);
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
            public void onErrorResponse(VolleyError error) {
                // retries is one counter for all three feeds. If the first feed fails twice and
                // the second once, the count is 3; the next error from any feed makes it 4, so
                // that feed is not retried and the dialog closes while the others may still be
                // loading.
                try {
                    stringRequestjung1.cancel();
                } catch (Exception sdf) {

                }
                // An error re-issues the same feed request immediately, while the load has retried
                // fewer than three times. Each retry replaces stringRequestjung1.
                if (++retries <= 3) jung(); else dismissProgressDialog();
            }
        });

        // The request is only queued here; its answer or error comes back later through the
        // listeners above.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestjung1);

    }

    /**
     * Same as jung for the second feed; its items join the same list and the same sorted order.
     */
    public void jung2()
    {
        // Replacing the field means the cancel calls in the listeners and onDestroy act on this
        // newest request for the feed.
        stringRequestjung2 = new StringRequest("https://jang.com.pk/rss/2/24", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    stringRequestjung2.cancel();
                } catch (Exception dfd) {

                }

                Document document = Jsoup.parse(response);
                Elements el = document.getElementsByTag("item");
                for (int i = 0; i < el.size(); i++) {
                    Element newsValue = el.get(i);

                    String title = null;
                    String link = null;
                    String date = null;
                    String dates = null;

                    try {
                        link = newsValue.getElementsByTag("guid").text();

                    } catch (Exception e) {
                        link = null;
                    }

                    try {
                        title = newsValue.getElementsByTag("title").text();
                        title = remjung(title);
                    } catch (Exception e) {
                        title = null;
                    }

                    try {
                        // Same cleaning and two-step date conversion as in jung; a pubDate that
                        // fails to parse leaves the display date null.
                        date = newsValue.getElementsByTag("pubDate").text();
                        date = rem1(date);
                    } catch (Exception e) {
                        date = null;
                    }


                    try {
                        String inputDateStr = date;
                        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date1 = null;
                        try {
                            date1 = inputFormat.parse(inputDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        String outputDateStr = outputFormat.format(date1);
                        date = outputDateStr;
                        // the raw date is only kept for the display format when it could be parsed
                        dates = inputDateStr;


                    } catch (Exception e) {
                        date = date;
                    }



                    try
                    {

                        String inputDateStr=dates;
                        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date1 = null;
                        try {
                            date1 = inputFormat.parse(inputDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                        String outputDateStr = outputFormat.format(date1);

                        dates=outputDateStr;
                    }
                    catch (Exception e)
                    {
                        dates=dates;
                    }
                    NewsItem newsItem = new NewsItem();
                    newsItem.setDate(date);
                    newsItem.setTitle(title);
                    newsItem.setLink(link);
                    newsItem.setDatedisplay(rem(dates));
                    newsItemsList.add(newsItem);
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(final NewsItem object1, final NewsItem object2) {
                            return object1.dateInMilliSec > object2.dateInMilliSec ? -1 : object1.dateInMilliSec < object2.dateInMilliSec ? 1 : 0;
                        }
                    });

                }

                if (sharedaynightswitch.loaddownimg()) {
                    if (sharedaynightswitch.loadlayout1()) {
                        if (adapter != null) {
                            adapter2 = null;
                            adapter3 = null;

                            adapter = new MoviesAdapter(newsItemsList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                            lvRss.setLayoutManager(layoutManager);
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
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                            lvRss.setLayoutManager(layoutManager);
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
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                        lvRss.setLayoutManager(layoutManager);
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
            public void onErrorResponse(VolleyError error) {
                try {
                    stringRequestjung2.cancel();
                } catch (Exception sdf) {

                }
                // Retries like jung.
                if (++retries <= 3) jung2(); else dismissProgressDialog();
            }
        });

        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestjung2);

    }

    /**
     * Same as jung for the third feed, except that its answer closes the progress dialog before
     * parsing, whatever the other loaders are doing.
     */
    public void jung3()
    {
        stringRequestjung3 = new StringRequest("https://jang.com.pk/rss/1/132", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    stringRequestjung3.cancel();
                } catch (Exception dfd) {

                }
                // The dialog closes on this feed's answer alone; the blog thread and the other two
                // feeds may still be adding items afterwards.
                dismissProgressDialog();
                Document document = Jsoup.parse(response);
                Elements el = document.getElementsByTag("item");
                for (int i = 0; i < el.size(); i++) {
                    Element newsValue = el.get(i);

                    String title = null;
                    String link = null;
                    String date = null;
                    String dates = null;

                    try {
                        link = newsValue.getElementsByTag("guid").text();

                    } catch (Exception e) {
                        link = null;
                    }

                    try {
                        title = newsValue.getElementsByTag("title").text();
                        title = remjung(title);
                    } catch (Exception e) {
                        title = null;
                    }

                    try {
                        date = newsValue.getElementsByTag("pubDate").text();
                        date = rem1(date);
                    } catch (Exception e) {
                        date = null;
                    }


                    try {
                        String inputDateStr = date;
                        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date1 = null;
                        try {
                            date1 = inputFormat.parse(inputDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        String outputDateStr = outputFormat.format(date1);
                        date = outputDateStr;
                        // the raw date is only kept for the display format when it could be parsed
                        dates = inputDateStr;


                    } catch (Exception e) {
                        date = date;
                    }



                    try
                    {

                        String inputDateStr=dates;
                        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date1 = null;
                        try {
                            date1 = inputFormat.parse(inputDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a, dd MMM, yyyy");
                        String outputDateStr = outputFormat.format(date1);

                        dates=outputDateStr;
                    }
                    catch (Exception e)
                    {
                        dates=dates;
                    }
                    NewsItem newsItem = new NewsItem();
                    newsItem.setDate(date);
                    newsItem.setTitle(title);
                    newsItem.setLink(link);
                    newsItem.setDatedisplay(rem(dates));
                    newsItemsList.add(newsItem);
                    Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                        @Override
                        public int compare(final NewsItem object1, final NewsItem object2) {
                            return object1.dateInMilliSec > object2.dateInMilliSec ? -1 : object1.dateInMilliSec < object2.dateInMilliSec ? 1 : 0;
                        }
                    });

                }

                if (sharedaynightswitch.loaddownimg()) {
                    if (sharedaynightswitch.loadlayout1()) {
                        if (adapter != null) {
                            adapter2 = null;
                            adapter3 = null;

                            adapter = new MoviesAdapter(newsItemsList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                            lvRss.setLayoutManager(layoutManager);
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
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                            lvRss.setLayoutManager(layoutManager);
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
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                        lvRss.setLayoutManager(layoutManager);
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
            public void onErrorResponse(VolleyError error) {
                try {
                    stringRequestjung3.cancel();
                } catch (Exception sdf) {

                }
                // Retries like jung.
                if (++retries <= 3) jung3(); else dismissProgressDialog();
            }
        });

        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestjung3);

    }
    /**
     * Creates the dialog on the first call and shows the same one after that; setCancelable(true)
     * lets the user close it with back before loading ends, without stopping the load.
     */
    public void showProgressDialog() {

        if (pDialog == null) {

            pDialog = new ProgressDialog(getContext(), R.style.MyDialogTheme);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);


        }

        pDialog.show();
    }


    /**
     * Does nothing when the dialog was never created or is already closed, so callers such as
     * jung3 and the error listeners need not check first.
     */
    public void dismissProgressDialog() {


        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }



    /**
     * Removes every occurrence of each listed substring in turn, so order matters where one
     * pattern contains another: +0500 goes before " +0500", leaving the space behind. It also
     * drops every (, ) and ; and every "url". A null argument throws NullPointerException; the
     * feed callers catch it.
     */
    String rem1(String dd) {
        return dd.replace("+05:00", "").replace("+0500","").replace("-0000","")
                .replace("+0000","").replace("GMT","").replace("style=(\n","")
                .replace(")","").replace("height:230px;background","").replace("-image:url","")
                .replace("(","").replace(";","").replace("url","").replace("background:","")
                .replace("height:","").replace("180px","").replace("<![CDATA[","")
                .replace(" +0500","").replace("]]>","");
    }

    /**
     * Removes the CDATA open and close markers and " +0500"; a null argument throws, and the
     * caller's catch then sets the title to null.
     */
    String remjung(String dd) {
        return dd.replace("<![CDATA[", "").replace(" +0500", "").replace("]]>","");
    }


    /**
     * Returns null for null, otherwise replaces every capital T with two spaces and TIME.
     */
    String rem(String dd) {
        if (dd == null) {
            return null;
        }
        return dd.replace("T", "  TIME");
    }

    /**
     * Needs an active network that is connected or connecting, and then also a Wi-Fi or mobile
     * network in that state; any other network type gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // This second test narrows the first, which on its own would accept any network type.
            if (mobile != null && mobile.isConnectedOrConnecting() || (wifi != null && wifi.isConnectedOrConnecting()))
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
        // A request never made counts as not loading, so the first resume with an empty list
        // always loads.
        return stringRequestjung1 != null && !stringRequestjung1.isCanceled() ||
                stringRequestjung2 != null && !stringRequestjung2.isCanceled() ||
                stringRequestjung3 != null && !stringRequestjung3.isCanceled() ||
                thread != null && thread.isAlive();
    }

    /**
     * Decides whether to start a load and what to show, then always makes sure the adapter for the
     * current layout setting exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isConnected(getContext())) {
            // Offline, nothing is fetched and lvRss is left as it was; a list filled by an earlier
            // load stays on screen.
            if (newsItemsList.isEmpty()) {
                if (sharedaynightswitch.loadadarti()) {

                    textView.setVisibility(View.GONE);


                } else {


                    textView.setVisibility(View.VISIBLE);

                }
            }

        } else {

            if (sharedaynightswitch.loadadarti()) {

                // !loading() stops a second resume from starting a load while one is pending,
                // which would add each item to the same list twice.
                if (newsItemsList.isEmpty() && !loading()) {

                    textView.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);

                    if (newsItemsList != null) {
                        newsItemsList.clear();
                    }
                    // Zeroed before the feeds start, so this load gets its own three retries.
                    retries = 0;
                    // show() runs before the loaders so the dialog is already up when answers
                    // arrive.
                    show();
                    expblog();
                    jung();
                    jung2();
                    jung3();

                } else {

                    textView.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);

                }
            } else {
                // With loadadarti off, the message replaces the list while the list is empty; its
                // text colour follows the night setting.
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

        // Runs on every resume, including right after a load was started, so the loaders find an
        // adapter field set for the current setting. An existing adapter is only notified; a
        // changed setting creates the matching adapter and drops the other two.
        if (sharedaynightswitch.loaddownimg()) {
            if (sharedaynightswitch.loadlayout1()) {
                if (adapter == null) {
                    adapter2 = null;
                    adapter3 = null;

                    adapter = new MoviesAdapter(newsItemsList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                    lvRss.setLayoutManager(layoutManager);
                    lvRss.invalidate();
                    lvRss.requestLayout();
                    lvRss.setItemAnimator(new DefaultItemAnimator());
                    lvRss.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {

                    adapter.notifyDataSetChanged();
                }
            } else {
                if (adapter2 == null) {
                    adapter = null;
                    adapter3 = null;

                    adapter2 = new MoviesAdapter2(newsItemsList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                    lvRss.setLayoutManager(layoutManager);
                    lvRss.invalidate();
                    lvRss.requestLayout();
                    lvRss.setItemAnimator(new DefaultItemAnimator());
                    lvRss.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                } else {

                    adapter2.notifyDataSetChanged();
                }
            }
        } else {
            if (adapter3 == null) {
                adapter2 = null;
                adapter = null;

                adapter3 = new MoviesAdapter3(newsItemsList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

                lvRss.setLayoutManager(layoutManager);
                lvRss.invalidate();
                lvRss.requestLayout();
                lvRss.setItemAnimator(new DefaultItemAnimator());
                lvRss.setAdapter(adapter3);
                adapter3.notifyDataSetChanged();
            } else {

                adapter3.notifyDataSetChanged();
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // deleteCache removes the whole of getCacheDir, including the directory itself.
        deleteCache();
        // No answer or retry reaches this fragment once it is gone, and its dialog is closed.
        if (stringRequestjung1 != null) {
            stringRequestjung1.cancel();
        }
        if (stringRequestjung2 != null) {
            stringRequestjung2.cancel();
        }
        if (stringRequestjung3 != null) {
            stringRequestjung3.cancel();
        }
        dismissProgressDialog();
    }

    /**
     * Any exception is swallowed, so a failed delete does not stop onDestroy.
     */
    private void deleteCache() {
        try {
            File dir = getContext().getCacheDir();

            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. It returns false at the first child that cannot be deleted, leaving the
     * rest in place, and false for null or a path that is neither file nor directory.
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
     * Shows the dialog only when online, when loadadarti is on and when the loadtaza, loaddunya
     * and loadkhal flags are all off; otherwise the load runs with no dialog.
     */
    public void show(){
        if (isConnected(getContext()) && !sharedaynightswitch.loadtaza()
                && !sharedaynightswitch.loaddunya() && !sharedaynightswitch.loadkhal()) {
            if (sharedaynightswitch.loadadarti()) {
                showProgressDialog();
            }
        }
    }
}

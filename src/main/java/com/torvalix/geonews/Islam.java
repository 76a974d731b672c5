/*
 * Loads news items from three RSS feeds into one shared list and shows them in a RecyclerView,
 * with a text message when there is nothing to show. onResume checks connectivity and the stored
 * settings. When the list is empty and no request is pending, it resets the retry count, may show
 * a progress dialog, and queues the three requests through MySingleton. Each response parses its
 * feed with Jsoup, appends and re-sorts the items, and rebuilds the adapter chosen by the image
 * and layout settings; each error re-issues its own feed while the shared retry count allows. The
 * three request fields also hold the load state, because every listener cancels its request when
 * it finishes. onDestroy cancels them, closes the dialog and empties the cache directory.
 */
package com.torvalix.geonews;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Islam extends Fragment {
    public Islam() {
        // Required empty public constructor
    }


    /**
     * Latest request of each feed. A retry replaces the field with a fresh, uncancelled request,
     * so loading() keeps reporting a pending load during retries.
     */
    StringRequest stringRequestislam;
    StringRequest stringRequestjung2;
    StringRequest stringRequestjung3;
    /**
     * Retries the failed requests of one load have had. A load gives up after three, and the next
     * load, from onResume or the main menu's refresh, starts again from none.
     */
    int retries;
    /**
     * List view that every rebuilt adapter and layout manager is attached to.
     */
    RecyclerView lvRss;
    /**
     * Shared by all three feeds: each response appends to it, and each adapter is constructed over
     * it, so notifyDataSetChanged shows what was appended. onResume starts a load only while it is
     * empty.
     */
    ArrayList<NewsItem> newsItemsList  ;
    /**
     * At most one of the three adapter fields is non-null at a time, because every place that
     * builds one sets the other two to null first. Response handlers use that non-null field to
     * tell which mode onResume set up.
     */
    MoviesAdapter adapter;
    MoviesAdapter2 adapter2;
    MoviesAdapter3 adapter3;
    /**
     * Built on first use by showProgressDialog and reused afterwards.
     */
    ProgressDialog pDialog;
    /**
     * Message view shown instead of the list when the list is empty and loadislam is off, or when
     * offline with loadislam off.
     */
    TextView textView;
    /**
     * Settings helper. It is read again at each decision, so a changed setting takes effect at the
     * next onResume or response.
     */
    sharedaynightswitch sharedaynightswitch;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the views, the empty list and the settings helper are set up here. Loading waits
        // for onResume, which runs after this view exists.
        View view=inflater.inflate(R.layout.fragment_islam, container, false);
        lvRss =  view.findViewById(R.id.islam);
        newsItemsList = new ArrayList<>();
        textView = view.findViewById(R.id.islamtext);
        sharedaynightswitch = new sharedaynightswitch(this.getContext());
        return view;
    }
    /**
     * Builds the request for one feed and stores it in stringRequestislam before queueing, so that
     * its listeners and loading() refer to the request in flight. Volley delivers the answer or
     * error later on the main thread.
     */
    public void  jungislam(){
        stringRequestislam = new StringRequest ("https://jang.com.pk/rss/1/93",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Cancelling the finished request is what marks it done for loading().
                            // Any exception here is ignored so parsing still runs.
                            stringRequestislam.cancel();
                        } catch (Exception e) {
                        }
                        // An empty or unrelated response gives zero items. Then nothing is added,
                        // but the adapter below is still rebuilt.
                        Elements items = Jsoup.parse(response).getElementsByTag("item");
                        int mElementSize = items.size();
                        for (int i = 0; i < mElementSize; i++) {
                            Element item = items.get(i);
                            // A lookup that throws leaves its field null and the item is still
                            // added with the rest.
                            String link = null, title = null, date = null, datedisplay = null;
                            try {
                                // The guid element's text is stored as the item's link.
                                link = item.getElementsByTag("guid").text();
                            } catch (Exception e) {
                            }
                            try {
                                // remjung strips CDATA markers and " +0500" from the title.
                                title = remjung(item.getElementsByTag("title").text());
                            } catch (Exception e) {
                            }
                            try {

                                // rem1 removes zone suffixes and other fragments. For text ending
                                // "10:30:00 +0500", the "+0500" replacement runs first and leaves
                                // a trailing space. That space is harmless, because parse(String)
                                // stops once the pattern is matched.
                                date = rem1(item.getElementsByTag("pubDate").text());
                            } catch (Exception e) {
                            }
                            // raw publication date, used as fallback when it cannot be parsed
                            String pubDate = date;
                            try {
                                // Day and month names are matched as English, whatever the
                                // device's language. A mismatch raises ParseException, which is
                                // only printed, and d stays null.
                                SimpleDateFormat f = new  SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                                Date d = null;
                                try
                                {
                                    d = f.parse(pubDate);
                                }
                                catch (java.text.ParseException e1)
                                {
                                    e1.printStackTrace();
                                }
                                // On success the sortable form keeps the time after a literal T,
                                // so 10:30:00 becomes "…T10:30:00". When d is null, formatting it
                                // throws, and the outer catch keeps date as rem1's cleaned text.
                                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
                            }catch (Exception e) {

                            }
                            // The same parse is repeated, this time to build the display string.
                            try {
                                SimpleDateFormat f = new  SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                                Date d = null;
                                try
                                {
                                    d = f.parse(pubDate);
                                }
                                catch (java.text.ParseException e1)
                                {
                                    e1.printStackTrace();
                                }
                                // A parsed time of 14:05:00 shows as "2:05 PM, " followed by day,
                                // month abbreviation and year. The AM/PM and month text follow the
                                // device's default locale.
                                datedisplay = new SimpleDateFormat("h:mm a, dd MMM, yyyy").format(d);
                            }catch (Exception e) {
                                // Unparsable dates are shown as the cleaned feed text.
                                datedisplay = pubDate;
                            }
                            NewsItem mTemp = new NewsItem();

                            mTemp.setDate(date);

                            mTemp.setTitle(title);

                            mTemp.setLink(link);

                            // rem replaces every capital T in the chosen text, including the
                            // fallback text, with two spaces and "TIME".
                            mTemp.setDatedisplay(rem(datedisplay));

                            // Items already added by the other feeds stay in the list. Nothing
                            // removes duplicates, so the same entry sent twice appears twice.
                            newsItemsList.add(mTemp);

                            // sort the array in reverse order based on date time
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                @Override
                                public int compare(NewsItem lhs, NewsItem rhs) {
                                    // Largest value first: comparing 5000 with 3000 gives -1, so
                                    // the 5000 item goes above it.
                                    return lhs.dateInMilliSec > rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec) ? 1 : 0;
                                }
                            });
                        }

                        // When the image download flag is false, MoviesAdapter3 is used. Otherwise
                        // layout1 chooses MoviesAdapter over MoviesAdapter2. Only the adapter for
                        // the current mode is kept, and the other two fields are cleared.
                        if (sharedaynightswitch.loaddownimg()) {

                            if (sharedaynightswitch.loadlayout1())
                            {
                                // Rebuilt only when onResume already made this mode's adapter. If
                                // the mode changed since then, the field is null, nothing is
                                // rebuilt, and the new items wait for the next onResume.
                                if (adapter != null) {
                                    adapter2 = null;
                                    adapter3 = null;
                                    // A fresh adapter and layout manager over the same list
                                    // replace whatever was attached, so the list view shows the
                                    // re-sorted items from the top.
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

                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2= new MoviesAdapter2(newsItemsList);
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

                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3= new MoviesAdapter3(newsItemsList);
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
            public void onErrorResponse(VolleyError error) {
                // An error re-issues the same feed at once, while the load has retried fewer than
                // three times. Then the progress dialog is closed.
                try {
                    // The failed request is marked done before the retry replaces the field.
                    stringRequestislam.cancel();
                } catch (Exception e) {
                }
                // retries is shared by all three feeds. If one feed fails twice and another once,
                // the count is 3; the next failure from any feed makes it 4, which stops retrying
                // and closes the dialog.
                if (++retries <= 3) jungislam(); else dismissProgressDialog();

            }
        });
        // Queued here; both listeners run only after this method has returned.
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestislam);
    }




    /**
     * Same steps as jungislam for a second feed, held in stringRequestjung3. Its response does not
     * close the progress dialog.
     */
    public void  junghamad(){
        stringRequestjung3 = new StringRequest ("https://jang.com.pk/rss/1/102",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Marks this feed done for loading().
                            stringRequestjung3.cancel();
                        } catch (Exception e) {
                        }
                        Elements items = Jsoup.parse(response).getElementsByTag("item");
                        int mElementSize = items.size();
                        for (int i = 0; i < mElementSize; i++) {
                            Element item = items.get(i);
                            String link = null, title = null, date = null, datedisplay = null;
                            try {
                                link = item.getElementsByTag("guid").text();
                            } catch (Exception e) {
                            }
                            try {
                                title = remjung(item.getElementsByTag("title").text());
                            } catch (Exception e) {
                            }
                            try {

                                // Dates go through the same rem1 cleanup and English parse as in
                                // jungislam.
                                date = rem1(item.getElementsByTag("pubDate").text());
                            } catch (Exception e) {
                            }
                            // raw publication date, used as fallback when it cannot be parsed
                            String pubDate = date;
                            try {
                                SimpleDateFormat f = new  SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                                Date d = null;
                                try
                                {
                                    d = f.parse(pubDate);
                                }
                                catch (java.text.ParseException e1)
                                {
                                    e1.printStackTrace();
                                }
                                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
                            }catch (Exception e) {

                            }
                            try {
                                SimpleDateFormat f = new  SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                                Date d = null;
                                try
                                {
                                    d = f.parse(pubDate);
                                }
                                catch (java.text.ParseException e1)
                                {
                                    e1.printStackTrace();
                                }
                                datedisplay = new SimpleDateFormat("h:mm a, dd MMM, yyyy").format(d);
                            }catch (Exception e) {
                                datedisplay = pubDate;
                            }
                            NewsItem mTemp = new NewsItem();

                            mTemp.setDate(date);

                            mTemp.setTitle(title);

                            mTemp.setLink(link);

                            mTemp.setDatedisplay(rem(datedisplay));

                            // Appended to the same shared list the other feeds fill.
                            newsItemsList.add(mTemp);

                            // sort the array in reverse order based on date time
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                @Override
                                public int compare(NewsItem lhs, NewsItem rhs) {
                                    return lhs.dateInMilliSec > rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec) ? 1 : 0;
                                }
                            });
                        }

                        if (sharedaynightswitch.loaddownimg()) {

                            if (sharedaynightswitch.loadlayout1())
                            {
                                // As in jungislam, the view is refreshed only if this mode's
                                // adapter already exists.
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

                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2= new MoviesAdapter2(newsItemsList);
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

                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3= new MoviesAdapter3(newsItemsList);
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
            public void onErrorResponse(VolleyError error) {
                try {
                    stringRequestjung3.cancel();
                } catch (Exception e) {
                }
                // Shares the retry count with the other two feeds.
                if (++retries <= 3) junghamad(); else dismissProgressDialog();

            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestjung3);
    }



    /**
     * Same steps as jungislam for a third feed, held in stringRequestjung2. This is the only
     * response listener that closes the progress dialog.
     */
    public void  jungnat(){
        stringRequestjung2 = new StringRequest ("https://jang.com.pk/rss/1/103",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            stringRequestjung2.cancel();
                        } catch (Exception e) {
                        }
                        // The dialog closes as soon as this feed answers, before it is parsed,
                        // even if the other two feeds are still pending or retrying.
                        dismissProgressDialog();
                        Elements items = Jsoup.parse(response).getElementsByTag("item");
                        int mElementSize = items.size();
                        for (int i = 0; i < mElementSize; i++) {
                            Element item = items.get(i);
                            String link = null, title = null, date = null, datedisplay = null;
                            try {
                                link = item.getElementsByTag("guid").text();
                            } catch (Exception e) {
                            }
                            try {
                                title = remjung(item.getElementsByTag("title").text());
                            } catch (Exception e) {
                            }
                            try {

                                // Same rem1 cleanup and English parse as the other feeds.
                                date = rem1(item.getElementsByTag("pubDate").text());
                            } catch (Exception e) {
                            }
                            // raw publication date, used as fallback when it cannot be parsed
                            String pubDate = date;
                            try {
                                SimpleDateFormat f = new  SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                                Date d = null;
                                try
                                {
                                    d = f.parse(pubDate);
                                }
                                catch (java.text.ParseException e1)
                                {
                                    e1.printStackTrace();
                                }
                                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
                            }catch (Exception e) {

                            }
                            try {
                                SimpleDateFormat f = new  SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                                Date d = null;
                                try
                                {
                                    d = f.parse(pubDate);
                                }
                                catch (java.text.ParseException e1)
                                {
                                    e1.printStackTrace();
                                }
                                datedisplay = new SimpleDateFormat("h:mm a, dd MMM, yyyy").format(d);
                            }catch (Exception e) {
                                datedisplay = pubDate;
                            }
                            NewsItem mTemp = new NewsItem();

                            mTemp.setDate(date);

                            mTemp.setTitle(title);

                            mTemp.setLink(link);

                            mTemp.setDatedisplay(rem(datedisplay));

                            newsItemsList.add(mTemp);

                            // sort the array in reverse order based on date time
                            Collections.sort(newsItemsList, new Comparator<NewsItem>() {
                                @Override
                                public int compare(NewsItem lhs, NewsItem rhs) {
                                    return lhs.dateInMilliSec > rhs.dateInMilliSec ? -1 : (lhs.dateInMilliSec < rhs.dateInMilliSec) ? 1 : 0;
                                }
                            });
                        }

                        if (sharedaynightswitch.loaddownimg()) {

                            if (sharedaynightswitch.loadlayout1())
                            {
                                // Refreshes only when onResume has already built this mode's
                                // adapter.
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

                                if (adapter2 != null) {
                                    adapter = null;
                                    adapter3 = null;
                                    adapter2= new MoviesAdapter2(newsItemsList);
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

                            if (adapter3 != null) {
                                adapter2 = null;
                                adapter = null;
                                adapter3= new MoviesAdapter3(newsItemsList);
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
            public void onErrorResponse(VolleyError error) {
                try {
                    stringRequestjung2.cancel();
                } catch (Exception e) {
                }
                // One more failure on the shared count; past three the dialog is closed.
                if (++retries <= 3) jungnat(); else dismissProgressDialog();

            }
        });
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequestjung2);
    }
    /**
     * Creates the dialog once with the app's dialog theme and reuses it on later calls. Being
     * cancelable, the user can close it early; the requests carry on.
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

    /**
     * Does nothing when the dialog was never created or is already closed, so responses and
     * onDestroy can both call it.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Each replace removes every occurrence, applied left to right. Because "(", ")" and ";" are
     * stripped anywhere, any text passed here loses those characters too. After "+0500" is
     * removed, the later " +0500" step no longer matches that text.
     */
    String rem1(String value){
        return value
                .replace("+05:00","")
                .replace("+0500","")
                .replace("-0000","")
                .replace("+0000","")
                .replace("GMT","")
                .replace("style=(\n","")
                .replace(")","")
                .replace("height:230px;background","")
                .replace("-image:url","")
                .replace("(","")
                .replace(";","")
                .replace("url","")
                .replace("background:","")
                .replace("height:","")
                .replace("180px","")
                .replace("<![CDATA[","")
                .replace(" +0500","")
                .replace("]]>","");
    }
    /**
     * Only CDATA markers and " +0500" are removed; other title text passes unchanged.
     */
    String remjung(String value){
        return value
                .replace("<![CDATA[","")
                .replace(" +0500","")
                .replace("]]>","");
    }
    /**
     * Every capital T becomes two spaces and "TIME". Text with no capital T, such as "2:05 PM",
     * passes unchanged.
     */
    String rem(String value){
        return value
                .replace("T","  TIME");
    }



    /**
     * True only when the active network is connected or connecting and the Wi-Fi or mobile network
     * also is. An active network of any other type alone gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null &&  activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * True while an earlier load is still under way. Each listener cancels its request when the
     * answer or the error comes, so a request that is not cancelled is still pending.
     */
    boolean loading() {
        // && binds tighter than ||, so each request is tested for null and cancellation on its
        // own. Right after onResume queues all three, this is true; once all three have answered
        // or given up, it is false.
        return stringRequestislam != null && !stringRequestislam.isCanceled() ||
                stringRequestjung2 != null && !stringRequestjung2.isCanceled() ||
                stringRequestjung3 != null && !stringRequestjung3.isCanceled();
    }

    /**
     * Decides visibility from connectivity, loadislam and the list state, may start a load, then
     * makes sure the adapter for the current image and layout mode is attached. Responses arrive
     * after this returns, so they find that adapter already built.
     */
    @Override
    public void onResume() {

        super.onResume();




        // When offline, the list view's visibility is left as it was; only the message is shown or
        // hidden.
        if (!isConnected(getContext())) {

            if (newsItemsList.isEmpty()) {

                if (sharedaynightswitch.loadislam()) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);

                }
            }

        } else {

            if (sharedaynightswitch.loadislam()) {

                // The loading() check stops a second onResume during a load from queueing
                // duplicate requests, whose items would otherwise be appended twice.
                if (newsItemsList.isEmpty() && !loading()) {
                    textView.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);

                    if (newsItemsList != null) {
                        newsItemsList.clear();
                    }
                    // Each new load starts with a fresh shared retry budget of three.
                    retries = 0;
                    // The dialog is shown before queueing, so a fast answer from jungnat cannot
                    // arrive before it exists.
                    show();
                    // Three requests are queued and run independently; the list fills as each
                    // answers.
                    junghamad();
                    jungislam();
                    jungnat();
                } else {

                    textView.setVisibility(View.GONE);
                    lvRss.setVisibility(View.VISIBLE);
                }
            } else {

                // Feeds turned off: with no items yet, the message replaces the list, red in night
                // mode and black otherwise.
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

        // This part runs whether or not a load started, so the list view gets an adapter, possibly
        // over an empty list. An existing adapter for the current mode is only notified; a missing
        // one is built, clearing the other two.
        if (sharedaynightswitch.loaddownimg()) {

            if (sharedaynightswitch.loadlayout1())
            {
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
            }else {

                if (adapter2 == null) {
                    adapter = null;
                    adapter3 = null;
                    adapter2= new MoviesAdapter2(newsItemsList);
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



        }else {

            if (adapter3 == null) {
                adapter2 = null;
                adapter = null;
                adapter3= new MoviesAdapter3(newsItemsList);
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is emptied first, then pending requests are stopped.
        deleteCache();
        // No answer or retry reaches this fragment once it is gone, and its dialog is closed.
        if (stringRequestislam != null) {
            stringRequestislam.cancel();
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
     * Any exception from reaching the context or deleting files is ignored so destruction
     * completes.
     */
    private void deleteCache() {
        try {
            File dir = getContext().getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children before the directory itself. It returns false at the first
     * failure and leaves the remaining entries in place. A null or missing path returns false.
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
            // Succeeds only if every child was removed, since a non-empty directory cannot be
            // deleted.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Shows the progress dialog only when connected, loadislam is true and loadtaza, loaddunya,
     * loadkhal and loadadarti are all false. In every other case it does nothing.
     */
    public void show() {

        if (isConnected(getContext())) {

            if (!sharedaynightswitch.loadtaza()) {
                if (!sharedaynightswitch.loaddunya()) {
                    if (!sharedaynightswitch.loadkhal()) {
                        if (!sharedaynightswitch.loadadarti()) {
                            if (sharedaynightswitch.loadislam()) {

                                showProgressDialog();

                            }

                        }
                    }
                }
            }

        }
    }
}
